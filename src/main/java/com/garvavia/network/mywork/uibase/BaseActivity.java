/*
 * Abstract base for screens that share a server-driven grayscale switch, a floating play-shortcut
 * window, OkGo loading hooks and a blocking loading dialog. onCreate styles the system bars and
 * starts fetching the remote grayscale flag. If the flag stored on an earlier run is true,
 * onCreate also desaturates the whole window, and mHandler saves each newly fetched value for
 * screens created later. Each onResume asks showQuickControl to add or remove one floating view
 * held in static fields, so all instances of every subclass share and replace the same overlay.
 * Subclasses supply initDataOnStart, initDataOnSuccess and initDataOnFailure, which getData calls
 * with the request code passed to it.
 */
package com.garvavia.network.mywork.uibase;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.dianbo.PlayDetailSecondActivity;
import com.garvavia.network.mywork.uiFragment.QuickControlsFragment;
import com.garvavia.network.mywork.view.CustomProgressDialog;
import com.garvavia.network.mywork.view.SystemBarTintManager;
import com.garvavia.network.mywork.zhibo.zhiboaudio.RadioLivePlaySecondActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.sofia.Sofia;

import java.io.Serializable;

public abstract class BaseActivity extends FragmentActivity {

    /**
     * Held between showLoadingDialog and dismisLoadingDialog; null means no dialog is held, which
     * is the test showLoadingDialog makes before building one.
     */
    protected CustomProgressDialog progressDialog = null;
    /**
     * Last flag value parsed by mHandler; it is also written to preferences, and the grayscale
     * check in onCreate reads preferences, not this field.
     */
    private boolean IsOpenOneKeyAsh=false;
    /**
     * The overlay view this instance added; onDestroy compares it with viewXuanfu so an activity
     * removes only the overlay it created itself.
     */
    private View quickControlView;
/**
 * Static, so one window manager and one floating view are shared by all activities; both are set
 * together when the view is added and nulled together when it is removed.
 */
public static WindowManager wm1;
    public static View viewXuanfu;
    public static QuickControlsFragment fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lays content under the status and navigation bars, colours them and switches to dark
        // icons before any layout is set.
        ImmersionBar.with(this)
                .navigationBarColor(R.color.black)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .barColor(R.color.subscribe_bg)
                .fullScreen(true)
                .addTag("PicAndColor")
                .init();
        // The flag request is tagged with this activity and falls back to its cached response
        // under the same key when the network call fails. Only a non-empty body is forwarded to
        // mHandler as message 0; start and error are ignored, so the stored flag then stays as it
        // was.
        OkGo.<String>get(Configs.IsOpenOneKeyAsh)//
                .tag(this)//
                .cacheKey(Configs.IsOpenOneKeyAsh+"get")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = response.body();
                        if(!"".equals(data)) {
                            Message message = Message.obtain();
                            message.what = 0;
                            message.obj = data;
                            mHandler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                    }

                    @Override
                    public void onError(Response<String> response) {
                    }
                });
     // Reads the value saved by an earlier response, so a flag fetched during this onCreate only
     // greys activities created after mHandler has committed it.
     boolean   IsOPen=getSharedPreferences("isOpen", Context.MODE_PRIVATE).getBoolean("isOPen",false);
        if (IsOPen) {
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            // Saturation 0 reduces every colour to its luminance; drawing the decor view's
            // hardware layer through this filter turns the whole window grey.
            cm.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
    }

    /**
     * Handles only message 0: it parses the body as JSON, takes its isOpen boolean and commits it
     * synchronously under key isOPen in the isOpen preferences file, the same key onCreate reads.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==0){
                JSONObject obj = JSON.parseObject((String)msg.obj);
                IsOpenOneKeyAsh=obj.getBoolean("isOpen");
                BaseActivity.this.getSharedPreferences("isOpen", MODE_PRIVATE).edit().putBoolean("isOPen", IsOpenOneKeyAsh).commit();
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause to delimit the analytics session for this
        // screen.
        MobclickAgent.onResume(this);
        // A false flag shows the overlay if playback is running, and true removes it; the
        // application-wide flag decides this on every resume.
        showQuickControl(MyNetWorkApplication.isPlayIsInterface());
    }

    /**
     * Acts only on Android 6.0 and later, and only when overlay permission is absent: it opens the
     * system overlay settings for this package, and the outcome returns through onActivityResult
     * with request code 1.
     */
    public void askForPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限

            if (!Settings.canDrawOverlays(BaseActivity.this)) {

                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 1);
            }
        }

    }
/**
 * With isOpenOrClose false and playback running, any existing overlay is removed first so only one
 * ever exists, then a fresh one is inflated and added. With false while paused, or with true, the
 * overlay is only removed if present.
 */
