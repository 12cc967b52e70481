/*
 * Shows the waiting page for a live interaction before the stream itself opens. onCreate reads the
 * id, title, url and img extras and binds the views. It then builds a room request URL for a
 * logged-in user or for an anonymous "y_" id and sends it through the base activity's getData. A
 * successful response is parsed into liveInitBean and handed to the handler with message 10, which
 * runs initViewData to fill the page. If TimeUtil.timeCompare accepts the start time, the page
 * stays open, with an optional one-second countdown; otherwise it opens LiveVideoActivity when a
 * live type is set, and closes itself.
 */
package com.garvavia.network.mywork.zhibo.zhibohudong;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.mine.LoginResultBean;
import com.garvavia.network.mywork.uibase.BaseActivity;
import com.garvavia.network.mywork.untils.DeviceUtils;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.untils.TimeUtil;
import com.garvavia.network.mywork.untils.UserToast;
import com.garvavia.network.mywork.zhibo.bean.LiveInitBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Description:互动前台页面
 * 
 */
public class InteractLiveActivity extends BaseActivity implements View.OnClickListener {
	private ImageView img_interactback;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	private TextView tv_live, tv_liveTime, tv_livelinetime,tv_liveTitle,tv_livecontent,tv_jinrulive;
	private ImageView img_livebg, img_liveplay;
	private LiveInitBean liveInitBean;
	/**
	 * Milliseconds left until the start time, taken from TimeUtil.getTimeDifference; it becomes
	 * the length of the countdown.
	 */
	private long millisInFuture;
	/**
	 * Created only when the countdown is enabled; onDestroy cancels it when it is non-null.
	 */
	private MyCountDownTimer myCountDownTimer;
	private String activityID;
	private RelativeLayout rl_live;
	private RelativeLayout incomelive;
	/**
	 * title, url and img are not shown on this page; they are passed unchanged into the intent for
	 * LiveVideoActivity.
	 */
	private String title;
	private String url;
	private String img;
	/**
	 * Built on the thread that creates the activity, so initViewData runs on that thread's looper.
	 * Only message 10, posted after parsing, is acted on.
	 */
	private Handler handler=new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if(msg.what==10){
				initViewData();
			}
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.interactlive_activity);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.discover_big1)
				.showImageForEmptyUri(R.drawable.discover_big1)
				.showImageOnFail(R.drawable.discover_big1).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader = ImageLoader.getInstance();
		activityID = getIntent().getStringExtra("id");
		title=getIntent().getStringExtra("title");
		url=getIntent().getStringExtra("url");
		img=getIntent().getStringExtra("img");
		// Views are bound before the request is sent, because the response path writes to them.
		findView();
		initDate();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Stops onTick and onFinish from touching views after the activity is gone.
		if (myCountDownTimer != null) {
			myCountDownTimer.cancel();
		}
		super.onDestroy();
	}
	@SuppressLint("NewApi")
	private void initViewData() {
		img_interactback.setOnClickListener(this);
		// A non-empty review image is loaded into img_livebg; otherwise rl_live gets the fixed
		// welastl drawable as its background.
		if(liveInitBean!=null){
		        if(liveInitBean.getData()!=null && IsNonEmptyUtils.isString(liveInitBean.getData().getReviewImage())){
					
						imageLoader.displayImage(liveInitBean.getData().getReviewImage(), img_livebg);
				}else{
					rl_live.setBackground(getResources().getDrawable(R.drawable.welastl));
				}

			
		}
		// With no data, only the background step above has run; the title, times and countdown
		// stay in the state findView set.
		if(liveInitBean==null||liveInitBean.getData()==null){
			return;
		}
		tv_liveTitle.setText(liveInitBean.getData().getLiveName());
		tv_livecontent.setText(liveInitBean.getData().getLiveOneWord());
		String start=liveInitBean.getData().getLiveStartTime();
		String isCounTown=liveInitBean.getData().getEnableCountdown();
		if(TimeUtil.timeCompare(start)){
			img_livebg.setVisibility(View.VISIBLE);
			rl_live.setVisibility(View.VISIBLE);
			millisInFuture=TimeUtil.getTimeDifference(start);
			// Only the exact string "1" turns on the countdown; null or any other value shows the
			// enter label and play icon at once.
			if ("1".equals(isCounTown)) {
				incomelive.setVisibility(View.VISIBLE);
				// A 1000 ms interval makes onTick refresh the clock about once a second.
				myCountDownTimer = new MyCountDownTimer(millisInFuture, 1000);
				myCountDownTimer.start();
				tv_live.setVisibility(View.VISIBLE);
				tv_liveTime.setVisibility(View.VISIBLE);
				tv_jinrulive.setVisibility(View.GONE);
				img_liveplay.setVisibility(View.GONE);
			}else{
				tv_live.setVisibility(View.GONE);
				tv_liveTime.setVisibility(View.GONE);
				tv_jinrulive.setVisibility(View.VISIBLE);
				img_liveplay.setVisibility(View.VISIBLE);
			}
		}else{
			if(liveInitBean!=null){
				String type=liveInitBean.getData().getLiveType();
				// A null or empty live type skips the video page, but finish still closes this
				// one.
				if(type!=null&&!type.equals("")){
					System.out.println("type====="+type);
					Intent intent=new Intent(this,LiveVideoActivity.class);
					intent.putExtra("livein", liveInitBean);
					intent.putExtra("title", title);
					intent.putExtra("url", url);
					intent.putExtra("img", img);
					startActivity(intent);
				}
				finish();
			}
		}
		
		// This also runs after finish in the else branch. Each time is split on spaces and only
		// its first piece is kept, so "S1 T1" and "S2 T2" show as "活动时间 : S1 --- S2".
		String[] status=liveInitBean.getData().getLiveStartTime().trim().split(" ");
		String[] status1=liveInitBean.getData().getLiveEndTime().trim().split(" ");
		tv_livelinetime.setText("活动时间"+" : "+status[0]+" --- "+status1[0]);
	}

	/**
	 * The start state hides the countdown, background and rl_live, and shows the enter label and
	 * play icon. The back button gets its listener later, in initViewData, so it responds only
	 * after a response arrives.
	 */
	private void findView() {
		tv_live = (TextView) findViewById(R.id.tv_live);
		tv_liveTime = (TextView) findViewById(R.id.tv_liveTime);
		tv_livelinetime= (TextView) findViewById(R.id.tv_livetime);
		tv_liveTitle= (TextView) findViewById(R.id.tv_liveTitle);
		tv_livecontent= (TextView) findViewById(R.id.tv_livecontent);
		tv_jinrulive= (TextView) findViewById(R.id.tv_jinrulive);
		img_interactback = (ImageView) findViewById(R.id.img_interactback);
		img_livebg = (ImageView) findViewById(R.id.img_livebg);
		img_liveplay=(ImageView)findViewById(R.id.img_liveplay);
		rl_live=(RelativeLayout)findViewById(R.id.rl_live);
		incomelive=(RelativeLayout)findViewById(R.id.incomelive);
		incomelive.setOnClickListener(this);
		tv_live.setVisibility(View.GONE);
		tv_liveTime.setVisibility(View.GONE);
		tv_jinrulive.setVisibility(View.VISIBLE);
		img_liveplay.setVisibility(View.VISIBLE);
		img_livebg.setVisibility(View.GONE);
		rl_live.setVisibility(View.GONE);
		//设置字体
		Typeface fontFace=Typeface.createFromAsset(this.getAssets(), "fonts/DS-DIGI.TTF");
		// The digital font is applied only to the countdown text.
		tv_liveTime.setTypeface(fontFace);
		
	}

	/**
	 * Description:根据不同的登录状态拼接参数请求直播间数据
	 * 
	 * 
	 */
	private void initDate() {

		MyNetWorkApplication myapp = (MyNetWorkApplication) getApplication();
		LoginResultBean logins = myapp.getLoginResultBean();

		// A logged-in user is sent as "u_" plus the user id. The format arguments are, in order:
		// user id, activity id, display name, photo, device UUID and level.
		if (logins != null && logins.getUserID() != null) {
			if (logins.getUsername() != null
					&& !logins.getUsername().equals("")) { // 说明用户起过昵称
				String path = String.format(Configs.Url_Live_room, "u_"
						+ logins.getUserID(), activityID,
						logins.getUsername(), logins.getPhoto(),
						DeviceUtils.getDeviceUUID(this), logins.getLevel());
				System.out.println("url" + path);
				getData(path, Configs.feedBackCode);

			} else {
				// 说明用户登录了，但是没有昵称
				String name = myapp.getLoginResultBean().getPhoneNum()
						.substring(0, 3)
						+ "****"
						+ myapp.getLoginResultBean().getPhoneNum()
								.substring(7, 11);
				String path = String.format(Configs.Url_Live_room, "u_"
						+ logins.getUserID(), activityID, name,
						logins.getPhoto(), DeviceUtils.getDeviceUUID(this),
						logins.getLevel());
				System.out.println("url" + path);
				getData(path, Configs.feedBackCode);
			}
		} else {
			// 说明用户没有登录
			String path = String.format(Configs.Url_Live_room, "y_"
					+ System.currentTimeMillis(), activityID, "", "",
					DeviceUtils.getDeviceUUID(this), "");
			System.out.println("url" + path);
			getData(path, Configs.feedBackCode);
		}

	}

	/**
	 * 点击事件的响应
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_interactback:
			finish();
			break;
		case R.id.incomelive:
			// The "not started" toast appears only once room data has been parsed.
			if(liveInitBean!=null){
				UserToast.toSetToast(InteractLiveActivity.this,"直播未开始，请稍后重试");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void initDataOnStart(String responseBody, int feedBackCode) {

	}

	/**
	 * A null or empty body is ignored, so the page keeps its start state.
	 */
	protected void initDataNetOrNoCache(String responseBody, int feedBackCode) {
		if (responseBody != null && !responseBody.equals("")) {
			liveInitBean = JSON.parseObject(responseBody, LiveInitBean.class);
			// The message hands the parsed bean to the handler, which then updates the views.
			Message message=new Message();
			message.what=10;
			handler.sendMessage(message);
		}
	}

	/**
	 * Description:倒计时
	 * 
	 */
	class MyCountDownTimer extends CountDownTimer {

		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// When the countdown ends, the page switches to the same label and play-icon layout as
			// the no-countdown branch.
			tv_live.setVisibility(View.GONE);
			tv_liveTime.setVisibility(View.GONE);
			tv_jinrulive.setVisibility(View.VISIBLE);
			img_liveplay.setVisibility(View.VISIBLE);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// The remaining milliseconds are formatted by TimeUtil.getHMS.
			tv_liveTime.setText(TimeUtil.getHMS(millisUntilFinished));
		}
	}

	@Override
	protected void initDataOnSuccess(String responseBody, int feedBackCode) {
		// Success and no-cache results share one parsing path.
		initDataNetOrNoCache(responseBody, feedBackCode);
	}

	@Override
	protected void initDataOnFailure(String responseBody, int feedBackCode) {
		
	}

}
