/*
 * Shows a web page in an in-app WebView, taking the start URL and the title from the intent extras
 * "url" and "title". Links load inside the same WebView, and a loading dialog is shown from each
 * page start until that page finishes or the screen stops. A load error reveals a reload panel.
 * The back icon and the hardware back key both step back through web history before finishing. The
 * backoftwos view, visible only while history exists, finishes the screen at once. Geolocation
 * requests from the page are put to the user in a dialog.
 */
package com.garvavia.network.mywork.mine;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.customFont.FontTextView;
import com.garvavia.network.mywork.uibase.BaseActivity;

public class JiFenShangChengActivity extends BaseActivity implements View.OnClickListener {
    private FontTextView backoftwos;
    private WebView webview;
    private RelativeLayout rl_reload;
    private FontTextView titlename;
    private ImageView iv_back;
    /**
     * Replaced by the "url" extra in onCreate. The reload panel always reloads this start URL, not
     * the page that failed.
     */
    private String urldeatil = "";
    private String title;
    MyNetWorkApplication alication;

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jifen_detail_layout);
        alication = (MyNetWorkApplication) getApplication();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        titlename = (FontTextView) findViewById(R.id.titlename);
        webview = (WebView) findViewById(R.id.webview);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        rl_reload = (RelativeLayout) findViewById(R.id.rl_reload);
        backoftwos = (FontTextView) findViewById(R.id.backoftwos);
        urldeatil = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        titlename.setText(title);
        WebSettings webSettings = webview.getSettings();

        // 支持javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setBuiltInZoomControls(false);

        webview.loadUrl(urldeatil);
        webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 支持缩放
        webview.getSettings().setSupportZoom(true);

        webview.getSettings().setJavaScriptEnabled(true);

        // 设置此属性，可任意比例缩放
        webview.getSettings().setUseWideViewPort(true);

        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setDatabaseEnabled(true);
        // getDir returns the app-private "database" directory, creating it if needed; its path
        // stores the WebView geolocation database.
        String dir = getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();
        webview.getSettings().setGeolocationDatabasePath(dir);
        webview.getSettings().setDomStorageEnabled(true);

        webview.getSettings().setAppCacheEnabled(true);

        // A tap reloads the start URL and hides the panel again; only this tap hides it.
        rl_reload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                webview.loadUrl(urldeatil);
                rl_reload.setVisibility(View.INVISIBLE);
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any load error, including one for a subresource, makes the reload panel visible.
                rl_reload.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Every page start opens the loading dialog; onPageFinished and onStop close it.
                showLoadingDialog(JiFenShangChengActivity.this, "", "");
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Recomputed after every finished page, so backoftwos shows only when there is
                // history to go back to.
                if (webview.canGoBack()) {
                    backoftwos.setVisibility(View.VISIBLE);
                } else {
                    backoftwos.setVisibility(View.INVISIBLE);
                }
                dismisLoadingDialog();
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every URL, whatever its scheme or host, loads in this WebView; returning true
                // skips the default handling.
                view.loadUrl(url);
                return true;
            }

            @SuppressLint("NewApi")
            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }
        });
        webview.setWebChromeClient(new MyWbChromeClient());
        backoftwos.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finishes outright even when web history exists; on API 11 and above the WebView
                // is paused as well.
                finish();
                if (Build.VERSION.SDK_INT >= 11) {
                    webview.onPause();
                }
            }
        });
    }

    private class webViewClient extends WebViewClient { // webview客户端
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 在WebView中而不是系统默认浏览器中显示页面
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Asks the user before granting geolocation to each requesting origin. The final false means
     * the answer is not remembered.
     */
    private class MyWbChromeClient extends WebChromeClient {
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin,
                                                       final GeolocationPermissions.Callback callback) {
            // The dialog shows only the requesting origin as its message and cannot be dismissed
            // without choosing a button.
            new AlertDialog.Builder(JiFenShangChengActivity.this)
                    .setMessage(origin)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setCancelable(false)
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    private void showPre() {
        // Finishes with the fade and hold transition animations instead of the default.
        finish();
        this.overridePendingTransition(R.anim.fade, R.anim.hold);
    }
    protected void onStop() {
        // Closes a loading dialog still open from a page that had not finished when the screen
        // left view.
        super.onStop();
        dismisLoadingDialog();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The back icon follows the same rule as the hardware back key in onKeyDown.
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes back in web history when possible, and otherwise finishes
        // the screen. Other keys use the default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Left empty because this screen makes no getData requests.
     */
    @Override
    protected void initDataOnFailure(String json, int attr) {

    }

    @Override
    protected void initDataOnStart(String json, int attr) {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Switches the settings from the LOAD_NO_CACHE mode set in onCreate to cache-else-network
        // as the screen is destroyed.
        webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }


    /**
     * 初始化数据
     */
    @Override
    protected void initDataOnSuccess(String json, int attr) {

    }
}
