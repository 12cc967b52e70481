/*
 * Runs a playback screen for downloaded audio. It reads the track list and start index from the
 * launching Intent and starts MediaPlayService with "play". After that it controls the service
 * only through Intents whose "Play_State" extra is seekto, restart, pause or next. The service
 * reports back by broadcast, and MyBroadcastReceiver turns those reports into button icons, time
 * labels and SeekBar position. playposition is the shared cursor: the previous and next buttons
 * and the "nextto" broadcast move it, copy it and the chosen DownloadTask into Configs and the
 * application object, then post message 26 so the handler refreshes titles and the cached icon.
 */
package com.garvavia.network.mywork.dianbo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.audioservice.MediaPlayService;
import com.garvavia.network.mywork.bean.MainJsonBean;
import com.garvavia.network.mywork.dianbo.infacedianbo.TimeObserver;
import com.garvavia.network.mywork.dianbo.utils.TimeManager;
import com.garvavia.network.mywork.download.DownloadTask;
import com.garvavia.network.mywork.download.DownloadTaskManager;
import com.garvavia.network.mywork.mine.LoginResultBean;
import com.garvavia.network.mywork.pinglunlist.CommentListActivity;
import com.garvavia.network.mywork.untils.BitmapUtils;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.untils.TimeUtil;
import com.garvavia.network.mywork.untils.UserToast;
import com.garvavia.network.mywork.view.CustomProgressDialog;
import com.garvavia.network.mywork.view.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.Serializable;
import java.util.List;

/**
 * 下载播放页面
 */
public class DownLoadPlayDetailSecondActivity extends AppCompatActivity implements TimeObserver {
    private String lanmutitle;//列表title
    private String actor;// 主持人
    private String name;//歌曲名称
    private TextView tv_content;//列表title
    private ImageView down_iv;//下载按钮
    private TextView current_time_tv;//当前播放时间
    private TextView zong_time_tv;// 歌曲总时间
    private ImageView last_iv;// 上一首
    private ImageView play_iv;// 播放按钮
    private ImageView next_iv;// 下一首
    private SeekBar progress;
    private String img;// 图片url
    private ImageView title_iv;
    private ImageView bg;//模糊背景
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private String fnodeid;
    /**
     * Raw list taken from the "listData" extra. Its elements are cast to DownloadTask whenever a
     * track is selected, so any other element type fails at that cast.
     */
    private List mListChild;

