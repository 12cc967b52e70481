/*
 * Shows one news item with an audio track: the "ids" extra is split into node and news ids, the
 * detail JSON is requested, and the parsed bean is rendered through a handler message into header
 * fields and a WebView. The first vodList address plays through a MediaPlayer whose position a
 * timer copies into a SeekBar, and dragging the bar seeks. A star icon toggles a locally stored
 * collection entry and reports additions to the server when logged in. A popup posts comments, and
 * a share panel reports successful shares for points. Each request carries a code that
 * initDataOnSuccess uses to pick how to read its response.
 */
package com.garvavia.network.mywork.newstuwenviedeo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.audioservice.MediaPlayService;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ShowNewsAudioActivity extends BaseActivity implements View.OnClickListener {

	private ImageView iv_back;
	private TextView tv_titlename;
	private TextView tv_newsTitle;
	private TextView tv_source;
	private TextView tv_time;
	private RelativeLayout rl_comments;
	private WebView wb_content;
	/**
	 * Raw "ids" extra, either "node,news" or just the news id.
	 */
	private String id;
	private String newsId;
	private MainJsonBean mainJsonBean;
	private View root;
	private TextView tv_play;
	private SeekBar sb_audio;
	private ImageView iv_shoucang;
	ImageView iv_pinglun;
	private EditText comment_content;
	private ShouCangLishiBuser shoucang;
	private Button comment_send;
	private HostoryBeanBuser history;
	private LiuLanLishiBuser liulan;
	private static ImageLoader imageLoader;
	private static DisplayImageOptions options;
	private MediaPlayer mediaPlayer;
	/**
	 * Set when playback starts and cleared on completion, so extra taps on play are ignored while
	 * audio is running.
	 */
	private boolean alreadyPlay;
	// 是否正在拖动进度条
	private boolean isSeekBarChanging = false;
	private ImageView img_gift;
	private String activityID;
	private MyNetWorkApplication application;
	private FaceRelativeLayout faceRelativeLayout;
	private PopupWindow popupWindow;
	private LayoutInflater inflater;
	private View mMenuView;
	private Timer mTimer;
	private ImageView hide_down;
	private LinearLayout ll_sendmessage;
	private RelativeLayout rl_nochatmessage;
    /**
     * Stays null when "ids" has one part, and String.format then writes "null" into the detail
     * URL.
     */
    private String nodeId;

	/**
	 * Built during construction on the main thread, so handleMessage runs on the main looper after
	 * the current callback returns; only message 9, posted after a parsed detail response, is sent
	 * in this class.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 初始化页面
			case 9:
				initView();
				break;
			// 隐藏WebView
			case 10:
				wb_content.setVisibility(View.GONE);
				dismisLoadingDialog();
				break;
			// 跳转登录
			case 11:
				Intent intent = new Intent(ShowNewsAudioActivity.this, LoginActivity.class);
				startActivity(intent);
				break;
			// 取消收藏
			case 101:
				UserToast.toSetToast(ShowNewsAudioActivity.this, "取消收藏成功");
				break;

			case 102:
				UserToast.toSetToast(ShowNewsAudioActivity.this, "收藏成功");
				break;
			default:
				break;
			}
		};
	};
	/**
	 * A completed share by a logged-in user sends the share-points request, whose response is read
	 * under code 10004.
	 */
	private UMShareListener umShareListener = new UMShareListener() {

		@Override
		public void onStart(SHARE_MEDIA share_media) {

		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			if (application.getLoginResultBean() != null) {
				String url = String.format(Configs.SharIntegralAdd, application.getLoginResultBean().getUserID());
				getData(url, 10004);
			}
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(ShowNewsAudioActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {

		}
	};
	/**
	 * Routes each response by request code: 1000 is the news detail, 10002 a comment post, 10003 a
	 * collection add and 10004 a share reward.
	 */
	@Override
	protected void initDataOnSuccess(String str, int reqCode) {
		if (reqCode == 1000) {
			// View building is posted to the handler rather than done here, and only a non-null
			// bean triggers it, so initView never sees a null bean.
			mainJsonBean = JSON.parseObject(str, MainJsonBean.class);
			if (mainJsonBean != null) {
				mHandler.sendEmptyMessage(9);
			}
		} else if (reqCode == 10002) {
			try {
				// Comment responses are a JSON array whose first object holds the message, and
				// that message is shown whether or not it reports success.
				JSONObject json = (JSONObject) JSONArray.parseArray(str).get(0);
				String message = json.getString("message");
				if ("发送成功".equals(message)) {
					Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
					json.getIntValue("creditPoint");
				} else {
					Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (reqCode == 10003) {
			try {
				// A points toast appears only when status is "1" and creditPoint is not zero.
				JSONObject json = (JSONObject) JSONArray.parseArray(str).get(0);
				String status = json.getString("status");
				if ("1".equals(status)) {
					int num = json.getIntValue("creditPoint");
					if (num != 0) {
						UserToast.showImageToast(this, num+"");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if (reqCode==10004){
			try {
				// Unlike the 10002 and 10003 responses, this one is a single JSON object rather
				// than an array.
				JSONObject json = (JSONObject) JSONObject.parseObject(str);
				String status = json.getString("status");
				if ("1".equals(status)) {
					int num = json.getIntValue("creditPoint");
					if (num != 0) {
						UserToast.showImageToast(this, num+"");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void initDataOnFailure(String str, int reqCode) {
	}

	@Override
	protected void initDataOnStart(String str, int reqCode) {
	}

	/**
	 * Media player, image options and the local store helpers are created before the request
	 * starts, so later callbacks find them in place.
	 */
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shownewsdetails_layout);
		application = (MyNetWorkApplication) getApplication();
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.replace)
				.showImageForEmptyUri(R.drawable.replace).showImageOnFail(R.drawable.replace).cacheInMemory(true)
				.cacheOnDisk(true).build();
		imageLoader = ImageLoader.getInstance();
		shoucang = new ShouCangLishiBuser(this);
		history = new HostoryBeanBuser(this);
		liulan = new LiuLanLishiBuser(this);
		mediaPlayer = new MediaPlayer();
		id = getIntent().getStringExtra("ids");
		// "12,345" gives nodeId "12" and newsId "345"; "345" alone gives newsId "345" and leaves
		// nodeId null; parts after the second are ignored.
		String[] splitID = id.split(",");
		if (splitID!=null) {
			if (splitID.length>=2) {
				nodeId=splitID[0];
				newsId=splitID[1];
				activityID=newsId;
				initData();
			}else {
				newsId=splitID[0];
				activityID=newsId;
				initData();
			}
		}
		// The views bound here are filled only when handler message 9 is processed, which happens
		// after onCreate returns, so they already exist by then.
		findView();
	}

	/**
	 * Binds the header, audio bar, collection icon, comments row and share button.
	 */
	private void findView() {
		tv_titlename = (TextView) findViewById(R.id.tv_name);
		tv_titlename = (TextView) findViewById(R.id.tv_name);
		TextView tv_edit=(TextView) findViewById(R.id.tv_edit);
		tv_edit.setVisibility(View.INVISIBLE);
		tv_titlename.setText("正文");
		wb_content = (WebView) findViewById(R.id.webView1);
		root = findViewById(R.id.root);
		tv_play = (TextView) findViewById(R.id.tv_play);
		sb_audio = (SeekBar) findViewById(R.id.sb_audio);
		sb_audio.setOnSeekBarChangeListener(new MySeekBar());
		tv_play.setOnClickListener(this);
		((View) tv_play.getParent()).setVisibility(View.VISIBLE);
		iv_shoucang = (ImageView) findViewById(R.id.iv_shoucang);
		iv_shoucang.setOnClickListener(this);
		// A stored collection entry for this news id selects the filled icon; none, or an empty
		// list, selects the outline icon.
		List<MainJsonBean> sclist = shoucang.getFrom(newsId);
		if (sclist == null || sclist.size() <= 0) {
			iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.collectnews));
		} else {
			iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.collectvalue));
		}
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_newsTitle = (TextView) findViewById(R.id.tv_newsTitle);
		tv_source = (TextView) findViewById(R.id.tv_source);
		tv_time = (TextView) findViewById(R.id.tv_time);
		rl_comments = (RelativeLayout) findViewById(R.id.rl_comments);
		rl_comments.setOnClickListener(this);
		ImageView iv_fenxiang= (ImageView) findViewById(R.id.iv_fenxiang);
		iv_fenxiang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				postShare();
			}
		});
	}
	/**
	 * Called only from handler message 9; it records the visit, fills the header, renders the body
	 * and builds the comment popup.
	 */
	private void initView() {
		String contentURL = "";
		// 如果解析对象不为空的话进行填充
		if (mainJsonBean != null) {
			// 不为空的话添加进数据库
			List<MainJsonBean> slist = liulan.getFrom(newsId);
			// The browsing history keeps one entry per news id: an existing entry gets a fresh
			// browsing time, a new one is added with sub type 0.
			if (IsNonEmptyUtils.isList(slist)) {
				mainJsonBean.setBrowsingTime(TimeUtil.getDate3());
				liulan.update(mainJsonBean);
			} else {
				mainJsonBean.setBrowsingTime(TimeUtil.getDate3());
				mainJsonBean.setNewSubType(0);
				liulan.add(mainJsonBean);
			}
			tv_newsTitle.setText(mainJsonBean.getName());
			tv_source.setText("" + mainJsonBean.getNewsSource());
			if(IsNonEmptyUtils.isString(mainJsonBean.getPubtime())){
                // Drops the last three characters, measured on the trimmed length, so a
                // 19-character time string becomes its first 16 characters.
                String substring = mainJsonBean.getPubtime().substring(0,mainJsonBean.getPubtime().toString().trim().length()-3);
                if(IsNonEmptyUtils.isString(substring)){
                    tv_time.setText(substring);
                }
            }
		}
		// The content fragment is placed unescaped into the body of the page built below.
		contentURL = mainJsonBean.getCotent().trim().replaceAll("\\\"", "\"");
		// Wraps the fragment in a full XHTML page that declares UTF-8 so the WebView decodes its
		// text correctly.
		String url = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\"" + "  \""
				+ "http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\""
				+ "><html xmlns=\"http://www.w3.org/1999/xhtml\" ><head><meta http-equiv=\"Content-Type\" " + "content=\"text/html; charset=utf-8\" /><title></title></head><body>"
				+ contentURL + "</body></html>";
		System.out.println("url:" + url);
		wb_content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		wb_content.getSettings().setJavaScriptEnabled(true);
		wb_content.getSettings().setDefaultTextEncodingName("utf-8");
		wb_content.setBackgroundColor(Color.TRANSPARENT);
		wb_content.getSettings().setBlockNetworkImage(false);
		wb_content.getSettings().setUseWideViewPort(false);
		wb_content.getSettings().setDomStorageEnabled(true);
		wb_content.getSettings().setLoadWithOverviewMode(false);
		// With a null base URL the page loads as about:blank, so relative links in the content do
		// not resolve against any server.
		wb_content.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);

		// The comment popup is inflated only after the detail loads, so mMenuView stays null until
		// then and the comments row checks for it.
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popuwindowsendmessage, null);
		faceRelativeLayout = (FaceRelativeLayout) mMenuView.findViewById(R.id.FaceRelativeLayout);
		comment_send = (Button) mMenuView.findViewById(R.id.comment_send);
		comment_send.setOnClickListener(this);
		comment_content = (EditText) mMenuView.findViewById(R.id.et_sendmessage);
		comment_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Only the send button's look changes with the text; it stays clickable, and
				// sendComment rejects empty input.
				if (s.toString().length() != 0) {
					comment_send.setBackground(getResources().getDrawable(R.drawable.send_bg));
				} else {
					comment_send.setBackground(getResources().getDrawable(R.drawable.send_hui_bg));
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
		ll_sendmessage=(LinearLayout) mMenuView.findViewById(R.id.ll_sendmessage);
		ll_sendmessage.setOnClickListener(this);
		// The comment-list button gets its listener only here, so it can never open the list
		// without a loaded bean.
		iv_pinglun= (ImageView) findViewById(R.id.iv_pinglun);
		iv_pinglun.setOnClickListener(this);
	}
	
	private void initData() {
		String detailsUrl = String.format(Configs.url_xinwenDetail, newsId, nodeId);
		String url = String.format("%sget", detailsUrl);
		System.out.println("detailsUrl" + detailsUrl);
		// Request code 1000 sends the response to the detail-parsing branch of initDataOnSuccess.
		getData(detailsUrl, 1000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_play:
			// The news audio is its first vodList address, as the lists play it.
			if (mainJsonBean != null && !alreadyPlay && IsNonEmptyUtils.isList(mainJsonBean.getVodList())) {
				// The flag is set before playing, so a second tap cannot start another prepare.
				alreadyPlay = true;
				play(mainJsonBean.getVodList().get(0).getUrl());
			}
			break;
		case R.id.rl_comments:
			// Logged-in users get the comment popup; everyone else is sent to login.
			if (application.getLoginResultBean()!= null) {
				if (mMenuView != null) {
					showPopu(findViewById(R.id.root));
				}
			}else {
				Intent intent = new Intent(this,LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.iv_shoucang:
			if (mainJsonBean == null) {
				break;
			}
			// Toggle: with no stored entry the bean is saved with types 0 and 1 and, when logged
			// in, reported to the server under code 10003; otherwise it is removed locally and the
			// server is not called.
			List<MainJsonBean> clist = shoucang.getFrom(newsId);
			
			if (clist == null || clist.size() <= 0) {
				mainJsonBean.setNewsobjType(0);
				mainJsonBean.setNewSubType(1);
				shoucang.add(mainJsonBean);
				iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.collectvalue));
				if (application.getLoginResultBean()!= null) {
					String url = String.format(Configs.FocusCollectionAdd,application.getLoginResultBean().getUserID(), mainJsonBean.getId());
					getData(url, 10003);
				}
			} else {
				shoucang.detel(mainJsonBean);
				iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.collectnews));
			}
			break;
			//评论页面
		case R.id.iv_pinglun:
			Intent intent = new Intent(this, CommentListActivity.class);
			intent.putExtra("newList", mainJsonBean);
			startActivity(intent);
			break;
		// 弹出布局消失的按钮
		case R.id.ll_sendmessage:
			if(popupWindow!=null){
				popupWindow.dismiss();
			}
			break;
		// 发送评论的按钮
		case R.id.comment_send:
			// The popup is closed and the emoji panel hidden after the comment is handed off, even
			// when the text was rejected.
			sendComment();
			if(popupWindow!=null){
				popupWindow.dismiss();
			}
			faceRelativeLayout.ViewGone();
			break;
		default:
			break;
		}
	}

	// 播放音频
	private void play(String audioUrl) {
		try {
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// reset returns the player to its idle state, the only state in which setDataSource is
			// allowed, including on a replay after completion.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(audioUrl);
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer player) {
					player.start();
					// The bar's maximum is the duration in milliseconds, so progress values are
					// positions the player can seek to directly.
					sb_audio.setMax(mediaPlayer.getDuration());
				}
			});
			// prepareAsync() returns at once; playback starts in the prepared listener.
			mediaPlayer.prepareAsync();// 准备播放
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					// Clearing the flag lets the next tap play again; the service is then started
					// with "restart" and the application's current play type, and flags other than
					// the demand and live types start nothing.
					alreadyPlay = false;
					if (application.getPlayFlag()==Configs.DemendPlayLeiXing) {
						Intent i = new Intent(ShowNewsAudioActivity.this, MediaPlayService.class);
						i.putExtra("Play_State", "restart");
						i.putExtra("type", Configs.DemendPlayLeiXing);
						startService(i);
					}else if (application.getPlayFlag()==Configs.LivePlayLeiXing){
						Intent i = new Intent(ShowNewsAudioActivity.this, MediaPlayService.class);
						i.putExtra("Play_State", "restart");
						i.putExtra("type", Configs.LivePlayLeiXing);
						startService(i);
					}
				}
			});
			
			// Cancels the previous timer so only one task updates the bar.
			if (mTimer != null) {
				mTimer.cancel();
			}
			mTimer = new Timer();
			// Every 50 ms the bar takes the player's current position, except while the user is
			// dragging it.
			mTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					if(!isSeekBarChanging){
						if(mediaPlayer!=null){
							sb_audio.setProgress(mediaPlayer.getCurrentPosition());
						}
					}
				}
			}, 0, 50);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e);
		}
	}

	@Override
	protected void onDestroy() {
		// The timer stops before the player is released, so the task does not query a released
		// player.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * While dragging, the timer leaves the bar alone; on release the player seeks to the chosen
	 * millisecond position.
	 */
	public class MySeekBar implements SeekBar.OnSeekBarChangeListener {

		// 按住seekbar开始拖动时触发
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			isSeekBarChanging = true;
		}

		// 监听seekbar进度改变时
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		}

		// seekBar结束拖动时调用
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			isSeekBarChanging = false;
			mediaPlayer.seekTo(seekBar.getProgress());
		}
	}

	private void sendComment() {
		String msg = comment_content.getText().toString().trim();
		// The text is trimmed, so input made only of whitespace is rejected as empty.
		if (msg.equals("")) {
			Toast.makeText(this, "评论不能为空！", Toast.LENGTH_SHORT).show();
		} else {
			// Without a bean nothing is sent, yet the input is still cleared and the keyboard
			// toggled below.
			if (mainJsonBean != null) {
				if (application.getLoginResultBean()!= null) {
					// The text and title are URL-encoded so spaces and symbols keep the query
					// intact, e.g. "a b&c" becomes "a+b%26c".
					String commentUrl = String.format(Configs.Url_paike_comment_send, 
							mainJsonBean.getId(), 6, 1,application.getLoginResultBean().getUserID(), encodeParam(msg),encodeParam(mainJsonBean.getName()));
					getData(commentUrl, 10002);
				}else {
					Intent intent = new Intent(this,LoginActivity.class);
					startActivity(intent);
				}
				
			}
			comment_content.setText("");
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// toggleSoftInput flips the keyboard's current state, which here is meant to close it
			// after sending.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Null passes through unchanged; UTF-8 is always supported, so the catch branch returning the
	 * raw text is not expected to run.
	 */
	private static String encodeParam(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	// 弹出popupWindow 评论框
	private void showPopu(View view) {
		// The popup is created once and reused; being focusable lets its EditText take keyboard
		// input.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(mMenuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		}
		// 自定义显示动画
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// A zero delay still defers the focus and keyboard request until after the popup has been
		// shown.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) comment_content.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					comment_content.setFocusable(true);
					comment_content.requestFocus();
					imm.showSoftInput(comment_content, 0);
				}
			}
		}, 0);
	}
	
	/**
	 * Opens a share panel for four platforms with a web card built from the news link, title,
	 * abstract and picture; a successful share goes to umShareListener.
	 */
	private void postShare(){
        if (mainJsonBean == null) {
            return;
        }
        // The news URL is shared as it is.
        String shareUrl = mainJsonBean.getNewsurl();
		UMImage image = new UMImage(this, mainJsonBean.getNewsPic());
		UMWeb web = new UMWeb(
				shareUrl);
		web.setTitle(mainJsonBean.getName());// 标题
		web.setDescription(mainJsonBean.getNewsAbstract());// 描述
		web.setThumb(image);
        new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.SINA,
                        SHARE_MEDIA.QQ,
						SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText(mainJsonBean.getNewsAbstract())
				.withMedia(web)
                .setCallback(umShareListener)
                .open();
    }
}
