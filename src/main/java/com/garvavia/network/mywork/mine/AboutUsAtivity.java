/*
 * Shows the installed version, checks a server version list for an update, opens policy,
 * agreement, help and version pages in a web activity, and can download and install a newer APK.
 * onCreate reads the local version, wires clicks and posts to Configs.Version_manager. A non-empty
 * list reaches the main-thread handler as what 10, which compares the first entry with the local
 * versionCode and may show VersionInfoPopupWindow. Choosing update there starts DownloadApkTask on
 * a worker thread, which stores apkFile and posts what 12 so the handler closes the progress
 * dialog and launches the installer.
 */
package com.garvavia.network.mywork.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.customFont.FontTextView;
import com.garvavia.network.mywork.uibase.BaseActivity;
import com.garvavia.network.mywork.untils.AnimationUtils;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.untils.UserToast;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import org.apache.http.Header;

public class AboutUsAtivity extends BaseActivity implements View.OnClickListener{
   private   CustomSettingArrowView csav_comment,csav_version_info;
  private   CustomSettingArrowView support;

    private ImageView iv_back,iv_App;
    private TextView tv_name;
    private TextView tv_edit;
    private String urlhelp;//帮助url
    private FontTextView tv_version_info;
    /**
     * info, versionName and versionCode are filled in onCreate; versionCode is the baseline for
     * every update comparison on this screen.
     */
    PackageInfo info = null;
    String versionName;
    String url_support;//用于获取帮助url连接
    /**
     * Parsed from the version list response in onCreate; handler case 10 reads only its first
     * element.
     */
    private List<VersionManagerBean> version;
    private int versionCode;
    /**
     * Set in handler case 10; the cancel and update popup buttons and DownloadApkTask read its
     * updateType and path, so they rely on the version check having finished.
     */
    private VersionManagerBean versionbean;
    private RelativeLayout root;
    private VersionInfoPopupWindow popWindow;
    private View viewMask;
    PackageManager manager;
    private WebViewBean webviewbean;
    /**
     * Written by DownloadApkTask on the worker thread and read by installApk only after the what
     * 12 message reaches the handler.
     */
    private File apkFile;
    /**
     * Created on each update click and dismissed either by handler case 12 or by the download
     * failure branch.
     */
    private ProgressDialog mPb;
    MyNetWorkApplication alication;
    /**
     * Request codes 10003 and 10004 come from the policy and agreement clicks in onCreate. Both
     * expect a JSON object with a url field and open it in JiFenShangChengActivity with a fixed
     * title. Other codes and empty results do nothing.
     */
    @Override
    protected void initDataOnSuccess(String result, int requestCode) {
        if (requestCode==10003){//隐私政策
            if (result!=null&&!result.equals("")){
                com.alibaba.fastjson.JSONObject o = JSON.parseObject(result);
                String url = o.getString("url");
                Intent i = new Intent(AboutUsAtivity.this, JiFenShangChengActivity.class);
                i.putExtra("url",url);
                i.putExtra("title","《示例资讯隐私政策》");
                startActivity(i);
            }
        }else if (requestCode==10004){//用户协议
            if (result!=null&&!result.equals("")){
                com.alibaba.fastjson.JSONObject o = JSON.parseObject(result);
                String url = o.getString("url");
                Intent i = new Intent(AboutUsAtivity.this, JiFenShangChengActivity.class);
                i.putExtra("url",url);
                i.putExtra("title","《示例资讯用户协议》");
                startActivity(i);
            }
        }
    }

    @Override
    protected void initDataOnFailure(String result, int requestCode) {

    }

