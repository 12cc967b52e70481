/*
 * Collects feedback text and an optional contact and sends them with request code 1000, built from
 * Configs.Url_feedback. initDataOnSuccess handles only that code: it always shows the server's
 * message and closes the screen only when the status is "1".
 */
package com.garvavia.network.mywork.mine;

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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 意见反馈: the text and a contact are sent with the user's id ("" when not logged in).
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_content;
    private EditText et_contact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_layout);
        ((TextView) findViewById(R.id.tv_name)).setText("意见反馈");
        et_content = (EditText) findViewById(R.id.et_content);
        et_contact = (EditText) findViewById(R.id.et_contact);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                String content = et_content.getText().toString().trim();
                // The content was trimmed, so text made only of spaces is rejected as empty. The
                // contact field is optional and may go out blank.
                if (!IsNonEmptyUtils.isString(content)) {
                    UserToast.toSetToast(this, "请输入反馈内容");
                    break;
                }
                LoginResultBean bean = ((MyNetWorkApplication) getApplication()).getLoginResultBean();
                try {
                    // Both free-text fields are URL-encoded as UTF-8 because String.format splices
                    // them into the URL. The user ID is inserted as it is.
                    getData(String.format(Configs.Url_feedback, bean != null ? bean.getUserID() : "",
                            URLEncoder.encode(content, "UTF-8"),
                            URLEncoder.encode(et_contact.getText().toString().trim(), "UTF-8")), 1000);
                } catch (UnsupportedEncodingException e) {
                    // Java always supports UTF-8, so this branch is not expected to run.
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void initDataOnSuccess(String data, int code) {
        if (code == 1000) {
            // The reply is a JSON array whose first object carries status and message. When the
            // status is anything other than "1", the form stays open so the user can edit and
            // resend.
            JSONObject jsonObject = JSON.parseArray(data).getJSONObject(0);
            UserToast.toSetToast(this, jsonObject.getString("message"));
            if ("1".equals(jsonObject.getString("status"))) {
                finish();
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
