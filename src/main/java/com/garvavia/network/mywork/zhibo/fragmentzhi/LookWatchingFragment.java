/*
 * Runs the audience chat of a live session: a ListView of messages in oldest-first order, plus an
 * input box and a send button. Sending needs a logged-in user, and otherwise opens LoginActivity.
 * It inserts commas before certain emoji codes, shows a progress dialog and fires a request tagged
 * Configs.feedBackCode. Server replies arrive in initDataOnSuccess, which hands list changes and
 * toasts to mHandler by message code. Pushed messages arrive through setLookWatchingActivity,
 * which replaces, removes or appends them by trimmed message id and scrolls toward the bottom.
 * onStart rebuilds the adapter through initData, after onCreateView has found the views.
 */
package com.garvavia.network.mywork.zhibo.fragmentzhi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.mine.LoginActivity;
import com.garvavia.network.mywork.mine.LoginResultBean;
import com.garvavia.network.mywork.uibase.BaseFragment;
import com.garvavia.network.mywork.untils.DeviceUtils;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.untils.UserToast;
import com.garvavia.network.mywork.view.CustomProgressDialog;
import com.garvavia.network.mywork.zhibo.adpater.LookWatchingLiveAdapter;
import com.garvavia.network.mywork.zhibo.bean.LiveChatBean;
import com.garvavia.network.mywork.zhibo.bean.LiveInitBean;
import com.garvavia.network.mywork.zhibo.emoji.FaceRelativeLayout;
import com.garvavia.network.mywork.zhibo.zhiboinfater.LiveSetDataInterface;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Lint is suppressed because the fragment is built with a context and live info; a no-argument
 * constructor is kept for re-creation by the system.
 */
