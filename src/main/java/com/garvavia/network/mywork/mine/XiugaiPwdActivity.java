/*
 * First step of the forgotten-password flow: the user enters a phone number, requests a
 * verification code, types it in, and on confirmation moves to XiuGaiRepwdActivity with the phone
 * and code. Requests follow a fixed order: a registration check, then the encrypted send-code
 * request, then a code check. Each reply arrives in initDataOnSuccess, is told apart by its
 * request code, and is mostly turned into a handler message. The shared flags isCodeSent and
 * canSendAgain gate the buttons, and the handler also drives a 60-second resend countdown that
 * onDestroy cancels.
 */
package com.garvavia.network.mywork.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.alipay.SignUtils;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.uibase.BaseActivity;
import com.garvavia.network.mywork.untils.UserToast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码界面
 */
public class XiugaiPwdActivity extends BaseActivity implements View.OnClickListener {
    private static final int PHONE_IS_REGISTERED = 700;//已注册
    /**
     * 800 and 900 are request codes given to getData and compared in initDataOnSuccess to tell the
     * send-code and code-check replies apart; the registration check uses
     * Configs.attr_is_phone_registered instead.
     */
    private static final int SEND_VERIFY_CODE = 800;//发送验证码
    private static final int IS_CODE_RIGHT = 900;//验证码是否正确
    private static final int TIME_REMAINED = 60;//"发送验证码"按钮的倒计时常量
    private ImageView iv_back;
    private TextView tv_name;
    MyNetWorkApplication alication;
    private TextView tv_send;
    private TextView tv_modify;
    private EditText edit_phone;
    private EditText et_code;
    private boolean isCodeSent;
    private TextView tv_edit;
    private String textphone;
    /**
     * True while no countdown runs; it is set false once a code is sent and back to true when the
     * countdown reaches zero, blocking new send requests in between.
     */
    private boolean canSendAgain = true;
    private int seconds_remained = TIME_REMAINED;
    private Handler handler = new Handler() {
        // Message codes: 1 is a countdown tick, 2 requests a code, 3 reports an unregistered
        // number, 4 means the send succeeded, 5 means the code was verified, 6 means the send came
        // too soon after the last one, and 7 means the send failed.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // Each tick decrements the counter and reschedules itself one second later.
                    // Starting at 60, ticks one to fifty-nine show 59 down to 1, and the sixtieth,
                    // about 60 seconds after the send, reaches 0 and restores the counter, the
                    // clickable button and canSendAgain.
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
                    toGetCode();
                    break;
                case 3:
                    UserToast.toSetToast(XiugaiPwdActivity.this, "此号码尚未注册！");
                    break;
                case 4:
                    UserToast.toSetToast(XiugaiPwdActivity.this, "验证码发送成功");
                    tv_send.setBackgroundResource(R.drawable.corner_5_red);
                    // seconds_remained is still 60 here because the first tick is scheduled a
                    // second later, so the button first reads 60秒后重发.
                    tv_send.setText(seconds_remained + "秒后重发");
                    break;
                case 5:

                    Intent intent = new Intent(XiugaiPwdActivity.this, XiuGaiRepwdActivity.class);
                    Bundle bundle = new Bundle();
                    // The code is read from the field again after the check reply; the extras keys
                    // phoneNum and code are the ones XiuGaiRepwdActivity reads.
                    String codeString = et_code.getText().toString().trim();
                    bundle.putString("phoneNum", textphone);
                    bundle.putString("code", codeString);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                    break;
                case 6:
                    UserToast.toSetToast(XiugaiPwdActivity.this, "两次发送时间间隔太短，请稍后再试");
                    break;
                case 7:
                    UserToast.toSetToast(XiugaiPwdActivity.this, "验证码发送失败");
                    break;
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_pwd_layout);
        alication = (MyNetWorkApplication) getApplication();
        /*
         * 初始化控件
		 */
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        tv_name.setText("忘记密码");

