/*
 * Acts as the launch screen. It first posts to the version endpoint, and when the first returned
 * entry has a higher version code than the installed one it shows an update popup. That popup
 * either downloads, checks and installs a new APK or lets startup go on. Startup then either sends
 * a first run to GuideActivity or, after two seconds, loads an ad list and shows the first ad with
 * a countdown that ends in HomeActivity. Two main-thread handlers carry the work: handler takes
 * version results (10) and finished downloads (12), while hanlder takes the loaded ad (1), the
 * countdown start (10) and each tick (11). The first_pref preferences hold the first-run flag and
 * the flag that hides the privacy dialog.
 */
package com.garvavia.network.mywork.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.HomeActivity;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.bean.AdversBean;
import com.garvavia.network.mywork.bean.PicBean;
import com.garvavia.network.mywork.guide.GuideActivity;
import com.garvavia.network.mywork.infacet.DialogConfirmCallbackInterface0;
import com.garvavia.network.mywork.mine.DownloadManager;
import com.garvavia.network.mywork.mine.JiFenShangChengActivity;
import com.garvavia.network.mywork.mine.VersionInfoPopupWindow;
import com.garvavia.network.mywork.mine.VersionManagerBean;
import com.garvavia.network.mywork.permission.PermissionListener;
import com.garvavia.network.mywork.permission.PermissionRequest;
import com.garvavia.network.mywork.uibase.BaseActivity;
import com.garvavia.network.mywork.untils.AnimationUtils;
import com.garvavia.network.mywork.untils.DialogUtils;
import com.garvavia.network.mywork.untils.UserToast;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

/**
 * Implements DialogConfirmCallbackInterface0 so the privacy dialog shown in StartInfo can call
 * back into dialogConfirm, dialogCanncel and onClick(), and View.OnClickListener for the mask and
 * the iv_back, ftv_update and ftv_cancel ids.
 */