@SuppressLint("ValidFragment")
public class LookWatchingFragment extends BaseFragment implements View.OnClickListener, LiveSetDataInterface {
	private View view;
	private ListView pullc_lookwatching;
	/**
	 * Oldest-first message list shared with the adapter; new messages go to the end and history
	 * pages go to the front.
	 */
	private List<LiveChatBean> chatdata = new ArrayList<LiveChatBean>();
	/**
	 * Last parsed history page; mHandler code 0 reads it.
	 */
	private List<LiveChatBean> chatdataMore = new ArrayList<LiveChatBean>();
	private LookWatchingLiveAdapter adpater;
	private Button btn_sendmessage;
	private SmartRefreshLayout lookwatchingrefresh;
	private EditText edittv;
	// 表情布局
	private FaceRelativeLayout faceRelativeLayout;
	private Context mContext;
	private CustomProgressDialog progressDialog;
	private LiveInitBean liveInitBean;
	/**
	 * Page size for history requests.
	 */
	private int pageSize = 20;
	/**
	 * Dispatches list and toast work by message code. Code 0 prepends the history page. Code 20
	 * rebuilds the adapter and scrolls to the last row. Code 21 toasts the text held in msg.obj.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 将获取到的消息插入列表顶部
				// Each item is inserted at index 0 in turn, so a page [A, B] added to the list [C]
				// gives [B, A, C].
				for (int i = 0; i < chatdataMore.size(); i++) {
					chatdata.add(0, chatdataMore.get(i));
				}
				if (adpater != null) {
					adpater.setList(chatdata);
					adpater.notifyDataSetChanged();
				}
				break;
			case 20:
				// A fresh adapter over the same list replaces the old one, and the selection moves
				// to the last index so the newest message is visible.
				adpater = new LookWatchingLiveAdapter(getActivity(), chatdata);
				pullc_lookwatching.setAdapter(adpater);
				adpater.notifyDataSetChanged();
				pullc_lookwatching.setSelection(chatdata.size() - 1);
				mHandler.post(new Runnable() {

					@Override
					public void run() {
					}
				});
				break;
			case 21:
				String tishi = (String) msg.obj;
				Toast.makeText(getContext(), "" + tishi, Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	public LookWatchingFragment() {
	}

	@SuppressLint("ValidFragment")
	public LookWatchingFragment(Context context, LiveInitBean liveInitBean) {
		this.mContext = context;
		this.liveInitBean = liveInitBean;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.lookwatching_fragment, container, false);
		findView();
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		initData();
	}

	private void findView() {
		pullc_lookwatching = (ListView) view.findViewById(R.id.pullc_lookwatching);
		pullc_lookwatching.setCacheColorHint(0);
		RefreshLayout refreshLayout = (RefreshLayout) view.findViewById(R.id.lookwatchingrefresh);
		refreshLayout.setPrimaryColorsId(R.color.sql_text, android.R.color.black);
		edittv = (EditText) view.findViewById(R.id.et_sendmessage);
		btn_sendmessage = (Button) view.findViewById(R.id.btn_send);
		faceRelativeLayout = (FaceRelativeLayout) view.findViewById(R.id.FaceRelativeLayout);
		lookwatchingrefresh = (SmartRefreshLayout) view.findViewById(R.id.lookwatchingrefresh);
		lookwatchingrefresh.setEnableLoadMore(false);

		// Input is hidden only when the live has finished and closing on end is enabled, both
		// flags being "1"; in every other case it is shown. With no liveInitBean the layout's own
		// visibility stays.
		if (liveInitBean != null) {
			if (liveInitBean.getData().getIsFinished().equals("1")) {
				if (liveInitBean.getData().getEnableEndCloseCommunity().equals("1")) {
					faceRelativeLayout.setVisibility(View.GONE);
				} else {
					faceRelativeLayout.setVisibility(View.VISIBLE);
				}
			} else {
				faceRelativeLayout.setVisibility(View.VISIBLE);
			}

		}

		// 设置评论输入框监听
		edittv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus without a login bean or user id opens the login screen; typing
				// itself is not blocked.
				if (hasFocus) {
					MyNetWorkApplication application = (MyNetWorkApplication) getActivity().getApplication();
					LoginResultBean loginResultBean = application.getLoginResultBean();
					if (loginResultBean == null || loginResultBean.getUserID() == null) {
						// 当前未登录跳转到登录界面
						Intent i = new Intent(getActivity(), LoginActivity.class);
						startActivity(i);
					}
				}
			}
		});
        edittv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String toString = edittv.getText().toString();
                // Each change that leaves 140 or more characters raises the toast again; the text
                // is not trimmed.
                if (IsNonEmptyUtils.isString(toString) && toString.length() >= 140) {
                    UserToast.toSetToast(mContext, getResources().getString(R.string.communityMaxLength));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

		btn_sendmessage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the box and hiding the emoji panel and keyboard happen right after
				// sendrequest returns, whether or not a request went out.
				String content = edittv.getText().toString();
				sendrequest(content);
				edittv.setText("");
				faceRelativeLayout.ViewGone();
				InputMethodManager methodManager = (InputMethodManager) mContext
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				methodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
			}

			private void sendrequest(String content) {
				String desContent = "";
				// Inserts a comma before each listed emoji code, so "hi@P" becomes "hi,@P"; the
				// 412 reply path removes these commas again. Empty input skips this step and sends
				// an empty string.
				if (!content.equals("")) {
					desContent = content.replace("@P", ",@P").replace("/:@-D", "/:,@-D").replace("@o", ",@o")
							.replace("@f", ",@f").replace("@x", ",@x").replace("@!", ",@!").replace("@@", ",@@")
							.replace("[/::@]", "[/::,@]");
				}
				
				MyNetWorkApplication application = (MyNetWorkApplication) getActivity().getApplication();
				LoginResultBean loginResultBean = application.getLoginResultBean();
				// Only a user with a login bean and a user id can send; the dialog shown here is
				// dismissed in initDataOnSuccess.
				if (loginResultBean != null && loginResultBean.getUserID() != null) {
					showLoadingDialog(getActivity(), "", "");
					String loginResultBeanName = "";
					if (loginResultBean.getUsername() != null && !loginResultBean.getUsername().equals("")) {
						// With a username, the sender name is "u_" plus the user id, so id 42
						// gives "u_42".
						loginResultBeanName = "u_" + loginResultBean.getUserID();
						try {
							// Content is URL-encoded as UTF-8; any exception while building the
							// URL or sending is caught and ignored, so no request is made.
							String url = String.format(Configs.Url_Live_send, liveInitBean.getData().getLiveId(),
									loginResultBeanName, URLEncoder.encode(desContent, "UTF-8"),
                                    DeviceUtils.getDeviceUUID(getActivity()));
						    System.out.println("url" + url);
							getData(url, Configs.feedBackCode);
						} catch (Exception e) {
						}
					} else {
						try {
							// Masks the phone number as its first three digits, four asterisks and
							// characters 8 to 11, so "12345678901" gives "123****8901". A shorter
							// number throws and is caught below, so nothing is sent. This branch
							// puts the user id in the URL.
							loginResultBeanName = application.getLoginResultBean().getPhoneNum().substring(0, 3) + "****"
                                    + application.getLoginResultBean().getPhoneNum().substring(7, 11);
							String url = String.format(Configs.Url_Live_send, liveInitBean.getData().getLiveId(),
									loginResultBean.getUserID(), URLEncoder.encode(desContent, "UTF-8"),
                                    DeviceUtils.getDeviceUUID(getActivity()));
							System.out.println("url" + url);
							getData(url, Configs.feedBackCode);
						} catch (Exception e) {
						}
					}
				} else {
					// 当前未登录跳转到登录界面
					Intent i = new Intent(getActivity(), LoginActivity.class);
					startActivity(i);
				}

			}
		});
	}

	/**
	 * Asks for the page before the oldest message at index 0, with a "2" argument and pageSize,
	 * and tags it 1000; nothing is requested on an empty list.
	 */
	private void initRefresh() {
		if (chatdata.size() > 0) {
			String url = String.format(Configs.Url_Live_histroy, liveInitBean.getData().getLiveId(),
					chatdata.get(0).getMsgId(), "2", pageSize);
			getData(url, 1000);
		}
	}

