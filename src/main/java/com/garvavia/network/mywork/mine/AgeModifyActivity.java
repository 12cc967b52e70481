/*
 * Edit screen for the age field of the LoginResultBean held by the application. onCreate prefills
 * the input from the bean. The save button trims the text, rejects empty input and builds
 * Configs.Url_SAVE_USER_AGE from the URL-encoded value and the user id for BaseActivity.getData.
 * initDataOnSuccess passes the first object of the returned JSON array to the handler as message
 * 1, and a failure sends 100. On success the bean is updated, stored back in the application, and
 * the value is returned to the caller.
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

public class AgeModifyActivity extends BaseActivity implements View.OnClickListener{
    private ImageView iv_back;
    private TextView tv_edit;
    private TextView tv_name;
    private EditText et_input;
    private String input_age;
    private LoginResultBean loginResultBean;
    MyNetWorkApplication alication;
    /**
     * Runs on the main thread and hides the loading dialog opened by saveUserData for both message
     * 1 and message 100.
     */
    private Handler handler =new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    JSONObject jsonMessage = (JSONObject) msg.obj;
                    try {
                        // Success is detected only by an exact match of the server's message text.
                        // Any other text shows the retry toast and keeps the screen open.
                        if ("修改成功".equals(jsonMessage.getString("message"))) {
                            // 1.修改全局变量age字段
                            loginResultBean.setAge(input_age);
                            // 2.将全局变量保存
                            MyNetWorkApplication app = (MyNetWorkApplication) getApplication();
                            app.setLoginResultBean(loginResultBean);
                            Intent intent = new Intent();
                            intent.putExtra("age", input_age);
                            // The caller receives result code 5 and the new value under the age
                            // extra.
                            setResult(5, intent);
                            finish();
                            UserToast.toSetToast(AgeModifyActivity.this, "修改成功！");
                        } else {
                            UserToast.toSetToast(AgeModifyActivity.this, "修改失败，请重试");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dismisLoadingDialog();
                    break;
                case 100:
                    dismisLoadingDialog();
                    UserToast.toSetToast(AgeModifyActivity.this, "修改失败，请重试");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alication=(MyNetWorkApplication)getApplication();
        // The bean must be non-null, because getAge is called on it right away.
        loginResultBean=alication.getLoginResultBean();
        setContentView(R.layout.age_modify_layout);
        tv_name= (TextView) findViewById(R.id.tv_name);
        tv_edit= (TextView) findViewById(R.id.tv_edit);
        et_input= (EditText) findViewById(R.id.et_input);
        String age = loginResultBean.getAge();
        if (!TextUtils.isEmpty(age)) {
            et_input.setText(age);
        } else {
            et_input.setHint("请输入个性签名");
        }
        tv_name.setText("修改个性签名");
        tv_edit.setText("保存");
        iv_back= (ImageView) findViewById(R.id.iv_back);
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
                input_age = et_input.getText().toString().trim();
                if (TextUtils.isEmpty(input_age)) {
                    UserToast.toSetToast(this, "年龄不能为空！");
                } else {
                    saveUserData();
                }
                break;
        }
    }
    /**
     * 上传数据
     */
    private void saveUserData() {
        showLoadingDialog(this, "", "");
        String urlStr = Configs.Url_SAVE_USER_AGE;
        try {
            // The value is URL-encoded as UTF-8 before it is formatted into the template together
            // with the user id. If encoding failed, urlStr would stay the unformatted template.
            urlStr = String.format(urlStr, URLEncoder.encode(input_age, "UTF-8"), loginResultBean.getUserID());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The callbacks do not check the request code, since this screen sends only this one
        // request.
        getData(urlStr,Configs.attr_save_user_age);
    }

    @Override
    protected void initDataOnSuccess(String result, int requestCode) {
        try {
            // Expects a JSON array whose first element is an object. A malformed body or an empty
            // array is only logged, and no handler message is sent.
            JSONArray array = new JSONArray(result);
            JSONObject jsonMessage = (JSONObject) array.get(0);
            Message message = handler.obtainMessage();
            message.what = 1;
            message.obj = jsonMessage;
            handler.sendMessage(message);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    protected void initDataOnFailure(String result, int requestCode) {
        // Failures go through the handler as message 100, so the dialog is dismissed and the toast
        // shown in handleMessage.
        handler.sendEmptyMessage(100);
    }

    @Override
    protected void initDataOnStart(String result, int requestCode) {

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
