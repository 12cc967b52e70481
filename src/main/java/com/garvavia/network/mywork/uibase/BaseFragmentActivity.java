/*
 * Abstract activity base with the same request-code routing and loading dialog as BaseActivity,
 * but without the grayscale switch or the floating overlay. getData sends each request's start,
 * success and error to three abstract hooks. A subclass opts into status-bar styling by overriding
 * openImmersionMenu and setImmersionMenuMode, and setContentView applies it once the layout is
 * set. The default status colour is the theme's colorPrimary.
 */
package com.garvavia.network.mywork.uibase;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.view.CustomProgressDialog;
import com.garvavia.network.mywork.view.SystemBarTintManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.yanzhenjie.sofia.Sofia;

public abstract class BaseFragmentActivity extends FragmentActivity {
    protected CustomProgressDialog progressDialog = null;
    public static WindowManager wm1;
    public static View viewXuanfu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     *
     * @param url 网络接口
     * @param code 自定义请求码，用来区分哪个接口请求
     */
    public void getData(final String url, final int code){

        // Tagged with this activity and keyed by url+"get"; the cached copy is read when the
        // network request fails, and the caller's code is passed back to each hook.
        OkGo.<String>get(url)//
                .tag(this)//
                .cacheKey(url+"get")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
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



    protected abstract void initDataOnSuccess(String data, int code);

    protected abstract void initDataOnStart(String star, int code);

    protected abstract void initDataOnFailure(String failure, int code);


    /**
     * Acts only when openImmersionMenu returns true. Mode 1 draws content under a transparent
     * status bar, while mode 2 only tints the bar through initSystemBarTint and does not draw
     * under it.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);

        if (openImmersionMenu()) {
            if (setImmersionMenuMode() == 1) {
                Sofia.with(this)
                        .invasionStatusBar()
                        .statusBarBackground(Color.TRANSPARENT);

            } else if (setImmersionMenuMode() == 2) {
                initSystemBarTint();
            }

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

    protected boolean openImmersionMenu() {
        return false;
    }

    /**
     * setContentView acts only on 1 and 2; any other value leaves the bars untouched.
     */
    protected int setImmersionMenuMode() {
        return 1;
    }

    protected int setStatusImmersionColor() {
        return getColorPrimary();
    }

    /**
     * Repeats the openImmersionMenu check, so it does nothing by default. Android 5.0+ colours the
     * bar directly, 4.4 uses SystemBarTintManager, and older versions are left unchanged.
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
     * 获取当前系统主题颜色
     *
     * @return 主题颜色
     */
    public int getColorPrimary() {
        TypedValue typedValue = new TypedValue();
        // Passing true follows references, so data ends up holding the final colour rather than a
        // resource reference.
        getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        return typedValue.data;
    }

    /**
     * Creates and shows the dialog only when none is held. dismisLoadingDialog clears the
     * instance, so a later call shows a new one.
     */
    public void showLoadingDialog(final Context context, String loadingName, String loadingHint) {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this);
            progressDialog.setMessage(loadingHint);
            // Every key is consumed while the dialog shows; Back dismisses it, clears the field
            // and finishes this activity.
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
                        BaseFragmentActivity.this.finish();
                        return true;
                    } else {
                        return true;
                    }
                }
            });

            // Runs only inside the creation branch, so a dialog that is already held is not shown
            // again here.
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }

        }
    }

    public void dismisLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;

    }

}
