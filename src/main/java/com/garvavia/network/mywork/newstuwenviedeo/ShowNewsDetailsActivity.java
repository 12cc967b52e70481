/*
 * Shows one news article: it takes the article key from the launching intent, requests the article
 * details, and fills the header text and a WebView with the article body once the response
 * arrives. The response is parsed in initDataOnSuccess, which posts message 9 to mHandler so that
 * initView runs later on the main thread. initView needs the views that findView looks up in
 * onCreate. mainJsonBean stays null until that response is parsed, so the favorite, share and
 * comment actions check it first. Other server replies (comment sending, favorite and share
 * credit) come back through the same initDataOnSuccess, keyed by their request code.
 */
package com.garvavia.network.mywork.newstuwenviedeo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.bean.MainJsonBean;
import com.garvavia.network.mywork.mine.LiuLanLishiBuser;
import com.garvavia.network.mywork.mine.LoginActivity;
import com.garvavia.network.mywork.newstuwenviedeo.newsdbtils.HostoryBeanBuser;
import com.garvavia.network.mywork.newstuwenviedeo.newsdbtils.ShouCangLishiBuser;
import com.garvavia.network.mywork.pinglunlist.CommentListActivity;
import com.garvavia.network.mywork.uibase.BaseActivity;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.untils.TimeUtil;
import com.garvavia.network.mywork.untils.UserToast;
import com.garvavia.network.mywork.zhibo.emoji.FaceRelativeLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

public class ShowNewsDetailsActivity extends BaseActivity implements OnClickListener {
	private TextView tv_newsTitle;
	private TextView tv_source;
	private TextView tv_time;
	private TextView tv_titlename;
	private WebView wb_content;

	private ImageView iv_back;
	/**
	 * Parsed article from the detail response; null until request 1000 succeeds, and reused as the
	 * record saved to the local history and favorites stores.
	 */
	private MainJsonBean mainJsonBean;
	/**
	 * Raw "ids" extra, either a single news id or "nodeId,newsId".
	 */
	private String id;
	private String newsId;
	private String nodeId;
	private ShouCangLishiBuser shoucang;
	private HostoryBeanBuser history;
	private ImageView iv_shoucang;
	private LiuLanLishiBuser liulan;

	private RelativeLayout rl_comments;
	private TextView tv_user_name;
	private ImageView iv_fenxiang;

	private MyNetWorkApplication application;
	private static ImageLoader imageLoader;
	private static DisplayImageOptions options;

	private LayoutInflater inflater;
	private View mMenuView;
	private Button comment_send;

	private EditText comment_content;
	private PopupWindow popupWindow;

	private FaceRelativeLayout faceRelativeLayout;
	private View root;
	private ImageView img_gift;
	private RelativeLayout rl_nochatmessage;
	private LinearLayout ll_sendmessage;

	private ImageView img_head;
	private ImageView hide_down;
	ImageView iv_pinglun;

