/*
 * Binds a phone number to the logged-in user through a chain of server requests: a check that the
 * number is not yet registered, sending a verification code, checking the typed code, and finally
 * the bind call. Each click starts a request with getData and a request code. initDataOnSuccess
 * branches on that code, parses the reply and posts a numbered message to the handler. The handler
 * shows toasts, runs the resend countdown or starts the next request. The flags canSendAgain and
 * isCodeSent are set by replies and by the countdown, and they gate both buttons and their
 * backgrounds.
 */
package com.garvavia.network.mywork.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.dbutils.CreditRuleDBuser;
import com.garvavia.network.mywork.uibase.BaseActivity;
import com.garvavia.network.mywork.untils.UserToast;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机号
 */
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {
	private boolean canSendAgain = true;// 两次发送验证码的时间间隔已经没有限制
	private static final int SEND_VERIFY_CODE = 800;// 发送验证码的返回值
	private static final int IS_CODE_RIGHT = 900;// 验证验证码是否正确的返回值
	private static final int TIME_REMAINED = 60;
	private String code;// 获取到输入的验证码
	private EditText et_code; // 验证码编辑框
	private TextView tv_edit;
	private TextView tv_send;// 发送验证码
	/**
	 * Counts down from TIME_REMAINED once per second while a resend is blocked, and is restored
	 * when it reaches zero.
	 */
	private int seconds_remained = TIME_REMAINED;
	private TextView tv_modify;
	private EditText edit_phone;
	private String textphone;// 获取到输入的手机号
	MyNetWorkApplication alication;
	private ImageView iv_back;
	private TextView tv_name;
	/**
	 * Set true only by a successful send reply. The verify click and the code field's background
	 * both depend on it.
	 */
	private boolean isCodeSent; // 如果已经发送过验证码，并且成功的获取到返回值

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_layout);

		alication = (MyNetWorkApplication) getApplication();

		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_edit = (TextView) findViewById(R.id.tv_edit);
		tv_name.setText("绑定手机号");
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
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The send button gets corner_5 only for an 11-character number while no wait is
				// running. Any other length, or an active countdown, gives corner_5_red.
				tv_send.setBackgroundResource((s.length() == 11 && canSendAgain) ? R.drawable.corner_5
						: R.drawable.corner_5_red);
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
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The verify button gets corner_5 only once a code has been sent and the code
				// field is non-empty.
				tv_modify.setBackgroundResource((isCodeSent && s.length() != 0) ? R.drawable.corner_5
						: R.drawable.corner_5_red);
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
			BindPhoneActivity.this.finish();
			break;
		case R.id.tv_send:
			// While a countdown runs, canSendAgain is false and the click does nothing. This first
			// request only asks whether the number is registered. The code itself is sent later,
			// from handler message 3.
			if (canSendAgain) {
				textphone = edit_phone.getText().toString().trim();
				if (!NumberUtil.isMobileNO(textphone)) {
					UserToast.toSetToast(BindPhoneActivity.this, "请输入正确的手机号码");
				} else {
					String url = Configs.Url_IS_PHONE_REGISTERED + textphone;
					getData(url, Configs.attr_is_phone_registered);
				}
			}
			break;
		case R.id.tv_modify:
			textphone = edit_phone.getText().toString().trim();
			if (!NumberUtil.isMobileNO(textphone)) {
				UserToast.toSetToast(BindPhoneActivity.this, "请输入正确的手机号码");
				return;
			} else {
				if (isCodeSent) {
					code = et_code.getText().toString().trim();
					if (TextUtils.isEmpty(code)) {
						UserToast.toSetToast(BindPhoneActivity.this, "请先输入验证码！");
						return;
					} else {
						// The template is filled with the phone number first, then the code.
						String url = String.format(Configs.Url_is_code_right, textphone, code);
						getData(url, IS_CODE_RIGHT);
					}
				} else {
					UserToast.toSetToast(BindPhoneActivity.this, "请先发送验证码！");
					return;
				}
			}
			break;
		default:
			break;
		}
	}

	// 判断输入的手机号是否正确
	private void alarmWrongPhone(String textphone2) {
		if (!NumberUtil.isMobileNO(textphone2)) {
			UserToast.toSetToast(BindPhoneActivity.this, "请输入正确的手机号码");
			return;
		}
	}

	// 获取验证码的方法
	private void toGetCode() {
		// This reads the number trimmed, like the click handlers.
		textphone = edit_phone.getText().toString().trim();
		// After trim() the text is never null, so only an empty field reaches this toast.
		if (textphone == null || textphone.equals("")) {
			UserToast.toSetToast(BindPhoneActivity.this, "手机号不能为空！");
		} else {
			if (!NumberUtil.isMobileNO(textphone)) {
				UserToast.toSetToast(BindPhoneActivity.this, "请输入正确的手机号码!");
			} else {
				System.out.println("手机号" + textphone);
				// With a wait still running, no request is made and nothing is shown.
				if (canSendAgain) {
					String url = Configs.Url_send_identify_code_thirdlogin
                            + textphone;
					getData(url, SEND_VERIFY_CODE);
				}
			}

		}
	}

	@Override
	protected void initDataOnSuccess(final String result, int responsecode) {
		if (responsecode == Configs.attr_is_phone_registered) {
			// A null reply is skipped without any message to the user.
			if (result != null) {
				try {
					// Every response is a JSON array whose first object carries a "message"
					// string, matched against the exact server wording. An empty array or a
					// missing key throws JSONException, which is printed and reported to the user
					// as a failed send.
					JSONArray array = new JSONArray(result);
					JSONObject object = (JSONObject) array.get(0);
					String message = object.getString("message");
					if ("已经注册过了".equals(message)) {
						handler.sendEmptyMessage(2);// 已经注册
					} else {
						handler.sendEmptyMessage(3);// 没有注册，去获取验证码
					}
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(7);
				}
			}
		} else if (responsecode == SEND_VERIFY_CODE) {
			System.out.println("发送验证码返回的结果是" + result);
				System.out.println("result===!" + result);
				try {
					JSONArray array = new JSONArray(result);
					JSONObject object = (JSONObject) array.get(0);
					String message = object.getString("message");
					if (message.equals("发送成功")) {
						isCodeSent = true;
						handler.sendEmptyMessage(4);
						// Any pending tick is removed before the first one is scheduled, so
						// repeated success replies cannot run two countdowns at once. The button
						// stays unclickable and canSendAgain stays false until the countdown
						// reaches zero.
						tv_send.setClickable(false);
						handler.removeMessages(1);
						handler.sendEmptyMessageDelayed(1, 1000);
						canSendAgain = false;
						// The code watcher only reacts to later edits, so a code typed before the
						// send succeeded is checked here.
						if (et_code.getText().toString().trim().length() != 0) {
							tv_modify.setBackgroundResource(R.drawable.corner_5);
						}
					} else if ("两次发送时间间隔太短，请稍后再试。".equals(message)) {
						handler.sendEmptyMessage(6);
					} else {
						handler.sendEmptyMessage(7);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(7);
				}
		} else if (responsecode == IS_CODE_RIGHT) {
			System.out.println("验证码是否正确======" + result);
				String message;
				try {
					JSONArray array = new JSONArray(result);
					JSONObject object = (JSONObject) array.get(0);
					message = object.getString("message");
					// Only these two failure wordings stop the flow. Any other message counts as a
					// correct code, and message 5 then sends the bind request. A parse error is
					// only printed, with no toast.
					if (message.equals("验证失败，验证码不正确")) {
						UserToast.toSetToast(BindPhoneActivity.this, "验证失败，验证码不正确");
						return;
					} else if ("验证失败，验证码已过期".equals(message)) {
						UserToast.toSetToast(BindPhoneActivity.this, "验证失败，验证码已过期");
						return;
					} else {
						handler.sendEmptyMessage(5);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
		} else if (responsecode == 499) {//绑定返回值
			try {
				JSONArray array = new JSONArray(result);
				JSONObject object = (JSONObject) array.get(0);
				String message = object.getString("message");
				if ("绑定成功".equals(message)) {
					handler.sendEmptyMessage(9);
				} else {
					handler.sendEmptyMessage(8);
				}
			} catch (JSONException e) {
				e.printStackTrace();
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
		// Drops pending countdown ticks and any queued messages so none of them touch the views
		// after destruction.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * The handler is bound to the looper of the thread that constructs the activity, and it runs
	 * all of its messages there.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// Trace: the send success shows "60秒后重发" via case 4. The ticks after 1 s and 2 s
				// show 60 and then 59. The tick at 60 s shows 1 and leaves the counter at 0. The
				// tick at 61 s restores the button.
				if (seconds_remained > 0) {
					tv_send.setText(seconds_remained + "秒后重发");
					handler.sendEmptyMessageDelayed(1, 1000);
					// Only a running countdown decrements the counter, so the reset value
					// TIME_REMAINED is kept for the next countdown.
					seconds_remained--;
				} else {
					seconds_remained = TIME_REMAINED;
					tv_send.setBackgroundResource(R.drawable.corner_5);
					tv_send.setClickable(true);
					tv_send.setText("发送验证码");
					canSendAgain = true;
				}
				break;
			case 2:
				UserToast.toSetToast(BindPhoneActivity.this, "该手机号已经注册，请直接使用手机号登录");
				break;
			case 3:
				toGetCode();
				break;
			case 4:
				UserToast.toSetToast(BindPhoneActivity.this, "验证码发送成功");
				tv_send.setBackgroundResource(R.drawable.corner_5_red);
				tv_send.setText(seconds_remained + "秒后重发");
				break;
			case 5:
				// Builds the bind URL from the user ID in the application's login record, together
				// with the textphone and code fields stored by the last verify click.
				alication = (MyNetWorkApplication) getApplication();
				String userID = alication.getLoginResultBean().getUserID();
                String url = String.format(Configs.Url_bind,userID,textphone,code);
                getData(url, 499);
				break;
			case 6:
				UserToast.toSetToast(BindPhoneActivity.this, "两次发送时间间隔太短，请稍后再试");
				break;
			case 7:
				UserToast.toSetToast(BindPhoneActivity.this, "验证码发送失败");
				break;
			case 8:
				UserToast.toSetToast(BindPhoneActivity.this, "绑定失败");
				break;
			case 9:
				UserToast.toSetToast(BindPhoneActivity.this, "绑定成功");
				alication = (MyNetWorkApplication) getApplication();
				// Stores the newly bound number in the login record held by the application, then
				// closes the screen.
				alication.getLoginResultBean().setPhoneNum(textphone);
				finish();
				break;
			case 40:
				// Message 40 is posted by toDealWithSum with a text such as "+3" or "-3".
				UserToast.showImageToast(BindPhoneActivity.this,msg.obj.toString());
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Applies the first credit rule stored for learning_id to the user's points, but only while
	 * alreadyDone plus done is below maxTime. Example: done 1, alreadyDone 2, maxTime 5 gives 3 <
	 * 5, so the rule applies. With reward type "1", point "10" and rewardNum "3", credits become
	 * 13. When type is non-zero, "+3" is shown and done becomes 2, and the rule is stored with 4.
	 * It returns false when there is no login record, no rule, or the limit is reached.
	 */
	@SuppressLint("UseValueOf")
	public boolean toDealWithSum(String learning_id, int type) {
		LoginResultBean logininformation = ((MyNetWorkApplication) getApplication())
				.getLoginResultBean();
		if(logininformation != null){
			// 先从数据库中根据相应的ID找到其相应信息
			CreditRuleDBuser dbuser = new CreditRuleDBuser(BindPhoneActivity.this);
			// Each count below is parsed from a string with new Integer, so a non-numeric value
			// throws NumberFormatException.
			List<CreditRuleBean> infos = dbuser.listByUserId(learning_id);
			// 如果数据库中有相应信息
			if (infos != null && infos.size() > 0) {
				// 已经完成的次数
				int completedTimes = new Integer(infos.get(0).getDone()).intValue();
				// 已经获得奖励的总次数
				int alreadyFetchedTimes = new Integer(
						infos.get(0).getAlreadyDone()).intValue();
				// 如果获得奖励的总次数小于规定的次数
				if (alreadyFetchedTimes + completedTimes < new Integer(
						infos.get(0).getMaxTime()).intValue()) {
					// 奖励还是扣分：1为奖分，否则为扣分
					String reward_punish = infos.get(0).getRewardType();
					// 得先获取到原有的积分，进行奖励或扣分后再保存
					int credits = new Integer(logininformation.getPoint())
							.intValue();
					int creditChange = new Integer(infos.get(0).getRewardNum())
							.intValue();
					// With type 0, the points still change, but no toast appears and
					// completedTimes is left as read.
					if (reward_punish.equals("1")) {
						credits += creditChange;
						if(type !=0 ){
							//提示加分
							Message msg = new Message();
							msg.what = 40;
							msg.obj = "+"+creditChange;
							handler.sendMessage(msg);
							completedTimes++;
						}
						
					} else {
						credits -= creditChange;
						if(type !=0 ){
							Message msg = new Message();
							msg.what = 40;
							msg.obj = "-"+creditChange;
							handler.sendMessage(msg);
							completedTimes--;
						}
					}
					// Points are kept as a string in the login record, so the new sum is converted
					// back to a string.
					logininformation.setPoint(credits + "");
					// The rule row is updated with the combined count alreadyFetchedTimes +
					// completedTimes.
					dbuser.update(infos.get(0),
							(alreadyFetchedTimes + completedTimes));
					return true;
				}else {
					return false;
				}
			}else {
				return false;
			}
		}else {
			return false;
		}
		
	}

	/**
	 * Nothing is done when a request starts.
	 */
	@Override
	protected void initDataOnStart(String result, int responsecode) {
		
	}

	/**
	 * Failed requests are ignored here: no toast appears, and isCodeSent and canSendAgain keep
	 * their values.
	 */
	@Override
	protected void initDataOnFailure(String msg, int responsecode) {
		
	}
}
