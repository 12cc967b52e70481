/*
 * Collects a new password twice during sign-up, checks it, and registers it together with the
 * phone number and code passed in through the starting Intent. Text watchers on both fields track
 * whether each is empty and recolor the register button. A click on register validates the input
 * and hands the register URL to getData with request code 1000. initDataOnSuccess parses the reply
 * and posts message 10. mHandler then reports an existing account or a failure, or on success
 * fills the application's login bean, marks the user logged in, opens PrivateSettingActivity and
 * stores the new user's credit rules in a local database.
 */
package com.garvavia.network.mywork.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.dbutils.CreditRuleDBuser;
import com.garvavia.network.mywork.uibase.BaseActivity;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.untils.UserToast;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 注册的时候输入密码的页面
 */
public class RegisterPwdActivity extends BaseActivity implements View.OnClickListener {
	private ImageView iv_back;
	private TextView tv_name;
	private TextView tv_edit;
	private TextView tv_register;
	private EditText edit_pwd;
	private EditText et_reinput;
	MyNetWorkApplication alication;
	/**
	 * Both flags start true because both fields start empty, so the register button begins with
	 * the red background.
	 */
	private boolean isPwdEmpty = true, isRePwdEmpty = true;
	private String phonenum;
	private String code;
	/**
	 * Replaced by each parsed reply; mHandler reads only element 0.
	 */
	private List<RegisterBean> registeresult = new ArrayList<RegisterBean>();
	private CreditRuleDBuser creditRule;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_pwd_layout);

		// The masking in toCheckPwd and mHandler keeps the first three characters plus everything
		// from index 7 on, so this extra must hold at least 7 characters; for example 12345678901
		// becomes 123****8901.
		phonenum = getIntent().getStringExtra("phonenum");
		code = getIntent().getStringExtra("code");
		alication = (MyNetWorkApplication) getApplication();
		creditRule = new CreditRuleDBuser(this);
		edit_pwd = (EditText) findViewById(R.id.et_input);
		et_reinput = (EditText) findViewById(R.id.et_reinput);
		edit_pwd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Runs on every edit, so the flag follows the field's current length and
				// changeColor sees fresh values.
				if (s.length() == 0) {
					isPwdEmpty = true;
				} else {
					isPwdEmpty = false;
				}
				changeColor();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		et_reinput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() == 0) {
					isRePwdEmpty = true;
				} else {
					isRePwdEmpty = false;
				}
				changeColor();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_name.setText("注册");
		tv_edit = (TextView) findViewById(R.id.tv_edit);
		tv_edit.setVisibility(View.INVISIBLE);
		tv_register = (TextView) findViewById(R.id.tv_register);
		tv_register.setOnClickListener(this);

	}

	@Override
	protected void initDataOnStart(String url, int what) {
	}

	/**
	 * The red background shows while either field is empty; the other background shows only once
	 * both hold text.
	 */
	protected void changeColor() {
		if (isPwdEmpty || isRePwdEmpty) {
			tv_register.setBackgroundResource(R.drawable.corner_5_red);
		} else {
			// 两个不为空
			tv_register.setBackgroundResource(R.drawable.corner_5);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_register:
			toCheckPwd();

			break;
		default:
			break;
		}
	}

	private void toCheckPwd() {
		String password = edit_pwd.getText().toString();
		String repassword = et_reinput.getText().toString();
		// When both fields fail the isString check, only the first field's message appears.
		if (!IsNonEmptyUtils.isString(password) || !IsNonEmptyUtils.isString(repassword)) {
			if (!IsNonEmptyUtils.isString(password)) {
				UserToast.toSetToast(this, "密码不能为空！");
			} else if (!IsNonEmptyUtils.isString(repassword)) {
				UserToast.toSetToast(this, "请再次输入密码！");
			}
		} else {
			// Length is checked before equality, so matching five-character entries such as 12345
			// still get the length message.
			if (password.length() >= 6 && repassword.length() >= 6) {
				if (password.equals(repassword)) {
					String maskedPhone = phonenum.substring(0, 3) + "****" + phonenum.subSequence(7, phonenum.length());

					// The format arguments go in this order: masked phone, URI-encoded password,
					// code, full phone. Encoding keeps characters such as & or spaces in the
					// password from splitting the query.
					String str = String.format(Configs.Url_register, maskedPhone, Uri.encode(password), code, phonenum);
					String strs = str + "get";
					// Request code 1000 is the value initDataOnSuccess checks before parsing.
					getData(str, 1000);
				} else {
					UserToast.toSetToast(this, "两次输入的密码不一致！");
				}
			} else {
				UserToast.toSetToast(this, "密码长度不能少于6位");

			}
		}
	}

	@Override
	protected void initDataOnSuccess(String result, int what) {
		System.out.println("result" + result);
		if (what == 1000) {
			// A null or empty parse result posts nothing, so the user sees no toast at all.
			registeresult = JSON.parseArray(result, RegisterBean.class);
			if (null != registeresult && registeresult.size() > 0) {
				Message message = new Message();
				message.what = 10;
				mHandler.sendMessage(message);
			}

		}

	}

	@Override
	protected void initDataOnFailure(String result, int what) {

	}

	/**
	 * Created without an explicit Looper while the activity is constructed, so messages are
	 * handled on that thread's looper.
	 */
	private Handler mHandler = new Handler() {
		@Override
		@SuppressLint("UseValueOf")
		public void handleMessage(Message msg) {
			if (msg.what == 10) {
				Integer newregistestatus = new Integer(registeresult.get(0).getStatus());
				// The message text is checked before the status, so a duplicate-account reply wins
				// even when its status is non-zero.
				if ("已经注册过了".equals(registeresult.get(0).getMessage())) {
					UserToast.toSetToast(RegisterPwdActivity.this, "此手机号已经注册过了，您可以直接登录或者换个号码注册！");
				} else if (newregistestatus == 0) {
					UserToast.toSetToast(RegisterPwdActivity.this, "注册失败");
				} else {

					Intent intent = new Intent(RegisterPwdActivity.this, PrivateSettingActivity.class);

					startActivity(intent);

					UserToast.toSetToast(RegisterPwdActivity.this, "注册成功,请完善您的个人资料");
					UserToast.showImageToast(RegisterPwdActivity.this,"+10");
					MyNetWorkApplication mApp = (MyNetWorkApplication) getApplication();
					LoginResultBean bean = mApp.getLoginResultBean();
					// Either branch clears the profile fields and sets level 1. The point value
					// set to 0 here is overwritten just below.
					if (bean == null) {
						bean = new LoginResultBean();
						bean.setAddress("");
						bean.setBirthday("");
						bean.setComefrom("");
						bean.setExp("");
						bean.setGender("");
						bean.setLevel("1");
					} else {
						bean.setAddress("");
						bean.setBirthday("");
						bean.setComefrom("");
						bean.setExp("");
						bean.setGender("");
						bean.setLevel("1");
						bean.setPoint("0");
					}

					// Matches the +10 image toast shown above.
					bean.setPoint("10");

					// Starts an asynchronous request; the activity finishes right after, and the
					// callback may still write rules later.
					intitjifenceluo(registeresult.get(0).getUserID());
					bean.setPhoneNum(phonenum);
					bean.setUserID(registeresult.get(0).getUserID());
					bean.setUsername(phonenum.substring(0, 3) + "****" + phonenum.subSequence(7, phonenum.length()));

					// The bean and the login flag are stored on the application object before
					// finishing, so they outlast this screen.
					mApp.setLoginResultBean(bean);
					mApp.setLoginFlag(true);
					RegisterPwdActivity.this.finish();

				}
			}
		}

	};

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// 请求规则数据
	private void intitjifenceluo(String userId) {

		AsyncHttpClient client = new AsyncHttpClient();

		// The user ID is appended directly to the rules URL.
		client.post(Configs.Url_JIfenGuize + userId, new AsyncHttpResponseHandler() {

			@Override
			@SuppressLint("UseValueOf")
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

				// Decodes the body with the platform default charset.
				String result = new String(responseBody);
				System.out.println("resultresultresult" + result);
				if (!result.equals("")) {
					List<CreditRuleBean> rules = JSON.parseArray(result, CreditRuleBean.class);

					if (IsNonEmptyUtils.isList(rules)) {
						for (CreditRuleBean rulebean : rules) {
							// Each rule is looked up by its own rule ID and added only if the
							// lookup returns no rows, so a rule already stored is not added twice.
							if (creditRule.listByUserId(new Integer(rulebean.getRuleId())).size() == 0) {
								creditRule.add(rulebean);
							}
						}
					}

				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

			}
		});
	}

}
