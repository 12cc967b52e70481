/*
 * Runs a phone-number sign-up screen where the user enters a mobile number, requests a
 * verification code, types it, accepts the terms and submits. Clicks start requests through
 * getData with a tag, and initDataOnSuccess passes each reply to setData. setData switches on that
 * tag and posts numbered messages to the handler, which updates the views. Sending a code takes
 * two requests, a registered-number check and then the encrypted send, and only a successful send
 * starts the 60-second resend countdown. A verified code passes the number and code to
 * RegisterPwdActivity and closes this screen.
 */
package com.garvavia.network.mywork.mine;

import android.content.Context;
import android.content.Intent;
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
import com.garvavia.network.mywork.alipay.SignUtils;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.uibase.BaseActivity;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.untils.UserToast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Listens for clicks on the back, terms, send and register views; the fields below hold the state
 * that the click handlers, setData and the handler share.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    MyNetWorkApplication alication;
    private boolean isEmpty = true;
    // 注册页面上组件申明
    private static final int TIME_REMAINED = 60;
    /**
     * Request tags passed to getData and compared again in setData to tell replies apart; 10001 is
     * used the same way for the terms request.
     */
    private static final int PHONE_IS_REGISTERED = 700;
    private static final int SEND_VERIFY_CODE = 800;
    private static final int IS_CODE_RIGHT = 900;
    private TextView tv_name, tv_edit, tv_send,fuwutiaokuan,yiinsitiaokuan;
    private ImageView iv_back;
    private EditText et_code;
    private TextView tv_register;
    /**
     * Counts down from 60 while a resend is blocked; only the handler's message 1 changes it.
     */
    private int seconds_remained = TIME_REMAINED;
    private EditText edit_phone;
    private String textphone;
    /**
     * False from a successful send until the countdown ends; the phone watcher uses it to pick the
     * send button background.
     */
    private boolean canSendAgain = true;
    private CheckBox cb_read;
    /**
     * Set once a send reply reports success; until then the code watcher keeps the register button
     * red.
     */
    private boolean isCodeSent;
    private WebViewBean webviewbean = new WebViewBean();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_layout);
        alication=(MyNetWorkApplication) getApplication();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        // 注册部分组件填赋值与监听设置
        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_register.setOnClickListener(this);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        tv_register = (TextView) findViewById(R.id.tv_register);
        fuwutiaokuan = (TextView)findViewById(R.id.tv2);
        yiinsitiaokuan = (TextView)findViewById(R.id.tv4);
        yiinsitiaokuan.setOnClickListener(this);
        fuwutiaokuan.setOnClickListener(this);
        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_send = (TextView) findViewById(R.id.tv_send);
        cb_read = (CheckBox)findViewById(R.id.cb_read);
        tv_edit.setVisibility(View.INVISIBLE);
        tv_name.setText("注册");
        iv_back.setOnClickListener(this);
        edit_phone = (EditText) findViewById(R.id.et_phone_num);
        et_code = (EditText) findViewById(R.id.et_code);
        tv_register.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        edit_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                   // Only an 11-character entry is checked. A valid number shows corner_5 while a
                   // send is allowed and corner_5_red during the countdown. An invalid one only
                   // shows a toast and leaves the background as it was.
                   if(s.length()==11){
                	   if(isMobileNO(s.toString())){
                           tv_send.setBackgroundResource(s.length()==11 &&canSendAgain?R.drawable.corner_5: R.drawable.corner_5_red);
                           
                	   }else{
                		   UserToast.toSetToast(RegisterActivity.this,"请输入正确的手机号码");
                	   }
                   }else{
                       // Here the length is never 11, so this always sets corner_5_red; for
                       // example, deleting one digit from a valid number turns the button red
                       // again.
                       tv_send.setBackgroundResource(s.length()==11 &&canSendAgain?R.drawable.corner_5: R.drawable.corner_5_red);
 
                   }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Example: a code typed before any successful send stays red here; setData turns the
        // button green later if a code is already present.
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                //当验证码不为空时，点击注册按钮才有效
                tv_register.setBackgroundResource(s.length() == 0 || !isCodeSent ? R.drawable.corner_5_red : R.drawable.corner_5);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        initDate();
    }

    /**
     * 此处验证手机号码，是否合法
     * @param mobiles
     * @return
     */
    public static boolean isMobileNO(String mobiles) {

        // Accepts exactly 11 digits: a prefix from the listed 13x, 14x, 15x, 17x, 18x, 166, 198 or
        // 199 groups followed by eight more digits; "13800000000" matches, "12800000000" does not.
        String telRegex = "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|166|198|199|(147))\\d{8}$";
        boolean matches = mobiles.matches(telRegex);
        // An empty string fails both the pattern and this check, so it returns false.
        if(TextUtils.isEmpty(mobiles)) return false;
        else return matches;

    }
    private void initDate(){
        String url = Configs.Url_WebViewUrl+"get";
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.tv2:
            	// Fetches the terms of service first; setData's 10001 branch opens the page only
            	// when the reply's status is "1".
            	getData(String.format(Configs.Url_WebViewUrl,1),10001);
            	break;
            case R.id.tv4:
            	// Opens the privacy terms directly in JiFenShangChengActivity with the URL held by
            	// webviewbean, with no request.
            	Intent intent = new Intent(this, JiFenShangChengActivity.class);
            	intent.putExtra("url", webviewbean.getPrivacy());
            	intent.putExtra("title", "隐私条款");
            	startActivity(intent);
            	break;
            case R.id.tv_register:

                //点击立即注册
                toRegister();
                break;
            case R.id.tv_send:
                //点击发送验证码,输入的手机号必须合法
                textphone = edit_phone.getText()
                        .toString().trim();
                // Validates the number with NumberUtil before any network call.
                if(!NumberUtil.isMobileNO(textphone)){
                    UserToast.toSetToast(RegisterActivity.this, "请输入正确的手机号码！");
                }else{

                    //输入的手机号不能已经注册过了
                    String url = Configs.Url_IS_PHONE_REGISTERED+textphone;
                    System.out.println("ping"+url);
                    getData(url, PHONE_IS_REGISTERED);

                }

                break;
        }
    }

    /**
     * Every view update that follows a reply goes through here; setData and the countdown itself
     * post the message numbers.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 2:
                    UserToast.toSetToast(RegisterActivity.this,
                            "此号码已经注册过了！");
                    break;
                case 3:
                    toGetCode();
                    break;
                case 1:
                    // Each tick removes one second and schedules the next a second later. From 60,
                    // the first tick shows "59秒后重发". The sixtieth tick reaches 0, resets to 60 and
                    // makes the button clickable again.
                    seconds_remained--;
                    if (seconds_remained > 0) {
                        tv_send.setText(seconds_remained + "秒后重发");
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }else{
                        seconds_remained = TIME_REMAINED;
                        tv_send.setBackgroundResource(R.drawable.corner_5);
                        tv_send.setClickable(true);
                        tv_send.setText("发送验证码");
                        canSendAgain = true;
                    }
                    break;
                case 4:
                    // Reached only when the code-check reply matches neither failure message;
                    // toRegister set textphone just before that check.
                    Intent intent = new Intent(RegisterActivity.this, RegisterPwdActivity.class);
                    intent.putExtra("phonenum", textphone);
                    intent.putExtra("code", et_code.getText().toString().trim());
                    startActivity(intent);
                    finish();
                    break;
                case 5:
                    UserToast.toSetToast(RegisterActivity.this, "验证码发送成功");
                    // Shows the current count, 60 on a fresh send, until the first tick arrives a
                    // second later.
                    tv_send.setBackgroundResource(R.drawable.corner_5_red);
                    tv_send.setText(seconds_remained + "秒后重发");
                    break;
                case 6:
                    UserToast.toSetToast(RegisterActivity.this, "两次发送时间间隔太短，请稍后再试");
                    break;
                default:
                    break;

            }
        }

    };

    public void changeColor(String str) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        tv_send.setTextColor(Color.parseColor(str));
    }

    // 点击立即注册
    private void toRegister() {
        // Checks run in order and stop at the first failure: empty number, invalid number, empty
        // code, unchecked terms box. Only when all pass is the code sent for checking.
        textphone = edit_phone.getText().toString().trim();
        String code = et_code.getText().toString();
        if (textphone == null||textphone.equals("")) {
            UserToast.toSetToast(RegisterActivity.this, "手机号不能为空！");
        } else {
            if (!NumberUtil.isMobileNO(textphone)) {
                UserToast.toSetToast(RegisterActivity.this, "请输入正确的手机号码！");
            } else if (TextUtils.isEmpty(code)) {
                UserToast.toSetToast(RegisterActivity.this, "验证码不能为空！");
            } else if(!cb_read.isChecked()){
                UserToast.toSetToast(RegisterActivity.this,"您还没有同意服务条款！");
            }else {
                //当验证码不为空时，如果验证码正确则进入输入密码页面
                String url = String.format(Configs.Url_is_code_right,
                       textphone, code);
                System.out.println("is_code_right"+url);
                System.out.println("is_code_right"+url);
                getData(url,IS_CODE_RIGHT);
            }
        }

    }

    // 点击发送验证码后获取验证码
    private void toGetCode() {
    		// SignUtils encrypts the phone number and a fixed type=1 with the embedded public key,
    		// so the URL carries that ciphertext instead of the number itself.
    		String RSA=SignUtils.encryptByPublicKey("phoneNum="+textphone+"&type=1","MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCqIFIs6NttljXgoEacvZCepoHUkp2f/5b9WZwIgvalhiNMisZE/s91rInEhiXQwb8xKo7T9n857/fgXFcoOiQ8FSR3Wd0aupl1ajpR4oNCfVAR2q6XuscNAFwanlJ7z5XQQgOU4WNVjWJ3GclskBb8YK5lHJzfP6Ez6f2i63BFlwIDAQAB");
    		try {
    			// URL-encodes the ciphertext in UTF-8 so it fits in the query string; every Java
    			// platform must support UTF-8, so the catch is not expected to run.
    			String sss= URLEncoder.encode(RSA,"UTF-8");
    			String url = String.format(Configs.Url_send_identify_code, sss );
    			System.out.println("url"+url);
                getData(url, SEND_VERIFY_CODE);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

         
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks and other messages so none reach the views after the
        // screen is gone.
        handler.removeCallbacksAndMessages(null);
        // 发送更新广播
        Intent intent_update = new Intent("update");
        sendBroadcast(intent_update);
    }

    /**
     * get请求，根据返回的tag区分不同的请求
     * @param result
     * @param tag
     */
    @Override
    protected void initDataOnSuccess(String result, int tag) {
        // The tag is the one the caller passed to getData, so setData can pick the matching
        // branch.
        setData(result,tag);
    }
    private void setData(String result,int tag){
        System.out.println("code==11=="+tag);
        // Expects a JSON array whose first object has status "1"; only then does message 5 show
        // the sent toast.
        if(1000==tag){
            if(null!=result&&!result.equals("")){
                JSONArray jarr = JSONArray.parseArray(result);
                if(jarr.size()>0){
                    JSONObject job = null;
                    try {
                        job = (JSONObject) jarr.get(0);
                        String status = job.getString("status");
                        if(IsNonEmptyUtils.isString(status)){
                            if(status.equals("1")) {
                                handler.sendEmptyMessage(5);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

        }else if(PHONE_IS_REGISTERED==tag){//判断当前手机号是否已经注册过了

            JSONObject jobj;
            try {
                // Only the first array element is read. Exactly "已经注册过了" means already registered.
                // A message containing "间隔太短" shows a toast. Any other message goes on to send the
                // code. Only JSONException is caught, so an empty array or a missing message
                // raises a different exception.
                jobj = (JSONObject) JSONArray.parseArray(result).get(0);
                String message = jobj.getString("message");
                if("已经注册过了".equals(message)){
                    handler.sendEmptyMessage(2);
                }else if(!message.contains("间隔太短")){
                    handler.sendEmptyMessage(3);
                }else{
                    handler.sendEmptyMessage(6);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(SEND_VERIFY_CODE==tag){
            // Treats "发送成功" anywhere in the message as success; a "too short" message only shows a
            // toast, and any other message is ignored. Parse failures in this branch are not
            // caught.
            System.out.println("result===!"+result);
            JSONObject job;

            job = (JSONObject) JSONArray.parseArray(result).get(0);
            String message = job.getString("message");
            if(message.contains("发送成功")){
                // The first countdown tick is queued one second out, so message 5 can show the
                // full count first, and clicks on the send button stop until the countdown ends.
                isCodeSent = true;
                handler.sendEmptyMessage(5);
                tv_send.setClickable(false);
                handler.sendEmptyMessageDelayed(1,1000);
                canSendAgain = false;
                // Covers a code typed before the send succeeded, which the code watcher had left
                // red.
                if(!TextUtils.isEmpty(et_code.getText().toString().trim())){
                    tv_register.setBackgroundResource(R.drawable.corner_5);
                }
            }else if (message.contains("两次发送时间间隔太短")){
                UserToast.toSetToast(this,"两次发送时间间隔太短，请稍后再试");
            }
        }else if(tag==IS_CODE_RIGHT){
            System.out.println("验证码是否正确======"+result);
            JSONObject job;
            job = (JSONObject) JSONArray.parseArray(result).get(0);
            String message = job.getString("message");
            // Only these two exact messages count as failures; any other message is treated as a
            // correct code and moves on through message 4.
            if(message.equals("验证失败，验证码不正确")){
                UserToast.toSetToast(RegisterActivity.this,"验证失败，验证码不正确");
            }else if("验证失败，验证码已过期".equals(message)){
                UserToast.toSetToast(RegisterActivity.this,"验证失败，验证码已过期");
            }else{
                handler.sendEmptyMessage(4);
            }
        }else if(tag==10001){
        	// Unlike the other branches, this reply is a single JSON object, and its url field
        	// goes to the terms page.
        	JSONObject job = JSON.parseObject(result);
        	String status = job.getString("status");
        	if(IsNonEmptyUtils.isString(status)&&status.equals("1")){
        		String url = job.getString("url");
            	Intent intent = new Intent(this, JiFenShangChengActivity.class);
            	intent.putExtra("url", url);
            	intent.putExtra("title", "服务条款");
            	startActivity(intent);
        	}else{
        		 UserToast.toSetToast(RegisterActivity.this,"获取服务条款失败");
        	}

        }
    }
    @Override
    protected void initDataOnStart(String start,int tag) {
        System.out.println("");
    }

    @Override
    protected void initDataOnFailure(String failure,int tag) {
        System.out.println("");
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
     * Description：获取手机IMEI
     * @param context
     * @return
     */
    public static String getIMEI(Context context) {
        // TelephonyManager.getDeviceId needs the READ_PHONE_STATE permission at runtime.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

}
