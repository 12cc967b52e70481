package com.garvavia.network.mywork.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.uibase.BaseActivity;
import com.garvavia.network.mywork.untils.DataCleanManager;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.untils.UserToast;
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

public class SystemSettingActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_cache_size;
    private CustomSettingTextView cstv_clear;
    private RelativeLayout rl_root;
    private TextView tv_name;
    private CustomSettingArrowView banquanshengming;
    private TextView tv_edit;
    private SwitchView switch_allowPlay;
    private SwitchView switch_allowDown;
    private SwitchView switch_allowTuiSong;
    /**
     * Each switch has its own preferences file with a single key: allowPlay/isAllowPlay,
     * allowDown/isAllowDown and allowTuiSong/isAllowTuiSong.
     */
    private SharedPreferences spAllowPlay;
    private SharedPreferences spAllowDown;
    private MyNetWorkApplication application;
    private String url;
    private SharedPreferences spAllowTuiSong;


    @Override
    protected void initDataOnStart(String url, int tag) {

    }

    @Override
    protected void initDataOnSuccess(String url, int tag) {

    }
    @Override
    protected void initDataOnFailure(String url, int tag) {

    }


    /**
     * The no-argument Handler binds to the looper of the thread creating the activity, which is
     * the main thread, so handleMessage may touch views. Any message ends the clear sequence,
     * whatever its what value; onClick posts it with a 2000 ms delay.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            dismisLoadingDialog();
            // onClick has already shown "0KB"; this then blanks the text, matching onCreate, which
            // leaves the field unset when the size is "0KB".
            tv_cache_size.setText("");
            UserToast.toSetToast(SystemSettingActivity.this, "清理完成");
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.setting_layout);
        // getStringExtra returns null when the starting Intent has no "url" extra.
        url = getIntent().getStringExtra("url");

        application = (MyNetWorkApplication) getApplication();
        // Must run before the lines below, which use cstv_clear and tv_cache_size assigned inside
        // findView.
        findView();

        cstv_clear.setOnClickListener(this);

        // Only the exact string "0KB" counts as empty; any other text from DataCleanManager is
        // shown as returned.
        String tcs = getCacheSize();
        if (!tcs.equals("0KB")) {
            tv_cache_size.setText(tcs);
        }
    }

    private void findView() {
        tv_cache_size = (TextView) findViewById(R.id.tv_cache_size);
        cstv_clear = (CustomSettingTextView) findViewById(R.id.cstv_clear);
        rl_root = (RelativeLayout) findViewById(R.id.rl_root);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_name = (TextView) findViewById(R.id.tv_name);
        banquanshengming = (CustomSettingArrowView) findViewById(R.id.banquanshengming);

        tv_edit = (TextView) findViewById(R.id.tv_edit);

        // INVISIBLE hides the edit label but keeps its space in the layout, unlike GONE.
        tv_edit.setVisibility(View.INVISIBLE);
        tv_name.setText("系统设置");

        iv_back.setOnClickListener(this);
        banquanshengming.setOnClickListener(this);

        switch_allowPlay = (SwitchView) findViewById(R.id.switch_allowPlay);
        switch_allowDown = (SwitchView) findViewById(R.id.switch_allowDown);
        switch_allowTuiSong = (SwitchView) findViewById(R.id.switch_allowTuiSong);

        spAllowPlay = getSharedPreferences("allowPlay", Context.MODE_PRIVATE);
        if (spAllowPlay != null) {
            // Play and download default to off when no value has been stored, while push defaults
            // to on, so a fresh install shows only the push switch enabled.
            boolean flag = spAllowPlay.getBoolean("isAllowPlay", false);
            switch_allowPlay.toggleSwitch(flag);
        }
        spAllowDown = getSharedPreferences("allowDown", Context.MODE_PRIVATE);
        if (spAllowDown != null) {
            boolean flag = spAllowDown.getBoolean("isAllowDown", false);
            switch_allowDown.toggleSwitch(flag);
        }
        //推送设置
        spAllowTuiSong = getSharedPreferences("allowTuiSong", Context.MODE_PRIVATE);
        if (spAllowTuiSong != null) {
            boolean flag1 = spAllowTuiSong.getBoolean("isAllowTuiSong", true);
            switch_allowTuiSong.toggleSwitch(flag1);
        }

        switch_allowPlay.setOnSwitchChangeListener(new SwitchView.OnChangerListener() {
            @Override
            public void onSwitchChanged(boolean flag) {
                System.out.println("flagflagflag" + flag);
                // Re-fetches the same named file; commit writes synchronously on the main thread
                // and returns only after the value is stored.
                spAllowPlay = getSharedPreferences("allowPlay", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = spAllowPlay.edit();
                editor.putBoolean("isAllowPlay", flag);
                editor.commit();
            }
        });
        switch_allowDown.setOnSwitchChangeListener(new SwitchView.OnChangerListener() {
            @Override
            public void onSwitchChanged(boolean flag) {
                System.out.println("flagflagflag1" + flag);
                spAllowDown = getSharedPreferences("allowDown", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = spAllowDown.edit();
                editor.putBoolean("isAllowDown", flag);
                editor.commit();
            }
        });

        switch_allowTuiSong.setOnSwitchChangeListener(new SwitchView.OnChangerListener() {
            @Override
            public void onSwitchChanged(boolean flag) {
                spAllowTuiSong = getSharedPreferences("allowTuiSong", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = spAllowTuiSong.edit();
                editor.putBoolean("isAllowTuiSong", flag);
                editor.commit();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.cstv_clear:

                // The size is recomputed at click time, so a second tap after a clear sees "0KB"
                // and only shows the "already clean" toast.
                if (!getCacheSize().equals("0KB")) {
                    DataCleanManager.clearAllCache(this);
                    tv_cache_size.setText("0KB");
                    UserToast.toSetToast(SystemSettingActivity.this, "清理中");
                    showLoadingDialog(SystemSettingActivity.this, "", "");
                    clearCache();
                    // clearAllCache has already run synchronously, so this delay only decides how
                    // long the dialog stays up: two seconds, however quickly the deletion
                    // finished.
                    mHandler.sendEmptyMessageDelayed(0, 2000);
                } else {
                    UserToast.toSetToast(SystemSettingActivity.this, "内存很干净，不需要清理");
                }

                break;
            case R.id.banquanshengming:
                //版权声明
                initdata(5);
                break;
        }
    }

    public void initdata(final int id) {
        final String cacheKey_img = String.format(Configs.Url_WebViewUrl, id);
        Observable.create(new ObservableOnSubscribe<Progress>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<Progress> e) throws Exception {


                // Inside subscribe, this is the anonymous ObservableOnSubscribe, so the request is
                // tagged with that object rather than the activity.
                PostRequest<String> postRequest = OkGo.<String>post(cacheKey_img).tag(this);
                postRequest.execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Completion is signalled before the body is parsed; the observer's
                        // onComplete is empty, so the order changes nothing visible, and
                        // exceptions thrown while parsing stay in this callback rather than
                        // reaching the observer.
                        e.onComplete();
                        String json = response.body();
                        if (json != null && !json.equals("")) {
                            JSONObject jsonObject = JSON.parseObject(json);
                            String status = jsonObject.getString("status");
                            // Only status exactly "1" navigates; a null or empty body, another
                            // status or a missing status ends silently with no message to the
                            // user.
                            if (IsNonEmptyUtils.isString(status) && status.equals("1")) {
                                String targetUrl=jsonObject.getString("url");
                                //和积分商城同一样的代码，那就跳过去吧
                                Intent mIntent = new Intent(SystemSettingActivity.this,JiFenShangChengActivity.class);
                                mIntent.putExtra("url", targetUrl);
                                if (id==5){
                                    mIntent.putExtra("title", "版权声明");
                                }
                                startActivity(mIntent);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed request is forwarded to the observer, which prints the
                        // stack trace and shows a message to the user.
                        e.onError(response.getException());
                    }

                    @Override
                    public void uploadProgress(Progress progress) {
                        // OkGo upload progress is forwarded as onNext items; the observer only
                        // prints them.
                        e.onNext(progress);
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
                Formatter.formatFileSize(getApplicationContext(), progress.currentSize);
                Formatter.formatFileSize(getApplicationContext(), progress.totalSize);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                e.printStackTrace();
                // Every delivered failure, whatever its cause, shows the same network-error toast.
                UserToast.toSetToast(SystemSettingActivity.this, "网络异常，请稍后重试");
            }

            @Override
            public void onComplete() {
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
     * Returns DataCleanManager's formatted size text; onCreate and onClick compare it against
     * "0KB" as a string, never as a number.
     */
    public String getCacheSize() {
        String tcs = DataCleanManager.getTotalCacheSize(this);
        return tcs;
    }

    public void clearCache() {

    }
}
