/*
 * Plays live radio channels chosen from a swipeable card pager, and for a channel in replay mode
 * plays earlier programmes from one day's schedule. All playback goes through start-service
 * intents to MediaPlayService. Each intent carries a "Play_State" command, a "type", and either
 * the channel list with a position or a single stream url. Progress and state come back through a
 * broadcast receiver, which is registered in onCreate and unregistered in onDestroy. Shared state
 * sits in the application object and in per-item flags on listfrequence and listProgram. The
 * initRefresh methods keep those flags so at most one item is marked. Schedules arrive as JSON
 * through getData callbacks and are applied on the main-thread handler, and a TimeManager observer
 * drives the sleep-timer label.
 */
package com.garvavia.network.mywork.zhibo.zhiboaudio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.audioservice.MediaPlayService;
import com.garvavia.network.mywork.audioservice.serviceinterface.NotifycationRefreshUiInterface;
import com.garvavia.network.mywork.dianbo.bean.FrequencyBean;
import com.garvavia.network.mywork.dianbo.infacedianbo.TimeObserver;
import com.garvavia.network.mywork.dianbo.utils.TimeManager;
import com.garvavia.network.mywork.infacet.OnAlarmJIemuPopItemClickListener;
import com.garvavia.network.mywork.infacet.OnAlarmSettingPopItemClickListener;
import com.garvavia.network.mywork.mine.NumberUtil;
import com.garvavia.network.mywork.uibase.BaseActivity;
import com.garvavia.network.mywork.untils.AnimationUtils;
import com.garvavia.network.mywork.untils.BitmapUtils;
import com.garvavia.network.mywork.untils.DateUtil;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.untils.TimeUtil;
import com.garvavia.network.mywork.untils.UserToast;
import com.garvavia.network.mywork.view.RoundedImageView;
import com.garvavia.network.mywork.view.cardview.CardFragmentPagerAdapter;
import com.garvavia.network.mywork.view.cardview.CardItem;
import com.garvavia.network.mywork.view.cardview.CardPagerAdapter;
import com.garvavia.network.mywork.view.cardview.ShadowTransformer;
import com.garvavia.network.mywork.zhibo.bean.DrugBean;
import com.garvavia.network.mywork.zhibo.bean.DrugListBean;
import com.garvavia.network.mywork.zhibo.bean.RadioStationProgramBean;
import com.garvavia.network.mywork.zhibo.zhiboaudio.pop.RadioSelectJIeMuDanPopupWindow;
import com.garvavia.network.mywork.zhibo.zhiboaudio.pop.RadioSelectPopupWindow;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.xuezj.cardbanner.adapter.BannerViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives TimeManager ticks through onTimeChanged. Through setAnimotion and setDemondPlayData it
 * receives position updates from the application object, which gets this activity in onResume. Its
 * own onClick is empty, so each view gets its own anonymous listener.
 */
public class RadioLivePlaySecondActivity extends BaseActivity implements TimeObserver, View.OnClickListener, NotifycationRefreshUiInterface {

    private TextView title_play, title_fm, dingshi_tv;
    private ViewPager mViewPager, mViewPager1;
    private CardPagerAdapter mCardAdapter;
    private CardFragmentPagerAdapter mFragmentCardAdapter;
    private ShadowTransformer mCardShadowTransformer;
    private ShadowTransformer mFragmentCardShadowTransformer;
    private RadioSelectPopupWindow popWindow;
    private View view_mask, rl_root;
    /**
     * Seven labels shown by the sleep-timer popup; a label's index is the case number handled in
     * that popup's onItemClick.
     */
    private ArrayList timeOptions;
    private MyNetWorkApplication fmapps;
    /**
     * Last "state" extra from an "isplay" broadcast, or -1 when the extra is missing; it is
     * written only while a single replay is active.
     */
    private int play_state;
    /**
     * Programme list used for replay navigation. It is replaced by today's schedule when request
     * 1000 succeeds and by a picked day's schedule when handler message 41 runs or a programme is
     * picked in the schedule popup.
     */
    private List<RadioStationProgramBean> listProgram;
    /**
     * Schedule of the day picked in the schedule popup (request 2000); it becomes listProgram only
     * when message 41 is handled or a right-hand item is clicked.
     */
    private List<RadioStationProgramBean> listProgramHuiFang;
    /**
     * Today's date bean, built in onCreate; its subtitle is the date parameter of every schedule
     * request for today.
     */
    private DrugBean d1;
    /**
     * Seven date beans from three days back to three days ahead, so index 3 is today; the left
     * list of the schedule popup indexes into it.
     */
    private ArrayList<DrugBean> drugBeanList;
    private LinearLayout ll_live;
    private int lastProgress;
    private int height;
    private ImageView live_last, live_next, play_live;
    private TextView tv_title, tv_time;
    private TextView current_time_tv_live;
    private TextView zong_time_tv_live;
    private SeekBar progress_live;
    private boolean ispause;
    /**
     * True while the user drags the replay seek bar, so "current" broadcasts stop moving the thumb
     * and the clock label during the drag.
     */
    private boolean tauchbooelan;
    private int frequencePosition;
    /**
     * Index of the channel last sent to the service by play(), or reported back through the
     * application-interface callbacks.
     */
    private int livePosition;
    private MyNetWorkApplication application;
    private MyBroadcastReceiver receiver;
    /**
     * 是否处于回看模式
     */
    private boolean isNowHuiKan;
    private ImageView title_iv;
    private ArrayList<String> image;
    /**
     * Start time of the selected programme as read by TimeUtil.formatTurnSecond. It is used as a
     * seconds offset and added to the playback position to show a clock time.
     */
    private long lefttime;
    private ImageView iv_bg;
    /**
     * Channel index passed in the "position" extra (0 when absent); it picks the first card and
     * the channel started by setPlayState.
     */
    private int allowPlayPosition;
    /**
     * Replay play/pause state set by the programme and play buttons; the receiver uses it to
     * choose the play or pause icon.
     */
    private boolean isHuiKanPlay = true;
    /**
     * Index into listProgram of the programme selected for replay. The previous/next buttons and
     * the "live" scan in message 0 move it, and message 41 clamps it to 0 when it exceeds the new
     * list.
     */
    private int huiFangPosition;
    private String channid;
    private List<FrequencyBean> listfrequence;

    /**
     * Touch-down and touch-up coordinates; onTouchEvent compares them to classify a swipe.
     */
    float x1 = 0;

    float x2 = 0;

    float y1 = 0;

