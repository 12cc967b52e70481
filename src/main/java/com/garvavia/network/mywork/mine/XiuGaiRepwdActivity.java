/*
 * Second step of the password change: the screen takes a phone number and a verification code from
 * the launching intent, has the user type a new password twice, and submits it with that phone and
 * code. Two text watchers keep a pair of length flags that drive the submit button's background,
 * and the click handler checks both fields again before sending the request. The server reply is
 * parsed in initDataOnSuccess and turned into a handler message. The handler shows the outcome,
 * closes the loading dialog opened in initDataOnStart, and on success opens the login screen and
 * finishes.
 */
package com.garvavia.network.mywork.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.uibase.BaseActivity;
import com.garvavia.network.mywork.untils.UserToast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二次输入新的密码界面
 */
public class XiuGaiRepwdActivity extends BaseActivity implements View.OnClickListener {

    private static final int TIME_REMAINED = 60;//"发送验证码"按钮的倒计时常量
    private ImageView iv_back;
    private TextView tv_name;
    MyNetWorkApplication alication;
    private TextView tv_send;
    private CheckBox cb_read;
    private TextView tv_modify;
    private EditText edit_phone;
    private EditText et_code;
    private boolean isCodeSent;
    private TextView tv_edit;
    private String textphone;
    private EditText et_input;
    private EditText et_reinput;
    /**
     * Together with the two short-password flags, these start in their empty-field state because
     * the form starts empty.
     */
    private boolean isEmpty = true;
    private int seconds_remained = TIME_REMAINED;
    private boolean canSendAgain = true;
    /**
     * Both short-password flags start true because the fields start empty; each turns false once
     * its field reaches six characters, and changeColor needs both false to show the active
     * background.
     */
    private boolean isPwdShort = true;
    private boolean isRePwdShort = true;
    private String phoneNum;
    private String code;
    /**
     * Message 0 means the change succeeded and message 2 means it failed, whether from a server
     * rejection, bad JSON or a null reply; both cases dismiss the loading dialog shown in
     * initDataOnStart.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    UserToast.toSetToast(XiuGaiRepwdActivity.this, "修改成功！");
                    // On success the user is sent to the login screen and this screen is finished,
                    // so Back does not return to the password form.
                    Intent intent = new Intent(XiuGaiRepwdActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    dismisLoadingDialog();
                    break;
                case 1:
                    seconds_remained--;
                    if (seconds_remained > 0) {
                        tv_send.setText(seconds_remained + "秒后重发");
                        handler.sendEmptyMessageDelayed(1, 1000);
                    } else {//重新获得验证码
                        seconds_remained = TIME_REMAINED;
                        tv_send.setBackgroundResource(R.drawable.corner_5);
                        tv_send.setClickable(true);
                        tv_send.setText("发送验证码");
                        canSendAgain = true;
                    }

                    break;
                case 2:
                    UserToast.toSetToast(XiuGaiRepwdActivity.this, "修改失败！");
                    dismisLoadingDialog();
                    break;
                default:
                    break;
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_repwd_layout);
        alication = (MyNetWorkApplication) getApplication();
        Intent intent = getIntent();
        // Both values come from XiugaiPwdActivity's handler, which puts them under these exact
        // keys; getExtras returns null when the intent carries no extras, so this screen must be
        // started with them.
        Bundle bundle = intent.getExtras();
        phoneNum = bundle.getString("phoneNum");
        code = bundle.getString("code");
        /*
         * 初始化控件
		 */
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        et_input = (EditText) findViewById(R.id.et_input);
        et_reinput = (EditText) findViewById(R.id.et_reinput);
        et_input.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checked on every edit so the flag tracks the current length; for example,
                // deleting from six characters to five sets it back to true.
                isPwdShort = (s.length() < 6);
                changeColor();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_reinput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isRePwdShort = (s.length() < 6);
                changeColor();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        tv_modify = (TextView) findViewById(R.id.tv_modify);
        tv_name.setText("修改密码");

		/*
         * 设置监听器
		 */
        iv_back.setOnClickListener(this);
        tv_modify.setOnClickListener(this);
        tv_edit.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_modify:
                // Trimmed before checking, so leading or trailing spaces neither count toward the
                // six characters nor reach the server.
                String pwdString = et_input.getText().toString().trim();
                if (!checkPwd(pwdString)) {
                    return;
                }
                String repwdString = et_reinput.getText().toString().trim();
                if (!checkPwd(repwdString)) {
                    return;
                }
                // Uri.encode percent-escapes the password so characters such as & or spaces cannot
                // break the query built from Configs.Url_MODIFY_PWD; the phone and code are
                // inserted as received.
                if (pwdString.equals(repwdString)) {
                    getData(String.format(Configs.Url_MODIFY_PWD, phoneNum, code, Uri.encode(pwdString)), Configs.attr_modify_pwd);
                } else {
                    UserToast.toSetToast(this, "两次输入的密码不一致！");
                }
        }
    }

    /**
     * Returns false and shows a toast for an empty string or one shorter than six characters; for
     * example, "abc12" (5) fails while "abc123" (6) passes, and the length counts chars, not
     * bytes.
     */
    private boolean checkPwd(String pwdString) {
        if (TextUtils.isEmpty(pwdString)) {
            UserToast.toSetToast(this, "密码不能为空！");
            return false;
        }
        if (pwdString.length() < 6) {
            UserToast.toSetToast(this, "密码长度不能小于6位！");
            return false;
        }
        return true;
    }

    @Override
    protected void initDataOnSuccess(String result, int requestCode) {
        System.out.println(result);
        if (result != null) {
            try {
                // The reply is read as a JSON array whose first object has a message field. Only
                // the exact text 修改成功 counts as success, while any other text, a parse error or a
                // null result posts message 2.
                JSONArray array = new JSONArray(result);
                JSONObject json = (JSONObject) array.get(0);
                String message = json.getString("message");
                if (message.equals("修改成功")) {
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(2);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(2);
            }
        } else {
            handler.sendEmptyMessage(2);
        }

    }

    @Override
    protected void initDataOnStart(String result, int requestCode) {
        // Shown before the request starts; handler cases 0 and 2 dismiss it.
        showLoadingDialog(this, "", "");

    }

    /**
     * Only changes the background; the button stays clickable either way, which is why onClick
     * runs checkPwd again.
     */
    private void changeColor() {
        if (!isPwdShort && !isRePwdShort) {
            tv_modify.setBackgroundResource(R.drawable.corner_5);
        } else {
            tv_modify.setBackgroundResource(R.drawable.corner_5_red);
        }
    }

    @Override
    protected void initDataOnFailure(String result, int requestCode) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