    @Override
    protected void initDataOnStart(String result, int requestCode) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_layout);
        alication=(MyNetWorkApplication) getApplication();
        // If the package lookup fails, versionCode stays 0, so any server version of 1 or higher
        // counts as newer.
        try {
            versionCode  =getPackageManager().getPackageInfo(getPackageName(),0).versionCode ;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
         manager = getPackageManager();
        url_support = getIntent().getStringExtra("url");
        urlhelp = getIntent().getStringExtra("urlhelp");

        csav_version_info= (CustomSettingArrowView) findViewById(R.id.csav_version_info);
        support= (CustomSettingArrowView) findViewById(R.id.support);
        iv_back= (ImageView) findViewById(R.id.iv_back);
        iv_App= (ImageView) findViewById(R.id.iv_app);

        tv_name= (TextView) findViewById(R.id.tv_name);
        tv_edit= (TextView) findViewById(R.id.tv_edit);
        root = (RelativeLayout) findViewById(R.id.root);
        viewMask = findViewById(R.id.viewMask);
       viewMask= findViewById(R.id.viewMask);
        tv_version_info= (FontTextView) findViewById(R.id.tv_version_info);
        iv_back.setOnClickListener(this);
        csav_version_info.setOnClickListener(this);
        viewMask.setOnClickListener(this);
        tv_edit.setVisibility(View.INVISIBLE);
        tv_name.setText("关于我们");
        // Tapping the app icon opens the full-screen about image popup anchored to the bottom of
        // root.
        iv_App.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutAsPopuwindow popuwindow=   new AboutAsPopuwindow(AboutUsAtivity.this,AboutUsAtivity.this,this);
                popuwindow.setAnimationStyle(R.style.PopupAnimation);
                popuwindow.showAtLocation(root,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
            }
        });
        // Help goes through initdata with id 4, so the opened page gets the help title rather than
        // the version title.
        support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initdata(4);
            }
        });
        // Policy and agreement use page ids 6 and 7 in Configs.Url_WebViewUrl and go through
        // getData, so their answers arrive in initDataOnSuccess under 10003 and 10004.
        findViewById(R.id.policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = String.format(Configs.Url_WebViewUrl,6);
                getData(url,10003);
            }
        });
        findViewById(R.id.csav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = String.format(Configs.Url_WebViewUrl,7);
                getData(url,10004);
            }
        });

        //获取本地版本信息
        try {
             info = manager.getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        tv_version_info.setText("版本信息 V"+versionName);
        String url = Configs.Version_manager;
        // The version list is requested on every onCreate. Its result is passed on through handler
        // with what 10, so the comparison and any popup run in the handler's handleMessage.
        AsyncHttpClient client = new AsyncHttpClient();
       client.post(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
               String result=new String(responseBody);
                System.out.println("result"+result);
           // An empty body or an empty array sends no message, so neither a popup nor the
           // already-latest toast appears in those cases.
           if (!result.equals("")&&result!=null&&!result.equals("")){
               version =JSON.parseArray(result, VersionManagerBean.class);
               if (version.size()>0){
                   Message message=new Message();
                   message.what=10;
                   handler.sendMessage(message);
               }
           }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Fetches the page URL for id from Configs.Url_WebViewUrl with an OkGo POST, wrapped in an
     * Observable so progress, errors and completion reach one Observer. On status "1" it opens
     * JiFenShangChengActivity with the returned url; id 3 gets the version title and any other id
     * the help title. A network error reaches onError, which shows a retry toast.
     */
    public void initdata(final int id) {
        final String cacheKey_img = String.format(Configs.Url_WebViewUrl, id);
        Observable.create(new ObservableOnSubscribe<Progress>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<Progress> emitter) throws Exception {
                ((PostRequest) OkGo.post(cacheKey_img)
                        .tag(this))
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // Completion is emitted before the body is parsed, so the
                                // Observer's onComplete runs first and the activity start follows
                                // in this same callback.
                                emitter.onComplete();
                                String jsondata = response.body();
                                if (jsondata != null && !jsondata.equals("")) {
                                    JSONObject jsonObject = JSON.parseObject(jsondata);
                                    String status = jsonObject.getString("status");
                                    // Any status other than the string "1", or an empty body, ends
                                    // without opening a page or showing a message.
                                    if (IsNonEmptyUtils.isString(status)&&status.equals("1")){
                                        String url = jsonObject.getString("url");
                                        Intent i = new Intent(AboutUsAtivity.this, JiFenShangChengActivity.class);
                                        i.putExtra("url",url);
                                        if (id==3){
                                            i.putExtra("title","版本信息");
                                        }else {
                                            i.putExtra("title","使用帮助");
                                        }
                                        startActivity(i);
                                    }

                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                emitter.onError(response.getException());
                            }

                            @Override
                            public void uploadProgress(Progress progress) {
                                emitter.onNext(progress);
                            }
                        });
            }
        }).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
            }
        }).subscribe(new Observer<Progress>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull Progress progress) {
                System.out.println("uploadProgress: " + progress);
                String currentSize = Formatter.formatFileSize(getApplicationContext(), progress.currentSize);
                String totalSize = Formatter.formatFileSize(getApplicationContext(), progress.totalSize);
            }

            @Override
            public void onError(@NonNull Throwable e) {//请求失败
                e.printStackTrace();
                UserToast.toSetToast(AboutUsAtivity.this, "网络异常，请稍后重试");
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Handles the two background results: case 10 after the version list arrives and case 12 after
     * the APK download finishes.
     */
    private Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 10:
                    versionbean = version.get(0);
                    // verCode is parsed with new Integer, so it must be a numeric string or a
                    // NumberFormatException is thrown. For example, verCode "12" against installed
                    // 11 shows the update popup and fades in viewMask, while "11" or lower shows
                    // the already-latest toast.
                    if (versionbean != null && new Integer(versionbean.getVerCode()).intValue() > versionCode) {
                        popWindow = new VersionInfoPopupWindow(AboutUsAtivity.this, AboutUsAtivity.this, versionbean);
                        popWindow.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        AnimationUtils.showAlpha(viewMask);
                    } else {
                        UserToast.toSetToast(AboutUsAtivity.this, "目前已经是最新版本了");
                    }
                    break;
                case 12:
                    // The progress dialog is closed before apkFile is handed to the installer,
                    // which also finishes this activity.
                    mPb.dismiss();
                    installApk();
                    break;
            }
        }
    };
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The red dot on the version row depends on the version stored in the application object,
        // not on the list fetched in onCreate. It shows only when that stored verCode is greater
        // than the installed versionCode.
        if (alication.getVersion()!=null){
            if (new Integer(alication.getVersion().getVerCode()).intValue()>versionCode) {
                csav_version_info.setDot_visibility(true);
            }else {
                csav_version_info.setDot_visibility(false);
            }
        }else {
            csav_version_info.setDot_visibility(false);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.csav_version_info:
                initdata(3);
                break;
            case R.id.ftv_cancel:
                // When updateType is 1, cancel finishes the activity and kills the process instead
                // of just closing the popup. Any other value, or no versionbean yet, only closes
                // the popup.
                if (versionbean!=null&&new Integer(versionbean.getUpdateType()).intValue()==1) {
                    finish();
                    Process.killProcess(Process.myPid());
                } else {
                    dismissPopupWindow();
                }
                break;
            case R.id.ftv_update:
                // The dialog cannot be cancelled and uses the horizontal style; it is passed to
                // DownloadManager.downloadApk while the worker thread runs.
                mPb = new ProgressDialog(this);
                mPb.setCancelable(false);
                mPb.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mPb.setMessage("正在下载最新的apk");
                mPb.show();
                new Thread(new DownloadApkTask()).start();
                break;
            // Tapping the dimmed mask acts like a normal cancel: it closes the popup and fades the
            // mask out.
            case R.id.viewMask:
                dismissPopupWindow();
                break;

            case R.id.iv_back:
                finish();
                break;
        }
    }
    /**
     * 关闭窗体
     */
    private void dismissPopupWindow() {
        // Does nothing when no popup was created, so the mask is faded out only together with a
        // real popup.
        if (popWindow != null) {
            popWindow.dismiss();
            AnimationUtils.hideAlpha(viewMask);
        }
    }
    /**
     * Runs off the main thread, so all UI work goes back through handler or runOnUiThread.
     */
    private final class DownloadApkTask implements Runnable {

        @Override
        public void run() {
            // The download is attempted only when external storage is mounted.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                try {
                    SystemClock.sleep(2000);
                    apkFile = DownloadManager.downloadApk(versionbean.getPath(), mPb);
                    Message msg = new Message();
                    msg.what = 12;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mPb.dismiss();
                            UserToast.toSetToast(AboutUsAtivity.this, "获取最新apk失败");
                        }
                    });
                }
            }
        }
    }

    /**
     * 安装apk
     *
     */
    protected void installApk() {
        // Opens apkFile through a file URI with the package-archive MIME type so the system
        // installer takes it, then finishes this screen.
        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        startActivity(intent);
        finish();
    }
}