    float y2 = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 继承了Activity的onTouchEvent方法，直接监听点击事件
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 当手指按下的时候
            x1 = event.getX();
            y1 = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // 当手指离开的时候
            x2 = event.getX();
            y2 = event.getY();
            if (y1 - y2 > 50) {
                Log.e("TAG", "===-=向上滑");

            } else if (y2 - y1 > 50) {
                Log.e("TAG", "===-=向下滑");
                MyNetWorkApplication.setPlayIsInterface(false);
                finish();
                overridePendingTransition(R.anim.out_to_down, R.anim.out_to_down);
            } else if (x1 - x2 > 50) {
                Log.e("TAG", "===-=向左滑");

            } else if (x2 - x1 > 50) {
                Log.e("TAG", "===-=向右滑");

            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {


    }

    @Override
    protected void initDataOnStart(String response, int requestCode) {

    }

    @Override
    protected void initDataOnSuccess(String response, int requestCode) {
        // Request 1000 loads a schedule for today's date (or the channel being switched to). Only
        // this branch skips an empty response; a null or non-JSON body falls through to the null
        // checks below.
        if (requestCode == 1000) {

            if (!response.equals("")) {
                JSONObject jsonObject = JSON.parseObject(response);
                // The "channel" member is read back as a string and parsed a second time; a
                // missing member ends the callback without changing any list.
                JSONObject jsonObject1 = jsonObject == null ? null : JSON.parseObject(jsonObject.getString("channel"));
                if (jsonObject1 == null) {
                    return;
                }
                String id = jsonObject1.getString("id");
                String programes = jsonObject1.getString("programes");
                // listProgram is replaced even when the parsed list is empty or null, but the UI
                // update in message 0 is posted only for a non-empty list.
                listProgram = JSON.parseArray(programes, RadioStationProgramBean.class);
                if (listProgram != null && listProgram.size() > 0) {
                    Message message = new Message();
                    message.what = 0;
                    mHandler.sendMessage(message);
                }

            }


        } else if (requestCode == 2000) {
            JSONObject jsonObject = JSON.parseObject(response);
            JSONObject jsonObject1 = jsonObject == null ? null : JSON.parseObject(jsonObject.getString("channel"));
            if (jsonObject1 == null) {
                return;
            }
            String id = jsonObject1.getString("id");
            String programes = jsonObject1.getString("programes");
            listProgramHuiFang = JSON.parseArray(programes, RadioStationProgramBean.class);
            if (listProgramHuiFang != null && listProgramHuiFang.size() > 0) {
                Message message = new Message();
                message.what = 41;
                mHandler.sendMessage(message);
            }

        }

    }

    @Override
    protected void initDataOnFailure(String response, int requestCode) {

    }

    /**
     * Created on the main thread as an activity field initialiser, so messages from the network
     * callbacks run on the UI thread. Only cases 0, 18, 40 and 41 do any work.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 24:

                    break;
                case 1:
                    break;
                case 2:

                    break;
                case 3:
                    break;
                case 4:
                    break;
                case 5:

                    break;
                case 6:
                    break;
                case 18:
                    // Closes the loading dialog that play() shows; play() posts this message with
                    // a 2000 ms delay.
                    dismisLoadingDialog();

                    break;
                case 0:
                    // Scans every programme, and each entry of type "live" overwrites the title,
                    // the time range and huiFangPosition, so the last live entry wins.
                    // substring(0, 5) keeps hours and minutes, e.g. "08:00:00" becomes "08:00".
                    // When no entry is live, huiFangPosition keeps its old value.
                    for (int i = 0; i < listProgram.size(); i++) {
                        if (listProgram.get(i).getType().equals("live")) {
                            Log.e("TAG", "===-=position=live=" + i);
                            huiFangPosition = i;
                            tv_title.setText(listProgram.get(i).getName());
                            String time = listProgram.get(i).getStartTime().substring(0, 5) + "-" + listProgram.get(i).getEndTime().substring(0, 5);
                            tv_time.setText(time);
                        }
                    }
                    break;
                case 41:

                    // Adopts the picked day's schedule, and resets the selection to the first
                    // programme when the old index would fall outside the new list. Example: index
                    // 12 against a 10-item list becomes 0.
                    if (listProgramHuiFang != null && listProgramHuiFang.size() > 0) {
                        listProgram = listProgramHuiFang;
                        if (huiFangPosition >= listProgram.size()) {
                            huiFangPosition = 0;
                        }
                    }
                    break;
                case 40:
                    // Shows msg.obj as an image toast; a sender must set obj, because toString()
                    // is called on it.
                    UserToast.showImageToast(RadioLivePlaySecondActivity.this, msg.obj.toString());
                    break;
            }
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The receiver is registered before any view is found, d1 must exist
        // before initView and the schedule URL use it, and listfrequence must be read before
        // initView builds one card per channel.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_live_play_second);
        fmapps = (MyNetWorkApplication) getApplication();
        application = (MyNetWorkApplication) getApplication();
        askForPermission();
        showLoadingDialog(RadioLivePlaySecondActivity.this, "", "");
        intitIntentBroast();
        d1 = getNewDate(0);
        Intent intent = getIntent();
        channid = intent.getStringExtra("channid");

        // Stores the channel id globally, so the chat screen can still find it when channid is
        // null later.
        MyNetWorkApplication.setChannelId(channid);

        TimeManager p = TimeManager.getInstance();
        initTimeOptions();
        // Resets the auto-close flag and unpauses the shared TimeManager before reading any timer
        // left from an earlier visit.
        fmapps.setAutoClose(false);
        p.setPaused(false);
        p.setmContext(this);

        // Forces the application's play type to 2 whenever this screen opens.
        if (fmapps.getPlayType() != 2) {
            fmapps.setPlayType(2);
        }
        int time = p.getTimeRemaining();

        if (time != 0) {
            // 说明上次设置了定时关闭，需要重新注册到TimeManager,然后接受剩余时间的通知
            toBeObserver2(time);
            // 将剩余时间转化
            String timef = NumberUtil.toTime(time);
            // dingshi_tv is assigned only in initView, which runs later, so this check skips the
            // text on this path; the label is filled by a later onTimeChanged or the timer popup.
            if (dingshi_tv != null) {
                dingshi_tv.setText(timef);
            }
        }
        listfrequence = (List) getIntent().getSerializableExtra("listdata");
        initData();
        initView();
        // Fetches today's schedule for the incoming channel; with a "playtype" extra, setPlayState
        // issues the same request 1000 again.
        String url = String.format(Configs.getZhiboJieMudan, channid, d1.getSubTitle());
        System.out.println("url" + url);
        getData(url, 1000);
    }


    /**
     * Builds a date bean for today shifted by days; Calendar.add rolls across month and year ends.
     * The month gets +1 because Calendar months start at 0. The preTitle joins the parts with
     * slashes, the subTitle (used in schedule URLs) joins them with hyphens, and the title uses
     * unpadded month and day followed by 月 and 日.
     */
    public DrugBean getNewDate(int days) {
        DrugBean mDrugBean = new DrugBean();
        java.util.Calendar calendar = java.util.Calendar.getInstance();

        calendar.add(java.util.Calendar.DATE, days);

        int year = calendar.get(java.util.Calendar.YEAR);
        int month = calendar.get(java.util.Calendar.MONTH) + 1;
        int day = calendar.get(java.util.Calendar.DATE);

        int langth = calendar.get(java.util.Calendar.MONTH);
        System.out.println("sting" + langth);

        String mdate = year + "/" + TimeUtil.toAppZero(month) + "/" + TimeUtil.toAppZero(day);
        String subdate = year + "-" + TimeUtil.toAppZero(month) + "-" + TimeUtil.toAppZero(day);
        String title = month + "月" + day + "日";

        mDrugBean.setPreTitle(mdate);
        mDrugBean.setSubTitle(subdate);
        mDrugBean.setTitle(title);
        return mDrugBean;
    }

    /**
     * Indexes 1 to 5 match the minute values passed to toBeObserver in the popup listener; 0
     * cancels the timer and 6 only closes the popup.
     */
    private void initTimeOptions() {
        timeOptions = new ArrayList<>();
        timeOptions.add("取消定时关闭");
        timeOptions.add("10分钟");
        timeOptions.add("20分钟");
        timeOptions.add("30分钟");
        timeOptions.add("60分钟");
        timeOptions.add("90分钟");
        timeOptions.add("取消");
    }

    /**
     * Takes seconds rather than minutes, because it restores the value read from getTimeRemaining.
     * It registers this activity as an observer, and onDestroy removes it.
     */
    private void toBeObserver2(int remain) {
        TimeManager p = TimeManager.getInstance();
        // 设置观察者
        p.addObserver(this);
        p.setRemainingSeconds(remain);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initView() {

        // Finds every view, builds the channel cards, and wires the pager, the share, chat,
        // schedule and timer buttons, and the play, previous and next controls. It then starts or
        // shows the initial channel.
        mViewPager = (ViewPager) findViewById(R.id.viewPager);

        live_last = (ImageView) findViewById(R.id.live_last);
        play_live = (ImageView) findViewById(R.id.play_live);
        live_next = (ImageView) findViewById(R.id.live_next);
        View finish = findViewById(R.id.finish_iv);
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyNetWorkApplication.setPlayIsInterface(false);
                finish();
            }
        });
        View viewById = findViewById(R.id.ll_chat);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RadioLivePlaySecondActivity.this, RadioLivePlaySecondChatActivity.class);
                if (channid == null) {
                    channid = MyNetWorkApplication.getChannelId();

                }
                intent.putExtra("channid", channid);

                startActivity(intent);

            }
        });
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        title_play = (TextView) findViewById(R.id.title_play);
        title_iv = (ImageView) findViewById(R.id.title_iv);

        title_fm = (TextView) findViewById(R.id.title_fm);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time = (TextView) findViewById(R.id.tv_time);

        rl_root = findViewById(R.id.rl_root);

        ll_live = (LinearLayout) findViewById(R.id.ll_live);
        current_time_tv_live = (TextView) findViewById(R.id.current_time_tv_live);
        zong_time_tv_live = (TextView) findViewById(R.id.zong_time_tv_live);
        progress_live = (SeekBar) findViewById(R.id.progress_live);


        view_mask = findViewById(R.id.view_mask);
        allowPlayPosition = getIntent().getIntExtra("position", 0);

        image = new ArrayList<>();
        mCardAdapter = new CardPagerAdapter();
        // Adds one card per channel in list order, so pager index and listfrequence index stay
        // equal; postShare and the page listener depend on that.
        for (int i = 0; i < listfrequence.size(); i++) {
            mCardAdapter.addCardItem(new CardItem(R.string.app_name, R.string.app_name, listfrequence.get(i).getChannelPic()));
        }

        mFragmentCardAdapter = new CardFragmentPagerAdapter(getSupportFragmentManager(), dpToPixels(2, this));

        mCardShadowTransformer = new ShadowTransformer(mViewPager, mCardAdapter);
        mFragmentCardShadowTransformer = new ShadowTransformer(mViewPager, mFragmentCardAdapter);
        mViewPager.setAdapter(mCardAdapter);
        mViewPager.setPageTransformer(false, mCardShadowTransformer);
        // Keeps three pages on each side alive, so neighbouring cards stay built while the user
        // swipes.
        mViewPager.setOffscreenPageLimit(3);

        title_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postShare();
            }
        });
        // The initial page is set before the change listener is attached, so opening the screen
        // does not fire onPageSelected and start a second play().
        mViewPager.setCurrentItem(allowPlayPosition);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                System.out.println("选择的==========" + position);

                huiFangPosition = 0;
                play(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mCardShadowTransformer.enableScaling(true);
        mFragmentCardShadowTransformer.enableScaling(true);

        dingshi_tv = (TextView) findViewById(R.id.dingshi_tv);


        View viewById1 = findViewById(R.id.ll_jiemu);
        viewById1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                RadioSelectJIeMuDanPopupWindow window = new RadioSelectJIeMuDanPopupWindow(RadioLivePlaySecondActivity.this, RadioLivePlaySecondActivity.this, true, channid, new OnAlarmJIemuPopItemClickListener() {
                    // The left list picks a day: position indexes drugBeanList (0 is three days
                    // back, 3 is today), and the schedule is fetched with request 2000.
                    @Override
                    public void onLeftItemClick(int position) {
                        System.out.println("Leftposition==========" + position);
                        String url = String.format(Configs.getZhiboJieMudan, channid, drugBeanList.get(position).getSubTitle());
                        System.out.println("url" + url);
                        getData(url, 2000);

                    }

                    @Override
                    public void onRightItemClick(int position) {
                        System.out.println("Rightposition==========" + position);
                        if (listProgramHuiFang != null && listProgramHuiFang.size() > 0) {
                            listProgram = listProgramHuiFang;
                        }
                        huiFangPosition = position;

                        if (IsNonEmptyUtils.isList(listProgram)) {

                            // isHuikanPlay is the per-programme flag that initRefreshHuikanPlay
                            // sets for exactly one index, so this branch toggles between starting
                            // and pausing the same programme.
                            if (!listProgram.get(huiFangPosition).isHuikanPlay()) {
                                isHuiKanPlay = true;
                                fmapps.setNotifycationName(listProgram.get(huiFangPosition).getName());
                                fmapps.setmProgramName(listProgram.get(huiFangPosition).getName());

                                fmapps.setPlayOrPause(true);
                                initRefreshHuikanPlay(huiFangPosition, 1);
                                fmapps.setPlayFlag(Configs.HuiFangLeiXing);
                                Intent intent = new Intent(RadioLivePlaySecondActivity.this, MediaPlayService.class);
                                intent.putExtra("Play_State", "play");
                                intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
                                intent.putExtra("type", Configs.HuiFangLeiXing);

                                startService(intent);
                                if (listProgram != null && IsNonEmptyUtils.isString(listProgram.get(huiFangPosition).getStartTime()) && IsNonEmptyUtils.isString(listProgram.get(huiFangPosition).getEndTime())) {
                                    // Both times are cut to "HH:mm" for the range label, e.g.
                                    // "09:30:00" and "10:00:00" give "09:30-10:00".
                                    String time = listProgram.get(huiFangPosition).getStartTime().substring(0, 5) + "-" + listProgram.get(huiFangPosition).getEndTime().substring(0, 5);
                                    current_time_tv_live.setText(listProgram.get(huiFangPosition).getStartTime().substring(0, 5));
                                    zong_time_tv_live.setText(listProgram.get(huiFangPosition).getEndTime().substring(0, 5));
                                    tv_time.setVisibility(View.VISIBLE);
                                    tv_time.setText(time);
                                }
                                if (listProgram != null && IsNonEmptyUtils.isString(listProgram.get(huiFangPosition).getName())) {
                                    tv_title.setText(listProgram.get(huiFangPosition).getName());
                                }
                                // The network type is checked only after the play intent has been
                                // sent, so type -1 adds just a toast, type 0 adds nothing, and
                                // type 1 sends the same start sequence and label update again.
                                if (fmapps.getNetType() == -1) {

                                    UserToast.toSetToast(RadioLivePlaySecondActivity.this, "网络已断开");

                                } else if (fmapps.getNetType() == 0) {

                                } else if (fmapps.getNetType() == 1) {
                                    fmapps.setNotifycationName(listProgram.get(huiFangPosition).getName());
                                    fmapps.setmProgramName(listProgram.get(huiFangPosition).getName());

                                    fmapps.setPlayOrPause(true);
                                    initRefreshHuikanPlay(huiFangPosition, 1);
                                    fmapps.setPlayFlag(Configs.HuiFangLeiXing);
                                    Intent intent1 = new Intent(RadioLivePlaySecondActivity.this, MediaPlayService.class);
                                    intent1.putExtra("Play_State", "play");
                                    intent1.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
                                    intent1.putExtra("type", Configs.HuiFangLeiXing);
                                    startService(intent1);

                                    if (listProgram != null && IsNonEmptyUtils.isString(listProgram.get(huiFangPosition).getStartTime()) && IsNonEmptyUtils.isString(listProgram.get(huiFangPosition).getEndTime())) {
                                        String time = listProgram.get(huiFangPosition).getStartTime().substring(0, 5) + "-" + listProgram.get(huiFangPosition).getEndTime().substring(0, 5);
                                        current_time_tv_live.setText(listProgram.get(huiFangPosition).getStartTime().substring(0, 5));
                                        zong_time_tv_live.setText(listProgram.get(huiFangPosition).getEndTime().substring(0, 5));
                                        tv_time.setVisibility(View.VISIBLE);
                                        tv_time.setText(time);
                                    }
                                    if (listProgram != null && IsNonEmptyUtils.isString(listProgram.get(huiFangPosition).getName())) {
                                        tv_title.setText(listProgram.get(huiFangPosition).getName());
                                    }
                                }

                            } else {
                                isHuiKanPlay = false;
                                fmapps.setPlayOrPause(false);
                                initRefreshHuikanPlay(huiFangPosition, 0);
                                fmapps.setPlayFlag(Configs.HuiFangLeiXing);
                                Intent intent = new Intent(RadioLivePlaySecondActivity.this, MediaPlayService.class);
                                intent.putExtra("Play_State", "pause");
                                intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
                                intent.putExtra("type", Configs.HuiFangLeiXing);

                                startService(intent);
                                // Pausing switches the icon straight to the play image rather than
                                // waiting for a broadcast.
                                play_live.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlaySecondActivity.this, R.drawable.rad_play));

                            }
                        }

                        // The schedule popup's mask is faded here, on a programme pick; picking a
                        // day leaves the mask up.
                        AnimationUtils.hideAlpha(view_mask);
                    }
                });
                window.showAtLocation(rl_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                AnimationUtils.showAlpha(view_mask);

            }
        });

        // Sleep-timer popup. Every pick dismisses it first; index 0 clears the remaining time and
        // restores the label, and indexes 1 to 5 start a countdown in minutes.
        popWindow = new RadioSelectPopupWindow(this, this, timeOptions, true, new OnAlarmSettingPopItemClickListener() {

            @Override
            public void onItemClick(int position) {
                dismissPopupWindow();
                switch (position) {

                    case 0:
                        TimeManager.getInstance().setRemainingSeconds(0);
                        dingshi_tv.setText("定时");
                        break;

                    case 1:
                        toBeObserver(10);
                        break;
                    case 2:
                        toBeObserver(20);
                        break;
                    case 3:
                        toBeObserver(30);
                        break;
                    case 4:
                        toBeObserver(60);
                        break;
                    case 5:
                        toBeObserver(90);
                        break;
                    case 6:
                        dismissPopupWindow();
                        break;
                }
            }

        });

        View viewById2 = findViewById(R.id.ll_dings);
        viewById2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popWindow.showAtLocation(rl_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                AnimationUtils.showAlpha(view_mask);
            }
        });

        // Fades the dim mask whenever the timer popup closes; dismissPopupWindow also fades it, so
        // both paths leave the mask hidden.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AnimationUtils.hideAlpha(view_mask);
            }
        });

        // A non-empty "playtype" extra means the caller only wants the screen shown: titles and
        // schedule are loaded, but no play intent is sent. Otherwise the channel at
        // allowPlayPosition starts live.
        if (IsNonEmptyUtils.isString(getIntent().getStringExtra("playtype"))) {
            setPlayState("playtype");
        } else {
            setPlayState("playlive");
        }
        Log.e("TAG", "===-=position,huiFangPosition=" + allowPlayPosition);
        initStateIcon(allowPlayPosition);


    }

    /**
     * Only a successful share does anything: for a logged-in user it requests share points with
     * request 10004. Failure shows a toast, while start and cancel are ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (fmapps.getLoginResultBean() != null) {
                String url = String.format(Configs.SharIntegralAdd, fmapps.getLoginResultBean().getUserID());
                getData(url, 10004);
            }
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(RadioLivePlaySecondActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    /**
     * Title, text, thumbnail and link all come from the channel whose card is shown.
     */
    private void postShare() {
        String msg = "";
        String imageResource = "";
        String shareUrl = String.format(Configs.URL_getXinWenYinShiPinFenXiang, msg, imageResource);
        // The current pager item is the channel index, because initView adds exactly one card per
        // channel in list order.
        FrequencyBean channel = listfrequence.get(mViewPager.getCurrentItem());
        UMImage image = new UMImage(RadioLivePlaySecondActivity.this, channel.getChannelPic());
        UMWeb web = new UMWeb(channel.getShareURL());
        web.setTitle(channel.getName());//标题
        web.setDescription(channel.getName());//描述
        web.setThumb(image);

        // Offers four share targets; the result arrives in umShareListener.
        new ShareAction(RadioLivePlaySecondActivity.this).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText(channel.getName())
                .withMedia(web)
                .setCallback(umShareListener)
                .open();

    }


    /**
     * Refreshes the play button and replay bar for the channel at position, and binds a new play
     * button listener for that position. Each call replaces the previous listener, so the button
     * always acts on the channel from the latest call.
     */
    private void initStateIcon(int position) {
        Log.e("TAG", "===-=position=" + position);
        // In live mode the icon follows the channel's isPlay flag. In replay mode it is set again
        // from the programme flag and then from the application's play/pause flag, so the
        // application flag decides the final icon.
        if (listfrequence.get(position).isPlay()) {
            play_live.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlaySecondActivity.this, R.drawable.live_pause));
        } else {
            play_live.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlaySecondActivity.this, R.drawable.rad_play));
        }
        if (listfrequence.get(position).isHuifang()) {
            ll_live.setVisibility(View.VISIBLE);
            if (IsNonEmptyUtils.isList(listProgram)) {

                // Reads listProgram at huiFangPosition, so the index must be within the list; the
                // page listener resets it to 0 before play() calls this method.
                if (listProgram.get(huiFangPosition).isHuikanPlay()) {
                    play_live.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlaySecondActivity.this, R.drawable.live_pause));
                } else {
                    play_live.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlaySecondActivity.this, R.drawable.rad_play));
                }
                if (fmapps.isPlayOrPause()) {
                    play_live.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlaySecondActivity.this, R.drawable.live_pause));
                } else {
                    play_live.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlaySecondActivity.this, R.drawable.rad_play));
                }
                if (listProgram != null && IsNonEmptyUtils.isString(listProgram.get(huiFangPosition).getName())) {
                    String name = listProgram.get(huiFangPosition).getName();
                    tv_title.setText(name);
                } else {
                    tv_title.setText("");
                }
                if (listProgram != null && IsNonEmptyUtils.isString(listProgram.get(huiFangPosition).getStartTime()) && IsNonEmptyUtils.isString(listProgram.get(huiFangPosition).getEndTime())) {
                    String time = listProgram.get(huiFangPosition).getStartTime().substring(0, 5) + "-" + listProgram.get(huiFangPosition).getEndTime().substring(0, 5);
                    // The full "HH:mm:ss" start and end are shown when a replay was already chosen
                    // with previous/next. The next line then replaces the left label with the
                    // programme name, so only the end time keeps this format.
                    if (isNowHuiKan) {
                        current_time_tv_live.setText(listProgram.get(huiFangPosition).getStartTime().substring(0, 8));
                        zong_time_tv_live.setText(listProgram.get(huiFangPosition).getEndTime().substring(0, 8));
                    }
                    current_time_tv_live.setText(listProgram.get(huiFangPosition).getName());
                    // The programme start becomes the base for the clock shown during replay
                    // progress; see the "current" broadcast and onProgressChanged.
                    lefttime = TimeUtil.formatTurnSecond(listProgram.get(huiFangPosition).getStartTime().substring(0, 8));
                    if (zong_time_tv_live != null) {
                        zong_time_tv_live.setText(listProgram.get(huiFangPosition).getEndTime().substring(0, 8));
                    }
                    tv_time.setVisibility(View.GONE);

                } else {
                    tv_time.setVisibility(View.GONE);
                    current_time_tv_live.setText("00:00");
                    zong_time_tv_live.setText("00:00");

                }
            }


        } else {
            ll_live.setVisibility(View.GONE);
        }
        play_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In replay mode the button starts the selected programme with a "restart"
                // command, or pauses it if it is marked as playing. In live mode it starts or
                // pauses the channel stream with the full channel list and position.
                if (listfrequence.get(position).isHuifang()) {
                    if (IsNonEmptyUtils.isList(listProgram)) {
                        if (!listProgram.get(huiFangPosition).isHuikanPlay()) {
                            isHuiKanPlay = true;
                            fmapps.setNotifycationName(listProgram.get(huiFangPosition).getName());
                            fmapps.setmProgramName(listProgram.get(huiFangPosition).getName());

                            fmapps.setPlayOrPause(true);
                            initRefreshHuikanPlay(huiFangPosition, 1);
                            fmapps.setPlayFlag(Configs.HuiFangLeiXing);
                            Intent intent = new Intent(RadioLivePlaySecondActivity.this, MediaPlayService.class);
                            intent.putExtra("Play_State", "restart");
                            intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
                            intent.putExtra("type", Configs.HuiFangLeiXing);

                            startService(intent);
                            // As in the schedule popup, this check follows an intent already sent:
                            // type -1 only adds a toast and type 1 sends the same restart sequence
                            // again.
                            if (fmapps.getNetType() == -1) {
                                UserToast.toSetToast(RadioLivePlaySecondActivity.this, "网络已断开");

                            } else if (fmapps.getNetType() == 0) {

                            } else if (fmapps.getNetType() == 1) {
                                fmapps.setNotifycationName(listProgram.get(huiFangPosition).getName());
                                fmapps.setmProgramName(listProgram.get(huiFangPosition).getName());

                                fmapps.setPlayOrPause(true);
                                initRefreshHuikanPlay(huiFangPosition, 1);
                                fmapps.setPlayFlag(Configs.HuiFangLeiXing);
                                Intent intent1 = new Intent(RadioLivePlaySecondActivity.this, MediaPlayService.class);
                                intent1.putExtra("Play_State", "restart");
                                intent1.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
                                intent1.putExtra("type", Configs.HuiFangLeiXing);
                                startService(intent1);

                            }
                        } else {
                            isHuiKanPlay = false;
                            fmapps.setPlayOrPause(false);
                            initRefreshHuikanPlay(huiFangPosition, 0);
                            fmapps.setPlayFlag(Configs.HuiFangLeiXing);
                            Intent intent = new Intent(RadioLivePlaySecondActivity.this, MediaPlayService.class);
                            intent.putExtra("Play_State", "pause");
                            intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
                            intent.putExtra("type", Configs.HuiFangLeiXing);

                            startService(intent);
                            play_live.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlaySecondActivity.this, R.drawable.rad_play));
                        }


                    }

                } else {

                    // Live start is sent only for network types 0 and 1; type -1 only shows a
                    // toast, and any other value does nothing.
                    if (!listfrequence.get(position).isPlay()) {
                        Log.e("TAG", "===-=播放," + position + "," + listfrequence.get(position).isPlay());
                        if (fmapps.getNetType() == -1) {

                            UserToast.toSetToast(RadioLivePlaySecondActivity.this, "网络已断开");

                        } else if (fmapps.getNetType() == 0) {
                            fmapps.setNotifycationName(listfrequence.get(position).getName());
                            fmapps.setmProgramName(listfrequence.get(position).getName());

                            fmapps.setPlayOrPause(true);
                            initRefreshPlay(position, 1);
                            fmapps.setPlayFlag(Configs.LivePlayLeiXing);
                            Intent intent = new Intent(RadioLivePlaySecondActivity.this, MediaPlayService.class);
                            intent.putExtra("Play_State", "play");
                            intent.putExtra("position", position);
                            intent.putExtra("listData", (Serializable) listfrequence);
                            intent.putExtra("type", Configs.LivePlayLeiXing);
                            startService(intent);

                        } else if (fmapps.getNetType() == 1) {
                            fmapps.setNotifycationName(listfrequence.get(position).getName());
                            fmapps.setmProgramName(listfrequence.get(position).getName());

                            fmapps.setPlayOrPause(true);
                            fmapps.setPlayFlag(Configs.LivePlayLeiXing);
                            initRefreshPlay(position, 1);
                            Intent intent2 = new Intent(RadioLivePlaySecondActivity.this, MediaPlayService.class);
                            intent2.putExtra("Play_State", "play");
                            intent2.putExtra("position", position);
                            intent2.putExtra("listData", (Serializable) listfrequence);
                            intent2.putExtra("type", Configs.LivePlayLeiXing);
                            startService(intent2);
                        }
                    } else {
                        Log.e("TAG", "===-=暂停," + position + "," + listfrequence.get(position).isPlay());
                        // Pausing live play clears every channel's isPlay flag through
                        // initRefreshPlay(position, 0), so the next click on the button takes the
                        // start branch.
                        fmapps.setPlayOrPause(false);
                        fmapps.setPlayFlag(Configs.LivePlayLeiXing);
                        initRefreshPlay(position, 0);
                        Intent intent3 = new Intent(RadioLivePlaySecondActivity.this, MediaPlayService.class);
                        intent3.putExtra("Play_State", "pause");
                        intent3.putExtra("type", Configs.LivePlayLeiXing);
                        intent3.putExtra("position", position);
                        intent3.putExtra("listData", (Serializable) listfrequence);
                        startService(intent3);
                        play_live.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlaySecondActivity.this, R.drawable.rad_play));

                    }

                }
            }
        });
        live_last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting this flag enables the replay branch of the broadcast receiver; it stays
                // set until the activity is recreated.
                isNowHuiKan = true;
                if (IsNonEmptyUtils.isList(listProgram)) {
                    huiFangPosition--;

                    // Stepping to or past the first programme clamps to index 0, shows and plays
                    // it, and turns off the previous button's clicks. Example: from index 1, the
                    // decrement gives 0 and item 0 is played.
                    if (huiFangPosition <= 0) {
                        if (IsNonEmptyUtils.isList(listProgram)) {
                            if (listProgram != null && IsNonEmptyUtils.isString(listProgram.get(0).getName())) {
                                tv_title.setText(listProgram.get(0).getName());
                            } else {
                                tv_title.setText("");
                            }
                            if (listProgram != null && IsNonEmptyUtils.isString(listProgram.get(0).getStartTime()) && IsNonEmptyUtils.isString(listProgram.get(0).getEndTime())) {
                                String time = listProgram.get(0).getStartTime().substring(0, 5) + "-" + listProgram.get(0).getEndTime().substring(0, 5);
                                current_time_tv_live.setText(listProgram.get(0).getStartTime().substring(0, 5));
                                zong_time_tv_live.setText(listProgram.get(0).getEndTime().substring(0, 5));
                                tv_time.setVisibility(View.VISIBLE);
                                tv_time.setText(time);
                            } else {
                                current_time_tv_live.setText("00:00");
                                zong_time_tv_live.setText("00:00");
                            }
                            progress_live.setVisibility(View.GONE);
                        }
                        if (fmapps.getNetType() == -1) {
                            UserToast.toSetToast(RadioLivePlaySecondActivity.this, "网络已断开");
                        }
                        huiFangPosition = 0;
                        if (IsNonEmptyUtils.isList(listProgram)) {
                            live_last.setClickable(false);
                            live_next.setClickable(true);
                            live_next.setEnabled(true);

                            fmapps.setNotifycationName(listProgram.get(0).getName());
                            fmapps.setmProgramName(listProgram.get(0).getName());

                            // Marks the current channel as being in replay mode and programme 0 as
                            // playing before the service is told to play its M3U8 stream.
                            initRefreshHuikan(position, 1);
                            initRefreshHuikanPlay(0, 1);
                            Intent intent = new Intent(RadioLivePlaySecondActivity.this, MediaPlayService.class);
                            intent.putExtra("Play_State", "play");
                            intent.putExtra("url", listProgram.get(0).getM3U8());
                            intent.putExtra("type", Configs.HuiFangLeiXing);
                            startService(intent);
                        } else {
                            Toast.makeText(RadioLivePlaySecondActivity.this.getApplicationContext(), "没有WIFI", Toast.LENGTH_SHORT).show();
                        }

                    } else if (IsNonEmptyUtils.isList(listProgram) && huiFangPosition < listProgram.size() - 1) {
                        if (IsNonEmptyUtils.isList(listProgram)) {
                            if (listProgram != null && IsNonEmptyUtils.isString(listProgram.get(huiFangPosition).getName())) {
                                tv_title.setText(listProgram.get(huiFangPosition).getName());
                            } else {
                                tv_title.setText("");
                            }
                            if (listProgram != null && IsNonEmptyUtils.isString(listProgram.get(huiFangPosition).getStartTime()) && IsNonEmptyUtils.isString(listProgram.get(huiFangPosition).getEndTime())) {
                                String time = listProgram.get(huiFangPosition).getStartTime().substring(0, 5) + "-" + listProgram.get(huiFangPosition).getEndTime().substring(0, 5);
                                current_time_tv_live.setText(listProgram.get(huiFangPosition).getStartTime().substring(0, 5));
                                zong_time_tv_live.setText(listProgram.get(huiFangPosition).getEndTime().substring(0, 5));
                                tv_time.setVisibility(View.VISIBLE);
                                tv_time.setText(time);
                            } else {
                                tv_time.setVisibility(View.GONE);
                                current_time_tv_live.setText("00:00");
                                zong_time_tv_live.setText("00:00");
                            }
                            progress_live.setVisibility(View.VISIBLE);
                        }
                        // 跳过不能回放的节目，最多向前跳三个
                        if (huiFangPosition >= 0) {
                            // The skip walk described above, traced: starting at 5 with programmes
                            // 5 and 4 having canReplay "0" and 3 not, the index goes 5, 4, 3 and
                            // programme 3 is played. If the walk reaches index 0 or the last index
                            // before finding a replayable programme, no play intent is sent.
                            if (listProgram.get(huiFangPosition).getCanReplay().equals("0")) {
                                huiFangPosition--;
                                if (huiFangPosition < listProgram.size() - 1 && huiFangPosition > 0) {
                                    if (listProgram.get(huiFangPosition).getCanReplay().equals("0")) {
                                        huiFangPosition--;
                                        if (huiFangPosition < listProgram.size() - 1 && huiFangPosition > 0) {
                                            if (listProgram.get(huiFangPosition).getCanReplay().equals("0")) {
                                                huiFangPosition--;
                                                playHuiKanLive(live_last, live_next, position);
                                            } else {
                                                playHuiKanLive(live_last, live_next, position);
                                            }
                                        }
                                    } else {
                                        playHuiKanLive(live_last, live_next, position);
                                    }
                                }
                            } else {
                                playHuiKanLive(live_last, live_next, position);
                            }
                        }
                    }

                }
            }
        });
        live_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps forward. Past the end, the index is stepped back and nothing happens. An
                // "unstart" programme is refused with a toast. A "live" programme switches back to
                // the channel's live stream. Any other type is played as a replay.
                isNowHuiKan = true;
                if (IsNonEmptyUtils.isList(listProgram)) {
                    huiFangPosition++;
                    Log.i("====aaa====>>", huiFangPosition + "");
                    if (huiFangPosition >= listProgram.size()) {
                        // 已经是最后一个节目
                        huiFangPosition--;
                    } else if ("unstart".equals(listProgram.get(huiFangPosition).getType())) {
                        huiFangPosition--;
                        UserToast.toSetToast(RadioLivePlaySecondActivity.this, getResources().getString(R.string.noHuifang));

                    } else {
                        if (IsNonEmptyUtils.isString(listProgram.get(huiFangPosition).getType())) {
                            // Returning to the live programme marks the channel as playing, clears
                            // its replay mark and every programme's play mark, and sends the full
                            // channel list in live mode instead of a single url.
                            if (listProgram.get(huiFangPosition).getType().equals("live")) {
                                progress_live.setVisibility(View.GONE);
                                tv_time.setVisibility(View.VISIBLE);
                                if (fmapps.getNetType() == -1) {
                                    UserToast.toSetToast(RadioLivePlaySecondActivity.this, "网络已断开");
                                } else if (fmapps.getNetType() == 0) {

                                    fmapps.setNotifycationName(listProgram.get(huiFangPosition).getName());
                                    fmapps.setmProgramName(listProgram.get(huiFangPosition).getName());


                                    initRefreshPlay(position, 1);
                                    initRefreshHuikan(position, 0);
                                    initRefreshHuikanPlay(huiFangPosition, 0);
                                    Intent intent = new Intent(RadioLivePlaySecondActivity.this, MediaPlayService.class);
                                    intent.putExtra("Play_State", "play");
                                    intent.putExtra("position", position);
                                    intent.putExtra("listData", (Serializable) listfrequence);
                                    intent.putExtra("type", Configs.LivePlayLeiXing);
                                    startService(intent);
                                } else if (fmapps.getNetType() == 1) {
                                    fmapps.setNotifycationName(listProgram.get(huiFangPosition).getName());
                                    fmapps.setmProgramName(listProgram.get(huiFangPosition).getName());


                                    initRefreshPlay(position, 1);
                                    initRefreshHuikan(position, 0);
                                    initRefreshHuikanPlay(huiFangPosition, 0);
                                    Intent intent = new Intent(RadioLivePlaySecondActivity.this, MediaPlayService.class);
                                    intent.putExtra("Play_State", "play");
                                    intent.putExtra("position", position);
                                    intent.putExtra("listData", (Serializable) listfrequence);
                                    intent.putExtra("type", Configs.LivePlayLeiXing);
                                    startService(intent);

                                }

                            } else {
                                System.out.println("下一首没有直播=====");
                                // This bounds check always passes here, because the branch above
                                // already stepped back from the end.
                                if (huiFangPosition < listProgram.size()) {
                                    if (listProgram != null && IsNonEmptyUtils.isString(listProgram.get(huiFangPosition).getName())) {
                                        tv_title.setText(listProgram.get(huiFangPosition).getName());
                                    } else {
                                        tv_title.setText("");
                                    }
                                    if (listProgram != null && IsNonEmptyUtils.isString(listProgram.get(huiFangPosition).getStartTime()) && IsNonEmptyUtils.isString(listProgram.get(huiFangPosition).getEndTime())) {
                                        String time = listProgram.get(huiFangPosition).getStartTime().substring(0, 5) + "-" + listProgram.get(huiFangPosition).getEndTime().substring(0, 5);
                                        current_time_tv_live.setText(listProgram.get(huiFangPosition).getStartTime().substring(0, 5));
                                        zong_time_tv_live.setText(listProgram.get(huiFangPosition).getEndTime().substring(0, 5));
                                        tv_time.setVisibility(View.VISIBLE);
                                        tv_time.setText(time);
                                    } else {
                                        tv_time.setVisibility(View.GONE);


                                        current_time_tv_live.setText("00:00");
                                        zong_time_tv_live.setText("00:00");

                                    }
                                }
                                if (fmapps.getNetType() == -1) {
                                    UserToast.toSetToast(RadioLivePlaySecondActivity.this, "网络已断开");
                                } else if (fmapps.getNetType() == 0) {
                                    live_last.setClickable(true);
                                    live_next.setClickable(true);
                                    live_next.setEnabled(true);
                                    fmapps.setNotifycationName(listProgram.get(huiFangPosition).getName());
                                    fmapps.setmProgramName(listProgram.get(huiFangPosition).getName());


                                    initRefreshHuikan(position, 1);
                                    initRefreshHuikanPlay(huiFangPosition, 1);
                                    Intent intent = new Intent(RadioLivePlaySecondActivity.this, MediaPlayService.class);
                                    intent.putExtra("Play_State", "play");
                                    intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
                                    intent.putExtra("type", Configs.HuiFangLeiXing);
                                    startService(intent);
                                } else if (fmapps.getNetType() == 1) {
                                    live_last.setClickable(true);
                                    live_next.setClickable(true);
                                    live_next.setEnabled(true);
                                    fmapps.setNotifycationName(listProgram.get(huiFangPosition).getName());
                                    fmapps.setmProgramName(listProgram.get(huiFangPosition).getName());

                                    initRefreshHuikan(position, 1);
                                    initRefreshHuikanPlay(huiFangPosition, 1);
                                    Intent intent = new Intent(RadioLivePlaySecondActivity.this, MediaPlayService.class);
                                    intent.putExtra("Play_State", "play");
                                    intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
                                    intent.putExtra("type", Configs.HuiFangLeiXing);
                                    startService(intent);

                                }

                            }


                        } else {
                            System.out.println("下一首else===========");
                        }
                    }


                }

            }
        });
    }

    /**
     * Plays listProgram at huiFangPosition as a replay and re-enables both navigation buttons. The
     * parameters are the same button fields passed in. Network types 0 and 1 behave the same, -1
     * only shows a toast, and an empty list gives the no-replay message.
     */
    private void playHuiKanLive(ImageView live_last, ImageView live_next, int position) {
        if (fmapps.getNetType() == -1) {
            UserToast.toSetToast(RadioLivePlaySecondActivity.this, "网络已断开");
        } else if (fmapps.getNetType() == 0) {

            if (IsNonEmptyUtils.isList(listProgram)) {
                live_last.setClickable(true);
                live_next.setClickable(true);
                live_next.setEnabled(true);
                fmapps.setNotifycationName(listProgram.get(huiFangPosition).getName());
                fmapps.setmProgramName(listProgram.get(huiFangPosition).getName());


                initRefreshHuikan(position, 1);
                initRefreshHuikanPlay(huiFangPosition, 1);
                Intent intent = new Intent(RadioLivePlaySecondActivity.this, MediaPlayService.class);
                intent.putExtra("Play_State", "play");
                intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
                intent.putExtra("type", Configs.HuiFangLeiXing);
                startService(intent);
            } else {
                UserToast.toSetToast(RadioLivePlaySecondActivity.this, getResources().getString(R.string.noHuifang));
            }
        } else if (fmapps.getNetType() == 1) {
            if (IsNonEmptyUtils.isList(listProgram)) {
                live_last.setClickable(true);
                live_next.setClickable(true);
                live_next.setEnabled(true);
                fmapps.setNotifycationName(listProgram.get(huiFangPosition).getName());
                fmapps.setmProgramName(listProgram.get(huiFangPosition).getName());

                initRefreshHuikan(position, 1);
                initRefreshHuikanPlay(huiFangPosition, 1);
                Intent intent = new Intent(RadioLivePlaySecondActivity.this, MediaPlayService.class);
                intent.putExtra("Play_State", "play");
                intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
                intent.putExtra("type", Configs.HuiFangLeiXing);
                startService(intent);
            } else {
                UserToast.toSetToast(RadioLivePlaySecondActivity.this, getResources().getString(R.string.noHuifang));
            }

        }
    }

    /**
     * With flag 1 it marks only channel po as in replay mode, and with flag 0 it clears all.
     * Example: po 2 with flag 1 on four channels gives false, false, true, false. A po outside the
     * list marks none.
     */
    public void initRefreshHuikan(int po, int flag) {
        if (IsNonEmptyUtils.isList(listfrequence)) {
            for (int i = 0; i < listfrequence.size(); i++) {
                if (flag == 1) {//正在播放
                    if (i == po) {
                        listfrequence.get(i).setHuifang(true);
                    } else {
                        listfrequence.get(i).setHuifang(false);
                    }
                } else {
                    listfrequence.get(i).setHuifang(false);
                }

            }
        }
    }

    /**
     * Same single-mark rule as initRefreshHuikan, applied to the programmes' isHuikanPlay flags.
     * The play button and schedule popup read these flags to decide between play and pause.
     */
    public void initRefreshHuikanPlay(int po, int flag) {
        if (IsNonEmptyUtils.isList(listProgram)) {
            for (int i = 0; i < listProgram.size(); i++) {
                if (flag == 1) {//正在播放
                    if (i == po) {
                        listProgram.get(i).setHuikanPlay(true);
                    } else {
                        listProgram.get(i).setHuikanPlay(false);
                    }
                } else {
                    listProgram.get(i).setHuikanPlay(false);
                }

            }
        }
    }

    /**
     * Minute-based counterpart of toBeObserver2, called from the timer popup; the observer is
     * registered again on each pick.
     */
    private void toBeObserver(int minute) {
        TimeManager p = TimeManager.getInstance();
        p.addObserver(this);
        p.setRemainingMinute(minute);
    }

    /**
     * Multiplies by the screen density, e.g. 2 dp at density 3.0 gives 6.0 px; the result is the
     * card elevation given to the fragment adapter.
     */
    public static float dpToPixels(int dp, Context context) {
        return dp * (context.getResources().getDisplayMetrics().density);
    }

    /**
     * Also fades the mask. The popup's dismiss listener does the same, so the mask is hidden
     * whichever way the popup closes.
     */
    private void dismissPopupWindow() {
        if (popWindow != null) {
            popWindow.dismiss();
            AnimationUtils.hideAlpha(view_mask);
        }
    }

    @Override
    public void onTimeChanged(int t) {

        if (t == 0) {
            dingshi_tv.setText("定时");
        } else {
            String time = NumberUtil.toTime(t);
            dingshi_tv.setText(time);
        }
    }

    /**
     * Inner receiver, so it reads and updates the activity's fields directly. Channel changes are
     * handled first. Replay progress is applied only while the play flag is replay and isNowHuiKan
     * is set. In live mode every broadcast just syncs the icon to the application flag.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The channel the service now plays, also after the notification's previous/next.
            if (intent.getAction().equals("bofangpositon")) {
                // Moving the pager to a different index fires onPageSelected, which calls play()
                // and sends a new play intent for that channel. The same index changes nothing,
                // and in replay mode the pager does not follow at all.
                if (fmapps.getPlayFlag() == Configs.LivePlayLeiXing) mViewPager.setCurrentItem(intent.getIntExtra("bofangpositon", 0));
                return;
            }
            System.out.println("isNowHuiKan====" + isNowHuiKan + "==isHuiKanPlay==" + isHuiKanPlay);
            System.out.println("fmapps.getPlayFlag()====" + fmapps.getPlayFlag() + "==fmapps.isPlayOrPause()==" + fmapps.isPlayOrPause());
            if (fmapps.getPlayFlag() == Configs.HuiFangLeiXing){
                if (isNowHuiKan)//正在单集回放
                {
                    // The seek listener is attached only once a replay broadcast arrives, so the
                    // bar does nothing in live mode; attaching it again replaces the same
                    // listener.
                    progress_live.setOnSeekBarChangeListener(seekBarChangeListener);
                    if (IsNonEmptyUtils.isList(listProgram)) {
                        tv_title.setText(listProgram.get(huiFangPosition).getName());
                        if (!isHuiKanPlay) {//暂停
                            play_live.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlaySecondActivity.this, R.drawable.rad_play));
                            fmapps.setPlayOrPause(false);
                        } else {
                            play_live.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlaySecondActivity.this, R.drawable.live_pause));
                            fmapps.setPlayOrPause(true);
                        }
                        fmapps.setmProgramName(listProgram.get(huiFangPosition).getName());
                        fmapps.setNotifycationName(listProgram.get(huiFangPosition).getName());
                    }
                    if (intent.getAction().equals("isplay")) {
                        play_state = intent.getIntExtra("state", -1);
                        Log.i("===play_state===>>", play_state + "");
                    }
                    Log.i("===actionPause===>>", intent.getAction());
                    if (intent.getAction().equals("info")) {//歌曲的总时间
                        int du = Integer.valueOf(intent.getIntExtra("duration", 0));
                        Log.i("===actionDuration===>>", du + "");
                    } else if (intent.getAction().equals("current")) {//实时更新的获取的现在播放时间
                        // Max and progress both use the service's duration and current values. The
                        // clock label adds current/1000 to lefttime, e.g. lefttime 28800 and
                        // current 90500 give 28890 for TimeUtil.getTimes.
                        int current = intent.getIntExtra("current", 0);
                        int duration = Integer.valueOf(intent.getIntExtra("duration", 0));
                        progress_live.setMax(duration);
                        Log.i("===actionCurrent===>>", current + "");

                        if (!tauchbooelan) {
                            progress_live.setProgress(current);
                            current_time_tv_live.setText(TimeUtil.getTimes((int) (lefttime + (current / 1000))));

                        }


                    } else if (intent.getAction().equals("currentPause")) {
                        if (ispause) {
                            ispause = false;
                            int du = Integer.valueOf(intent.getIntExtra("duration", 0));
                            int cp = intent.getIntExtra("current", 0);
                            Log.i("===actionCP===>>", cp + "<>" + du);
                            progress_live.setMax(du);
                            progress_live.setProgress(cp);
                            fmapps.setPlayOrPause(false);
                            play_live.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlaySecondActivity.this, R.drawable.rad_play));
                        }
                    } else if (intent.getAction().equals("seekpsi")) {
                        int current = intent.getIntExtra("current", 0);

                        current_time_tv_live.setText(TimeUtil.getTime(current));
                        progress_live.setProgress(current);
                    } else if (intent.getAction().equals("nextto")) {
                        if (listProgram.size() > huiFangPosition + 1) {
                            if (fmapps.getNetType() == -1) {
                                UserToast.toSetToast(RadioLivePlaySecondActivity.this, "网络已断开");
                            } else if (fmapps.getNetType() == 0) {
                                if (MyNetWorkApplication.getAllowPlay(RadioLivePlaySecondActivity.this)) {
                                    MediaPlayService.controller = false;
                                    Intent intent1 = new Intent(RadioLivePlaySecondActivity.this, MediaPlayService.class);
                                    intent1.putExtra("Play_State", "next");
                                    intent1.putExtra("position", huiFangPosition + 1);
                                    startService(intent1);
                                    if (huiFangPosition + 1 == listProgram.size() - 1) {
                                        UserToast.toSetToast(RadioLivePlaySecondActivity.this, "已经是最后一首了！");
                                    }
                                    huiFangPosition = huiFangPosition + 1;


                                }


                            } else if (fmapps.getNetType() == 1) {
                                MediaPlayService.controller = false;
                                Intent intent1 = new Intent(RadioLivePlaySecondActivity.this, MediaPlayService.class);
                                intent1.putExtra("Play_State", "next");
                                intent1.putExtra("position", huiFangPosition + 1);
                                startService(intent1);
                                if (huiFangPosition + 1 == listProgram.size() - 1) {
                                    UserToast.toSetToast(RadioLivePlaySecondActivity.this, "已经是最后一首了！");
                                }
                                huiFangPosition = huiFangPosition + 1;

                            }
                        }


                    }
                }

            }else if (fmapps.getPlayFlag() == Configs.LivePlayLeiXing) {

                // Closes the loading dialog as soon as live play is reported as playing, possibly
                // before message 18's 2-second timeout.
                if (!fmapps.isPlayOrPause()) {
                    play_live.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlaySecondActivity.this, R.drawable.rad_play));
                    fmapps.setPlayOrPause(false);
                } else {
                    dismisLoadingDialog();
                    play_live.setImageBitmap(BitmapUtils.readBitMap(RadioLivePlaySecondActivity.this, R.drawable.live_pause));
                    fmapps.setPlayOrPause(true);
                }
            }

        }
    }

    /**
     * Announces "UI2" with UISTATE2 "2" before this receiver is registered, so the announcement
     * reaches other receivers only. It then listens for the service's status actions and channel
     * index updates.
     */
    private void intitIntentBroast() {
        receiver = new MyBroadcastReceiver();

        Intent it = new Intent();
        it.setAction("UI2");
        it.putExtra("UISTATE2", "2");
        sendBroadcast(it);
        IntentFilter filter = new IntentFilter();// 创建IntentFilter对象
        filter.addAction("isplay");
        filter.addAction("info");
        filter.addAction("current");
        filter.addAction("current_seekto");
        filter.addAction("BTNMODE");
        filter.addAction("M");
        filter.addAction("bofangpositon");
        if (receiver != null) {
            registerReceiver(receiver, filter);// 注册Broadcast Receiver
        }
    }

    /**
     * Marks only channel po as playing when flag is 1, and clears all flags when it is 0.
     * initStateIcon and the play button use these flags to choose between play and pause.
     */
    public void initRefreshPlay(int po, int flag) {
        if (IsNonEmptyUtils.isList(listfrequence)) {
            for (int i = 0; i < listfrequence.size(); i++) {
                if (flag == 1) {//正在播放
                    if (i == po) {
                        Log.e("TAG", "===-=po=" + po);
                        listfrequence.get(i).setPlay(true);
                    } else {
                        listfrequence.get(i).setPlay(false);
                    }
                } else {
                    listfrequence.get(i).setPlay(false);
                }

            }
        }
    }

    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {

            // fromUser is true only for drags, so progress set by the receiver resets the flag to
            // false and keeps the receiver updating the thumb.
            tauchbooelan = fromUser;

            int delta = Math.abs(progress - lastProgress);

            if (null != current_time_tv_live) {
                long sss = seekBar.getProgress();
                // Shows the clock time at the thumb, using the same lefttime-plus-seconds rule as
                // the "current" broadcast.
                current_time_tv_live.setText(TimeUtil.getTimes((int) (lefttime + (sss / 1000))));
            }

            lastProgress = progress;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Releasing the thumb asks the service to seek the current programme's M3U8 stream to
            // the bar position, which uses the service's own duration units. Type 0 seeks only
            // when getAllowPlay permits, type 1 always seeks, and -1 only shows a toast.
            if (fmapps.getNetType() == -1) {

                UserToast.toSetToast(RadioLivePlaySecondActivity.this, "网络已断开");

            } else if (fmapps.getNetType() == 0) {
                if (MyNetWorkApplication.getAllowPlay(RadioLivePlaySecondActivity.this)) {
                    MediaPlayService.controller = false;
                    Intent intent3 = new Intent(RadioLivePlaySecondActivity.this, MediaPlayService.class);
                    intent3.putExtra("Play_State", "seekto");
                    intent3.putExtra("seekto", seekBar.getProgress());
                    intent3.putExtra("type", Configs.HuiFangLeiXing);
                    intent3.putExtra("position", huiFangPosition);
                    intent3.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
                    startService(intent3);
                    tauchbooelan = false;
                }


            } else if (fmapps.getNetType() == 1) {

                MediaPlayService.controller = false;

                Intent intent3 = new Intent(RadioLivePlaySecondActivity.this, MediaPlayService.class);
                intent3.putExtra("Play_State", "seekto");
                intent3.putExtra("seekto", seekBar.getProgress());
                intent3.putExtra("type", Configs.HuiFangLeiXing);
                intent3.putExtra("position", huiFangPosition);
                intent3.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
                startService(intent3);
                tauchbooelan = false;

            }
        }

    };

    /**
     * Finds the rounded image and the text view of a card banner item once, when the holder is
     * built.
     */
    class ViewHolder extends BannerViewHolder {
        public RoundedImageView roundedImageView;
        private final TextView main_text2;

        public ViewHolder(View itemView) {
            super(itemView);
            roundedImageView = (RoundedImageView) itemView.findViewById(R.id.item_img2);
            main_text2 = (TextView) itemView.findViewById(R.id.main_text2);
        }

    }

    /**
     * Only "playtype" and "playlive" are passed in by initView. The string is compared with
     * equals, so a null state would throw.
     */
    private void setPlayState(String state) {
        Log.e("====-=state=", state);
        if (state.equals("playlive")) {
            // Starts live play at the initial channel with the whole channel list, then marks that
            // channel as playing and fills the titles.
            Intent intent = new Intent(RadioLivePlaySecondActivity.this, MediaPlayService.class);
            intent.putExtra("Play_State", "play");
            intent.putExtra("position", allowPlayPosition);
            intent.putExtra("listData", (Serializable) listfrequence);
            intent.putExtra("type", Configs.LivePlayLeiXing);
            startService(intent);
            fmapps.setPlayOrPause(true);
            initRefreshPlay(allowPlayPosition, 1);

            title_play.setText(listfrequence.get(allowPlayPosition).getName());
            title_fm.setText(listfrequence.get(allowPlayPosition).getRateName());
            tv_title.setText(listfrequence.get(allowPlayPosition).getName());


        } else if (state.equals("playup")) {
            Intent intent = new Intent(RadioLivePlaySecondActivity.this, MediaPlayService.class);
            intent.putExtra("Play_State", "play");
            intent.putExtra("position", livePosition);
            intent.putExtra("url", listfrequence.get(allowPlayPosition).getPlayUrl());
            intent.putExtra("type", Configs.HuiFangLeiXing);

            startService(intent);
        } else if (state.equals("playhuifang")) {
            Intent intent = new Intent(RadioLivePlaySecondActivity.this, MediaPlayService.class);
            intent.putExtra("Play_State", "play");
            intent.putExtra("position", livePosition);
            intent.putExtra("url", listfrequence.get(0).getPlayUrl());
            intent.putExtra("type", Configs.HuiFangLeiXing);

            startService(intent);
        } else if (state.equals("playnext")) {
            Intent intent = new Intent(RadioLivePlaySecondActivity.this, MediaPlayService.class);
            intent.putExtra("Play_State", "play");
            intent.putExtra("position", livePosition);
            intent.putExtra("listData", (Serializable) listfrequence);
            intent.putExtra("type", Configs.LivePlayLeiXing);

            startService(intent);
        } else if (state.equals("playnexthf")) {
            Intent intent = new Intent(RadioLivePlaySecondActivity.this, MediaPlayService.class);
            intent.putExtra("Play_State", "play");
            intent.putExtra("position", livePosition);
            intent.putExtra("url", listfrequence.get(0).getPlayUrl());
            intent.putExtra("type", Configs.HuiFangLeiXing);

            startService(intent);
        } else if (state.equals("playhf")) {
            Intent intent = new Intent(RadioLivePlaySecondActivity.this, MediaPlayService.class);
            intent.putExtra("Play_State", "play");
            intent.putExtra("position", allowPlayPosition);
            intent.putExtra("listData", (Serializable) listfrequence);
            intent.putExtra("type", Configs.LivePlayLeiXing);

            startService(intent);
        } else if (state.equals("playnhf")) {
            Intent intent = new Intent(RadioLivePlaySecondActivity.this, MediaPlayService.class);
            intent.putExtra("Play_State", "play");
            intent.putExtra("position", allowPlayPosition);
            intent.putExtra("url", listfrequence.get(0).getPlayUrl());
            intent.putExtra("type", Configs.HuiFangLeiXing);

            startService(intent);
        } else if (state.equals("playuphf")) {
            Intent intent = new Intent(RadioLivePlaySecondActivity.this, MediaPlayService.class);
            intent.putExtra("Play_State", "play");
            intent.putExtra("position", allowPlayPosition);
            intent.putExtra("url", listfrequence.get(0).getPlayUrl());

            intent.putExtra("type", Configs.HuiFangLeiXing);
            startService(intent);
        } else if (state.equals("playuphf1")) {

            Intent intent = new Intent(RadioLivePlaySecondActivity.this, MediaPlayService.class);
            intent.putExtra("Play_State", "play");
            intent.putExtra("position", allowPlayPosition);
            intent.putExtra("url", listfrequence.get(0).getPlayUrl());

            intent.putExtra("type", Configs.HuiFangLeiXing);

            startService(intent);
        } else if (state.equals("playhf2")) {
            Intent intent = new Intent(RadioLivePlaySecondActivity.this, MediaPlayService.class);
            intent.putExtra("Play_State", "play");
            intent.putExtra("position", allowPlayPosition);
            intent.putExtra("url", listfrequence.get(0).getPlayUrl());
            intent.putExtra("type", Configs.HuiFangLeiXing);

            startService(intent);
        } else if (state.equals("play")) {
            play(allowPlayPosition);

        } else if (state.equals("playtype")) {

            title_play.setText(listfrequence.get(allowPlayPosition).getName());
            title_fm.setText(listfrequence.get(allowPlayPosition).getRateName());

            String url = String.format(Configs.getZhiboJieMudan, channid, d1.getSubTitle());
            System.out.println("url" + url);
            getData(url, 1000);
        }

    }

    /**
     * Switches to the channel at position and starts it live. It marks the channel, shows a
     * loading dialog that message 18 closes after 2 s, and sets channid. It reloads today's
     * schedule for the channel, which replaces listProgram when the reply arrives. It then fills
     * the notification fields, sends a play intent with the list, image and name, and rebinds the
     * button through initStateIcon.
     */
    private void play(int position) {

        initRefreshPlay(position, 1);
        showLoadingDialog(RadioLivePlaySecondActivity.this, "", "");
        // Fallback close for the dialog in case no "playing" broadcast arrives; the receiver may
        // close it earlier.
        mHandler.sendEmptyMessageDelayed(18, 2000);

        title_play.setText(listfrequence.get(position).getName());
        title_fm.setText(listfrequence.get(position).getRateName());


        tv_title.setText(listfrequence.get(position).getName());

        channid = listfrequence.get(position).getChannelID();
        String url = String.format(Configs.getZhiboJieMudan, listfrequence.get(position).getChannelID(), d1.getSubTitle());
        System.out.println("url" + url);
        getData(url, 1000);

        fmapps.setmImageSource(listfrequence.get(position).getChannelPic2());
        Log.i("=====liveimage====>>1", listfrequence.get(position).getChannelPic2());
        MyNetWorkApplication.setChannelId(channid);

        fmapps.setPlayposition(position);
        Intent intent = new Intent(RadioLivePlaySecondActivity.this, MediaPlayService.class);
        intent.putExtra("Play_State", "play");
        intent.putExtra("position", position);
        intent.putExtra("listData", (Serializable) listfrequence);
        fmapps.setPlayOrPause(true);
        MyNetWorkApplication.setNotifycationActor(listfrequence.get(position).getName());
        MyNetWorkApplication.setNotifycationImage(listfrequence.get(position).getChannelPic2());
        fmapps.setmImageSource(listfrequence.get(position).getChannelPic2());
        Log.i("=====liveimage====>>2", listfrequence.get(position).getChannelPic2());
        if (IsNonEmptyUtils.isList(listfrequence)) {
            MyNetWorkApplication.setNotifycationName(listfrequence.get(position).getName());
            fmapps.setmProgramName(listfrequence.get(position).getName());
        }

        if (IsNonEmptyUtils.isList(listfrequence))
            intent.putExtra("img", listfrequence.get(position).getChannelPic2());
        else
            intent.putExtra("img", "");
        if (IsNonEmptyUtils.isList(listfrequence))
            intent.putExtra("programname", listfrequence.get(position).getName());
        else
            intent.putExtra("programname", "");
        intent.putExtra("type", Configs.LivePlayLeiXing);
        startService(intent);
        // livePosition is set before initStateIcon, which then binds the play button to this
        // channel.
        livePosition = position;
        Log.e("TAG", "===-=position,livePosition=" + livePosition);
        initStateIcon(livePosition);
    }

    @Override
    public void setAnimotion(boolean a, int frequencePosition) {

        this.frequencePosition = frequencePosition;

        livePosition = this.frequencePosition;
    }


    @Override
    public void setDemondPlayData(int frequencePosition) {

        this.frequencePosition = frequencePosition;

        livePosition = this.frequencePosition;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume so the application can report channel changes back to this
        // screen.
        fmapps.setNotifycationRefreshUiInterface(this);

    }

    /**
     * The local d1 to d7 shadow the field d1, which stays today's bean. They are added in order
     * from three days back to three days ahead. Six of them get an empty DrugListBean list, and
     * the +3 day gets none.
     */
    private void initData() {
        drugBeanList = new ArrayList<>();
        DrugBean d1 = getNewDate(-3);
        DrugBean d2 = getNewDate(-2);
        DrugBean d3 = getNewDate(-1);
        DrugBean d4 = getNewDate(0);
        DrugBean d5 = getNewDate(1);
        DrugBean d6 = getNewDate(2);
        DrugBean d7 = getNewDate(3);

        ArrayList<DrugListBean> m1 = new ArrayList<>();
        ArrayList<DrugListBean> m2 = new ArrayList<>();
        ArrayList<DrugListBean> m3 = new ArrayList<>();
        ArrayList<DrugListBean> m4 = new ArrayList<>();
        ArrayList<DrugListBean> m5 = new ArrayList<>();
        ArrayList<DrugListBean> m6 = new ArrayList<>();

        d4.setmList(m1);
        d3.setmList(m2);
        d2.setmList(m3);
        d1.setmList(m4);
        d5.setmList(m5);
        d6.setmList(m6);

        drugBeanList.add(d1);
        drugBeanList.add(d2);
        drugBeanList.add(d3);
        drugBeanList.add(d4);
        drugBeanList.add(d5);
        drugBeanList.add(d6);
        drugBeanList.add(d7);


    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen at once, clearing the in-player flag the same way as the finish
        // button and the downward swipe, and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MyNetWorkApplication.setPlayIsInterface(false);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Unregistering the receiver and leaving TimeManager stop callbacks into this destroyed
        // activity. No stop intent is sent, so the service is not told to end playback.
        super.onDestroy();

        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        TimeManager.getInstance().removeObserver(this);


    }
}
