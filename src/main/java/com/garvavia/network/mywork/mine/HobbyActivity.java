/*
 * Lets the logged-in user edit the hobby kept on the login bean held by the application object.
 * onCreate pre-fills the input from that bean. The save button trims the text and, if it is not
 * empty, sends it URL-encoded with the user ID through getData. Replies are handled in
 * initDataOnSuccess and initDataOnFailure. On success the first object of the returned JSON array
 * goes to the handler, which on a matching message writes the hobby back into the bean and the
 * application, returns it to the caller with result code 6, and finishes.
 */
package com.garvavia.network.mywork.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.uibase.BaseActivity;
import com.garvavia.network.mywork.untils.UserToast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HobbyActivity extends BaseActivity implements View.OnClickListener {
    MyNetWorkApplication alication;
    private TextView tv_name;
    private TextView tv_edit;//编辑
    private EditText et_input;//输入信息控件

    /**
     * Login bean read from the application in onCreate; a successful save changes it in place and
     * then stores it back.
     */
    private LoginResultBean loginResultBean;
    /**
     * Trimmed text captured at the moment of the save click. The handler later writes this value
     * into the bean and the result, not whatever the field holds by then.
     */
    private String input_age;//输入的信息
    private ImageView iv_back;

    /**
     * Created on the main thread as a field, so handleMessage runs on the UI thread;
     * initDataOnSuccess passes the parsed object here before any toast or finish happens.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            JSONObject jobject = (JSONObject) msg.obj;
            try {
                // Only an exact match with the server's success message updates the cached bean
                // and closes the screen. Any other message leaves the screen open and says the
                // save failed. A missing "message" key throws, and the update is skipped.
                if ("\u4fee\u6539\u6210\u529f".equals(jobject.getString("message"))) {
                    loginResultBean.setHobby(input_age);
                    ((MyNetWorkApplication) getApplication()).setLoginResultBean(loginResultBean);
                    Intent intent = new Intent();
                    intent.putExtra("hobby", input_age);
                    // The calling screen receives result code 6 with the new hobby under the extra
                    // "hobby".
                    setResult(6, intent);
                    finish();
                    UserToast.toSetToast(HobbyActivity.this, "\u4fee\u6539\u6210\u529f\uff01");
                } else {
                    UserToast.toSetToast(HobbyActivity.this, "\u4fee\u6539\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached in every case, including after a JSONException, because the catch block does
            // not return.
            dismisLoadingDialog();
        }
    };

    @Override
    protected void initDataOnFailure(String json, int attr) {
        dismisLoadingDialog();
        UserToast.toSetToast(HobbyActivity.this, "\u4fee\u6539\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
    }

    @Override
    protected void initDataOnStart(String json, int attr) {

    }


    /**
     * 初始化数据
     */
    @Override
    protected void initDataOnSuccess(String json, int attr) {
        // Expects a JSON array whose first element is an object. If parsing fails or the array is
        // empty, get(0) throws, nothing is posted, and the handler's dismissal of the loading
        // dialog does not happen.
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(json);
            JSONObject jsonObject = (JSONObject) jsonArray.get(0);
            Message message = handler.obtainMessage();
            message.what = 1;
            message.obj = jsonObject;
            handler.sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hobby);
        alication = (MyNetWorkApplication) getApplication();
        loginResultBean = alication.getLoginResultBean();

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        et_input = (EditText) findViewById(R.id.et_input);
        String hobby = loginResultBean.getHobby();
        // A null or empty stored hobby leaves the field blank and shows the hint text instead.
        if (!TextUtils.isEmpty(hobby)) {
            et_input.setText(hobby);
        } else {
            et_input.setHint("\u8bf7\u8f93\u5165\u60a8\u7684\u5174\u8da3\u7231\u597d");
        }
        tv_name.setText("\u4fee\u6539\u5174\u8da3\u7231\u597d");
        tv_edit.setText("\u4fdd\u5b58");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_edit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_edit:
                // Whitespace-only input trims to empty and is rejected with a toast, so no request
                // is sent.
                input_age = et_input.getText().toString().trim();
                if (TextUtils.isEmpty(input_age)) {
                    UserToast.toSetToast(HobbyActivity.this, "\u5e74\u9f84\u4e0d\u80fd\u4e3a\u7a7a\uff01");
                } else {
                    saveUserData();
                }
                break;
        }
    }


    private void saveUserData() {
        // The handler or initDataOnFailure closes this dialog again.
        showLoadingDialog(HobbyActivity.this, "", "");
        String url = Configs.Url_SAVE_USER_HOBBY;
        try {
            // The config URL is a format string that takes the encoded hobby first and then the
            // user ID. URLEncoder turns a space into a plus sign, so the hobby "a b" is sent as
            // "a+b".
            url = String.format(url, URLEncoder.encode(input_age, "UTF-8"), loginResultBean.getUserID());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // initDataOnSuccess does not check attr, so every success reply on this screen is treated
        // as the reply to this save.
        getData(url, Configs.attr_save_user_age);
    }
}
