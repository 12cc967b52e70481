package com.garvavia.network.mywork.mine;

import android.content.Intent;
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

/**
 * 登录: phone and password. The reply's user is kept in MyNetWorkApplication and in the
 * "loginname" preferences (cleared again on logout).
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_phone;
    private EditText et_pwd;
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
                String pwd = et_pwd.getText().toString();
                if (!IsNonEmptyUtils.isString(phone)) {
                    UserToast.toSetToast(this, "手机号不能为空！");
                } else if (!IsNonEmptyUtils.isString(pwd)) {
                    UserToast.toSetToast(this, "密码不能为空！");
                } else {
                    getData(String.format(Configs.Url_login, phone, pwd), 1000);
                }
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_forget:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
        }
    }

    @Override
    protected void initDataOnSuccess(String data, int code) {
        if (code == 1000) {
            JSONObject jsonObject = JSON.parseArray(data).getJSONObject(0);
            if ("1".equals(jsonObject.getString("status"))) {
                application.setLoginResultBean(jsonObject.toJavaObject(LoginResultBean.class));
                application.setLoginFlag(true);
                getSharedPreferences("loginname", MODE_PRIVATE).edit()
                        .putString("user", jsonObject.toJSONString()).commit();
                UserToast.toSetToast(this, "登录成功");
                finish();
            } else {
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
