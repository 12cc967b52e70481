/*
 * Runs the account-cancellation screen: the user enters a phone number, asks for a verification
 * code and confirms cancellation with that code. A tap on the send button starts a chain of
 * requests: first a registration check, then a code request. Their answers come back through
 * initDataOnSuccess into setData, which turns them into handler messages. A successful send starts
 * a one-second handler tick that locks the send button for sixty seconds, using the shared fields
 * seconds_remained, canSendAgain and isCodeSent. Confirming sends the logged-in user's ID with the
 * code, and a success reply makes the handler wipe the stored login data and close the screen.
 */
package com.garvavia.network.mywork.mine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.sousuopackage.SharePreferenceUtils;
import com.garvavia.network.mywork.uibase.BaseActivity;
import com.garvavia.network.mywork.untils.ActivityManager;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.untils.UserToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UnRegisterActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_name;
    private TextView tv_edit;
    private TextView tv_register;
    private EditText edit_phone;
    private CheckBox cb_read;
    private TextView yiinsitiaokuan;
    private TextView fuwutiaokuan;


    private boolean isEmpty = true;
    private EditText et_code;
    /**
     * Request codes passed to getData; setData compares the code it gets back against them to tell
     * which reply it holds.
     */
    private static final int PHONE_IS_REGISTERED = 700;
    private static final int SEND_VERIFY_CODE = 800;
    private static final int IS_CODE_RIGHT = 900;
    MyNetWorkApplication alication;
    private String textphone;
    /**
     * Length of the resend lockout in seconds; seconds_remained counts down from it and is reset
     * to it when the lockout ends.
     */
    private static final int TIME_REMAINED = 60;
    private TextView tv_send;
    /**
     * Becomes true once the server reports a code was sent. Until then the confirm button keeps
     * the red background even with text in the code field.
     */
    private boolean isCodeSent;
    private int seconds_remained = TIME_REMAINED;
    /**
     * False while the resend countdown runs and true again when it ends; the phone watcher uses it
     * to pick the send button's background.
     */
    private boolean canSendAgain = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unregister_layout);
        alication = (MyNetWorkApplication) getApplication();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_register.setOnClickListener(this);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        tv_register = (TextView) findViewById(R.id.tv_register);
        fuwutiaokuan = (TextView) findViewById(R.id.tv2);
        yiinsitiaokuan = (TextView) findViewById(R.id.tv4);
        yiinsitiaokuan.setOnClickListener(this);
        fuwutiaokuan.setOnClickListener(this);
        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_send = (TextView) findViewById(R.id.tv_send);
        cb_read = (CheckBox) findViewById(R.id.cb_read);
        tv_edit.setVisibility(View.INVISIBLE);
        tv_name.setText("注册");
        iv_back.setOnClickListener(this);
        edit_phone = (EditText) findViewById(R.id.et_phone_num);
        et_code = (EditText) findViewById(R.id.et_code);
        tv_register.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        // Recolors the send button as the number is typed. At exactly 11 characters, a number that
        // passes isMobileNO gets the normal drawable if a resend is allowed. A number that fails
        // only shows a toast and leaves the background as it was.
        edit_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 11) {
                    if (isMobileNO(s.toString())) {
                        tv_send.setBackgroundResource(s.length() == 11 && canSendAgain ? R.drawable.corner_5 : R.drawable.corner_5_red);
                    } else {
                        UserToast.toSetToast(UnRegisterActivity.this,"请输入正确的手机号码");
                    }
                } else {
                    // In this branch the length is not 11, so the condition is false and the
                    // button goes red.
                    tv_send.setBackgroundResource(s.length() == 11 && canSendAgain ? R.drawable.corner_5 : R.drawable.corner_5_red);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: after a successful send (isCodeSent true), typing "1" sets the normal
                // drawable and clearing the field turns it red again. Before any send it stays red
                // whatever is typed.
                tv_register.setBackgroundResource(s.length() == 0 || !isCodeSent ? R.drawable.corner_5_red : R.drawable.corner_5);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        initDate();
    }

    /**
     * Accepts a string made of one of the listed three-digit prefixes followed by exactly eight
     * digits, with nothing before or after. Example: "13812345678" matches 13[0-9] then "12345678"
     * and returns true; "12345678901" fails since no prefix starts with 12. An empty string
     * returns false.
     */
    public static boolean isMobileNO(String mobiles) {

        Pattern p = Pattern
                .compile("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|166|198|199|(147))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        if(TextUtils.isEmpty(mobiles) ){
            return false;
        }
        return m.matches();
    }

    private void initDate() {
        String get_web_url = Configs.Url_WebViewUrl + "get";
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                UnRegisterActivity.this.finish();
                break;
            case R.id.tv2:
                // Formats 8 into the web-view URL template and tags the request 10001. setData's
                // 10001 branch reads a single JSON object from the reply and opens the returned
                // url as the agreement page.
                getData(String.format(Configs.Url_WebViewUrl, 8), 10001);
                break;
            case R.id.tv4:
                Intent intent1 = new Intent(this, JiFenShangChengActivity.class);
                intent1.putExtra("url", webviewbean.getPrivacy());
                intent1.putExtra("title", "隐私条款");
                startActivity(intent1);
                break;
            case R.id.tv_register:
                toRegister();
                break;
            case R.id.tv_send:
                // The trimmed number is kept in textphone because toGetCode reads it later, after
                // the registration check replies.
                textphone = edit_phone.getText().toString().trim();
                // This check uses NumberUtil rather than this class's isMobileNO; a number that
                // fails it sends no request.
                if (!NumberUtil.isMobileNO(textphone)) {
                    UserToast.toSetToast(this, "请输入正确的手机号码！");
                    return;
                }
                String url = Configs.Url_IS_PHONE_REGISTERED + textphone;
                System.out.println("ping"+url);
                // Starts the chain: the PHONE_IS_REGISTERED reply decides, through handler message
                // 3, whether toGetCode is called.
                getData(url,PHONE_IS_REGISTERED);


                break;
        }
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
     * IllegalArgumentException on a string it can't parse.
     */
    public void changeColor(String color){
        tv_send.setTextColor(Color.parseColor(color));
    }

    /**
     * Validates the form, then asks the server to check the code for the logged-in user. It needs
     * a non-empty code field and a checked agreement box; if either is missing it stops with a
     * toast and sends no request.
     */
    private void toRegister() {
        textphone = edit_phone.getText().toString().trim();
        String codestr = et_code.getText().toString();
        if (TextUtils.isEmpty(codestr)) {
            UserToast.toSetToast(this, "密码不能为空！");
            return;
        }
        if (!cb_read.isChecked()) {
            UserToast.toSetToast(this, "您还没有同意注销协议！");
            return;
        }
        // The user ID comes from the application's cached login bean, so a login must exist when
        // this runs.
        String userID = alication.getLoginResultBean().getUserID();
        // The template is filled with the user ID and then the untrimmed code, in that order.
        String is_code_right = String.format(Configs.Url_is_code_unright, userID, codestr);
        System.out.println("is_code_right" + is_code_right);
        System.out.println("is_code_right" + is_code_right);

        getData(is_code_right, IS_CODE_RIGHT);


    }


    private void toGetCode() {
        // Fills the phone number saved by the send click into the send-code URL; the reply is
        // handled in setData's SEND_VERIFY_CODE branch.
        String send_identify_code = String.format(Configs.Url_send_identify_code, textphone);
        getData(send_identify_code, SEND_VERIFY_CODE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks so the handler doesn't touch the views of a destroyed
        // screen, then broadcasts the "update" action.
        handler.removeCallbacksAndMessages(null);
        sendBroadcast(new Intent("update"));
    }

    @Override
    protected void initDataOnSuccess(String result, int code) {
        // Replies come back with the request code that was given to getData, and setData branches
        // on it.
        setData(result, code);
    }

    /**
     * Every branch here expects the reply to be a JSON array and reads its first element, except
     * code 10001, which expects a single object.
     */
    private void setData(String result, int code) {
        System.out.println("code==11==" + code);
        boolean flag = false;
        String status = "0";
        // For code 1000, a null or empty reply is ignored. Otherwise only a first element whose
        // status is "1" sets flag, which posts message 5; a JSONException while reading leaves
        // flag false.
        if (1000 == code) {
            if (null == result || "".equals(result)) {
                return;
            }

            JSONArray jsonArray = JSONArray.parseArray(result);

            if (jsonArray.size() > 0) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = (JSONObject) jsonArray.get(0);

                    status = jsonObject.getString("status");
                    if (IsNonEmptyUtils.isString(status) && status.equals("1")) {

                        flag = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            if (flag) {

                handler.sendEmptyMessage(5);

            }
        } else {
            if (PHONE_IS_REGISTERED == code) {

                JSONObject jsonObject = null;
                try {
                    JSONArray jsonArray = JSONArray.parseArray(result);
                    jsonObject = (JSONObject) jsonArray.get(0);

                    String message1 = jsonObject.getString("message");
                    // The branch depends on the exact server message text. Only "已经注册过了" counts as
                    // registered and requests a code, unless it mentions that the send interval is
                    // too short. Any other message shows the not-registered toast.
                    if (!"已经注册过了".equals(message1)) {

                        // Any message other than the exact registered text ends here with the
                        // not-registered toast, so no code is requested.
                        handler.sendEmptyMessage(2);


                    } else {

                        // 已注册时，只有发送间隔不太短才去获取验证码
                        if (message1.contains("间隔太短")) {

                        } else {

                            handler.sendEmptyMessage(3);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                if (SEND_VERIFY_CODE == code) {
                    System.out.println("result===!" + result);

                    JSONArray jsonArray = JSONArray.parseArray(result);
                    JSONObject jsonObject = null;
                    jsonObject = (JSONObject) jsonArray.get(0);

                    String message1 = jsonObject.getString("message");
                    if (message1.contains("发送成功")) {

                        /** 如果能发送验证， 就开启计时，让其不能再次发送，直到状态改变  */
                        isCodeSent = true;
                        // Message 5 is queued before the first tick, so it shows the full count,
                        // e.g. "60秒后重发". The first tick follows a second later and shows 59.
                        handler.sendEmptyMessage(5);
                        tv_send.setClickable(false);
                        handler.sendEmptyMessageDelayed(1, 1000);
                        canSendAgain = false;

                        //已输入验证码时更新注册按钮背景
                        if (!TextUtils.isEmpty(et_code.getText().toString().trim())) {
                            // The code watcher only reacts to edits, so without this a code typed
                            // before the send succeeded would leave the button red.
                            tv_register.setBackgroundResource(R.drawable.corner_5);
                        }


                    } else {

                        // Any other failure message shows nothing.
                        if (message1.contains("两次发送时间间隔太短")) {

                            UserToast.toSetToast(this, "两次发送时间间隔太短，请稍后再试");


                        }


                    }
                } else {

                    if (IS_CODE_RIGHT == code) {

                        System.out.println("验证码是否正确======" + result);
                        JSONArray jsonArray = JSONArray.parseArray(result);
                        JSONObject jsonObject = null;
                        jsonObject = (JSONObject) jsonArray.get(0);

                        String message1 = jsonObject.getString("message");

                        // Only a message that says it succeeded triggers the logout cleanup. Any
                        // other message, such as a wrong code, counts as failure.
                        if (!message1.contains("成功")) {
                            UserToast.toSetToast(this, "注销失败");
                            return;

                        } else {
                            UserToast.toSetToast(this, "注销成功");
                            // Message 4 performs the logout cleanup and closes the screen.
                            handler.sendEmptyMessage(4);
                        }
                    } else if (10001 == code) {
                        // This reply is one JSON object, not an array. Status "1" opens its url
                        // titled as the cancellation agreement; anything else shows a failure
                        // toast.
                        com.alibaba.fastjson.JSONObject jsonOBJ = JSON.parseObject(result);
                        String mStatus = jsonOBJ.getString("status");
                        if (IsNonEmptyUtils.isString(mStatus) && mStatus.equals("1")) {
                            String url = jsonOBJ.getString("url");
                            Intent intent = new Intent(this, JiFenShangChengActivity.class);
                            intent.putExtra("url", url);
                            intent.putExtra("title", "注销协议");
                            startActivity(intent);
                        } else {
                            UserToast.toSetToast(this, "获取注销协议失败");
                            return;
                        }
                    }


                }


            }

        }
    }


    /**
     * Message codes: 1 is a countdown tick, 2 means the number is not registered, 3 requests a
     * code, 4 is the logout cleanup, 5 updates the UI after a code is sent, and 6 is the interval
     * toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Each tick lowers the count by one and, while time remains, posts the next tick a
                // second later. Example: from 60 it shows 59, 58 and so on. The tick that reaches
                // 0 resets the count to 60, restores the send button's text, background and
                // clickability, and sets canSendAgain.
                case 1:
                    seconds_remained--;
                    if (seconds_remained > 0) {
                        tv_send.setText(seconds_remained + "秒后重发");
                        handler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        seconds_remained = TIME_REMAINED;
                        tv_send.setBackgroundResource(R.drawable.corner_5);
                        tv_send.setClickable(true);
                        tv_send.setText("发送验证码");
                        canSendAgain = true;
                    }
                    break;
                case 2:
                    UserToast.toSetToast(UnRegisterActivity.this, "此号码尚未注册！");
                    break;
                case 3:
                    // Reached only when the registration check reports the number as registered.
                    toGetCode();
                    break;
                case 5:
                    UserToast.toSetToast(UnRegisterActivity.this, "验证码发送成功");
                    tv_send.setBackgroundResource(R.drawable.corner_5_red);
                    tv_send.setText(seconds_remained+"秒后重发");
                    break;
                    case 6:
                    UserToast.toSetToast(UnRegisterActivity.this, "两次发送时间间隔太短，请稍后再试");
                    break;
                case 4:
                    /*
                    1、清除loginname文件下保存的数据
                    2、清除thirdlogin文件下保存的数据
                    3、清除SharePreferenceUtils中LOGININFO节点下的数据
                    4、登录标识置为false，loginbean置为null
                     */
                    SharePreferenceUtils spp = new SharePreferenceUtils(UnRegisterActivity.this);
                    SharedPreferences sp = getSharedPreferences("loginname",
                            Context.MODE_PRIVATE);
                    // commit() writes each cleared file synchronously, before the in-memory login
                    // state is reset below.
                    sp.edit().clear().commit();
                    SharedPreferences sp1 = getSharedPreferences("thirdlogin",
                            Context.MODE_PRIVATE);
                    sp1.edit().clear().commit();
                    String key = "LOGININFO";
                    spp.clearSharePreference(key);

                    alication.setLoginFlag(false);
                    alication.setLoginResultBean(null);
                    ActivityManager.getAppManager().finishActivity();
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void initDataOnStart(String result, int code) {
        System.out.println("");
    }

    @Override
    protected void initDataOnFailure(String message, int exceptionType) {
        System.out.println("");
    }

    WebViewBean webviewbean = new WebViewBean();


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reads the device ID from TelephonyManager. This call needs the READ_PHONE_STATE permission
     * and throws a SecurityException without it.
     */
    public static String getIMEI(Context context) {
        TelephonyManager iNetworkInfo = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return iNetworkInfo.getDeviceId();
    }
}