public void showQuickControl(boolean isOpenOrClose){
    Log.e("TAG", "===-=显示或关闭=" + isOpenOrClose);
    if (!isOpenOrClose) {//显示弹窗

        if (MyNetWorkApplication.isPlayOrPause()) {//判断是否是播放状态,播放状态才会显示
            if(wm1!=null&&viewXuanfu!=null) {
                wm1.removeView(viewXuanfu);
                viewXuanfu=null;
                wm1=null;
            }
            // Inflated and attached through the application context rather than this activity, so
            // the overlay window is not tied to this activity's window token.
            viewXuanfu = LayoutInflater.from(MyNetWorkApplication.getContext()).inflate(R.layout.stopwindow,null,false);//设置布局
            wm1 = (WindowManager) MyNetWorkApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
            //初始化窗口管理器的属性
            WindowManager.LayoutParams  mLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_TOAST);
            // 版本适配，需要弹窗的权限即可
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                mLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            //设置窗口上的动画
            mLayoutParams.windowAnimations = android.R.style.Animation_Translucent;
            //设置窗口高宽
            mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            //设置窗口位置
            mLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            //设置窗口背景全透明
            mLayoutParams.format = PixelFormat.RGBA_8888;
            //设置窗口FLAG
            mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

            ((ImageView) viewXuanfu.findViewById(R.id.img_close)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Set to true before a player screen opens, so any later showQuickControl call
                    // made from onResume removes the overlay instead of showing it.
                    MyNetWorkApplication.setPlayIsInterface(true);
                    // getPlayFlag picks the target: on-demand playback opens the detail screen and
                    // live playback opens the radio screen; any other value opens nothing.
                    if (MyNetWorkApplication.getPlayFlag() == Configs.DemendPlayLeiXing) {//点播
                        //先将播放的点播列表数据传递给详情页
                        Intent playdemennd = new Intent(getApplicationContext(), PlayDetailSecondActivity.class);
                        // The current index is sent as a string under bean, and the same index
                        // picks the program name out of getVod(); the whole list goes under
                        // listData.
                        playdemennd.putExtra("bean", MyNetWorkApplication.getBean()+"");
                        playdemennd.putExtra("lanmutitle", MyNetWorkApplication.getVod().get(MyNetWorkApplication.getBean()).getName());
                        playdemennd.putExtra("name", MyNetWorkApplication.getChannelName());//当前栏目名字
                        playdemennd.putExtra("actor",  MyNetWorkApplication.getActor());//当前栏目主持人
                        playdemennd.putExtra("img", MyNetWorkApplication.getImg());//当前栏目图标
                        playdemennd.putExtra("zhuchiren",  MyNetWorkApplication.getZhuchiren());
                        playdemennd.putExtra("downLoad", MyNetWorkApplication.getDownLoad());
                        playdemennd.putExtra("shareurl", MyNetWorkApplication.getShareurl());
                        playdemennd.putExtra("nodeid",  MyNetWorkApplication.getNodeid());
                        // Tells the detail screen whether playback was running at the moment the
                        // overlay was tapped, which may differ from when the overlay was shown.
                        if (MyNetWorkApplication.isPlayOrPause()) {
                            playdemennd.putExtra("isplay", "play");
                        } else {
                            playdemennd.putExtra("isplay", "pause");
                        }

                        playdemennd.putExtra("tag", "other");
                        playdemennd.putExtra("listData", (Serializable)MyNetWorkApplication.getVod());
                        playdemennd.putExtra("playtype", "playtype");
                        startActivity(playdemennd);
                    } else if (MyNetWorkApplication.getPlayFlag() == Configs.LivePlayLeiXing) {//直播
                        // Marks the entry at the current index as playing in the shared list
                        // before the list and the index are handed to the live screen.
                        MyNetWorkApplication.getListdata().get( MyNetWorkApplication.getBean()).setPlay(true);
                        Intent live = new Intent();
                        live.setClass(getApplicationContext(), RadioLivePlaySecondActivity.class);
                        live.putExtra("channid", MyNetWorkApplication.getChannelId());
                        live.putExtra("listdata", (Serializable)MyNetWorkApplication.getListdata());
                        live.putExtra("position",  MyNetWorkApplication.getBean());
                        live.putExtra("playtype", "playtype");
                        startActivity(live);

                    }


                }
            });
            // Without the overlay permission addView throws, so the view is not added.
            try {
                wm1.addView(viewXuanfu,mLayoutParams);
            } catch (WindowManager.BadTokenException e) {
                // Both statics are cleared and quickControlView keeps its old value, so onDestroy
                // finds nothing of this call to remove.
                viewXuanfu=null;
                wm1=null;
                return;
            }
            // Recorded only after a successful add, which is what lets onDestroy recognise its own
            // overlay.
            quickControlView = viewXuanfu;
        }else{
            // Playback is paused, so a leftover overlay is removed rather than replaced.
            if(wm1!=null&&viewXuanfu!=null) {
                wm1.removeView(viewXuanfu);
                viewXuanfu=null;
                wm1=null;
            }
        }
    } else {
        // A true flag always removes the overlay, even while playback is running.
        if(wm1!=null&&viewXuanfu!=null) {
            wm1.removeView(viewXuanfu);
            viewXuanfu=null;
            wm1=null;
        }

    }
}