	private void initData() {
		// Builds a new adapter on each onStart over the existing list, so messages are kept across
		// stop and start.
		adpater = new LookWatchingLiveAdapter(getActivity(), chatdata);
		pullc_lookwatching.setAdapter(adpater);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	protected void initDataOnSuccess(String json, int what) {
		// Response 432 carries a JSON array under "data"; a non-empty page is prepended through
		// mHandler code 0.
		if (what == 432) {
			JSONObject object = JSON.parseObject(json);
			String data = object.getString("data");
			chatdataMore = JSON.parseArray(data, LiveChatBean.class);
			if (IsNonEmptyUtils.isList(chatdataMore)) {
				mHandler.sendEmptyMessage(0);
			}
		} else if (what == 412) {
			// Response 412 carries one message. The commas that sendrequest inserted are removed
			// before parsing, then the message is appended and the list rebuilt through code 20.
			dismisLoadingDialog();
			JSONObject object = JSON.parseObject(json);
			String data = object.getString("data");
			data = data.replace(",@P", "@P").replace("/:,@-D", "/:@-D").replace(",@o", "@o").replace(",@f", "@f")
					.replace(",@x", "@x").replace(",@!", "@!").replace(",@@", "@@").replace("[/::,@]", "[/::@]");
			LiveChatBean liveChatBean = JSON.parseObject(data, LiveChatBean.class);
			if (liveChatBean != null) {
				chatdata.add(liveChatBean);
				mHandler.sendEmptyMessage(20);
			}
		} else if (Configs.feedBackCode == what) {
			// The "message" text of the send reply is toasted through code 21 after the dialog
			// closes.
			dismisLoadingDialog();
			JSONObject object = JSON.parseObject(json);
			String error = object.getString("message");
			Message msg = Message.obtain();
			msg.what = 21;
			msg.obj = error;
			mHandler.sendMessage(msg);

		}
	}

	@Override
	protected void initDataOnStart(String json, int what) {

	}

	@Override
	protected void initDataOnFailure(String json, int what) {

	}

	public void setData(List<LiveChatBean> chatdata) {

	}

	@Override
	public void setImageTextLiveActivity(LiveChatBean data) {

	}

	@Override
	public void setLookWatchingActivity(LiveChatBean data) {

		// Ids are compared after trim, so ids that differ only by surrounding spaces match. A
		// match is updated or deleted in place; an unknown id is appended.
		boolean ifhave = false;
		for (LiveChatBean liveChatBean : chatdata) {
			if (liveChatBean.getMsgId().trim().equals(data.getMsgId().trim())) {
				ifhave = true;
			}
		}
		if (ifhave == true) {
			if (data.getUpdate().equals("1")) {
				for (int i = 0; i < chatdata.size(); i++) {
					if (chatdata.get(i).getMsgId().trim().equals(data.getMsgId().trim())) {
						chatdata.set(i, data);
					}
				}
				adpater.notifyDataSetChanged();
			}
			if (data.getDeleted().equals("1") && IsNonEmptyUtils.isList(chatdata)) {
				for (int i = 0; i < chatdata.size(); i++) {
					if (chatdata.get(i).getMsgId().trim().equals(data.getMsgId().trim())) {
						chatdata.remove(i);
					}
				}
				if (adpater != null) {
					adpater.setList(chatdata);
					adpater.notifyDataSetChanged();
				}
				// After a delete, the view scrolls to the last remaining row.
				pullc_lookwatching.setSelection(chatdata.size() - 1);
			}
		} else {
			// New pushed messages go to the end of the oldest-first list, and the view then
			// scrolls to that last row.
			chatdata.add(data);
			if (adpater != null) {
				adpater.notifyDataSetChanged();
			}
			System.out.println("chatdatasize" + chatdata.size());
			pullc_lookwatching.setSelection(chatdata.size() - 1);
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	/**
	 * Exact id comparison without trim; returns false on an empty list.
	 */
	private boolean isExistsMsgId(LiveChatBean liveChatBean) {
		if (IsNonEmptyUtils.isList(chatdata)) {
			for (int i = 0; i < chatdata.size(); i++) {
				if (chatdata.get(i).getMsgId().equals(liveChatBean.getMsgId())) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}

	@Override
	public void showLoadingDialog(Context context, String title, String msg) {
		// The dialog is created once and reused; later calls only show it.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(getActivity());
			progressDialog.setMessage(msg);
			// Search is consumed. Back dismisses the dialog, clears the field so the next call
			// builds a new dialog, and finishes the host activity. Every other key is consumed
			// too, so the dialog cannot be closed by other keys.
			progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// 屏蔽搜索按键，防止进入搜索模式
					if (keyCode == KeyEvent.KEYCODE_SEARCH) {
						return true;
					}
					if (keyCode == KeyEvent.KEYCODE_BACK) {// 如果是按的返回键
						if (progressDialog != null) {
							progressDialog.dismiss();
							progressDialog = null;
						}
						getActivity().finish();
						return true;
					} else {
						return true;
					}
				}
			});
		}
		progressDialog.show();
	}

	@Override
	public void dismisLoadingDialog() {
		// Only dismisses; the instance is kept for showLoadingDialog to reuse.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

	}
}
