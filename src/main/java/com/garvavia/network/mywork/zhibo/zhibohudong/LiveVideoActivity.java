/*
 * Shows a live broadcast screen: a header image with a play icon over a video player, and below it
 * one or two tabs of live content whose fragments receive chat messages pushed by a bound
 * background service. onCreate reads a LiveInitBean from the launching intent, and its two flags,
 * kept as liveinit and livecommunity, pick the tab layout. The same flag test is repeated in
 * initView, the pager adapter, the tab listener and the broadcast receiver, so all of them must
 * agree. Tapping the play icon builds the JWZTPlayVideo wrapper around the GSY player, and pause
 * and resume are passed to it once it exists. Message broadcasts are parsed with fastjson and sent
 * to the fragment at the index that the current layout gives that message type.
 */
package com.garvavia.network.mywork.zhibo.zhibohudong;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.mywork.IMyAidlInterface;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.uibase.BaseFragmentActivity;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.view.SyncHorizontalScrollView;
import com.garvavia.network.mywork.zhibo.bean.LiveChatBean;
import com.garvavia.network.mywork.zhibo.bean.LiveInitBean;
import com.garvavia.network.mywork.zhibo.fragmentzhi.ImageTextLiveFragment;
import com.garvavia.network.mywork.zhibo.fragmentzhi.LookWatchingFragment;
import com.garvavia.network.mywork.zhibo.service.BackService;
import com.garvavia.playvideo.JWZTPlayVideo;
import com.garvavia.playvideo.interfaces.TouPingInterface;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class LiveVideoActivity extends BaseFragmentActivity implements
		View.OnClickListener, StandardGSYVideoPlayer.xuanfuInterface,
		StandardGSYVideoPlayer.UIChange, TouPingInterface,
		StandardGSYVideoPlayer.DownLoadImage, StandardGSYVideoPlayer.getProgress {

	private RelativeLayout rl_nav;
	private SyncHorizontalScrollView mHsv;
	private RadioGroup rg_nav_content;
	private ImageView iv_nav_left;
	private ImageView iv_nav_right;
	private ImageView iv_nav_indicator;
	private ViewPager mViewPager;
	public final String ARGUMENTS_NAME = "arg";
	private ImageView back;
	private String title;
	/**
	 * 存放Fragment的List
	 */

	private List<Fragment> mFragmentList;
	/**
	 * Screen width divided by the tab count, and also each tab button's width, so tab i starts
	 * near i times this value; with a 1080-pixel screen and two tabs it is 540.
	 */
	private int indicatorWidth;
	private LayoutInflater mInflater;
	private TabFragmentPagerAdapter mAdapter;
	/**
	 * Left edge of the tab selected last, kept so the next indicator animation starts where the
	 * previous one ended.
	 */
	private int currentIndicatorLeft = 0;
	/**
	 * Tab title sets for the three layouts; their lengths set the tab count, the indicator width
	 * and the adapter page count.
	 */
	public String[] tabTitle_all = new String[] { "图文直播", "边看边聊" };
	public String[] tabTitle_image = new String[] { "图文直播" };
	public String[] tabTitle_text = new String[] { "边看边聊" };
	private String img;
	private ImageTextLiveFragment imagelive;
	private LookWatchingFragment lookwatch;
	/**
	 * Trimmed getEnableLive value from the bean, compared as the strings "1" and "0" throughout;
	 * it must be set before initView, setListener and the adapter run, and onCreate does this.
	 */
	private String liveinit;
	private String livecommunity;
	private LiveInitBean liveInitBean = new LiveInitBean();
	private String url;
	private StandardGSYVideoPlayer standardGSYVideoPlayer;
	private ImageView img_liveback;
	private ImageLoader imageLoader;
	private ImageView img_background;
	private ImageView img_playIcon;
	private DisplayImageOptions options;
	private JWZTPlayVideo jwztPlayVideo;
	private int screenHeight;
	private int screenWidth;
	/**
	 * Passed unchanged to setMoreScale when playback starts.
	 */
	private int scaleType = 4;
	/**
	 * AIDL proxy of BackService, set when the binding connects and cleared when it drops; null
	 * before then.
	 */
	private IMyAidlInterface iBackService;
	/**
	 * Intent used for every bind to BackService; onDestroy treats its non-null value as proof that
	 * a bind and a receiver registration took place.
	 */
	private Intent mServiceIntent;
	private LinearLayout ll_neterror;
	/**
	 * Left empty, as are the two base-activity request callbacks below.
	 */
	@Override
	protected void initDataOnStart(String result, int flag) {
		
	}

	@Override
	protected void initDataOnSuccess(String result, int flag) {
		
	}

	@Override
	protected void initDataOnFailure(String msgFailure, int flag) {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_to_hudongactivity);
		mFragmentList = new ArrayList<Fragment>();
		// The launching intent must carry a LiveInitBean under "livein" with non-null data,
		// because the flag reads below use it without checks.
		liveInitBean = (LiveInitBean) getIntent().getSerializableExtra("livein");
		title = getIntent().getStringExtra("title");
		url = getIntent().getStringExtra("url");
		img = getIntent().getStringExtra("img");
		
		// The loading dialog stays up until the broadcast receiver handles a well-formed chat
		// message.
		showLoadingDialog(LiveVideoActivity.this, "", "");
		// The same placeholder is shown while loading, for an empty URI and on failure; decoded
		// bitmaps use RGB_565 and are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.discover_big1)
				.showImageForEmptyUri(R.drawable.discover_big1)
				.showImageOnFail(R.drawable.discover_big1)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader = ImageLoader.getInstance();
		// Both flags are read before findViewById and initView, because the tab layout chosen
		// there depends on them.
		liveinit = liveInitBean.getData().getEnableLive().trim();
		livecommunity = liveInitBean.getData().getEnableCommunity().trim();
		DisplayMetrics dm = new DisplayMetrics();
		// 取得窗口属性
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		//获取屏幕宽高
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// The order matters: views are looked up first, then tabs and pager are built, then
		// listeners are attached. Because setListener runs after initView, the first-tab click
		// made in initView triggers no checked-change handler.
		findViewById();
		initView();
		setListener();
		if (IsNonEmptyUtils.isString(liveInitBean.getData().getIndexImage())) {
			imageLoader.displayImage(liveInitBean.getData().getIndexImage(),
					img_background, options);
		}
		// With a play URL, the play icon is shown and the separate back button is hidden; without
		// one, only the back button is shown.
		if (IsNonEmptyUtils.isString(liveInitBean.getData().getPlayUrl())) {
			img_playIcon.setVisibility(View.VISIBLE);
			back.setVisibility(View.GONE);

		} else {
			img_playIcon.setVisibility(View.GONE);
			back.setVisibility(View.VISIBLE);
		}
		// Binding and receiver registration come last, after mFragmentList and the flags that the
		// receiver reads have been set.
		initService();
	}
	/**
	 * Binds BackService with first-run extras and the bean's token, then registers the receiver;
	 * onDestroy undoes both.
	 */
	private void initService() {
		mServiceIntent = new Intent(LiveVideoActivity.this, BackService.class);
	    mServiceIntent.putExtra("isfirst", "true");
		mServiceIntent.putExtra("iskaiqi", "false");
		mServiceIntent.putExtra("token", liveInitBean.getToken());
		bindService(mServiceIntent, conn, BIND_AUTO_CREATE);
		registerReceiver();
	}
	  private ServiceConnection conn = new ServiceConnection() {
	        @Override
	        public void onServiceDisconnected(ComponentName name) {
	            iBackService = null;
	        }
	        @Override
	        public void onServiceConnected(ComponentName name, IBinder service) {
	            iBackService = IMyAidlInterface.Stub.asInterface(service);
	        }
	    };
	    @SuppressLint("SdCardPath")
		private BroadcastReceiver mReceiver = new BroadcastReceiver() {
	        @Override
			public void onReceive(Context context, Intent intent) {
				System.out.println("telent");
				String ACTION = intent.getAction();
				if (ACTION.equals("org.feng.heart_beat_ACTION")) {
				} else if (ACTION.equals("org.feng.message_ACTION")) {
					System.out.println("telentmessage");
					String message = intent.getStringExtra("message");
					String stringExtra = message;
					// Only text that starts with '{' and ends with '}' after trimming is parsed;
					// null, empty or other text skips routing and goes straight to the rebind
					// below.
					if (stringExtra != null && !stringExtra.equals("")
							&& stringExtra.trim().startsWith("{")
							&& stringExtra.trim().endsWith("}")) {
						System.out.println("stringExtra.trim()"
								+ stringExtra.trim());
						 chatBean = JSON.parseObject(
								stringExtra.trim(), LiveChatBean.class);
						// Routing follows the tab layout. With both flags "1", type "1" goes to
						// the ImageTextLiveFragment at index 0 and type "2" goes to the
						// LookWatchingFragment at index 1.
						if (liveinit.equals("1")
								&& livecommunity.equals("1")) {
							String liveMsgType = chatBean.getLiveMsgType();
							if (liveMsgType.equals("1")) {
								imagelive = (ImageTextLiveFragment) mFragmentList
										.get(0);
								imagelive.setImageTextLiveActivity(chatBean);
							} else if (liveMsgType.equals("2")) {
								lookwatch = (LookWatchingFragment) mFragmentList
										.get(1);
								lookwatch.setLookWatchingActivity(chatBean);
							}
							dismisLoadingDialog();
						} else if (livecommunity.equals("0")) {
							String liveMsgType = chatBean.getLiveMsgType();
							if (liveMsgType.equals("1")) {
								imagelive = (ImageTextLiveFragment) mFragmentList
										.get(0);
								imagelive.setImageTextLiveActivity(chatBean);
							} else if (liveMsgType.equals("2")) {
							}
							dismisLoadingDialog();
						} else {
							String liveMsgType = chatBean.getLiveMsgType();
							if (liveMsgType.equals("1")) {
							} else if (liveMsgType.equals("2")) {
								lookwatch = (LookWatchingFragment) mFragmentList
										.get(0);
								lookwatch.setLookWatchingActivity(chatBean);
							}
							dismisLoadingDialog();
						}
					}
					// Every message broadcast, parsed or not, switches the extras to isfirst
					// "false" and iskaiqi "true" and binds again with the same connection object.
					mServiceIntent.putExtra("isfirst", "false");
					mServiceIntent.putExtra("iskaiqi", "true");
					bindService(mServiceIntent, conn, BIND_AUTO_CREATE);
				}
			}
		};
		/**
		 * Last parsed chat message, the same object handed to the fragment.
		 */
		private LiveChatBean chatBean;
		private void registerReceiver() {
			IntentFilter filter = new IntentFilter();
			filter.addAction("org.feng.heart_beat_ACTION");
			filter.addAction("org.feng.message_ACTION");
			registerReceiver(mReceiver, filter);
		}
	/**
	 * Must run before initView, which sizes the indicator and fills rg_nav_content.
	 */
	private void findViewById() {
		rl_nav = (RelativeLayout) findViewById(R.id.rl_nav);
		mHsv = (SyncHorizontalScrollView) findViewById(R.id.mHsv);
		rg_nav_content = (RadioGroup) findViewById(R.id.rg_nav_content);
		iv_nav_indicator = (ImageView) findViewById(R.id.iv_nav_indicator);
		mViewPager = (ViewPager) findViewById(R.id.mViewPager_1);
		img_background = (ImageView) findViewById(R.id.img_background);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		img_playIcon = (ImageView) findViewById(R.id.img_playIcon);
		 standardGSYVideoPlayer = (StandardGSYVideoPlayer)findViewById(R.id.detail_playerlive); 
		 img_playIcon.setOnClickListener(this);
	}
	/**
	 * [页面切换后执行 责成暂停]
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// jwztPlayVideo stays null until the play icon is tapped, so these lifecycle hooks do
		// nothing before playback starts.
		if (jwztPlayVideo != null) {
			jwztPlayVideo.onPause();
		}
	}

	/**
	 * [页面进行后执行恢复]
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Resuming calls the wrapper's onStart, the same call that initPlay uses to begin
		// playback.
		if (jwztPlayVideo != null) {
			jwztPlayVideo.onStart();
		}
	}

	/**
	 * The chat service and its broadcasts are released with the screen.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mServiceIntent is set only in initService, so this guard skips unbinding and
		// unregistering when that step never ran.
		if (mServiceIntent != null) {
			unbindService(conn);
			unregisterReceiver(mReceiver);
		}
	}

	/**
	 * Builds a new player wrapper around the layout's GSY view, wires its control buttons and
	 * switches, then sets the URL and starts it.
	 */
	private void initPlay(String url) {
		jwztPlayVideo = JWZTPlayVideo.newInstance();
		jwztPlayVideo.init();
		jwztPlayVideo.setVideoView(standardGSYVideoPlayer);
		ImageView imageView = new ImageView(LiveVideoActivity.this);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setImageResource(R.drawable.discover_big1);
		jwztPlayVideo.setThumbImageView(imageView);
		jwztPlayVideo.setBackVisibility(View.VISIBLE);
		jwztPlayVideo.setTitleVisibility(View.VISIBLE);
		jwztPlayVideo.setTitle("");
		jwztPlayVideo.setLooping(true);
		jwztPlayVideo.setDismissControlTime(5000);// 自动消失时间
		// Registers this activity for the player's callbacks; the methods at the end of the class
		// are empty.
		standardGSYVideoPlayer.setXuanfuInterface(this);
		standardGSYVideoPlayer.setUIChange(this);
		standardGSYVideoPlayer.setDownLoadImage(this);
		// 用户通过自定义Button实现全屏和退出全屏
		standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						jwztPlayVideo.setFullscreen(LiveVideoActivity.this);
					}
				});
		// 用户通过自定义Button实现暂停播放
		standardGSYVideoPlayer.getPauseOrResume().setOnClickListener(
				new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						jwztPlayVideo.setPauseOrResume();
					}
				});
		// 用户通过自定义Button实现退出
		standardGSYVideoPlayer.getBackButton().setOnClickListener(
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		// 用户通过自定义Button实现截图
		standardGSYVideoPlayer.getCutPic().setOnClickListener(
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						jwztPlayVideo.cutPic(LiveVideoActivity.this);
					}
				});
		// Current time, seek bar and total time are hidden, as are the more and download buttons
		// below; the handlers set on those buttons do nothing.
		standardGSYVideoPlayer.getCurrentTime().setVisibility(View.INVISIBLE);
		standardGSYVideoPlayer.getSeekBar().setVisibility(View.INVISIBLE);
		standardGSYVideoPlayer.getTotalTime().setVisibility(View.INVISIBLE);
		standardGSYVideoPlayer.getMore().setOnClickListener(
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
		standardGSYVideoPlayer.getMore().setVisibility(View.INVISIBLE);
		// 用户通过自定义Button实现弹幕开关
		standardGSYVideoPlayer.getToogleDanmaku().setOnClickListener(
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						jwztPlayVideo.setOffOrOnDanmu(false);
					}
				});
		jwztPlayVideo.setIsTouchWiget(true);
		standardGSYVideoPlayer.setRotateViewAuto(false);
		standardGSYVideoPlayer.setLockLand(true);
		standardGSYVideoPlayer.setShowFullAnimation(false);
		standardGSYVideoPlayer.setNeedLockFull(true);
		jwztPlayVideo.filterInit();
		standardGSYVideoPlayer.setGetProgress(this);
		standardGSYVideoPlayer.getSmallPlay().setOnClickListener(
				new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});
		standardGSYVideoPlayer.getImgDown().setVisibility(View.GONE);
		jwztPlayVideo.setMoreScale(scaleType);
		System.out.println("url" + url);
		// The URL is set only after every option, and onStart then starts playback.
		jwztPlayVideo.setPlayUrl(url);
		jwztPlayVideo.onStart();
	}
	/**
	 * Picks the tab set from the two flags, sizes the indicator to one tab, builds the buttons,
	 * attaches the adapter and checks the first tab. For example, both flags "1" on a 1080-pixel
	 * screen give two 540-pixel tabs; any other combination gives one full-width tab.
	 */
	private void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		if ((liveinit.equals("1") && livecommunity.equals("1"))) {
			indicatorWidth = dm.widthPixels / tabTitle_all.length;
			ViewGroup.LayoutParams cursor_Params = iv_nav_indicator.getLayoutParams();
			cursor_Params.width = indicatorWidth;// 初始化滑动下标的宽
			iv_nav_indicator.setLayoutParams(cursor_Params);

			mHsv.setSomeParam(rl_nav, iv_nav_left, iv_nav_right, this);

			mInflater = LayoutInflater.from(this);
			initNavigationHSV(tabTitle_all);
		} else if (liveinit.equals("0") && livecommunity.equals("1")) {
			indicatorWidth = dm.widthPixels / tabTitle_text.length;
			ViewGroup.LayoutParams cursor_Params = iv_nav_indicator.getLayoutParams();
			cursor_Params.width = indicatorWidth;// 初始化滑动下标的宽
			iv_nav_indicator.setLayoutParams(cursor_Params);

			mHsv.setSomeParam(rl_nav, iv_nav_left, iv_nav_right, this);

			mInflater = LayoutInflater.from(this);
			initNavigationHSV(tabTitle_text);
		} else {
			indicatorWidth = dm.widthPixels / tabTitle_image.length;
			ViewGroup.LayoutParams cursor_Params = iv_nav_indicator.getLayoutParams();
			cursor_Params.width = indicatorWidth;// 初始化滑动下标的宽
			iv_nav_indicator.setLayoutParams(cursor_Params);

			mHsv.setSomeParam(rl_nav, iv_nav_left, iv_nav_right, this);

			mInflater = LayoutInflater.from(this);
			initNavigationHSV(tabTitle_image);
		}

		mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);
		// This limit is larger than any page count here, so no page is destroyed as the user
		// swipes.
		mViewPager.setOffscreenPageLimit(5);

		// Checks the first tab; setListener has not run yet, so no animation or page change
		// follows.
		rg_nav_content.getChildAt(0).performClick();
		rg_nav_content.getChildAt(0).requestFocus();
	}

	/**
	 * 动态设置RadioButton的属性
	 */
	private void initNavigationHSV(String[] tabTitle) {
		// Replaces the buttons with one per title. Text size is 12 on a 1080 by 1812 screen and 16
		// elsewhere, except the first button, which gets 18 as the tab selected at start.
		rg_nav_content.removeAllViews();

		for (int i = 0; i < tabTitle.length; i++) {
			RadioButton rb = (RadioButton) mInflater.inflate(
					R.layout.nav_radiogroupindex_item, null);
			DisplayMetrics dm = new DisplayMetrics();
			// 取得窗口属性
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// 窗口的宽度
			int screenWidth = dm.widthPixels;
			int screenHeight = dm.heightPixels;
			if (screenWidth == 1080 && screenHeight == 1812) {
				rb.setTextSize(12);
			} else {
				rb.setTextSize(16);
			}
			if (i == 0) {
				rb.setTextSize(18);
			}
			// The id equals the position, so the checked-change listener can use checkedId as both
			// child index and page number; this is also why it suppresses the ResourceType lint.
			rb.setId(i);
			rb.setText(tabTitle[i]);
			rb.setBackgroundResource(R.drawable.indexselect_title);
			// Each button is one indicator width wide, so the tabs fill the screen width up to
			// integer rounding.
			rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth,
					ViewGroup.LayoutParams.MATCH_PARENT));

			rg_nav_content.addView(rb);
		}
	}

	/**
	 * Keeps pager and tabs in step: a swipe clicks the matching button, and a checked button moves
	 * the indicator, resizes the text and sets the pager page.
	 */
	private void setListener() {

		mViewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageSelected(int arg0) {
						// A page index with no matching button is ignored.
						if (rg_nav_content != null
								&& rg_nav_content.getChildCount() > arg0)
							((RadioButton) rg_nav_content.getChildAt(arg0))
									.performClick();
					}
				});

		rg_nav_content
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@SuppressLint("ResourceType")
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// A checkedId with no matching child changes nothing.
						if (rg_nav_content.getChildAt(checkedId) != null) {
							// The selected tab's text becomes 18 and the others 16; the loop bound
							// is the title count of the current layout, which equals the number of
							// buttons.
							if ((liveinit.equals("1") && livecommunity
									.equals("1"))) {
								for (int i = 0; i < tabTitle_all.length; i++) {
									((RadioButton) rg_nav_content
											.getChildAt(i)).setTextSize(i == checkedId ? 18
											: 16);
								}
							} else if (liveinit.equals("0")
									&& livecommunity.equals("1")) {
								for (int i = 0; i < tabTitle_text.length; i++) {
									((RadioButton) rg_nav_content
											.getChildAt(i)).setTextSize(i == checkedId ? 18
											: 16);
								}
							} else {
								for (int i = 0; i < tabTitle_image.length; i++) {
									((RadioButton) rg_nav_content
											.getChildAt(i)).setTextSize(i == checkedId ? 18
											: 16);
								}
							}
							// Slides the indicator from the previous tab's left edge to the new
							// one in 100 ms and keeps it there; moving from tab 0 to tab 1 on a
							// 1080-pixel screen animates x from 0 to 540.
							TranslateAnimation animation = new TranslateAnimation(
									currentIndicatorLeft,
									((RadioButton) rg_nav_content
											.getChildAt(checkedId)).getLeft(),
									0f, 0f);
							animation
									.setInterpolator(new LinearInterpolator());
							animation.setDuration(100);
							animation.setFillAfter(true);

							// 执行位移动画
							iv_nav_indicator.startAnimation(animation);

							mViewPager.setCurrentItem(checkedId); // ViewPager
																	// 滑动到对应的位置

							// 保存当前的位置
							currentIndicatorLeft = ((RadioButton) rg_nav_content
									.getChildAt(checkedId)).getLeft();

							// The scroll target is the selected tab's left edge for an index above
							// 1, else 0, minus the second tab's left edge; with two 540-pixel
							// tabs, either tab gives 0 - 540 = -540.
							mHsv.smoothScrollTo(
									(checkedId > 1 ? ((RadioButton) rg_nav_content
											.getChildAt(checkedId)).getLeft()
											: 0)
											- (rg_nav_content.getChildCount() > 1
													? ((RadioButton) rg_nav_content
															.getChildAt(1)).getLeft()
													: 0),
									0);
						}
					}
				});

	}

	/**
	 * ViewPager适配器
	 */
	public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

		public TabFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Creates the fragment for a position using the same flags as initView and appends it to
		 * mFragmentList. The receiver's index lookups therefore depend on the order in which
		 * getItem is called; a position outside the layout returns null.
		 */
		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;

			if (liveinit.equals("1") && livecommunity.equals("1")) {
				switch (position) {
				case 0: {
					fragment = new ImageTextLiveFragment(LiveVideoActivity.this,liveInitBean);
					mFragmentList.add(fragment);
					break;
				}
				// Case 1 falls into the default branch, which only breaks.
				case 1:
					fragment = new LookWatchingFragment(LiveVideoActivity.this,liveInitBean);
					mFragmentList.add(fragment);
				default:
					break;
				}
			} else if (liveinit.equals("0") && livecommunity.equals("1")) {
				if (position == 0) {
					fragment = new LookWatchingFragment(LiveVideoActivity.this,liveInitBean);
					mFragmentList.add(fragment);
				}
			} else {
				if (position == 0) {// 图文
					fragment = new ImageTextLiveFragment(LiveVideoActivity.this,liveInitBean);
					mFragmentList.add(fragment);
				}
			}
			return fragment;
		}

		/**
		 * The page count equals the title count of the chosen layout: 2 when both flags are "1",
		 * otherwise 1.
		 */
		@Override
		public int getCount() {
			if (liveinit.equals("1") && livecommunity.equals("1")) {
				return tabTitle_all.length;
			} else if (liveinit.equals("0") && livecommunity.equals("1")) {
				return tabTitle_text.length;
			} else {
				return tabTitle_image.length;
			}
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Only the play icon is handled. The back button is hidden first; playback starts, and the
	 * icon and background hide, only if the bean's play URL is non-empty.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.img_playIcon) {
			back.setVisibility(View.GONE);
			String playUrl = liveInitBean.getData().getPlayUrl();
			if (IsNonEmptyUtils.isString(playUrl)) {
				initPlay(playUrl);
				img_playIcon.setVisibility(View.GONE);
				img_background.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Empty, like every callback below; the player reaches this activity through
	 * setXuanfuInterface, setUIChange, setDownLoadImage and setGetProgress, so whatever it calls
	 * here does nothing.
	 */
	@Override
	public void xuanfu() {

	}



	@Override
	public void exitToupin() {
		
	}

	@Override
	public void change(boolean isPlay) {
	
		
	}

	@Override
	public void getPro(int currPosition, int duration) {
	
		
	}

	@Override
	public void mdownLoad() {
		
		
	}

	@Override
	public void changeToupin() {
		
	}
	@Override
	public void setTouping() {

	}

}
