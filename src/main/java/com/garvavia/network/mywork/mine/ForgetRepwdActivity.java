/*
 * Completes password recovery. It receives the phone number and verified code as the extras
 * "phoneNum" and "code", collects the new password twice and sends all three to the
 * modify-password address. Text watchers keep isPwdShort and isRePwdShort current, and changeColor
 * restyles tv_modify from them. The click handler repeats the checks on trimmed text before any
 * request. The reply is parsed in initDataOnSuccess and routed through the handler, which shows
 * the result, dismisses the loading dialog opened in initDataOnStart and, on success, opens
 * LoginActivity.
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

public class ForgetRepwdActivity extends BaseActivity implements View.OnClickListener {
	private ImageView iv_back;
    private TextView tv_name;
    private TextView tv_edit;
    private EditText et_input;
	private EditText et_reinput;
	private boolean isEmpty = true;
	private String textphone;
	private EditText edit_phone;
    private EditText et_code;
    private CheckBox cb_read;
    private int seconds_remained = 60;//倒计时多少秒
    private static final int TIME_REMAINED = 60;//倒计时60秒
	private TextView tv_modify;
	private boolean canSendAgain=true;//判断能不能再次获取验证码
	private TextView tv_send;
	private boolean isCodeSent;
	private String phoneNum;
	private String code;
	MyNetWorkApplication alication;
	/**
	 * Both start true, so tv_modify begins in the not-ready style until each field reaches 6
	 * characters.
	 */
	private boolean isPwdShort = true;
	private boolean isRePwdShort = true;
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				UserToast.toSetToast(ForgetRepwdActivity.this, "修改成功！");
				Intent intent = new Intent(ForgetRepwdActivity.this,LoginActivity.class);
				startActivity(intent);
				finish();
				dismisLoadingDialog();
				break;
			// Countdown tick: decrement, reschedule one second later while above zero, otherwise
			// reset to 60 and restore tv_send.
			case 1:
				seconds_remained--;
				if(seconds_remained>0){
					tv_send.setText(seconds_remained+"秒后重发");
					handler.sendEmptyMessageDelayed(1, 1000);
				} else {
					seconds_remained = 60;
					tv_send.setBackgroundResource(R.drawable.corner_5);
					tv_send.setClickable(true);
					tv_send.setText("发送验证码");
					canSendAgain = true;
				}
				break;
			case 2://修改失败
				UserToast.toSetToast(ForgetRepwdActivity.this, "修改失败！");
				dismisLoadingDialog();
				break ;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_repwd_layout);
		alication = (MyNetWorkApplication) getApplication();
		// Expects the extras set by ForgetPwdActivity; when started without extras, getExtras
		// returns null and the next line fails.
		Bundle bundle= getIntent().getExtras();
		phoneNum = bundle.getString("phoneNum");
		code = bundle.getString("code");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_edit = (TextView) findViewById(R.id.tv_edit);
		et_input = (EditText) findViewById(R.id.et_input);
		et_reinput = (EditText) findViewById(R.id.et_reinput);
		et_input.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Length here is untrimmed while checkPwd trims: "abc   " (6 characters) makes the
				// button look ready, but the click rejects it as 3 characters.
				isPwdShort = s.length()<6;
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
				isRePwdShort = s.length()<6;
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
			String pwd = et_input.getText().toString().trim();
			// Each check shows its own toast and stops the click; the empty check comes before the
			// length check.
			if(!checkPwd(pwd)) return ;
			String rePwd = et_reinput.getText().toString().trim();
			if(!checkPwd(rePwd)) return ;
			if(pwd.equals(rePwd)){//输入的密码一致，可以修改
				// Only the password is encoded, since it is free text that could contain & or
				// spaces; the phone number and code go in as received.
				String url = String.format(Configs.Url_MODIFY_PWD, phoneNum,code,Uri.encode(pwd));//修改密码
				getData(url, Configs.attr_modify_pwd);
			} else {
				UserToast.toSetToast(ForgetRepwdActivity.this, "两次输入的密码不一致！");
			}
			break;

		default:
			break;
		}
	}
	/**
	 * 检测密码
	 */
	private boolean checkPwd(String pwd){
		if(TextUtils.isEmpty(pwd)){//为空
			UserToast.toSetToast(ForgetRepwdActivity.this, "密码不能为空！") ;
			return false;
		} else if(pwd.length()<6){//密码长度不能小于6位
			UserToast.toSetToast(ForgetRepwdActivity.this, "密码长度不能小于6位！") ;
			return false ;
		} 
		return true ;
	}

	@Override
	protected void initDataOnStart(String result, int requestCode) {
		// Opened before every request; handler outcomes 0 and 2 both dismiss it.
		showLoadingDialog(ForgetRepwdActivity.this, "","");
	}

	@Override
	protected void initDataOnSuccess(String result, int requestCode) {
		System.out.println(result);
		// A null result is treated as a failure. Malformed JSON is printed and also treated as
		// a failure.
		if(result != null){//判断密码是否修改成功
			try {
				JSONArray array = new JSONArray(result);
				JSONObject object = (JSONObject) array.get(0);
				String message = object.getString("message");
				// Any message other than the exact success text counts as failure.
				if("修改成功".equals(message)){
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
	protected void initDataOnFailure(String result, int requestCode) {
		
	}
	private void changeColor(){
		// Ready style only when both fields have at least 6 characters; whether the two match is
		// checked only on click.
		if(isPwdShort || isRePwdShort){
			tv_modify.setBackgroundResource(R.drawable.corner_5_red);
		} else {
			tv_modify.setBackgroundResource(R.drawable.corner_5);
		}
	}

}