    /**
     * Index of the current track in mListChild. It is parsed from the "bean" extra and moved by
     * sequenceUpPlay and sequenceNextPlay.
     */
    private int playposition;
    /**
     * Track at playposition. The comment button, the cached-icon checks and the handler all read
     * its file id and name, so it is reassigned in step with every change of playposition.
     */
    private DownloadTask findbean;
    /**
     * Last SeekBar value reported by onProgressChanged. The "info" branch treats 0 as a track that
     * has not advanced and starts the auto-close countdown from the full duration.
     */
    private int mProgress;
    private boolean tauchbooelan;
    private int mDuration;
    private MyBroadcastReceiver recever1;
    /**
     * Mirrors the service's state as the isplay branch reads it: 1 means paused (play icon shown)
     * and 0 means playing (pause icon shown). It starts at 0, so a tap before any isplay broadcast
     * sends pause.
     */
    private int play_state;
    /**
     * True when the current track's file id is among the finished downloads under fnodeid. It is
     * recomputed in initView and on message 26.
     */
    private boolean ISDown;
    private CustomProgressDialog progressDialog;
    private LoginResultBean loginResultBean;
    private MyNetWorkApplication application;
    /**
     * Set when this screen asks for a pause. The receiver's currentPause branch acts only while it
     * is true and then clears it, so each pause request is handled once.
     */
    private boolean ispause;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay first.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_play_detail_second);
        application = (MyNetWorkApplication) getApplication();
        loginResultBean= application.getLoginResultBean();
        // Loading, empty-URI and failure images all fall back to discover_big1, and images are
        // cached on disk but not in memory.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.discover_big1)
                .showImageForEmptyUri(R.drawable.discover_big1)
                .showImageOnFail(R.drawable.discover_big1).cacheInMemory(false)
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(100)) // 设置成圆角图片
                .build();
        imageLoader = ImageLoader.getInstance();
        // initView runs first because initData attaches listeners to views that initView looks up,
        // and its handlers use fields that initView fills.
        initView();
        initData();
    }

    private void initView() {
        lanmutitle = getIntent().getStringExtra("lanmutitle");// 列表的title
        name = getIntent().getStringExtra("name");// 歌名
        img = getIntent().getStringExtra("img");// 图片url
        actor = getIntent().getStringExtra("actor");// 主持人
        fnodeid = getIntent().getStringExtra("nodeid"); // 父级列表的nodedid
        mListChild = (List) getIntent().getSerializableExtra("listData"); // 传过来的同级列表
        // The same "bean" string is both the start index and the list index below. A missing or
        // non-numeric extra makes parseInt throw, which stops onCreate.
        playposition = Integer.parseInt(getIntent().getStringExtra("bean")); // 传过来的播放位置
        if (IsNonEmptyUtils.isList(mListChild)) {
            // findbean is assigned only when IsNonEmptyUtils accepts the list; otherwise it stays
            // null for the code that reads its file id.
            findbean = (DownloadTask) mListChild.get(new Integer(getIntent().getStringExtra("bean")));
        }
        findViewById(R.id.pinglun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The comment list is opened with a MainJsonBean that carries only the current
                // track's file id.
                Intent intent = new Intent(DownLoadPlayDetailSecondActivity.this, CommentListActivity.class);
                MainJsonBean bean = new MainJsonBean();
                bean.setId(findbean.getFileId());
                intent.putExtra("newList", bean);
                startActivity(intent);
            }
        });
        progress = (SeekBar) findViewById(R.id.progress_down);
        title_iv = (ImageView) findViewById(R.id.title_iv);
        current_time_tv = (TextView) findViewById(R.id.current_time_tv);
        zong_time_tv = (TextView) findViewById(R.id.zong_time_tv);
        down_iv = (ImageView) findViewById(R.id.down_iv);
        last_iv = (ImageView) findViewById(R.id.last_iv);
        play_iv = (ImageView) findViewById(R.id.play_iv);
        next_iv = (ImageView) findViewById(R.id.next_iv);
        zhuan_iv = (RoundedImageView) findViewById(R.id.zhuan_iv);
        imageLoader.displayImage(img, zhuan_iv);
        findViewById(R.id.finish_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        bg = (ImageView) findViewById(R.id.bg);
        TextView title_play = (TextView) findViewById(R.id.title_play);
        title_play.setText(name);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_content.setText(lanmutitle);
        // The same image URL feeds both the rotating disc and the blurred backdrop.
        BitmapUtils.showBlurred(img, bg);
        // Each element that does not match sets the normal download icon, and the first match sets
        // the cached icon and stops. Example: finished list [A, B] with current B gives i=0 sets
        // normal and ISDown=false, then i=1 sets cached and ISDown=true. A null list leaves the
        // icon as laid out and ISDown false.
        List<DownloadTask> dinishDownloadTask =
                DownloadTaskManager.getInstance(this).getParentIdDinishDownloadTask(fnodeid);
        if (dinishDownloadTask != null) {
            for (int i = 0; i < dinishDownloadTask.size(); i++) {
                if (dinishDownloadTask.get(i).getFileId().equals(findbean.getFileId())) {
                    down_iv.setImageResource(R.drawable.demand_gb_cached);
                    ISDown = true;
                    break;
                } else {
                    down_iv.setImageResource(R.drawable.down_audio_list);
                    ISDown = false;
                }
            }
        }
        // The else branch runs only when loadAnimation is null, so the disc rotates only when the
        // anim resource loads.
        Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        if (loadAnimation != null) {
            zhuan_iv.startAnimation(loadAnimation);
        } else {
            zhuan_iv.setAnimation(loadAnimation);
            zhuan_iv.startAnimation(loadAnimation);
        }
        //注册广播
        intitIntentBroast();
        // Playback starts with the finished-download list for fnodeid as "listData", not
        // mListChild. The index is passed as a string, matching how the other commands send
        // "position".
        Intent service = new Intent(this, MediaPlayService.class);
        service.putExtra("Play_State", "play");
        service.putExtra("type", Configs.DownloadCompleteLeiXiang);
        service.putExtra("position", playposition + "");
        service.putExtra("listData", (Serializable) dinishDownloadTask);

        startService(service);
    }

    private void initData() {

        if (application.getPlayType() != 1) {
            application.setPlayType(1);
        }
        // Besides the play type, this clears the global isFirst flag on the application class.
        MyNetWorkApplication.isFirst = false;
        progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mProgress = progress;
                // The bar also fires this for programmatic setProgress calls from the "current"
                // broadcast, which is why fromUser is kept alongside the value.
                tauchbooelan = fromUser;
                System.out.println("===========================>>" + fromUser + "<>" + tauchbooelan);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking waits for touch release: only the released position is sent as "seekto",
                // not every intermediate drag value.
                MediaPlayService.controller = false;
                MyNetWorkApplication.setPlayOrPause(true);
                Intent intent3 = new Intent(DownLoadPlayDetailSecondActivity.this, MediaPlayService.class);
                intent3.putExtra("Play_State", "seekto");
                intent3.putExtra("seekto", seekBar.getProgress());
                intent3.putExtra("type", Configs.DownloadCompleteLeiXiang);
                intent3.putExtra("actor", actor);
                intent3.putExtra("img", img);
                intent3.putExtra("position", playposition + "");
                startService(intent3);
            }
        });
        play_iv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // State flips locally at once so a second tap sends the opposite command. The
                // service's next isplay broadcast then overwrites play_state with its real state.
                if (play_state == 1) {
                    MediaPlayService.controller = false;
                    MyNetWorkApplication.setPlayOrPause(true);
                    play_state = 0;
                    Intent intent4 = new Intent(DownLoadPlayDetailSecondActivity.this, MediaPlayService.class);
                    intent4.putExtra("Play_State", "restart");
                    intent4.putExtra("type", Configs.DownloadCompleteLeiXiang);
                    intent4.putExtra("actor", actor);
                    intent4.putExtra("img", img);
                    startService(intent4);
                    play_iv.setImageResource(R.drawable.demand_gb_pause);
                } else if (play_state == 0) {
                    MediaPlayService.controller = false;
                    // Marks that a pause was requested so the currentPause broadcast that follows
                    // is handled.
                    ispause = true;
                    MyNetWorkApplication.setPlayOrPause(false);
                    play_state = 1;
                    Intent intent5 = new Intent(DownLoadPlayDetailSecondActivity.this, MediaPlayService.class);
                    intent5.putExtra("Play_State", "pause");
                    intent5.putExtra("type", Configs.DownloadCompleteLeiXiang);
                    intent5.putExtra("actor", actor);
                    intent5.putExtra("img", img);
                    startService(intent5);
                    play_iv.setImageResource(R.drawable.play_audio);
                }
            }
        });


        next_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //顺序
                if (Configs.playmodle == Configs.SequenceCode) {
                    sequenceNextPlay();
                    // 随机
                } else if (Configs.playmodle == Configs.RandomCode) {
                    sequenceNextPlay();
                    // 循环
                } else if (Configs.playmodle == Configs.CirculationCode) {
                    sequenceNextPlay();
                    //单曲
                } else if (Configs.playmodle == Configs.SingleCode) {
                    sequenceNextPlay();
                }
            }
        });// 上一首
        last_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //顺序
                if (Configs.playmodle == Configs.SequenceCode) {
                    sequenceUpPlay();
                    // 随机
                } else if (Configs.playmodle == Configs.RandomCode) {
                    sequenceUpPlay();
                    // 循环
                } else if (Configs.playmodle == Configs.CirculationCode) {
                    sequenceUpPlay();
                    //单曲
                } else if (Configs.playmodle == Configs.SingleCode) {
                    sequenceUpPlay();
                }
            }
        });

        down_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The download button only shows a toast, whatever ISDown holds.
                Toast.makeText(DownLoadPlayDetailSecondActivity.this, "已在缓存队列中", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * @description: 上一首
     */
    private void sequenceUpPlay() {
        // A previous track exists only when playposition is at least 1. At 0 the else branch below
        // marks last_iv and shows a toast.
        if (playposition - 1 >= 0) {
            // Net type -1 only shows a toast. Type 0 goes ahead only when getAllowPlay permits it.
            // Type 1 goes ahead without that check.
            if (MyNetWorkApplication.getNetType() == -1) {
                UserToast.toSetToast(this, "网络已断开");
            } else if (MyNetWorkApplication.getNetType() == 0) {
                if (MyNetWorkApplication.getAllowPlay(this)) {
                    showLoadingDialog(this, "", "");
                    mHandler.sendEmptyMessageDelayed(20, 2000);
                    MyNetWorkApplication.setPlayOrPause(true);
                    Intent intent = new Intent(this, MediaPlayService.class);
                    intent.putExtra("Play_State", "next");
                    // The target index is sent before the cursor moves, then the decrement brings
                    // local state in line. Example: playposition 3 sends "2", becomes 2, and
                    // findbean becomes mListChild.get(2).
                    intent.putExtra("position", (playposition - 1) + "");
                    intent.putExtra("type", Configs.DownloadCompleteLeiXiang);
                    intent.putExtra("actor", actor);
                    intent.putExtra("img", img);
                    intent.putExtra("listData", (Serializable) mListChild);
                    startService(intent);
                    --playposition;
                    Configs.demondPlayPosition = playposition;
                    System.out.println("println--" + playposition);
                    // Clears any pressed or selected look left on the next button.
                    next_iv.setSelected(false);
                    next_iv.setPressed(false);
                    findbean = (DownloadTask) mListChild.get(playposition);
                    application.setPlayposition(playposition);
                    MyNetWorkApplication.setPlayDemondPosition(playposition);
                    Configs.UpDemandPlayFileId = findbean.getFileId();
                    MyNetWorkApplication.setNotifycationName(findbean.getFileName());
                    application.setmImageSource(img);
                    application.setmProgramName(findbean.getFileName());
                    application.setmAuthor(actor);
                    application.setVod(mListChild);
                    application.setExitFirst(true);// 退出第一次进入为true
                    // Message 26 is posted only after findbean is reassigned, so the handler shows
                    // the new track's name and cached state.
                    Message message = new Message();
                    message.what = 26;
                    mHandler.sendMessage(message);
                }
            } else if (MyNetWorkApplication.getNetType() == 1) {
                // Same sequence as the type-0 branch, without the getAllowPlay check.
                showLoadingDialog(this, "", "");
                mHandler.sendEmptyMessageDelayed(20, 2000);
                MyNetWorkApplication.setPlayOrPause(true);
                Intent intent = new Intent(this, MediaPlayService.class);
                intent.putExtra("Play_State", "next");
                intent.putExtra("position", (playposition - 1) + "");
                intent.putExtra("type", Configs.DownloadCompleteLeiXiang);
                intent.putExtra("actor", actor);
                intent.putExtra("img", img);
                intent.putExtra("listData", (Serializable) mListChild);
                startService(intent);
                --playposition;
                Configs.demondPlayPosition = playposition;
                System.out.println("println--" + playposition);
                next_iv.setSelected(false);
                next_iv.setPressed(false);
                findbean = (DownloadTask) mListChild.get(playposition);
                application.setPlayposition(playposition);
                MyNetWorkApplication.setPlayDemondPosition(playposition);
                Configs.UpDemandPlayFileId = findbean.getFileId();
                MyNetWorkApplication.setNotifycationName(findbean.getFileName());
                application.setmImageSource(img);
                application.setmProgramName(findbean.getFileName());
                application.setmAuthor(actor);
                application.setVod(mListChild);
                application.setExitFirst(true);// 退出第一次进入为true
                Message message = new Message();
                message.what = 26;
                mHandler.sendMessage(message);
            }
        } else {
            if (playposition == 0) {
                // Marks last_iv pressed and selected at the first track. sequenceNextPlay clears
                // both when playback moves forward.
                last_iv.setPressed(true);
                last_iv.setSelected(true);
                UserToast.toSetToast(this, "已经是第一首了！");
            }
        }
    }

    /**
     * Only message 26 is handled. It sets both name labels to findbean's file name, closes the
     * loading dialog and rechecks the cached icon.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 26) {
                // This replaces the lanmutitle text that initView first put in tv_content.
                tv_content.setText(findbean.getFileName());
                ((TextView) findViewById(R.id.title_play)).setText(findbean.getFileName());
                // Closes the loading dialog that sequenceUpPlay or sequenceNextPlay opened before
                // sending "next".
                dismisLoadingDialog();
                // Same scan as in initView, rerun because findbean now points at another track.
                List<DownloadTask> dinishDownloadTask = DownloadTaskManager.
                        getInstance(DownLoadPlayDetailSecondActivity.this).
                        getParentIdDinishDownloadTask(fnodeid);
                if (dinishDownloadTask != null) {
                    for (int i = 0; i < dinishDownloadTask.size(); i++) {
                        if (dinishDownloadTask.get(i).getFileId().equals(findbean.getFileId())) {
                            down_iv.setImageResource(R.drawable.demand_gb_cached);
                            ISDown = true;
                            break;
                        } else {
                            down_iv.setImageResource(R.drawable.down_audio_list);
                            ISDown = false;
                        }
                    }
                }
            }
        }
    };


    /**
     * @description: 下一首
     */
    private void sequenceNextPlay() {
        // Nothing happens when IsNonEmptyUtils rejects the list.
        if (IsNonEmptyUtils.isList(mListChild)) {
            if (Configs.playmodle == Configs.SequenceCode) {
            } else if (Configs.playmodle == Configs.CirculationCode) {
                if (playposition + 1 == mListChild.size()) {
                    playposition = -1; //当是循环时，回到第一首
                }
            }
            // This wrap runs in every play mode, not only circulation: from the last index the
            // cursor drops to -1 so the next step lands on 0. Example: size 5, playposition 4
            // becomes -1, sends "0", then becomes 0.
            if (playposition + 1 == mListChild.size()) {
                playposition = -1;
            }
            if (playposition < mListChild.size()) {
                MediaPlayService.controller = false;
                showLoadingDialog(this, "", "");
                mHandler.sendEmptyMessageDelayed(20, 2000);
                // Clears the pressed or selected state sequenceUpPlay sets on last_iv at the first
                // track.
                last_iv.setSelected(false);
                last_iv.setPressed(false);
                MyNetWorkApplication.setPlayOrPause(true);

                Intent intent3 = new Intent(this, MediaPlayService.class);
                intent3.putExtra("Play_State", "next");
                // As in sequenceUpPlay, the service gets the target index, and the increment then
                // makes playposition equal to it.
                intent3.putExtra("position", (playposition + 1) + "");
                intent3.putExtra("type", Configs.DownloadCompleteLeiXiang);
                intent3.putExtra("actor", actor);
                intent3.putExtra("img", img);
                intent3.putExtra("listData", (Serializable) mListChild);
                startService(intent3);
                ++playposition;
                Configs.demondPlayPosition = playposition;

                // Reassigned after the increment so findbean, the Configs file id and the
                // notification name all describe the track just requested.
                findbean = (DownloadTask) mListChild.get(playposition);
                application.setPlayposition(playposition);
                MyNetWorkApplication.setPlayDemondPosition(playposition);
                Configs.UpDemandPlayFileId = findbean.getFileId();
                MyNetWorkApplication.setNotifycationName(findbean.getFileName());
                application.setmImageSource(img);
                application.setmProgramName(findbean.getFileName());
                application.setmAuthor(actor);
                application.setVod(mListChild);
                application.setExitFirst(true);// 退出第一次进入为true
                Message message = new Message();
                message.what = 26;
                mHandler.sendMessage(message);

            } else {
                if (playposition == mListChild.size() - 1) {
                    UserToast.toSetToast(this, "已经是最后一首了");
                }
            }
        }
    }

    private RoundedImageView zhuan_iv;

    /**
     * The dialog is created once and reused. Later calls only show the existing instance until a
     * back press discards it.
     */
    public void showLoadingDialog(Context context, String title, String message) {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this);
            progressDialog.setMessage(message);
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int arg1, KeyEvent event) {
                    // All keys are consumed. Search is ignored, and back closes the dialog and
                    // drops the instance so the next call builds a new one.
                    if (arg1 == KeyEvent.KEYCODE_SEARCH) {
                        return true;
                    }
                    if (arg1 == KeyEvent.KEYCODE_BACK) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        return true;
                    }
                    return true;
                }
            });

            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            progressDialog.show();
        }
    }

    public void dismisLoadingDialog() {
        // Keeps the instance, so the next showLoadingDialog call reuses it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void intitIntentBroast() {
        recever1 = new MyBroadcastReceiver();
        // Before listening, this sends a "UI2" broadcast with UISTATE2 "2" so that receivers of
        // that action learn this screen is open.
        Intent test1 = new Intent();
        test1.setAction("UI2");
        test1.putExtra("UISTATE2", "2");
        sendBroadcast(test1);
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("isplay");
        intentfilter.addAction("info");
        intentfilter.addAction("current");
        intentfilter.addAction("currentPause");
        intentfilter.addAction("BTNMODE");
        intentfilter.addAction("M");
        intentfilter.addAction("nextto");
        intentfilter.addAction("random");
        intentfilter.addAction("single");
        registerReceiver(recever1, intentfilter);
        System.out.println("注册广播============");

    }

    /**
     * Countdown ticks from TimeManager arrive here but do not change this screen.
     */
    @Override
    public void onTimeChanged(int remainingSeconds) {

    }

    /**
     * 注册为计时观察者并设置剩余秒数
     *
     * @param remainingSeconds
     */
    private void toBeObserverSecond(int remainingSeconds) {
        TimeManager timeManager = TimeManager.getInstance();
        timeManager.addObserver(this);
        timeManager.setRemainingSeconds(remainingSeconds);
    }

    /**
     * Translates the service's broadcasts into UI state and into play_state, mDuration and the
     * Configs timing fields.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        private int currentPosition;
        /**
         * This field hides the activity's ispause; the currentPause branch reads the activity's field.
         */
        private boolean ispause;

        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("注册广播===========-=" + intent.getAction());
            if (intent.getAction().equals("isplay")) {
                System.out.println("============sss==========>>isplay");
                // A missing "state" extra gives -1, which matches neither branch, yet still
                // overwrites play_state. The play button then ignores taps until another isplay
                // arrives.
                play_state = intent.getIntExtra("state", -1);
                if (play_state == 1) {
                    MyNetWorkApplication.setPlayOrPause(false);
                    play_iv.setImageResource(R.drawable.play_audio);
                    // With auto-close on, the countdown is paused and resumed in step with
                    // playback.
                    if (application.isAutoClose()) {
                        TimeManager manager = TimeManager.getInstance();
                        manager.setPaused(true);
                    }
                } else if (play_state == 0) {
                    MyNetWorkApplication.setPlayOrPause(true);
                    play_iv.setImageResource(R.drawable.demand_gb_pause);
                    // Playing state means the track requested by next or previous has started, so
                    // the loading dialog is closed here.
                    dismisLoadingDialog();
                    if (application.isAutoClose()) {
                        TimeManager manager = TimeManager.getInstance();
                        manager.setPaused(false);
                    }
                }
            }
            if (intent.getAction().equals("info")) {//从service处获取音乐信息
                System.out.println("============sss==========>>info");
                int durations = Integer.valueOf(intent.getIntExtra("duration", 0));//获取音频文件时长
                String mediaTime = TimeUtil.getTimeSecond(durations);
                // With the duration as the bar's max, the "current" values can be applied to the
                // bar unchanged.
                progress.setMax(durations);//设置SeekBar的最大值为音频的时常
                zong_time_tv.setText(mediaTime);
                mDuration = durations;
                // With auto-close on, a track not yet advanced starts the countdown from its full
                // duration. Otherwise, unless the timer is paused, the observer is registered
                // again with TimeManager's remaining time.
                if (application.isAutoClose()) {
                    if (mProgress == 0) {
                        toBeObserverSecond(durations);
                    } else {
                        if (!TimeManager.getInstance().isPaused()) {
                            int remainingSeconds = TimeManager.getInstance().getTimeRemaining();
                            toBeObserverSecond(remainingSeconds);
                        }
                    }
                }
            }
            String action = intent.getAction();
            System.out.println("actionPause" + action);
            if (action.equals("current")) {
                System.out.println("============sss==========>>current");
                int currents = intent.getIntExtra("current", 0);//获取当前音频播放的位置
                int durations = intent.getIntExtra("duration", 0);//获取音频的总时常
                System.out.println("test" + currents);
                Log.i("==============a>>", currents + "");
                currentPosition = currents;
                // Once current reaches or passes the duration, the label shows the duration, so it
                // never reads past the end. The bar gets currents in both cases, and SeekBar
                // clamps values above its max.
                if (currents >= durations) {
                    String mediaDuration = TimeUtil.getTimeSecond(durations);
                    current_time_tv.setText(mediaDuration);
                    progress.setProgress(currents);
                } else {
                    String mediat = TimeUtil.getTimeSecond(currents);
                    current_time_tv.setText(mediat);
                    progress.setProgress(currents);
                }
            } else if (intent.getAction().equals("currentPause")) {
                System.out.println("============sss==========>>currentPause");
                // Reads the activity's ispause explicitly. Only the first currentPause after a
                // requested pause is processed, copying formatted and raw times into the static
                // Configs fields.
                if (DownLoadPlayDetailSecondActivity.this.ispause) {
                    DownLoadPlayDetailSecondActivity.this.ispause = false;
                    int durations = Integer.valueOf(intent.getIntExtra("duration", 0));
                    mDuration = durations;
                    int currents = intent.getIntExtra("current", 0);//获取当前音频播放的位置
                    System.out.println("currentPause" + currents + "<>" + durations);
                    String duration_mevideo = TimeUtil.getTimeSecond(durations);
                    Configs.currentTime = TimeUtil.getTimeSecond(currents);
                    Configs.totalTime = duration_mevideo;

                    Configs.duration = durations;
                    Configs.current = currents;
                    play_iv.setImageResource(R.drawable.play_audio);
                }
            } else if (intent.getAction().equals("seekpsi")) {
                System.out.println("============sss==========>>seekpsi");
                int currents = intent.getIntExtra("current", 0);//获取当前音频播放的位置
                current_time_tv.setText(TimeUtil.getTime(currents));
                progress.setProgress(currents);
            } else if (intent.getAction().equals("nextto")) {//自动播放下一首
                System.out.println("============sss==========>>nextto");
                sequenceNextPlay();
            } else if (intent.getAction().equals("random")) {

            } else if (intent.getAction().equals("single")) {

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset make unregistering happen once, and the observer is removed so
        // TimeManager stops calling this finished screen.
        if (recever1 != null) {
            unregisterReceiver(recever1);
            recever1 = null;
        }
        TimeManager.getInstance().removeObserver(this);
        // Leaving the screen sends the same pause command as the pause button, so playback does
        // not continue after the activity is destroyed.
        MediaPlayService.controller = false;
        ispause = true;
        MyNetWorkApplication.setPlayOrPause(false);
        play_state = 1;
        Intent intent5 = new Intent(DownLoadPlayDetailSecondActivity.this, MediaPlayService.class);
        intent5.putExtra("Play_State", "pause");
        intent5.putExtra("type", Configs.DownloadCompleteLeiXiang);
        intent5.putExtra("actor", actor);
        intent5.putExtra("img", img);
        startService(intent5);
    }
}