		/*
         * 设置监听器
		 */
        iv_back.setOnClickListener(this);
        tv_edit.setVisibility(View.INVISIBLE);
        tv_send = (TextView) findViewById(R.id.tv_send);
        tv_send.setOnClickListener(this);
        edit_phone = (EditText) findViewById(R.id.et_phone_num);
        et_code = (EditText) findViewById(R.id.et_code);
        tv_modify = (TextView) findViewById(R.id.tv_modify);
        tv_modify.setOnClickListener(this);

		/*
		 * 设置监听
		 */
        edit_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the background shows readiness: it looks active at exactly 11 characters
                // while no countdown runs, but the click itself is gated by canSendAgain and
                // NumberUtil.isMobileNO.
                tv_send.setBackgroundResource(((s.length() == 11) && canSendAgain) ? R.drawable.corner_5 : R.drawable.corner_5_red);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_code.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Looks active only after a code was sent and while the field is non-empty;
                // initDataOnSuccess applies the same rule right after a successful send.
                tv_modify.setBackgroundResource((isCodeSent && s.length() != 0) ? R.drawable.corner_5 : R.drawable.corner_5_red);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send:
                // Ignored during a countdown. A valid number first triggers the registration
                // check, and the code is requested only if that reply says the number is already
                // registered.
                if (canSendAgain) {
                    textphone = edit_phone.getText().toString().trim();
                    if (!NumberUtil.isMobileNO(textphone)) {
                        UserToast.toSetToast(this, "请输入正确的手机号码");
                        return;
                    }
                    getData(Configs.Url_IS_PHONE_REGISTERED + textphone, Configs.attr_is_phone_registered);
                }
                break;
            case R.id.tv_modify:
                // The phone is read and checked again here, so the number passed on is whatever
                // the field holds now, not necessarily the one the code was sent to.
                textphone = edit_phone.getText().toString().trim();
                if (!NumberUtil.isMobileNO(textphone)) {
                    UserToast.toSetToast(this, "请输入正确的手机号码");
                    return;
                }

                if (isCodeSent) {
                    String codeString = et_code.getText().toString().trim();
                    if (TextUtils.isEmpty(codeString)) {
                        UserToast.toSetToast(this, "请先输入验证码！");
                        return;
                    } else {
                        // Url_is_code_right is filled with the phone and then the code, and the
                        // reply is handled under IS_CODE_RIGHT.
                        getData(String.format(Configs.Url_is_code_right, textphone, codeString), IS_CODE_RIGHT);
                    }
                } else {
                    UserToast.toSetToast(this, "请先发送验证码！");
                }
                break;

