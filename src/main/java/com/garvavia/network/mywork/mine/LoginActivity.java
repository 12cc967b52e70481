/*
 * Logs the user in with phone and password (request 1000) or through a Umeng platform profile
 * whose uid, name and icon URL go to the server (request 1001). Both replies reach
 * initDataOnSuccess. On status "1" the reply object becomes the application's LoginResultBean, the
 * login flag is set, the raw JSON is saved under "user" in the preference file for that route, and
 * the screen closes. Otherwise the server's message is shown. onRestart also closes the screen
 * when another screen has already left a user logged in.
 */
package com.garvavia.network.mywork.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.uibase.BaseActivity;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.untils.UserToast;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 登录: phone and password, or a third-party platform (QQ, 微信, 微博). The reply's user is kept in
 * MyNetWorkApplication and in the "loginname" or "thirdlogin" preferences (cleared again on logout).
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_phone;
    private EditText et_pwd;
    /**
     * Held once so that onRestart and the reply handler read and write the same application
     * object, which holds the current user.
     */
    private MyNetWorkApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        application = (MyNetWorkApplication) getApplication();
        ((TextView) findViewById(R.id.tv_name)).setText("登录");
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_forget).setOnClickListener(this);
        findViewById(R.id.tv_qq).setOnClickListener(this);
        findViewById(R.id.tv_weixin).setOnClickListener(this);
        findViewById(R.id.tv_sina).setOnClickListener(this);
    }

    /** The platform's sign-in answers who the user is there; the server then logs that user in (request 1001). */
    private void thirdLogin(SHARE_MEDIA platform) {
        // getPlatformInfo asks the chosen platform for the user's profile. Only onComplete
        // continues to the server; an error or a cancel just shows a toast.
        UMShareAPI.get(this).getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // The platform goes into the URL in its string form. The profile's uid, name and
                // iconurl are each escaped with Uri.encode first.
                getData(String.format(Configs.Url_login_third, platform, Uri.encode(data.get("uid")),
                        Uri.encode(data.get("name")), Uri.encode(data.get("iconurl"))), 1001);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                UserToast.toSetToast(LoginActivity.this, "授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                UserToast.toSetToast(LoginActivity.this, "授权取消");
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Registering logs the new user in (RegisterPwdActivity); this screen is then done.
        if (application.getLoginResultBean() != null) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_login:
                String phone = et_phone.getText().toString().trim();
                // The password is not trimmed, so leading or trailing spaces are part of it. The
                // phone number is trimmed.
                String pwd = et_pwd.getText().toString();
                if (!IsNonEmptyUtils.isString(phone)) {
                    UserToast.toSetToast(this, "手机号不能为空！");
                } else if (!IsNonEmptyUtils.isString(pwd)) {
                    UserToast.toSetToast(this, "密码不能为空！");
                } else {
                    // Only the password is escaped. The trimmed phone number goes into the URL as
                    // typed.
                    getData(String.format(Configs.Url_login, phone, Uri.encode(pwd)), 1000);
                }
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_forget:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.tv_qq:
                thirdLogin(SHARE_MEDIA.QQ);
                break;
            case R.id.tv_weixin:
                thirdLogin(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_sina:
                thirdLogin(SHARE_MEDIA.SINA);
                break;
        }
    }

    @Override
    protected void initDataOnSuccess(String data, int code) {
        // Both routes reply in the same shape: a JSON array whose first object holds status,
        // message and the user's fields side by side.
        if (code == 1000 || code == 1001) {
            JSONObject jsonObject = JSON.parseArray(data).getJSONObject(0);
            if ("1".equals(jsonObject.getString("status"))) {
                // The same object that carried status is mapped onto LoginResultBean, so the
                // user's fields are read from the top level of that object.
                application.setLoginResultBean(jsonObject.toJavaObject(LoginResultBean.class));
                application.setLoginFlag(true);
                // The request code picks the file: 1000 writes "loginname" and 1001 writes
                // "thirdlogin". commit writes synchronously, so the data is stored before finish
                // runs.
                getSharedPreferences(code == 1000 ? "loginname" : "thirdlogin", MODE_PRIVATE).edit()
                        .putString("user", jsonObject.toJSONString()).commit();
                UserToast.toSetToast(this, "登录成功");
                finish();
            } else {
                // On failure the screen stays open for another attempt.
                UserToast.toSetToast(this, jsonObject.getString("message"));
            }
        }
    }

    @Override
    protected void initDataOnStart(String star, int code) {
    }

    @Override
    protected void initDataOnFailure(String failure, int code) {
    }
}