/**
 *
 * @param url 网络接口
 * @param code 自定义请求码，用来区分哪个接口请求
 */
public void getData(final String url, final int code){

    // Tagged with this activity so its requests can be cancelled together. It goes to the network
    // first and reads the copy cached under url+"get" when that fails. The code is passed back to
    // each hook, so getData(a, 1) and getData(b, 2) both arrive in the same hooks and a subclass
    // tells them apart by code.
    OkGo.<String>get(url)//
            .tag(this)//
            .cacheKey(url+"get")
            .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)//
            .execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    Log.e("TAG","===-code="+code+"response.body()="+response.body());
                    initDataOnSuccess(response.body(),code);
                }

                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    initDataOnStart("start",code);
                }

                @Override
                public void onError(Response<String> response) {
                    initDataOnFailure(response.body(),code);
                }
            });

}

/**
 * Receives the response body and the code given to getData.
 */
protected abstract void initDataOnSuccess(String data, int code);

/**
 * Receives the literal "start" rather than data, as the request begins.
 */
protected abstract void initDataOnStart(String star, int code);

/**
 * Receives the error response's body with the same code.
 */
protected abstract void initDataOnFailure(String failure, int code);


/**
 * The styling runs after the layout is set, and only when a subclass makes openImmersionMenu
 * return true. Mode 1 draws content under a grey status bar; mode 2 tints the bar first and then
 * draws under a transparent one.
 */
@Override
public void setContentView(@LayoutRes int layoutResID) {
    super.setContentView(layoutResID);
    if (openImmersionMenu()) {
        if (setImmersionMenuMode() == 1) {
            Sofia.with(this)
                    .invasionStatusBar()
                    .statusBarBackground(Color.GRAY);

        } else if (setImmersionMenuMode() == 2) {
            initSystemBarTint();
            Sofia.with(this)
                    .invasionStatusBar()
                    .statusBarBackground(Color.TRANSPARENT);
        }
    }

}

@Override
protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
}

@Override
protected void onDestroy() {
    super.onDestroy();
    // Removes the shared overlay only if it is still the one this instance added; an overlay added
    // later by another activity is left in place.
    if (wm1 != null && viewXuanfu != null && viewXuanfu == quickControlView) {
        wm1.removeView(viewXuanfu);
        viewXuanfu=null;
        wm1=null;
    }
}

@Override
public void setContentView(View view) {
    super.setContentView(view);
}

@Override
public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
}

protected boolean openImmersionMenu() {//是否支持状态模式，默认没有
    return false;
}

/**
 * setContentView acts only on 1 and 2; any other value leaves the bars untouched.
 */
protected int setImmersionMenuMode() {
    return 1;
}

/**
 * Status colour used by initSystemBarTint; subclasses override it to choose another.
 */
protected int setStatusImmersionColor() {
    return getColorPrimary();
}

/**
 * Checks openImmersionMenu again, so a direct call does nothing unless a subclass enables
 * immersion. Android 5.0+ colours the bar directly, 4.4 uses SystemBarTintManager, and older
 * versions are left unchanged.
 */
protected void initSystemBarTint() {
    Window window = getWindow();
    if (openImmersionMenu()) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(setStatusImmersionColor());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19
            SystemBarTintManager mSystemBarTintManager = new SystemBarTintManager(this);
            mSystemBarTintManager.setStatusBarTintEnabled(true);
            mSystemBarTintManager.setStatusBarTintColor(setStatusImmersionColor());
        }
    }
}

/**
 * 未解析主题属性，返回默认颜色值
 *
 * @return 颜色值
 */
public int getColorPrimary() {
    // setStatusImmersionColor returns this field's initial value in this class unless a subclass
    // overrides one of the two methods.
    TypedValue typedValue = new TypedValue();
    return typedValue.data;
}

/**
 * A call creates and shows the dialog only when none is held. dismisLoadingDialog clears the
 * instance, so a later call shows a new one. context and loadingName are not read.
 */
public void showLoadingDialog(final Context context, String loadingName, String loadingHint) {
    if (progressDialog == null) {
        progressDialog = CustomProgressDialog.createDialog(this);
        progressDialog.setMessage(loadingHint);
        // Every key is consumed, so none reaches the activity while the dialog is showing. Search
        // does nothing, while Back dismisses the dialog, clears the field and finishes the
        // activity.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_SEARCH) {

                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    BaseActivity.this.finish();
                    return true;
                } else {
                    return true;
                }
            }
        });

        // Always true straight after creation; a dialog that is already held is never shown again
        // by this method.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }

    }
}

/**
 * The instance is cleared after dismissing, so the next showLoadingDialog creates a new one.
 */
public void dismisLoadingDialog() {
    if (progressDialog != null && progressDialog.isShowing()) {
        progressDialog.dismiss();
    }
    progressDialog = null;

}
}
