/*
 * Runs the first step of password recovery. The phone number is checked locally, then the server
 * is asked whether it is registered (request code 1000), and only then is a verification code
 * requested with an encrypted phone parameter (SEND_VERIFY_CODE). Server replies arrive in
 * initDataOnSuccess, which turns each outcome into a handler message. The handler shows toasts,
 * drives the 60-second resend countdown and starts ForgetRepwdActivity. The flags canSendAgain and
 * isCodeSent are shared by the click handler, the text watchers and the reply parser, and decide
 * which buttons act. tv_modify confirms the entered code with the server (IS_CODE_RIGHT) before
 * the phone number and code are handed on.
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

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_name;
    private TextView tv_edit;
    private TextView tv_send;
    private String textphone;
    private EditText edit_phone;
    private EditText et_code;
    private TextView tv_modify;
    /**
     * Set only after the server reports that a code was sent; it gates tv_modify's code check and
     * its ready background.
     */
    private boolean isCodeSent;
    /**
     * False while a resend countdown runs; both the send click and toGetCode check it, so a second
     * request cannot start mid-countdown.
     */
    private boolean canSendAgain=true;
    /**
     * Countdown value shown on tv_send; it is reset to 60 at the end of each countdown so the next
     * one starts full.
     */
    private int seconds_remained = 60;
    private MyNetWorkApplication alication;

    /**
     * Created on the thread that builds the activity, so its messages and their UI updates run on
     * that thread's looper. Message codes: 1 tick, 2 registered, 3 not registered, 4 sent, 5 code
     * accepted, 6 too frequent, 7 send failed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Each tick schedules the next one a second later while time remains. The
                // decrement runs before the check, so the reset to 60 is kept for the next
                // countdown.
                case 1:// 计时handler
                    seconds_remained--;
                    if (seconds_remained > 0) {
                        tv_send.setText(seconds_remained + "秒后重发");
                        handler.sendEmptyMessageDelayed(1, 1000);
                    } else {// 倒计时完毕，恢复状态
                        seconds_remained = 60;
                        tv_send.setBackgroundResource(R.drawable.corner_5);
                        tv_send.setClickable(true);
                        tv_send.setText("发送验证码");
                        canSendAgain = true;
                    }
                    break;
                case 2:
                    // Reached only after the registration check reports the number as registered;
                    // toGetCode repeats the format and canSendAgain checks.
                    toGetCode();
                    break ;
                case 3:
                    UserToast.toSetToast(ForgetPwdActivity.this, "此号码尚未注册！");
                    break ;
                case 4:
                	UserToast.toSetToast(ForgetPwdActivity.this, "验证码发送成功");
                	 tv_send.setBackgroundResource(R.drawable.corner_5_red);
                     // Shows 60 at this point: this message is queued at once while the first tick
                     // is delayed one second, so the label reads 60, then 59 a second later.
                     tv_send.setText(seconds_remained + "秒后重发");
                	break ;
                case 5://跳到后一个界面
                	Intent intent = new Intent(ForgetPwdActivity.this, ForgetRepwdActivity.class);
                	Bundle bundle = new Bundle();
                	// The code is read when this message is handled, not when the server replied.
                	String code = et_code.getText().toString().trim();
                	bundle.putString("phoneNum", textphone);
                	bundle.putString("code", code);
                	intent.putExtras(bundle);
                	startActivity(intent);
                	// Finishing takes this screen off the back stack, so leaving the next screen
                	// does not return here.
                	finish();
                	break ;
                case 6:
                	UserToast.toSetToast(ForgetPwdActivity.this, "两次发送时间间隔太短，请稍后再试");
                	break ;
                case 7:
                	UserToast.toSetToast(ForgetPwdActivity.this, "验证码发送失败");
                	break ;
            }
        }
    };
    /**
     * Request codes passed to getData and handed back to initDataOnSuccess; the registration check
     * uses the literal 1000.
     */
    private static final int SEND_VERIFY_CODE = 800;
    private static final int IS_CODE_RIGHT = 900;
    private static final int TIME_REMAINED = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_pwd_layout);
        alication = (MyNetWorkApplication) getApplication();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        tv_name.setText("忘记密码");
        iv_back.setOnClickListener(this);
        tv_edit.setVisibility(View.INVISIBLE);
        tv_send = (TextView) findViewById(R.id.tv_send);
        tv_send.setOnClickListener(this);
        edit_phone = (EditText) findViewById(R.id.et_phone_num);
		et_code = (EditText) findViewById(R.id.et_code);
		tv_modify = (TextView) findViewById(R.id.tv_modify);
		tv_modify.setOnClickListener(this);
		edit_phone.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The send button looks ready only at exactly 11 characters with no countdown
				// running; a click is still handled whatever the background, since onClick does
				// its own checks.
				tv_send.setBackgroundResource(s.length()==11 && canSendAgain ? R.drawable.corner_5 : R.drawable.corner_5_red);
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
				// Watchers fire only on text edits, so the send-success branch in
				// initDataOnSuccess applies the same rule when the field already holds text.
				if(isCodeSent && s.length()!=0)
					tv_modify.setBackgroundResource(R.drawable.corner_5);
				else
					tv_modify.setBackgroundResource(R.drawable.corner_5_red);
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
                // While a countdown runs the click does nothing and shows no toast.
                if (canSendAgain) {
                    textphone = edit_phone.getText().toString().trim();
                    if (!NumberUtil.isMobileNO(textphone)) {
                    	UserToast.toSetToast(this, "请输入正确的手机号码");
                        return;
                    }
                    String url= Configs.Url_IS_PHONE_REGISTERED+textphone;
                    // Step one of two: the reply is parsed under code 1000, and only a registered
                    // number leads to toGetCode.
                    getData(url, 1000);
                }
                break;

            case R.id.tv_modify:
            	// Re-read here because the number may have been edited since the code was sent;
            	// the check uses the current field value.
            	textphone = edit_phone.getText().toString().trim();
                if (!NumberUtil.isMobileNO(textphone)) {
                	UserToast.toSetToast(this, "请输入正确的手机号码");
                    return;
                }
                if(isCodeSent){
                	 String code = et_code.getText().toString().trim();

                     if (TextUtils.isEmpty(code)) {
                         UserToast.toSetToast(ForgetPwdActivity.this, "请先输入验证码！");
                     } else {//判断验证码是否正确
                     	String url = String.format(Configs.Url_is_code_right, textphone,code);
                     	// The number and code are inserted without encoding; the reply decides
                     	// between the two failure toasts and moving on.
                     	getData(url, IS_CODE_RIGHT);
                     }	
                }else{
                	UserToast.toSetToast(ForgetPwdActivity.this, "请先发送验证码！");
                }
               
                break;
        }
    }

    private void alarmWrongPhone(String phone) {
        if (!NumberUtil.isMobileNO(phone)) {
        	UserToast.toSetToast(this, "请输入正确的手机号码");
            return;
        }
    }

    /**
     * 获得验证码
     */
    private void toGetCode() {
        // Read with trim. An empty field gets the "cannot be empty" toast instead of the format
        // check.
        textphone = edit_phone.getText().toString().trim();
        if(textphone!= null && !textphone.equals("")){
    	
	        if (!NumberUtil.isMobileNO(textphone)) {
	        	UserToast.toSetToast(this, "请输入正确的手机号码!");
	            return;
	        }
	        System.out.println("手机号"+textphone);
        if(canSendAgain){//可以发送验证码时才发送
        	//获取deviceId
			String deviceId = getIMEI(this);
			String time = AppTools.getTime();
			//用公钥加密请求参数
			String pswEncode = SignUtils.encryptByPublicKey("phoneNum=" + textphone + "&type=2", "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCqIFIs6NttljXgoEacvZCepoHUkp2f/5b9WZwIgvalhiNMisZE/s91rInEhiXQwb8xKo7T9n857/fgXFcoOiQ8FSR3Wd0aupl1ajpR4oNCfVAR2q6XuscNAFwanlJ7z5XQQgOU4WNVjWJ3GclskBb8YK5lHJzfP6Ez6f2i63BFlwIDAQAB");
			try {
				// The encrypted output may contain characters that would break a query string, so
				// it is URL-encoded before formatting.
				pswEncode = URLEncoder.encode(pswEncode, "UTF-8");
				String url = String.format(Configs.Url_send_identify_code_forget, pswEncode);//接口路径
				System.out.println("url"+url);
				getData(url, SEND_VERIFY_CODE);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
        	}
        }else{
        	UserToast.toSetToast(this, "手机号不能为空！");
        }
   
    }

	@Override
	protected void initDataOnStart(String result, int requestCode) {
		
	}

	@Override
	protected void initDataOnSuccess(String result, int requestCode) {
		if(requestCode == 1000){//首先判断手机号是否注册过
			// A null reply to the registration check is ignored: no toast and no send.
			if(result != null){//判断用户是否注册过
				try {
					JSONArray array = new JSONArray(result);
					// Only the first array element is read. An empty array or a missing "message"
					// throws JSONException, which is printed and reported as a failed send.
					JSONObject object = (JSONObject) array.get(0);
					String message = object.getString("message");
					// The match is on the exact server text; any other message is treated as not
					// registered.
					if("已经注册过了".equals(message)){
						handler.sendEmptyMessage(2);
					} else {
						handler.sendEmptyMessage(3);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(7);
				}
			}
		} else if(SEND_VERIFY_CODE == requestCode){
			System.out.println("忘记密码返回的结果是"+result);
			System.out.println("result===!"+result);
			try {
				JSONArray jsonArray = new JSONArray(result);
				JSONObject jsonObject = (JSONObject) jsonArray.get(0);
				String message = jsonObject.getString("message");
				if(message.equals("发送成功")){
					isCodeSent = true;
					handler.sendEmptyMessage(4);
					// The toast and label update go through the handler, while clickability and
					// canSendAgain change right here.
					tv_send.setClickable(false);
					// Clearing pending ticks first keeps a single countdown chain; two chains
					// would decrement twice per second.
					handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, 1000);
                    canSendAgain = false;
                    if(et_code.getText().toString().trim().length()!=0)
    					tv_modify.setBackgroundResource(R.drawable.corner_5);
				} else if("两次发送时间间隔太短，请稍后再试。".equals(message)) {
					handler.sendEmptyMessage(6);
				} else {
					handler.sendEmptyMessage(7);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(7);
			}
			
		} else if(IS_CODE_RIGHT == requestCode){
			System.out.println("验证码是否正确======"+result);
			try {
				JSONArray jsonArray = new JSONArray(result);
				JSONObject jsonObject = (JSONObject) jsonArray.get(0);
				String message = jsonObject.getString("message");
				// Only the two listed failure texts block progress; any other message moves to the
				// next screen through message 5.
				if(message.equals("验证失败，验证码不正确")){//验证码不正确
					UserToast.toSetToast(this, "验证失败，验证码不正确");
				} else if("验证失败，验证码已过期".equals(message)) {
					UserToast.toSetToast(this, "验证失败，验证码已过期");
				} else {
					handler.sendEmptyMessage(5);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}

	@Override
	protected void initDataOnFailure(String result, int requestCode) {
		
	}
	/**
	 * Reads the device ID from the telephony service; the platform requires phone-state permission
	 * for this call.
	 */
	public static String getIMEI(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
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
		// Drops pending countdown ticks and queued messages so none runs against views after the
		// activity is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
