/*
 * Submits an invitation code for the logged-in user. The confirm button checks the field with
 * IsNonEmptyUtils.isString, then rereads the login bean from the application. With a bean it sends
 * the user ID and the code through getData under tag 10002; without one it opens LoginActivity.
 * The 10002 reply is read as a JSON array whose first object holds status and message. Status "1"
 * shows the message and closes the screen, and any other status that passes isString only shows
 * the message.
 */
package com.garvavia.network.mywork.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.uibase.BaseActivity;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.untils.UserToast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 填写邀请码
 */
public class InvitationActivity extends BaseActivity {
    private MyNetWorkApplication application;
    /**
     * Set in onCreate, but the confirm handler fetches it again from the application on every
     * click.
     */
    private LoginResultBean loginResultBean;
    private EditText et_code;

    /**
     * Failed requests give no feedback on this screen.
     */
    @Override
    protected void initDataOnFailure(String json, int attr) {

    }

    @Override
    protected void initDataOnStart(String json, int attr) {

    }

    /**
     * 初始化数据
     */
    @Override
    protected void initDataOnSuccess(String json, int attr) {
        JSONArray jsonArray;
        switch (attr) {
            //填写邀请码
            case 10002:
                try {
                    jsonArray = new JSONArray(json);
                    JSONObject jsob = (JSONObject) jsonArray.get(0);
                    String status = jsob.getString("status");
                    // If status fails the isString check, nothing is shown and the screen stays
                    // open.
                    if (IsNonEmptyUtils.isString(status)) {
                        if (status.equals("1")) {
                            UserToast.toSetToast(this, jsob.getString("message"));
                            finish();
                        } else {
                            UserToast.toSetToast(this, jsob.getString("message") + "");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        application = (MyNetWorkApplication) getApplication();
        loginResultBean = application.getLoginResultBean();
        initView();
    }

    /**
     * 顶部 返回
     * 填写邀请码
     * 确认
     */
    private void initView() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_code = (EditText) findViewById(R.id.et_code);
        findViewById(R.id.but_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsNonEmptyUtils.isString(et_code.getText().toString())) {
                    // Reread on every click, so a login completed in LoginActivity counts when the
                    // user comes back and taps again.
                    loginResultBean = application.getLoginResultBean();
                    if (loginResultBean != null) {
                        // Format order is the user ID first, then the code exactly as typed:
                        // untrimmed and not URL-encoded.
                        String url = String.format(Configs.newCode, loginResultBean.getUserID(), et_code.getText().toString());
                        getData(url, 10002);
                    } else {
                        startActivity(new Intent(InvitationActivity.this, LoginActivity.class));
                    }
                } else {
                    UserToast.toSetToast(InvitationActivity.this, "\u8bf7\u8f93\u5165\u9080\u8bf7\u7801");
                }
            }
        });
    }
}