            default:
                break;
        }
    }

    /**
     * Shows a toast for a number NumberUtil.isMobileNO rejects and does nothing otherwise.
     */
    private void alarmWrongPhone(String str) {// 弹框提示给用户
        if (!NumberUtil.isMobileNO(str)) {
            UserToast.toSetToast(this, "请输入正确的手机号码");
            return;
        }
    }

    /**
     * 发送验证码
     */
    private void toGetCode() {
        // Checks the field again because this runs later, from handler message 2, and the user may
        // have edited the number since the click.
        textphone = edit_phone.getText().toString().trim();
        String edCode = et_code.getText().toString();
        if (textphone == null || textphone.equals("")) {
            UserToast.toSetToast(this, "手机号不能为空！");
            return;
        } else if (!NumberUtil.isMobileNO(textphone)) {
            UserToast.toSetToast(this, "请输入正确的手机号码!");
            return;
        } else {
            System.out.println("手机号" + textphone);
            if (canSendAgain) {
				/*
				 * 组装参数（type=2：忘记密码）
				 */
                String str = "phoneNum=" + textphone + "&type=2";
                String signstr = SignUtils
                        .encryptByPublicKey(str,
                                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCqIFIs6NttljXgoEacvZCepoHUkp2f/5b9WZwIgvalhiNMisZE/s91rInEhiXQwb8xKo7T9n857/fgXFcoOiQ8FSR3Wd0aupl1ajpR4oNCfVAR2q6XuscNAFwanlJ7z5XQQgOU4WNVjWJ3GclskBb8YK5lHJzfP6Ez6f2i63BFlwIDAQAB");
                try {
                    String encode = URLEncoder.encode(signstr, "UTF-8");
                    String url = String.format(Configs.Url_send_identify_code_forget, encode);
                    System.out.println("url" + url);
                    getData(url, SEND_VERIFY_CODE);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void initDataOnSuccess(String result, int requestCode) {
        // A null reply to the registration check is ignored. A message of exactly 已经注册过了 leads to
        // the send-code request, any other message leads to the unregistered toast, and bad JSON
        // leads to the send-failed toast.
        if (requestCode == Configs.attr_is_phone_registered) {//判断手机号是否注册过
            if (result != null) {
                try {
                    JSONArray arrayIs = new JSONArray(result);
                    JSONObject objectIs = (JSONObject) arrayIs.get(0);
                    String message = objectIs.getString("message");
                    if ("已经注册过了".equals(message)) {
                        handler.sendEmptyMessage(2);//发送验证码
                    } else {
                        handler.sendEmptyMessage(3);//报~手机号未注册
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(7);
                }
            }
        } else if (SEND_VERIFY_CODE == requestCode) {//发送验证码
            System.out.println("忘记密码返回的结果是" + result);
            System.out.println("result===!" + result);
            try {
                JSONArray sendcodeArray = new JSONArray(result);
                JSONObject sendCodeObject = (JSONObject) sendcodeArray.get(0);
                String sendcodeMessage = sendCodeObject
                        .getString("message");
                // A message containing 发送成功 counts as success and sets the flags and the countdown
                // here. removeMessages(1) first drops any pending tick, so two countdowns never
                // decrement the same counter twice per second.
                if (sendcodeMessage.contains("发送成功")) {
                    isCodeSent = true;
                    handler.sendEmptyMessage(4);
                    tv_send.setClickable(false);
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, 1000);
                    canSendAgain = false;
                    String str = et_code.getText().toString().trim();
                    if (str.length() != 0) {//验证码不为空
                        tv_modify.setBackgroundResource(R.drawable.corner_5);
                    }

                } else if ("两次发送时间间隔太短，请稍后再试。"
                        .equals(sendcodeMessage)) {
                    handler.sendEmptyMessage(6);
                } else {
                    handler.sendEmptyMessage(7);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(7);
            }
        } else if (IS_CODE_RIGHT == requestCode) {//验证码是否正确
            System.out.println("验证码是否正确======" + result);
            try {
                JSONArray array = new JSONArray(result);
                JSONObject object = (JSONObject) array.get(0);
                String message = object.getString("message");
                // Only these two exact messages keep the user on this screen. Any other message is
                // taken as a pass and opens the next screen, while bad JSON shows a retry toast.
                if (message.equals("验证失败，验证码不正确")) {
                    UserToast.toSetToast(this, "验证失败，验证码不正确");
                } else if ("验证失败，验证码已过期".equals(message)) {
                    UserToast.toSetToast(this, "验证失败，验证码已过期");
                } else {
                    handler.sendEmptyMessage(5);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                UserToast.toSetToast(this, "验证失败，请稍后重试");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks and queued messages so the handler does not touch views or
        // start activities after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /*
 	 * 获取手机IMEI号
	 */
    public static String getIMEI(Context context) {
        // Returns whatever TelephonyManager.getDeviceId reports for the given context.
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String imei = telephonyManager.getDeviceId();
        return imei;
    }

    @Override
    protected void initDataOnFailure(String result, int requestCode) {

    }

    @Override
    protected void initDataOnStart(String result, int requestCode) {

    }

}