public class AdverActivity extends BaseActivity implements DialogConfirmCallbackInterface0
        , View.OnClickListener {
    private ImageView adversimg;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private List<AdversBean> advetslist;
    private AdversBean adverbean;
    private String urlhelp;
    /**
     * Created anew by each startRun call; cancelled when the countdown reaches one or when the
     * skip frame is clicked.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * Shows the remaining countdown as 跳过 followed by duns.
     */
    private TextView duntv;

    private FrameLayout frames;
    private ImageView img_welcome;

    /**
     * Seconds left in the ad countdown, loaded from the ad's getAdDun and reduced by one on each
     * tick in hanlder.
     */
    private int duns;
    /**
     * Static, so it outlives this instance; set when an ad click opens SignGuanggaoActivity and
     * reset in onCreate, and toStart checks it before opening HomeActivity.
     */
    public static boolean istoinguanggao;
    private View viewMask;
    // 弹框
    private VersionInfoPopupWindow popWindow;
    /**
     * 版本控制
     **/
    private VersionManagerBean versionbean;
    private List<VersionManagerBean> version;
    /**
     * Installed version code, read once in onCreate; it stays 0 if the package lookup fails, so
     * any positive server version then counts as newer.
     */
    private int versionCode;
    /**
     * Written by DownloadApkTask on its worker thread and read by installApk after message 12
     * reaches the main thread.
     */
    private File apkFile;
    private ProgressDialog mPb;
    /**
     * Request code for the unknown-sources settings screen; onActivityResult restarts the download
     * only for this code.
     */
    private static int REQUEST_CODE_APP_INSTALL = 10;
    private RelativeLayout root;

    private static final String SHAREDPREFERENCES_NAME = "first_pref";
    PackageManager manager;
    String versionName;
    /**
     * Overwritten in StartInfo from first_pref; the initial true is only the value before that
     * read.
     */
    boolean isFirstIn = true;
    /**
     * Same file name as the literal StartInfo uses for the privacy flag, so both flags live in one
     * preferences file.
     */
    public final String first_info = SHAREDPREFERENCES_NAME;
    PackageInfo info = null;



    /**
     * Asks for seven runtime permissions in one PermissionRequest. Granting does nothing further
     * and the two denial callbacks only show a toast, so the startup flow does not depend on the
     * outcome. Called right after the update popup is shown.
     */
    public void getPeression() {
        new PermissionRequest(this).requestPermissions(
                new String[]{Manifest.permission.INTERNET,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION},
                new PermissionListener() {
                    @Override public void onGranted() {
                    }
                    @Override public void onDenied(List<String> deniedPermissions) {
                        Toast.makeText(AdverActivity.this, "您禁止了权限", Toast.LENGTH_SHORT).show();
                    }

                    @Override public void onShouldShowRationale(List<String> deniedPermissions) {
                        Toast.makeText(AdverActivity.this, "您禁止并且选择了不再提示权限", Toast.LENGTH_SHORT).show();
                    }
                });
    }




        /**
         * Continues startup once the version check is settled: reached from a failed version
         * request, from an up-to-date result in handler, and from the popup's cancel button. The
         * first-run flag is written before the delayed jump, so a later launch skips the guide
         * even if this one is closed within that second.
         */
        private void StartInfo() {
            SharedPreferences preferences = getSharedPreferences(first_info, MODE_PRIVATE);
            // 取得相应的值，如果没有该值，说明还未写入，用true作为默认值
            isFirstIn = preferences.getBoolean("isFirstIn", true);
            // 判断程序与第几次运行，如果是第一次运行则跳转到引导界面，否则加载广告
            if (isFirstIn) {
                // 使用Handler的postDelayed方法，1秒后执行跳转到GuideActivity
                preferences.edit().putBoolean("isFirstIn", false).commit();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The activity may have been closed during the delay, for example by
                        // dialogConfirm, so the guide is not opened over a finished screen.
                        if (isFinishing()) return;
                        Intent intent = new Intent(AdverActivity.this, GuideActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 1000);
            } else {
                // Later runs wait two seconds before loading the ad; toStart's isFinishing test
                // covers a screen closed in that time.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getAdvert();
                    }
                }, 2000);
            }
          // On first and later runs alike, the privacy dialog appears on every start until
          // dialogCanncel stores isFirstPrivacy as true. It is shown while the delayed jump is
          // still pending.
          sharedPreferences = this.getSharedPreferences("first_pref", Context.MODE_PRIVATE);
            if (!sharedPreferences.getBoolean("isFirstPrivacy",false)){
                DialogUtils.showAlert10(this,"用户隐私政策",this);
            }
        }

    /**
     * Handles the reply to the request sent by onClick() with code 10003: the url field of the
     * JSON body is opened in JiFenShangChengActivity, while other codes and an empty body are
     * ignored.
     */
    @Override
    protected void initDataOnSuccess(String result, int statusCode) {
        if(statusCode==10003){
            if (result != null && !result.equals("")) {
                String  url = JSON.parseObject(result).getString("url");
                Intent intent = new Intent(this, JiFenShangChengActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title","《示例新闻隐私政策》");
                startActivity(intent);
            }
        }
    }

    @Override
    protected void initDataOnFailure(String errorMsg, int statusCode) {

    }

    @Override
    protected void initDataOnStart(String url, int statusCode) {

    }

    @Override
    protected void initSystemBarTint() {
        super.initSystemBarTint();
    }

    @Override
    protected int setImmersionMenuMode() {
        return 2;
    }

    @Override
    protected int setStatusImmersionColor() {
        return Color.GRAY;
    }
    @Override
    protected boolean openImmersionMenu() {
        return false;
    }

    @Override
    public int getColorPrimary() {
        return super.getColorPrimary();
    }


    /**
     * Sets up views and image options, then starts the version check; everything after it, either
     * the update popup or StartInfo, runs from that request's callbacks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advities);
        istoinguanggao = false;
        // Ad images are cached on disk only and decoded as RGB_565, which uses two bytes per pixel
        // instead of four.
        options = new DisplayImageOptions.Builder().cacheInMemory(false)
                .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        imageLoader = ImageLoader.getInstance();
        adversimg = (ImageView) findViewById(R.id.adversimgbgs);
        duntv = (TextView) findViewById(R.id.tvdun);
        frames = (FrameLayout) findViewById(R.id.frames);

        img_welcome = (ImageView) findViewById(R.id.welcome);
        // The skip frame stays hidden until todealDate decides whether the ad may be closed.
        frames.setVisibility(View.GONE);
        try {
            versionCode = getPackageManager().
                    getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        manager = this.getPackageManager();
        root = (RelativeLayout) this.findViewById(R.id.root);
        viewMask = this.findViewById(R.id.viewMask);
        viewMask.setOnClickListener(this);
        String url = Configs.Version_manager;
        AsyncHttpClient httpVersion = new AsyncHttpClient();
        // A parsed result goes to handler as message 10, which reads version.get(0); a failed
        // request skips the update check and goes on with StartInfo.
        httpVersion.post(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int paramInt, Header[] headers, byte[] paramArrayOfByte) {
                String string = new String(paramArrayOfByte);
                System.out.println("result" + string);
                if (string != null && !string.equals("") && string != null && !string.equals("")) {
                    version = JSON.parseArray(string, VersionManagerBean.class);
                    // An empty list sends no message, so handler never reads from an empty list.
                    if (version.size() > 0) {
                        Message message = new Message();
                        message.what = 10;
                        handler.sendMessage(message);
                    }
                }
            }

            @Override
            public void onFailure(int paramInt, Header[] headers, byte[] paramArrayOfByte, Throwable paramThrowable) {
                StartInfo();
            }
        });
    }

    //开始循环的时候
    public void startRun() {
        // Each tick runs on the Timer's own thread, so it only posts message 11; the decrement and
        // the TextView change happen in hanlder. The first tick comes one second after scheduling,
        // then one every second.
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 11;
                hanlder.sendMessage(message);
            }
        };

        timer.schedule(task, 1000, 1000);
    }

    /**
     * Handles ad messages: 1 shows the first loaded ad, 10 starts the countdown, 11 is one
     * countdown tick.
     */
    Handler hanlder = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {

                case 1:
                    adverbean = advetslist.get(0);
                    todealDate();
                    break;
                case 10:
                    startRun();
                    break;
                case 11:
                    // With adDun 5 the ticks give 4, 3, 2, 1, and at 1 the activity leaves about
                    // four seconds after the ad appears; adDun 1 or less leaves on the first tick.
                    duns = duns - 1;
                    duntv.setText("跳过 " + duns);
                    if (duns == 1 || duns < 1) {
                        toStart();
                        timer.cancel();
                    }
                    break;

            }

        }
    };

    public void toStart() {
        // Skipped when an ad click already opened SignGuanggaoActivity, so HomeActivity is not
        // stacked on top of it, and when privacy was declined.
        if (!istoinguanggao && !isFinishing()) {
            startActivity(new Intent(AdverActivity.this, HomeActivity.class));
            finish();
        }
    }

    /**
     * Loads the ad list. REQUEST_FAILED_READ_CACHE serves the body cached under the Url_Advers key
     * when the network request fails, and the error callback ends in toStart.
     */
    public void getAdvert() {
        String url = Configs.Url_Advers + "get";
        OkGo.<String>get(Configs.Url_Advers).tag(this)
                .cacheKey(Configs.Url_Advers)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheTime(3000)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        advetslist = JSON.parseArray(response.body(), AdversBean.class);
                        // A null or empty parse result goes straight to HomeActivity without
                        // showing an ad.
                        if (advetslist != null && !advetslist.isEmpty()) {
                            // hanlder then takes the first element of the list and calls
                            // todealDate.
                            Message message = Message.obtain();
                            message.what = 1;
                            hanlder.sendMessage(message);
                        } else {
                            System.out.println("================null");
                            toStart();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        toStart();
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Shows the first ad: loads its first picture, shows the skip frame only when getAdCanClose is
     * 1, sets the countdown length from getAdDun and finally sends message 10 to start ticking.
     * Must run after adverbean is set by message 1.
     */
    public void todealDate() {
        //渲染
        if (adverbean.getPic().size() > 0) {
            imageLoader.displayImage(adverbean.getPic().get(0).getUrl(), adversimg, options);
        }

        // The frame is made visible before the close check; the else branch hides it again for ads
        // that cannot be closed.
        frames.setVisibility(View.VISIBLE);
        if (adverbean.getAdCanClose() == 1) {
            frames.setVisibility(View.VISIBLE);
            frames.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling first stops further ticks from reaching toStart a second time.
                    timer.cancel();
                    toStart();
                }
            });
        } else {
            frames.setVisibility(View.GONE);
        }
        // Read before the countdown starts, so the first tick counts down from this value.
        duns = adverbean.getAdDun();
        adversimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click only leaves when the ad has a URL, a name and at least one picture;
                // otherwise it is ignored and the countdown goes on.
                if ((adverbean.getAdUrl() != null) && (adverbean.getName() != null)) {
                    if ((adverbean.getPic() != null) && (adverbean.getPic().size() > 0)) {
                        // Set before leaving so that a tick already queued does not also open
                        // HomeActivity.
                        istoinguanggao = true;
                        Intent intent = new Intent(AdverActivity.this, SignGuanggaoActivity.class);
                        intent.putExtra("url", adverbean.getAdUrl());
                        intent.putExtra("title", adverbean.getName());
                        intent.putExtra("img", adverbean.getPic().get(0).getUrl());
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });

        //开始循环
        hanlder.sendEmptyMessage(10);
    }


    /**
     * Opens SignGuanggaoActivity with the current ad's URL, name and first picture, like the image
     * click, but keeps this activity open and returns null.
     */
    public AdversBean toSetBean(String home) {
        Intent intent = new Intent(AdverActivity.this, SignGuanggaoActivity.class);
        intent.putExtra("url", adverbean.getAdUrl());
        intent.putExtra("title", adverbean.getName());
        intent.putExtra("img", adverbean.getPic().get(0).getUrl());
        startActivity(intent);
        return null;
    }


    /**
     * Assigned in StartInfo before the privacy dialog is shown, so dialogCanncel can write through
     * it.
     */
    private SharedPreferences sharedPreferences;

    /**
     * Confirming the privacy dialog closes the launcher; the pending delayed jumps then see
     * isFinishing and stop.
     */
    @Override
    public void dialogConfirm() {
        finish();
    }

    /**
     * Stores isFirstPrivacy so StartInfo stops showing the privacy dialog on later starts.
     */
    @Override
    public void dialogCanncel() {
        sharedPreferences.edit().putBoolean("isFirstPrivacy",true).commit();

    }

    @Override
    public void onClick() {
        // Formats 6 into Configs.Url_WebViewUrl; code 10003 routes the reply to initDataOnSuccess.
        getData(String.format(Configs.Url_WebViewUrl,6), 10003);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;
            case R.id.viewMask:
                dismissPopupWindow();
                break;
            case R.id.ftv_update:
                // On Android 8.0 and above, when this app may not install unknown apps, the
                // settings screen opens instead; onActivityResult starts the download if the user
                // comes back with RESULT_OK.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    boolean b = getPackageManager().canRequestPackageInstalls();
                    if (!b) {
                        //请求安装未知应用来源的权限
                        startInstallPermissionSettingActivity();
                        return;
                    }
                }
                // The dialog cannot be cancelled and is handed to DownloadManager.downloadApk; it
                // is dismissed on message 12 or when the download throws.
                mPb = new ProgressDialog(this);
                mPb.setCancelable(false);
                mPb.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mPb.setMessage("正在下载最新的apk");
                mPb.show();
                new Thread(new DownloadApkTask()).start();
                break;
            // Declining the update continues startup as if no update was found.
            case R.id.ftv_cancel:
                dismissPopupWindow();
                StartInfo();
                break;
        }
    }

    /**
     * Only acts when a popup exists, which is created only in handler's case 10.
     */
    private void dismissPopupWindow() {
        if (popWindow != null) {
            popWindow.dismiss();
            AnimationUtils.hideAlpha(viewMask);
        }

    }


    /**
     * Runs off the main thread: with mounted external storage it waits two seconds, downloads
     * versionbean.getPath() and reports success to handler as message 12. Any exception dismisses
     * the dialog and shows a toast on the main thread.
     */
    private final class DownloadApkTask implements Runnable {// 下载apk

        @Override
        public void run() {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                try {
                    SystemClock.sleep(2000);
                    apkFile = DownloadManager.downloadApk(
                            versionbean.getPath(), mPb);
                    Message message = new Message();
                    message.what = 12;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mPb.dismiss();
                            UserToast.toSetToast(AdverActivity.this, "获取最新apk失败");
                        }
                    });
                }
            }
        }
    }


    /**
     * Installs the downloaded file only if it exists and passes isSignedAsThisApp. API 24 and
     * above need a FileProvider content URI with read permission granted, while older versions use
     * a plain file URI.
     */
    protected void installApk() {

        if (apkFile == null) {
            return;
        }
        if (!isSignedAsThisApp(apkFile)) {
            UserToast.toSetToast(AdverActivity.this, "获取最新apk失败");
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // 执行动作
            if (Build.VERSION.SDK_INT >= 24) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority must match the provider declared in the manifest; otherwise
                // getUriForFile throws and the catch below only prints the trace.
                Uri apkUri = FileProvider.getUriForFile(this, "com.garvavia.network.mywork.fileprovider", apkFile);//在AndroidManifest中的android:authorities值
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                // Installing needs the unknown-sources permission at this moment; without it the
                // settings screen opens and nothing is installed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    boolean b = getPackageManager().canRequestPackageInstalls();
                    if (!b) {
                        //请求安装未知应用来源的权限
                        startInstallPermissionSettingActivity();
                        return;
                    }
                }
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // Starts the installer only when some activity can take the intent, so a missing
            // installer does not throw ActivityNotFoundException.
            if (getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                // 执行意图进行安装
                startActivity(intent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts the archive only if its package name matches this app's and its signature array
     * equals the installed app's. An unreadable archive, missing signatures or a failed lookup all
     * give false.
     */
    private boolean isSignedAsThisApp(File file) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] own = installed.signatures;
            Signature[] downloaded = archive.signatures;
            return own != null && own.length > 0 && downloaded != null && Arrays.equals(own, downloaded);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Handles version results (10) and finished downloads (12). It is separate from hanlder, whose
     * message 10 starts the countdown instead.
     */
    private Handler handler = new Handler() {// 外部接口让主线程做的

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    // Only the first entry is checked. For example, server verCode 12 against
                    // installed 11 shows the popup, while 11 or lower shows the up-to-date toast
                    // and continues with StartInfo.
                    versionbean = version.get(0);
                    if ((versionbean != null)
                            && (new Integer(versionbean.getVerCode()) > versionCode)) {// 说明有版本更新
                        // Startup waits here; StartInfo only runs once the popup's cancel button
                        // is pressed.
                        popWindow = new VersionInfoPopupWindow(AdverActivity.this,
                                AdverActivity.this, versionbean);
                        // 显示窗口
                        popWindow.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);// 设置layout在PopupWindow中显示的位置
                        AnimationUtils.showAlpha(viewMask);
                        getPeression();
                    } else {
                        UserToast.toSetToast(AdverActivity.this, "目前已经是最新版本了");
                        StartInfo();
                    }
                    break;
                case 12:
                    mPb.dismiss();
                    installApk();
                    break;
            }
        }
    };
    /**
     * Opens the system screen where the user can let this app install packages; the result returns
     * through onActivityResult with REQUEST_CODE_APP_INSTALL.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        //注意这个是8.0新API
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, REQUEST_CODE_APP_INSTALL);
    }

    /**
     * Restarts the download after the user returns from the unknown-sources screen with RESULT_OK.
     * The progress dialog is created here if that screen was opened before any download had
     * started.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_APP_INSTALL) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mPb == null) {
                            mPb = new ProgressDialog(AdverActivity.this);
                        }
                        mPb.setCancelable(false);
                        mPb.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        mPb.setMessage("正在下载最新的apk");
                        mPb.show();
                        new Thread(new DownloadApkTask()).start();
                    }
                });
            }
        }
    }




    }
