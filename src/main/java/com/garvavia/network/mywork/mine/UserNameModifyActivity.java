/*
 * Lets the logged-in user change their user name in two server steps. Saving trims the input and
 * rejects an empty name, then asks whether the URL-encoded name is already taken. Only a reply of
 * "尚未重复" leads to saveUserData, which sends the user ID with the new name. Replies arrive in
 * initDataOnSuccess, which tells the two requests apart by request code and hands results to the
 * handler; its cases close the loading dialog and report the outcome. The application's cached
 * LoginResultBean is read at start and written back only after a confirmed save.
 */
package com.garvavia.network.mywork.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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

public class UserNameModifyActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_name;
    private TextView tv_edit;
    private EditText et_input;
    private MyNetWorkApplication amapps;

    /**
     * Cached login data from the application. It supplies the current name and the user ID for
     * saving, and it is updated on success.
     */
    private LoginResultBean loginResultBean;
    /**
     * Set on the save click and read again by saveUserData and handler case 1, so both use the
     * name as it was typed at the click.
     */
    private String input_userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        amapps = (MyNetWorkApplication) getApplication();
        loginResultBean = ((MyNetWorkApplication) getApplication()).getLoginResultBean();

        setContentView(R.layout.username_modify_layout);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        et_input = (EditText) findViewById(R.id.et_input);
        // An existing name prefills the field; otherwise only a hint is shown.
        String username = loginResultBean.getUsername();
        if(!TextUtils.isEmpty(username)){
            et_input.setText(username);

        }else{
            et_input.setHint("请输入用户名");
        }
        tv_name.setText("修改用户名");
        tv_edit.setText("保存");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_edit.setOnClickListener(this);
        et_input.requestFocus();
        et_input.setFocusable(true);
        et_input.setFocusableInTouchMode(true);
        //控制软键盘弹出
        InputMethodManager inputManager = (InputMethodManager)et_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Clears the soft-input state bits, keeps the other mode bits, and sets STATE_VISIBLE so
        // the keyboard opens with the window.
        getWindow().setSoftInputMode((getWindow().getAttributes().softInputMode & ~WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE) | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_edit:
                input_userName = et_input.getText().toString().trim();

                if (TextUtils.isEmpty(input_userName)) {
                    UserToast.toSetToast(this, "用户名不能为空！");

                    return;
                } else {
                    try {
                        // The name is URL-encoded as UTF-8 so that non-ASCII names survive in the
                        // query string. The loading dialog is closed by handler cases 2, 3 and 4.
                        getData(Configs.Url_is_name_exist + URLEncoder.encode(input_userName, "UTF-8"), IS_NAME_EXIST);
                        showLoadingDialog(this, "", "");


                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }


        }
    }

    /**
     * Request code of the name check; any other code reaching initDataOnSuccess is taken as the
     * save reply.
     */
    private static final int IS_NAME_EXIST = 100;

    /**
     * Opens a new loading dialog, fills the save template with the user ID and the UTF-8-encoded
     * name, and tags the request with Configs.attr_save_user_name.
     */
    private void saveUserData() {
        showLoadingDialog(this, "", "");
        String url = Configs.Url_SAVE_USER_NAME;
        try {
            url = String.format(url, loginResultBean.getUserID(), URLEncoder.encode(input_userName,"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getData(url, Configs.attr_save_user_name);
    }

    @Override
    protected void initDataOnStart(String result, int code) {

    }

    @Override
    protected void initDataOnSuccess(String result, int code) {
        if (code == IS_NAME_EXIST) {
            if (result != null) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = (JSONObject) new JSONArray(result).get(0);
                    String message2 = jsonObject.getString("message");
                    // Only the exact text "尚未重复" lets saving go ahead; any other message is
                    // treated as a taken name.
                    if (message2.equals("尚未重复")) {
                        handler.sendEmptyMessage(2);

                    } else {

                        handler.sendEmptyMessage(3);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A null reply or a JSON error goes to case 4, which closes the dialog and
                    // shows a retry toast.
                    handler.sendEmptyMessage(4);
                }


            } else {
                handler.sendEmptyMessage(4);
            }
        } else {
            try {

                // The first element of the save reply is passed as the message object, so case 1
                // reads it on the handler's thread.
                JSONObject jsonObject = (JSONObject) new JSONArray(result).get(0);
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = jsonObject;
                handler.sendMessage(message);


            } catch (JSONException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(4);
            }

        }


    }

    @Override
    protected void initDataOnFailure(String message, int exceptionType) {
        System.out.println("失败");
        // A failed request ends the same way as a parse error: the dialog closes and a retry toast
        // appears.
        handler.sendEmptyMessage(4);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Created without a Looper argument, so it runs on the thread that builds the activity, the
     * main thread, where its cases update the dialog and toasts. Case 1 handles the save reply, 2
     * moves on to saving, 3 reports a taken name and 4 reports failure.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    boolean saved = false;
                    JSONObject jsonOBJ = (JSONObject) msg.obj;
                    try {
                        String message = jsonOBJ.getString("message");
                        if ("修改成功".equals(message)) {
                            // The cached bean gets the new name and credit points only on the
                            // exact success message. The dialog below is closed whatever the
                            // message says; success is reported only in this case.
                            loginResultBean.setUsername(input_userName);
                            loginResultBean.setCreditPoint(jsonOBJ.getInt("creditPoint"));
                            ((MyNetWorkApplication)getApplication()).setLoginResultBean(loginResultBean);
                            saved = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    dismisLoadingDialog();
                    if (saved) {
                        UserToast.toSetToast(UserNameModifyActivity.this, "修改成功！");
                        Intent intent = new Intent();
                        intent.putExtra("userName", input_userName);
                        // Returns result code 1, with the new name under "userName", to the screen
                        // that started this one.
                        setResult(1,intent);
                        finish();
                    } else {
                        UserToast.toSetToast(UserNameModifyActivity.this, "修改失败，请重试");
                    }

                    break;
                case 2:
                    // The check's dialog is closed first because saveUserData opens its own.
                    dismisLoadingDialog();
                    //设置数据
                    saveUserData();
                    break;
                case 3:
                    dismisLoadingDialog();
                    UserToast.toSetToast(UserNameModifyActivity.this, "该昵称已存在，请选择其他昵称");

                    break;
                case 4:
                    dismisLoadingDialog();
                    UserToast.toSetToast(UserNameModifyActivity.this, "修改失败，请重试");
                    break;


            }
        }
    };
}