	/**
	 * Set only when the "ids" extra contains a comma; it then equals newsId.
	 */
	private String activityID;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			int worl = msg.what;
			switch (worl) {
			case 9:
				// Because the message is queued rather than run directly, initView runs only after
				// the current main-thread work, including onCreate and findView, has finished.
				initView();
				break;
			case 10:
				wb_content.setVisibility(View.GONE);
				dismisLoadingDialog();
				break;
			case 11:
				// 跳转到登录界面
				Intent intent2 = new Intent(ShowNewsDetailsActivity.this, LoginActivity.class);
				startActivity(intent2);
				break;
			case 101:
				// 取消收藏
				UserToast.toSetToast(ShowNewsDetailsActivity.this, "取消收藏成功");
				break;
			case 102:
				// 收藏
				UserToast.toSetToast(ShowNewsDetailsActivity.this, "收藏成功");
				break;
			}
		};
	};

	/**
	 * Routes each server reply by its request code. 1000 is the article detail, 10002 a comment
	 * reply, 10003 favorite credit and 10004 share credit. Replies 10002 and 10003 are JSON arrays
	 * whose first element holds the result, while 10004 is a single JSON object.
	 */
	protected void initDataOnSuccess(String data, int type) {
		if (type == 1000) {
			// 获取服务器的数据
			mainJsonBean = JSON.parseObject(data, MainJsonBean.class);
			if (mainJsonBean != null) {
				// Message 9 is sent only for a non-null bean, so initView never runs without
				// parsed data.
				mHandler.sendEmptyMessage(9);
			}
		} else if (type == 10002) {
			// 评论

			JSONArray jsonArray;
			try {
				jsonArray = JSONArray.parseArray(data);
				JSONObject jsonObject = (JSONObject) jsonArray.get(0);
				String message = jsonObject.getString("message");
				// Any other message text is still shown to the user. Only the success text also
				// reads creditPoint.
				if ("发送成功".equals(message)) {
					Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
					int point = jsonObject.getIntValue("creditPoint");
				} else {
					Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (type == 10003) {
			// 收藏订阅积分增加

			JSONArray jsonArray;
			try {
				jsonArray = JSONArray.parseArray(data);
				JSONObject jsonObject = (JSONObject) jsonArray.get(0);
				String stata = jsonObject.getString("status");
				if ("1".equals(stata)) {

					int point = jsonObject.getIntValue("creditPoint");
					// A status of "1" with 0 points shows nothing. Any nonzero point count appears
					// in the image toast.
					if (point != 0) {
						UserToast.showImageToast(this, "" + point);
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (type == 10004) {
			// 分享积分增加
			try {
				JSONObject jsonObject = JSONObject.parseObject(data);
				String stata = jsonObject.getString("status");
				if ("1".equals(stata)) {
					int point = jsonObject.getIntValue("creditPoint");
					if (point != 0) {
						UserToast.showImageToast(this, "" + point);
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shownewsdetails_layout);
		application = (MyNetWorkApplication) getApplication();
		// 初始化图片加载器
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.replace)
				.showImageForEmptyUri(R.drawable.replace).showImageOnFail(R.drawable.replace).cacheInMemory(true)
				.cacheOnDisk(true).build();
		imageLoader = ImageLoader.getInstance();
		// 数据库操作
		shoucang = new ShouCangLishiBuser(this);
		history = new HostoryBeanBuser(this);
		liulan = new LiuLanLishiBuser(this);

		id = getIntent().getStringExtra("ids");
		// Example: "12,345" gives nodeId "12" and newsId "345". "345," splits to just ["345"]
		// because String.split drops trailing empty strings, so the else branch keeps nodeId null.
		// The "ids" extra must be present, or contains() is called on null.
		if (id.contains(",")) {
			String[] split = id.split(",");
			if (split != null && split.length >= 2) {
				nodeId = split[0];
				newsId = split[1];
				activityID = newsId;
				initData();

			} else {
				newsId = split[0];
				activityID = newsId;
				initData();
			}
		} else {
			// Without a comma, the node id comes from a separate "nodeid" extra and the whole
			// "ids" value is the news id.
			nodeId = getIntent().getStringExtra("nodeid");
			newsId = id;
			initData();
		}
		// Runs after initData has started the request, but initView still waits for mHandler, so
		// these views exist before they are filled.
		findView();

	}

	private void findView() {
		tv_titlename = (TextView) findViewById(R.id.tv_name);

		tv_titlename = (TextView) findViewById(R.id.tv_name);
		tv_user_name = (TextView) findViewById(R.id.tv_user_name);
		TextView tv_edit = (TextView) findViewById(R.id.tv_edit);
		tv_edit.setVisibility(View.INVISIBLE);
		tv_titlename.setText("正文");
		wb_content = (WebView) findViewById(R.id.webView1);

		root = (View) findViewById(R.id.root);

		iv_shoucang = (ImageView) findViewById(R.id.iv_shoucang);
		iv_shoucang.setOnClickListener(this);
		// 判断收藏没有
		List<MainJsonBean> list = shoucang.getFrom(newsId);
		if (list != null && list.size() > 0) {
			iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.collectvalue));

		} else {
			iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.collectnews));

		}

		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_newsTitle = (TextView) findViewById(R.id.tv_newsTitle);
		tv_source = (TextView) findViewById(R.id.tv_source);
		tv_time = (TextView) findViewById(R.id.tv_time);
		rl_comments = (RelativeLayout) findViewById(R.id.rl_comments);
		rl_comments.setOnClickListener(this);
		iv_fenxiang = (ImageView) findViewById(R.id.iv_fenxiang);
		iv_fenxiang.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				postShare();
			}
		});

	}

	private void initView() {
		if (mainJsonBean != null) {

			// 判断数据库历史纪录没有 有 修改 没有添加
			List<MainJsonBean> list = liulan.getFrom(newsId);
			if (IsNonEmptyUtils.isList(list)) {
				mainJsonBean.setBrowsingTime(TimeUtil.getDate3());
				liulan.update(mainJsonBean);
			} else {
				mainJsonBean.setBrowsingTime(TimeUtil.getDate3());
				// 表示不是特殊的新闻类型
				mainJsonBean.setNewSubType(0);
				liulan.add(mainJsonBean);
			}

			tv_newsTitle.setText(mainJsonBean.getName());
			tv_source.setText("" + mainJsonBean.getNewsSource());
			// Drops the last three characters of the publish time. For example, "12:30:45" (length
			// 8) becomes substring(0, 5) = "12:30".
			if (IsNonEmptyUtils.isString(mainJsonBean.getPubtime())) {
				String timeUtil = mainJsonBean.getPubtime().substring(0,
						mainJsonBean.getPubtime().toString().trim().length() - 3);
				if (IsNonEmptyUtils.isString(timeUtil)) {
					tv_time.setText(timeUtil);
				}
			}
			tv_user_name.setText("编辑：" + mainJsonBean.getNewsAuthor());
		}
		// Wraps the server's HTML fragment in a complete XHTML page with a UTF-8 meta tag, so the
		// WebView decodes the body as UTF-8.
		String str = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" "
				+ " \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">"
				+ "<html xmlns=\"http://www.w3.org/1999/xhtml\" ><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><title></title></head><body>"
				+ mainJsonBean.getCotent().trim().replaceAll("\\\"", "\"") + "</body></html>";
		System.out.println("url:" + str);

		wb_content.getSettings().setJavaScriptEnabled(true);// 开启JavaScript支持
		wb_content.getSettings().setDefaultTextEncodingName("utf-8");
		wb_content.setBackgroundColor(0);
		wb_content.getSettings().setBlockNetworkImage(false);
		wb_content.getSettings().setUseWideViewPort(false);
		wb_content.getSettings().setDomStorageEnabled(true);
		wb_content.getSettings().setLoadWithOverviewMode(false);
		wb_content.setVerticalScrollBarEnabled(false);
		wb_content.setHorizontalScrollBarEnabled(false);

		// With a null base URL, relative links in the article have no origin to resolve against.
		wb_content.loadDataWithBaseURL(null, str, "text/html", "UTF-8", null);
		wb_content.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView webView1, String url) {
				// After each page load, runs a script that passes the document's full outer HTML
				// to window.java_obj.getSource.
				webView1.loadUrl("javascript:window.java_obj.getSource(document.documentElement.outerHTML);void(0)");
				super.onPageFinished(webView1, url);
			}
		});
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// Exposes this activity to page scripts as "App", which makes the @JavascriptInterface
			// method resize callable from the page. It is registered only on API 17 and above.
			wb_content.addJavascriptInterface(this, "App");
		}

		if (Build.VERSION.SDK_INT >= 21) {
			// On API 21 and above, lets the page load http resources alongside https ones in
			// compatibility mode.
			wb_content.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		// 评论

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The comment popup content is inflated here, not in onCreate, so the comment views and
		// the popup button listeners exist only after the article has loaded.
		mMenuView = inflater.inflate(R.layout.popuwindowsendmessage, null);
		faceRelativeLayout = (FaceRelativeLayout) mMenuView.findViewById(R.id.FaceRelativeLayout);
		comment_send = (Button) mMenuView.findViewById(R.id.comment_send);
		comment_send.setOnClickListener(this);

		comment_content = (EditText) mMenuView.findViewById(R.id.et_sendmessage);
		comment_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The send button shows the active background whenever the field is non-empty, and
				// the grey one when it is empty.
				if (s.toString().length() != 0) {
					comment_send.setBackground(getResources().getDrawable(R.drawable.send_bg));
				} else {
					comment_send.setBackground(getResources().getDrawable(R.drawable.send_hui_bg));

				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String string = s.toString();
			}
		});

		ll_sendmessage = (LinearLayout) mMenuView.findViewById(R.id.ll_sendmessage);
		ll_sendmessage.setOnClickListener(this);

		iv_pinglun = (ImageView) findViewById(R.id.iv_pinglun);

		iv_pinglun.setOnClickListener(this);
	}

	@JavascriptInterface
	public void resize(final float height) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				wb_content.setLayoutParams(new LayoutParams(getResources().getDisplayMetrics().widthPixels,
						(int) (height * getResources().getDisplayMetrics().density)));
			}
		});
	}

	protected void initDataOnStart(String str, int requestCode) {

	}

	protected void initDataOnFailure(String str, int requestCode) {

	}

	private void initData() {

		// The format takes newsId first and then nodeId. A null nodeId is formatted as the text
		// "null".
		String detailsUrl = String.format(Configs.url_xinwenDetail, newsId, nodeId);

		String string = detailsUrl + "get";

		System.out.println("detailsUrl" + detailsUrl);
		// Request code 1000 routes the reply to the detail branch of initDataOnSuccess.
		getData(detailsUrl, 1000);
	}

	/**
	 * A completed share requests share credit (code 10004), but only when a user is logged in. A
	 * failure shows a toast naming the platform, and cancel and start do nothing.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			if (application.getLoginResultBean() != null) {
				String urlshare = String.format(Configs.SharIntegralAdd, application.getLoginResultBean().getUserID());
				getData(urlshare, 10004);
			}

		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(ShowNewsDetailsActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
		}

		@Override
		public void onStart(SHARE_MEDIA platform) {
		}
	};

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		// Toggles the favorite entry. If a row exists, it is deleted. Otherwise the bean is stored
		// with object type 0 and sub type 1, and, for a logged-in user, a credit request with code
		// 10003 follows. Nothing happens before the article has loaded.
		case R.id.iv_shoucang:

			// 收藏按钮
			if (mainJsonBean == null) {
				break;
			}
			List<MainJsonBean> list = shoucang.getFrom(newsId);
			if (list != null && list.size() > 0) {
				shoucang.detel(mainJsonBean);
				iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.collectnews));
			} else {
				// 表示不是特殊的新闻类型
				mainJsonBean.setNewsobjType(0);
				mainJsonBean.setNewSubType(1);
				shoucang.add(mainJsonBean);
				iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.collectvalue));
				if (application.getLoginResultBean() != null) {
					String url_ = String.format(Configs.FocusCollectionAdd,
							application.getLoginResultBean().getUserID(), mainJsonBean.getId());
					getData(url_, 10003);
				}
			}
			break;
		case R.id.rl_comments:
			// 进入发送评论的界面
			if (application.getLoginResultBean() != null) {
				if (mMenuView != null) {
					showPopu(findViewById(R.id.root));
				}
			} else {
				Intent intent_login = new Intent(this, LoginActivity.class);
				startActivity(intent_login);
			}
			break;
		case R.id.comment_send:
			// 发送评论
			sendComment();
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			faceRelativeLayout.ViewGone();
			break;
		case R.id.iv_pinglun:
			Intent intent = new Intent(ShowNewsDetailsActivity.this, CommentListActivity.class);
			// Passes the current bean to the comment list, so it is null if tapped before the
			// article has loaded.
			intent.putExtra("newList", mainJsonBean);
			startActivity(intent);
			break;
		case R.id.ll_sendmessage:
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			break;
		}
	}

	/**
	 * Rejects only an exactly empty string. Otherwise it sends the comment for a logged-in user
	 * with the article id, the fixed values 6 and 1, the user id, the URI-encoded text and the
	 * article title, and uses code 10002. Either way, the field is cleared and the keyboard
	 * toggled when the text is non-empty.
	 */
	private void sendComment() {
		String trim = comment_content.getText().toString();
		if (trim.equals("")) {
			Toast.makeText(this, "评论不能为空！", Toast.LENGTH_SHORT).show();
		} else {
			if (mainJsonBean != null) {
				if (application.getLoginResultBean() != null) {
					// 评论请求
					String url = String.format(Configs.Url_paike_comment_send, mainJsonBean.getId(), 6, 1,
							application.getLoginResultBean().getUserID(), Uri.encode(trim), mainJsonBean.getName());

					getData(url, 10002);
				} else {
					Intent intent_login = new Intent(this, LoginActivity.class);
					startActivity(intent_login);
				}
			}
			comment_content.setText("");
			// 隐藏键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}

	/**
	 * 点击 按钮拉取 popuwindow
	 */
	private void showPopu(View v) {
		// The popup is built once and reused. Its focusable flag lets the EditText inside receive
		// keyboard input.
		if (popupWindow == null) {
			// 设置popupwindow的界面
			popupWindow = new PopupWindow(mMenuView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		}
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		// 显示在底部
		popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// A zero-delay post runs after the current main-thread work, so focus and the keyboard are
		// requested only once the popup has been shown.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// 弹出软键盘
				InputMethodManager mInputMethodManager = (InputMethodManager) comment_content.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (mInputMethodManager != null) {
					comment_content.setFocusable(true);
					comment_content.requestFocus();
					mInputMethodManager.showSoftInput(comment_content, 0);
				}
			}
		}, 0);

	}

	/**
	 * Shares the article link as a web card with its title, abstract and picture thumbnail,
	 * offering four platforms. Results go to umShareListener.
	 */
	private void postShare() {
		if (mainJsonBean == null) {
			return;
		}
		String mShareUrl = mainJsonBean.getNewsurl();
		UMImage image = new UMImage(this, mainJsonBean.getNewsPic());
		UMWeb web = new UMWeb(mShareUrl);
		web.setTitle(mainJsonBean.getName());// 标题
		web.setDescription(mainJsonBean.getNewsAbstract());// 描述
		web.setThumb(image);

		new ShareAction(this).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.WEIXIN_CIRCLE).withText(mainJsonBean.getNewsAbstract())// 内容
				.withMedia(web).setCallback(umShareListener).open();
	}

}
