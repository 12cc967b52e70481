/*
 * Runs audio playback in the background as a started and bound service, driven by start commands
 * whose "type" extra picks the kind of source and whose "Play_State" extra (play, pause, restart,
 * seekto, next) picks the action. WlMusic (the static mediaPlayer) plays network addresses and
 * downloaded files, while the HuiFangLeiXing type goes through the platform MediaPlayer
 * (mediaPlayer1); play and playHuiKan each pause and stop the other player first. Progress and
 * state leave the service as broadcasts such as "current", "info" and "bofangpositon", and as a
 * custom notification built on one worker thread. Shared state lives in static Configs fields and
 * in the MyNetWorkApplication instance, which onStart stores before any play path reads it. Phone
 * call states pause and restart WlMusic directly, and the notification's buttons come back as new
 * start commands.
 */
package com.garvavia.network.mywork.audioservice;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.dianbo.bean.FindListBean;
import com.garvavia.network.mywork.dianbo.bean.FrequencyBean;
import com.garvavia.network.mywork.dianbo.dianboaudio.bean.VodBean;
import com.garvavia.network.mywork.dianbo.receive.LockScreenBroadcastReceiver;
import com.garvavia.network.mywork.dianbo.receive.LockScreenListener;
import com.garvavia.network.mywork.dianbo.utils.NotificationUntils;
import com.garvavia.network.mywork.download.DownloadTask;
import com.garvavia.network.mywork.download.DownloadTaskManager;
import com.garvavia.network.mywork.untils.DeviceUtils;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.untils.UserToast;
import com.garvavia.network.mywork.view.CustomProgressDialog;
import com.ywl5320.bean.TimeBean;
import com.ywl5320.libmusic.WlMusic;
import com.ywl5320.listener.OnCompleteListener;
import com.ywl5320.listener.OnErrorListener;
import com.ywl5320.listener.OnInfoListener;
import com.ywl5320.listener.OnPreparedListener;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 播放音乐服务
 *
 */
public class MediaPlayService extends Service {
	/**
	 * Set false on each start command and before each completion broadcast in broastComplication.
	 */
	public static boolean controller;// 全部播放共用的一个监听
	/**
	 * One WlMusic instance shared through this static field by every service instance, the phone
	 * listener and the floating window's close button.
	 */
	public static WlMusic mediaPlayer = WlMusic.getInstance();//音乐播放器
	/**
	 * Platform player used only by the HuiKan methods and updateProgress; being static, it
	 * outlives any single service instance.
	 */
	public static MediaPlayer mediaPlayer1 = new MediaPlayer();
	/**
	 * Bound clients reach this service through mBinder.getService.
	 */
	IBinder binder = new mBinder();
	private String playurl;
	/**
	 * Taken from each command's "type" extra (0 when missing); it picks the branch in onStart, and
	 * later callbacks read it to skip live playback or to stop advancing once another type has
	 * started.
	 */
	private int type;// 类型 点播 直播回放 下载
	/**
	 * Last seek target read from the "seekto" extra, 0 when the extra is missing.
	 */
	int progress = -1;
	private String actor;// 演员
	private String img;
	private int bofangpositon;
	private String programname;
	/**
	 * On-demand list from the last DemendPlayLeiXing play or next command, indexed by position;
	 * the notification buttons and broastComplication read it too.
	 */
	private List<VodBean> list;
	/**
	 * Live channel list from the last LivePlayLeiXing play command; the notification's previous
	 * and next buttons step through it.
	 */
	private List<FrequencyBean> listfrequence;
	private List<DownloadTask> mDownloadlist;// 播放的下载列表集合
	private List<DownloadTask> mDownLoadParent;// 父集合
	private List<DownloadTask> mDownloaderlistRadom;// 随机播放子列表集合
	private List<DownloadTask> mDownloaderlistXunHuan;// 循环播放子列表集合
	private CustomProgressDialog progressDialog;// 缓冲进度条
	/**
	 * Completion behaviour read by playMode_all: 1 and 2 play playurl again, 3 only broadcasts. A
	 * MODE broadcast replaces it with its "m1" extra.
	 */
	int mode = 3;
	/**
	 * Last Play_State extra. Each command of a known type must carry it, because onStart calls
	 * equals on it.
	 */
	private String what;
	/**
	 * Context of the last broadcast that receiver got; playHuiKan's failure toast uses it, and it
	 * stays null until such a broadcast arrives.
	 */
	private Context mContext;
	/**
	 * True while playback is meant to run and false after a pause command; the progress threads
	 * poll it from other threads, which is why it is volatile.
	 */
	private volatile boolean isPause;
	/** Builds the player notification, which loads its picture over the network, off the main thread and in call order. */
	private static final ExecutorService notificationThread = Executors.newSingleThreadExecutor();
	/**
	 * Index into the current list, taken from the "position" extra, 0 when the extra is missing.
	 */
	int position;
	/**
	 * Network address with the BVUUID query appended, as handed to WlMusic.
	 */
	private String urls;
	private MyNetWorkApplication application;
	/**
	 * Latest time info from WlMusic's OnInfoListener; null until the first callback. The progress
	 * loops read seconds from it.
	 */
	TimeBean mTimeBean;
	/*是否允许回放界面显示缓冲进度条*/
	private boolean isShowDialog = true;

	@SuppressLint("SdCardPath")
	String filePathPhoto = "/sdcard/myDownLoad/m3u8/tzwj_video.txt";
	private String riqihuifang;
	/**
	 * Counts -38 errors for the current source; play and playHuiKan reset it to 0.
	 */
	private int playerror;

	private WifiManager.WifiLock wifiLock;
	private MyPhoneListener phoneListener;
	/**
	 * Generation number for the playLocation progress loops: each loop keeps the value it started
	 * with and exits once the field moves on.
	 */
	private volatile int localLoopId;

	@Override
	public IBinder onBind(Intent intent) {
		// The same binder is returned for every bind.
		return this.binder;
	}

	// 音乐暂停
	public void music_pause() {
		// Acts on WlMusic only; isPause, the flags in application and the notification stay
		// unchanged.
		mediaPlayer.pause();
	}

	public void music_play() {
		Log.i("===startplay===>>","1");
		// Binder clients call this directly; isPause stays unchanged, so progress loops that have
		// already exited are not restarted.
		mediaPlayer.start();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// onDestroy removes this listener by listening again with LISTEN_NONE.
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Service.TELEPHONY_SERVICE);
		phoneListener = new MyPhoneListener();
		tm.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

		//创建广播监听器
		if (!Configs.isRegistLockScreen) {
			// Only one service instance at a time registers. onDestroy unregisters it and
			// clears the flag.
			Configs.isRegistLockScreen = true;
			// The callbacks only toggle isShowLock: turning the screen on sets it and unlocking
			// clears it.
			lockScreenBroadcastReceiver = new LockScreenBroadcastReceiver(new LockScreenListener() {
				@Override
				public void onUserPresent() {
					Log.i("LockScreenListener","onUserPresent");
					isShowLock = false;
				}
				@Override
				public void onScreenOn() {
					Log.i("LockScreenListener","onScreenOn");
					if (!isShowLock) {
						isShowLock = true;
					}

				}

				@Override
				public void onScreenOff() {
				}
			});

			//注册广播
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
			intentFilter.addAction(Intent.ACTION_SCREEN_ON);
			intentFilter.addAction(Intent.ACTION_USER_PRESENT);
			registerReceiver(lockScreenBroadcastReceiver, intentFilter);
		}
		// Registered on every create and unregistered in onDestroy without a check, so the two
		// calls must stay paired.
		registerReceiver(notificationButtons, new IntentFilter(NotificationUntils.ACTION_BUTTON));
	}

	/**
	 * The player notification's buttons (NotificationUntils): 1 previous, 2 play/pause, 3 next. They
	 * come back here as the commands the screens send: pause/restart, or the previous/next live
	 * channel or on-demand item.
	 */
	private final BroadcastReceiver notificationButtons = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any id other than 3 moves back, so a missing id (0) acts as previous. With position
			// 4, button 3 gives to = 5 and button 1 gives to = 3.
			int button = intent.getIntExtra(NotificationUntils.INTENT_BUTTONID_TAG, 0);
			int to = position + (button == 3 ? 1 : -1);
			// Every command sets actor and img, so each carries what the notification shows.
			Intent command = new Intent(context, MediaPlayService.class).putExtra("type", type).putExtra("actor", actor).putExtra("img", img);
			// Play/pause sends "pause" while isPause is true (playing) and "restart" otherwise,
			// keeping the current position.
			if (button == 2) {
				command.putExtra("Play_State", isPause ? "pause" : "restart").putExtra("position", position);
			} else if (type == Configs.LivePlayLeiXing && IsNonEmptyUtils.isList(listfrequence) && to >= 0 && to < listfrequence.size()) {
				// The range check drops moves past either end: with 5 channels and position 4,
				// next gives to = 5 and the method returns without a command.
				command.putExtra("Play_State", "play").putExtra("position", to).putExtra("listData", (Serializable) listfrequence)
						.putExtra("img", listfrequence.get(to).getChannelPic2()).putExtra("programname", listfrequence.get(to).getName());
			} else if (type == Configs.DemendPlayLeiXing && IsNonEmptyUtils.isList(list) && to >= 0 && to < list.size()) {
				// On-demand items go through the "next" path, which reloads list from listData and
				// plays the item at the new position.
				command.putExtra("Play_State", "next").putExtra("position", to).putExtra("listData", (Serializable) list);
			} else {
				return;
			}
			// Previous and next count as playing, and so does play/pause when it resumes.
			// MyPhoneListener reads this flag to decide whether to resume after a call.
			MyNetWorkApplication.setPlayOrPause(button != 2 || !isPause);
			startService(command);
		}
	};


	@Override
	public boolean onUnbind(Intent intent) {
		return true;
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
		Log.i("===startplay===>>","3");
		mediaPlayer.start();
	}

	@SuppressLint("UseValueOf")
	@Override
	public void onStart(Intent intent, int startId) {
		//锁屏状态 仍然可以使wifi运行
		WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// One lock is created once and held until the service is destroyed.
		if (wifiLock == null) {
			// Created once per service instance; later commands reuse it.
			wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "mylock");
			// Without reference counting, the acquire on every start command does not stack, and
			// the single release in onDestroy frees the lock.
			wifiLock.setReferenceCounted(false);
		}
		wifiLock.acquire();
		super.onStart(intent, startId);
		// A null intent skips all command handling; only the Wi-Fi lock is taken.
		if(intent != null){
			// play, playHuiKan and the download paths all read application, so it must be set here
			// before any of them runs.
			application = (MyNetWorkApplication) getApplication();
			what = intent.getStringExtra("Play_State");
			// Senders put the position as an int or as a String such as "3".
			Object pos = intent.getExtras() == null ? null : intent.getExtras().get("position");
			// Senders pass either an Integer or a String: "3" parses to 3, a missing extra gives
			// 0, and a non-numeric string throws NumberFormatException.
			position = pos == null ? 0 : Integer.parseInt(pos.toString());
			Log.i("===-=position=", position + "");
			type = intent.getIntExtra("type", 0);
			actor = intent.getStringExtra("actor");
			img = intent.getStringExtra("img");
			if(type == Configs.DemendPlayLeiXing){
				application.setExitFirst(true);
				application.setPlayFlag(Configs.DemendPlayLeiXing);
				Log.i("===playurl===>>","服务已开启准备播放");
				// Play needs a non-empty listData and a position inside it; an empty or missing
				// list leaves the player as it was.
				if(what.equals("play")){
					intent.getStringExtra("playerUrl");
					list = (List<VodBean>) intent.getSerializableExtra("listData");
					if (IsNonEmptyUtils.isList(list)){
						playurl = list.get(new Integer(position)).getPlayURL();
						System.out.println("playurl"+playurl);
						Log.i("===playurl===>>",playurl);
						programname = list.get(position).getName();
						// isPause is set before play so that the progress loop started when
						// preparation finishes keeps running.
						isPause = true;
						application.setPlayIsFlag(true);
						this.play(playurl);
					}
				}else if(what.equals("pause")){
					application.setPlayIsFlag(false);
					isPause = false;
					this.pause();
					// Pause also takes down the floating window and sends "currentPause" so
					// screens can show the paused state.
					removeWindowView();
					broadcastPause();
				}else if(what.equals("restart")){
					application.setPlayIsFlag(true);
					isPause = true;
					this.reStart();
					// Starts a fresh one-second progress loop, because the loop from the earlier
					// play exited when isPause turned false.
					refershDemondPlay();
				}else if(what.equals("seekto")){//seekto跳转
					if(type == Configs.DownloadCompleteLeiXiang){
						application.setPlayIsFlag(true);
						if(IsNonEmptyUtils.isList(list)){
							mHandler.sendEmptyMessageDelayed(1, 2000);
							String playLocalurl = mDownloaderlistRadom.get(Configs.playPosition).getFilePath() + mDownloaderlistRadom.get(Configs.playPosition).getFileName();
							if(IsNonEmptyUtils.isString(playLocalurl)){
								progress = intent.getIntExtra("seekto", 0);
								isPause = true;
								this.seekTo(playLocalurl,progress);
							}
						}
					}else{//点播
						application.setPlayIsFlag(true);
						if (IsNonEmptyUtils.isList(list)){
							// Dismisses any buffering dialog before the seek; message 2 then calls
							// updateProgress after 2 s.
							dismisLoadingDialog();
							mHandler.sendEmptyMessageDelayed(2, 2000);
							String demendseekurl = list.get(new Integer(position)).getPlayURL();
							if(IsNonEmptyUtils.isString(demendseekurl)){
								progress = intent.getIntExtra("seekto", 0);
								isPause = true;
								// seekTo works on whatever WlMusic has loaded; the address read
								// here only decides whether the seek runs at all.
								this.seekTo(demendseekurl, progress);
							}
						}
					}
				}else if(what.equals("next")){
					System.out.println("type========="+type);
					if(type == Configs.DownloadCompleteLeiXiang){//当前为下载模式
						application.setPlayIsFlag(true);
						showLoadingDialog();
						mHandler.sendEmptyMessageDelayed(1, 2000);
						System.out.println("bofangpositonexrn"+position);
						mDownloaderlistRadom = (List<DownloadTask>) intent.getSerializableExtra("listData");
						String demendNexturl = mDownloaderlistRadom.get(Configs.playPosition).getFilePath() + mDownloaderlistRadom.get(Configs.playPosition).getFileName();
						programname = mDownloaderlistRadom.get(new Integer(position)).getFileName();
						actor = "";
						isPause = true;
						Log.i("===playurl===>>",demendNexturl);
						this.play(demendNexturl);
						sendNestBraost();
					}else{
						application.setPlayIsFlag(true);
						showLoadingDialog();
						mHandler.sendEmptyMessageDelayed(1, 2000);
						System.out.println("bofangpositonexrn"+position);
						// Next replaces list with listData and requires position inside it;
						// otherwise get throws.
						list = (List<VodBean>) intent.getSerializableExtra("listData");
						String demendNexturl = list.get(new Integer(position)).getPlayURL();
						programname = list.get(new Integer(position)).getName();
						// The actor is cleared, so the notification for the next item shows no
						// singer.
						actor = "";
						isPause = true;
						Log.i("===playurl===>>",demendNexturl);
						this.play(demendNexturl);
						// Tells screens which position is now playing.
						sendNestBraost();
					}
				}
			}else if(type == Configs.LivePlayLeiXing){
				// The live branch runs on WlMusic through play.
				application.setExitFirst(true);
				application.setPlayFlag(Configs.LivePlayLeiXing);
				if(what.equals("play")){
					application.setPlayIsFlag(true);
					showLoadingDialog();
					mHandler.sendEmptyMessageDelayed(1, 2000);
					// Play requires a non-null listData and a valid position; the channel's name
					// becomes actor.
					listfrequence = (List<FrequencyBean>) intent.getSerializableExtra("listData");
					img = intent.getStringExtra("img");
					String liveName = intent.getStringExtra("programname");
					// An empty programname extra keeps the name from the previous command.
					if(IsNonEmptyUtils.isString(liveName)){
						programname = liveName;
					}
					actor = listfrequence.get(position).getName();
					playurl = listfrequence.get(position).getPlayUrl();
					Log.e("TAG", "===-=播放1,"+position+","+listfrequence.get(position).isPlay());
					isPause = true;
					this.play(playurl);
					sendNestBraost();
				}else if(what.equals("pause")){
					application.setPlayIsFlag(false);
					isPause = false;
					this.pause();
					broadCastInfo();
				}else if(what.equals("restart")){
					application.setPlayIsFlag(true);
					isPause = true;
					this.reStart();
				}else if(what.equals("seekto")){
					// Live seekto only updates the flags; no seek is made.
					application.setPlayIsFlag(true);
					isPause = true;
				}
			}else if(type == Configs.HuiFangLeiXing){
				// HuiFangLeiXing commands run on mediaPlayer1 through the HuiKan methods.
				application.setExitFirst(true);
				application.setPlayFlag(Configs.HuiFangLeiXing);
				if(what.equals("play")){
					application.setPlayIsFlag(true);
					playurl = intent.getStringExtra("url");
					System.out.println("huifangdizhiplayurl"+playurl);
					showLoadingDialog();
					// Message 1 after 500 ms lets the buffering dialog show again and dismisses
					// the current one.
					mHandler.sendEmptyMessageDelayed(1, 500);
					isPause = true;
					playHuiKan(playurl);
				}else if(what.equals("pause")){
					application.setPlayIsFlag(false);
					isPause = false;
					pauseHuiKan();
				}else if(what.equals("restart")){
					application.setPlayIsFlag(true);
					isPause = true;
					reStartHuiKan();
				}else if(what.equals("seekto")){
					application.setPlayIsFlag(true);
					showLoadingDialog();
					mHandler.sendEmptyMessageDelayed(1, 2000);
					System.out.println("huifangdizhiplayurl"+playurl);
					// The local playurl hides the field, so a seek leaves the stored address
					// unchanged; the new address only feeds seekToHuiKan.
					String playurl = intent.getStringExtra("url");
					progress = intent.getIntExtra("seekto", 0);
					Log.i("===progress===>>",progress + "");
					isPause = true;
					seekToHuiKan(playurl, progress);
				}else if(what.equals("next")){
					application.setPlayIsFlag(true);
					playurl = intent.getStringExtra("url");
					isPause = true;
					playHuiKan(playurl);
					sendNestBraost();
				}
			}else if(type == Configs.DownloadCompleteLeiXiang){
				// Download commands split by Configs.PlayType: 1 picks at random, 2 moves through
				// one parent's tasks in order, and any other value plays the address in the "url"
				// extra.
				application.setExitFirst(true);
				application.setPlayFlag(Configs.DownloadCompleteLeiXiang);
				//PlayType 随机播放
				if (Configs.PlayType == 1) {
					// listData must hold at least one parent task; each path below reads
					// mDownLoadParent.
					mDownLoadParent = (List<DownloadTask>) intent.getSerializableExtra("listData");
					if(what.equals("play")){
						application.setPlayIsFlag(true);
						final int parentsize = mDownLoadParent.size();
						if(parentsize==1){
							mDownloaderlistRadom= DownloadTaskManager.getInstance(MediaPlayService.this).getParentIdDinishDownloadTask
									(mDownLoadParent.get(0).getParentId());
						}else{
							// Math.random is below 1, so the index lies in 0..parentsize-1; for
							// parentsize 3 and a draw of 0.99 it is 2. The check caps it at
							// parentsize-1.
							int playPositionInParent = (int) (Math.random()*parentsize);
							if(playPositionInParent==parentsize){
								playPositionInParent=playPositionInParent-1;
							}
							mDownloaderlistRadom= DownloadTaskManager.getInstance(MediaPlayService.this).getParentIdDinishDownloadTask
									(mDownLoadParent.get(playPositionInParent).getParentId());
						}
						// The chosen parent must have at least one finished task, since
						// get(Configs.playPosition) follows.
						int listsize = mDownloaderlistRadom.size();
						if(listsize==1){
							Configs.playPosition = 0;
						}else{
							Configs.playPosition = (int) (Math.random()*listsize);
							if(Configs.playPosition==listsize){
								Configs.playPosition=Configs.playPosition-1;
							}
						}
						if( Configs.playPosition==-1){
							Configs.playPosition=0;
						}
						showLoadingDialog();
						mHandler.sendEmptyMessageDelayed(1, 2000);
						// getPlayPosition looks for this slash-joined path in the application's
						// completed list; the file must be there, or playposition is -1 and the
						// get calls below throw.
						application.setPlayUrl(mDownloaderlistRadom.get(Configs.playPosition).getFilePath() +"/"+mDownloaderlistRadom.get(Configs.playPosition).getFileName());
						int playposition = getPlayPosition(application.getPlayUrl());
						application.setPlayposition(playposition);
						// The FindListBean passes the file name and thumbnail to other screens
						// through application.
						final FindListBean	findbean = new FindListBean();
						findbean.setActor("");
						findbean.setName(application.getDownloadCompeleteList().get(playposition).getFileName());
						findbean.setNodePic2(application.getDownloadCompeleteList().get(playposition).getThumbnail());
						application.setFindbean(findbean);
						playurl = mDownloaderlistRadom.get(Configs.playPosition).getFilePath() + mDownloaderlistRadom.get(Configs.playPosition).getFileName();
						application.setDownloadTask(mDownloaderlistRadom.get(Configs.playPosition));
						playLocation(playurl);
						if (mediaPlayer!=null){
							// On completion it picks a new random parent and task in the same way,
							// using parentsize captured at play time, and does nothing once type
							// has changed away from DownloadCompleteLeiXiang.
							mediaPlayer.setOnCompleteListener(new OnCompleteListener() {
								@Override
								public void onComplete() {
									if(type==Configs.DownloadCompleteLeiXiang){//当前为下载模式
										if(parentsize==1){
											mDownloaderlistRadom= DownloadTaskManager.getInstance(MediaPlayService.this).getParentIdDinishDownloadTask
													(mDownLoadParent.get(0).getParentId());
										}else{
											int playPositionInParent = (int) (Math.random()*parentsize);
											if(playPositionInParent==parentsize){
												playPositionInParent=playPositionInParent-1;
											}
											mDownloaderlistRadom= DownloadTaskManager.getInstance(MediaPlayService.this).getParentIdDinishDownloadTask
													(mDownLoadParent.get(playPositionInParent).getParentId());
										}
										int listsize = mDownloaderlistRadom.size();
										if(listsize==1){
											Configs.playPosition = 0;
										}else{
											Configs.playPosition = (int) (Math.random()*listsize);
											if(Configs.playPosition==listsize){
												Configs.playPosition=Configs.playPosition-1;
											}
										}
										showLoadingDialog();
										mHandler.sendEmptyMessageDelayed(1, 2000);
										application.setPlayUrl(mDownloaderlistRadom.get(Configs.playPosition).getFilePath() +"/"+mDownloaderlistRadom.get(Configs.playPosition).getFileName());
										int playposition = getPlayPosition(application.getPlayUrl());
										application.setPlayposition(playposition);
										final FindListBean	findbean = new FindListBean();
										findbean.setActor("");
										findbean.setName(application.getDownloadCompeleteList().get(playposition).getFileName());
										findbean.setNodePic2(application.getDownloadCompeleteList().get(playposition).getThumbnail());
										application.setFindbean(findbean);
										String demendNexturl = mDownloaderlistRadom.get(Configs.playPosition).getFilePath() +"/"+mDownloaderlistRadom.get(Configs.playPosition).getFileName();
										application.setDownloadTask(mDownloaderlistRadom.get(Configs.playPosition));
										isPause = true;
										playLocation(demendNexturl);
									}
								}
							});
						}
					}else if(what.equals("pause")){
						// pause
						application.setPlayIsFlag(false);
						// Pause, restart and seekto share the WlMusic helpers used by the other
						// types.
						isPause = false;
						this.pause();
					}else if(what.equals("restart")){
						// restart
						application.setPlayIsFlag(true);
						isPause = true;
						this.reStart();
					}else if(what.equals("next")){
						// next
						application.setPlayIsFlag(true);
						int playPositionInParent;
						// Next repeats the random pick from play, without the -1 reset.
						int parentsize = mDownLoadParent.size();
						if(parentsize==1){
							mDownloaderlistRadom= DownloadTaskManager.getInstance(MediaPlayService.this).getParentIdDinishDownloadTask
									(mDownLoadParent.get(0).getParentId());
						}else{
							playPositionInParent = (int) (Math.random()*parentsize);
							if(playPositionInParent == parentsize){
								playPositionInParent = playPositionInParent-1;
							}
							mDownloaderlistRadom= DownloadTaskManager.getInstance(MediaPlayService.this).getParentIdDinishDownloadTask
									(mDownLoadParent.get(playPositionInParent).getParentId());
						}
						int listsize = mDownloaderlistRadom.size();
						if(listsize == 1){
							Configs.playPosition = 0;
						}else{
							Configs.playPosition = (int) (Math.random()*listsize);
							if(Configs.playPosition == listsize){
								Configs.playPosition = Configs.playPosition-1;
							}
						}
						showLoadingDialog();
						mHandler.sendEmptyMessageDelayed(1, 2000);
						application.setPlayUrl(mDownloaderlistRadom.get(Configs.playPosition).getFilePath() +"/"+mDownloaderlistRadom.get(Configs.playPosition).getFileName());
						int playposition = getPlayPosition(application.getPlayUrl());
						application.setPlayposition(playposition);
						final FindListBean	findbean = new FindListBean();
						findbean.setActor("");
						findbean.setName(application.getDownloadCompeleteList().get(playposition).getFileName());
						findbean.setNodePic2(application.getDownloadCompeleteList().get(playposition).getThumbnail());
						application.setFindbean(findbean);
						String demendNexturl = mDownloaderlistRadom.get(Configs.playPosition).getFilePath() +"/"+mDownloaderlistRadom.get(Configs.playPosition).getFileName();
						application.setDownloadTask(mDownloaderlistRadom.get(Configs.playPosition));
						isPause = true;
						playLocation(demendNexturl);
					}else if(what.equals("seekto")){
						//seekto
						application.setPlayIsFlag(true);
						// seekTo acts on the loaded WlMusic source, so the empty address here does
						// not matter.
						String playLocalurl = "";
						progress = intent.getIntExtra("seekto", 0);
						isPause = true;
						this.seekTo(playLocalurl,progress);
					}
				}else if(Configs.PlayType == 2){
					//顺序循环
					mDownLoadParent = (List<DownloadTask>) intent.getSerializableExtra("listData");
					// Play in order starts at the first task of the first parent in listData.
					if(what.equals("play")){
						application.setPlayIsFlag(true);
						final int parentsize = mDownLoadParent.size();
						mDownloaderlistXunHuan = DownloadTaskManager.getInstance(MediaPlayService.this).getParentIdDinishDownloadTask
								(mDownLoadParent.get(0).getParentId());
						final int childSize =mDownloaderlistXunHuan.size();
						Configs.playPosition = 0;
						showLoadingDialog();
						mHandler.sendEmptyMessageDelayed(1, 2000);
						application.setPlayUrl(mDownloaderlistXunHuan.get(Configs.playPosition).getFilePath() +"/"+mDownloaderlistXunHuan.get(Configs.playPosition).getFileName());
						int playposition = getPlayPosition(application.getPlayUrl());
						application.setPlayposition(playposition);
						final FindListBean	findbean = new FindListBean();
						findbean.setActor("");
						findbean.setName(application.getDownloadCompeleteList().get(playposition).getFileName());
						findbean.setNodePic2(application.getDownloadCompeleteList().get(playposition).getThumbnail());
						application.setFindbean(findbean);
						String demendNexturl = mDownloaderlistXunHuan.get(Configs.playPosition).getFilePath() +"/"+mDownloaderlistXunHuan.get(Configs.playPosition).getFileName();
						application.setDownloadTask(mDownloaderlistXunHuan.get(Configs.playPosition));
						playLocation(demendNexturl);
						if (mediaPlayer!=null){
							mediaPlayer.setOnCompleteListener(new OnCompleteListener() {
								@Override
								public void onComplete() {
									if(type==Configs.DownloadCompleteLeiXiang){//当前为下载模式
										// groupPlayPosition cycles through 0..parentsize-1, while
										// playPosition moves through the first parent's tasks. For
										// example, childSize 3 and playPosition 2 wrap to 0.
										if(Configs.groupPlayPosition<parentsize-1){
											Configs.groupPlayPosition++;
											if(Configs.playPosition<childSize-1){
												Configs.playPosition++;
											}else{
												Configs.playPosition=0;
											}
										}else{
											Configs.groupPlayPosition=0;
											if(Configs.playPosition<childSize-1){
												Configs.playPosition++;
											}else{
												Configs.playPosition=0;
											}
										}
										showLoadingDialog();
										mHandler.sendEmptyMessageDelayed(1, 2000);
										application.setPlayUrl(mDownloaderlistXunHuan.get(Configs.playPosition).getFilePath() +"/"+mDownloaderlistXunHuan.get(Configs.playPosition).getFileName());
										int playposition = getPlayPosition(application.getPlayUrl());
										application.setPlayposition(playposition);
										final FindListBean	findbean = new FindListBean();
										findbean.setActor("");
										findbean.setName(application.getDownloadCompeleteList().get(playposition).getFileName());
										findbean.setNodePic2(application.getDownloadCompeleteList().get(playposition).getThumbnail());
										application.setFindbean(findbean);
										String demendNexturl = mDownloaderlistXunHuan.get(Configs.playPosition).getFilePath() +"/"+mDownloaderlistXunHuan.get(Configs.playPosition).getFileName();
										application.setDownloadTask(mDownloaderlistXunHuan.get(Configs.playPosition));
										isPause = true;
										playLocation(demendNexturl);
									}
								}
							});
						}
					}else if(what.equals("pause")){
						// pause
						application.setPlayIsFlag(false);
						isPause = false;
						this.pause();
					}else if(what.equals("restart")){
						// restart
						application.setPlayIsFlag(true);
						isPause = true;
						this.reStart();
					}else if(what.equals("next")){
						// next
						application.setPlayIsFlag(true);
						// Next moves one task forward and clamps at the end: with 3 tasks and
						// playPosition 2 it becomes 3, then goes back to 2, so the last task plays
						// again.
						mDownloadlist = DownloadTaskManager.getInstance(MediaPlayService.this).getFinishedDownloadTask();
						Configs.playPosition++;
						showLoadingDialog();
						mHandler.sendEmptyMessageDelayed(1, 2000);
						if(Configs.playPosition==mDownloaderlistXunHuan.size()){
							Configs.playPosition=Configs.playPosition-1;
						}
						System.out.println("mDownloaderlistXunHuan.get(Configs.playPosition).getPlayUrl()======"+mDownloaderlistXunHuan.get(Configs.playPosition).getPlayUrl());
						application.setPlayUrl(mDownloaderlistXunHuan.get(Configs.playPosition).getFilePath() +"/"+mDownloaderlistXunHuan.get(Configs.playPosition).getFileName());
						int playposition = getPlayPosition(application.getPlayUrl());
						application.setPlayposition(playposition);
						final FindListBean	findbean = new FindListBean();
						findbean.setActor("");
						findbean.setName(application.getDownloadCompeleteList().get(playposition).getFileName());
						findbean.setNodePic2(application.getDownloadCompeleteList().get(playposition).getThumbnail());
						application.setFindbean(findbean);
						String demendNexturl = mDownloaderlistXunHuan.get(Configs.playPosition).getFilePath()+"/"+mDownloaderlistXunHuan.get(Configs.playPosition).getFileName();
						application.setDownloadTask(mDownloaderlistXunHuan.get(Configs.playPosition));
						isPause = true;
						playLocation(demendNexturl);
					}
				}else{
					// The application's completed list replaces the extra, so position indexes
					// that list.
					mDownloadlist = (List<DownloadTask>) intent.getSerializableExtra("listData");
					mDownloadlist = application.getDownloadCompeleteList();
					if(what.equals("play")){
						application.setPlayIsFlag(true);
						// Play takes the file address straight from the "url" extra.
						String demendNexturl = intent.getStringExtra("url");
						showLoadingDialog();
						mHandler.sendEmptyMessageDelayed(1, 2000);
						isPause = true;
						playLocation(demendNexturl);
					}else if(what.equals("pause")){
						// pause
						application.setPlayIsFlag(false);
						isPause = false;
						this.pause();
					}else if(what.equals("restart")){
						// restart
						application.setPlayIsFlag(true);
						isPause = true;
						this.reStart();
					}else if(what.equals("seekto")){
						//seekto
						application.setPlayIsFlag(true);
						String playLocalurl = mDownloadlist.get(new Integer(position)).getFilePath()+"/"+mDownloadlist.get(position).getFilePath();
						progress = intent.getIntExtra("seekto", 0);
						isPause = true;
						this.seekTo(playLocalurl,progress);
					}else if(what.equals("next")){
						// next
						application.setPlayIsFlag(true);
						// Next needs position inside the application's completed list; the task
						// also goes to application for other screens.
						String demendNexturl = mDownloadlist.get(position).getFilePath()+"/"+mDownloadlist.get(position).getFileName();
						showLoadingDialog();
						mHandler.sendEmptyMessageDelayed(1, 2000);
						application.setDownloadTask(mDownloadlist.get(position));
						isPause = true;
						playLocation(demendNexturl);
					}
				}
			}
			// Runs after every command. broadCastState hands its work on to notificationThread,
			// and broadCastInfo sends only while playing.
			new Thread(new Runnable() {
				@Override
				public void run() {
					broadCastState();
					broadCastInfo();
				}
			}).start();
			/**
			 * 每次开始播放时 单曲循环 -- 失效 ，--- 播放完成  -- 自动播放 --- 自动回调 ---- 播放下一首
			 *
			 */
			controller = false;
			// Installs the completion listener on each command; the next completion runs
			// broastComplication and the mode handling.
			playMode_all();

			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("UI");
			intentFilter.addAction("UI2");
			intentFilter.addAction("MODE");
			intentFilter.addAction("currentPause");
			// flag tells onDestroy that receiver is registered and must be unregistered.
			flag = true;
			this.registerReceiver(receiver, intentFilter);
		}
	}
	/**
	 * Set only by the instance that registers it, which lets onDestroy clear
	 * Configs.isRegistLockScreen for the next instance.
	 */
	LockScreenBroadcastReceiver lockScreenBroadcastReceiver;

	private boolean isShowLock;
	/**
	 * 显示悬浮框
	 */
	private void initVideo() {
		// 安卓悬浮窗口
		if(wm1!=null){
			// Any floating view already shown is removed first, so only one stays on screen.
			if (viewXuanfu != null) {// 消除悬浮窗口
				wm1.removeView(viewXuanfu);
				viewXuanfu = null;
				wm1 = null;
			}
		}
		// The overlay is built from the application context and sits right and vertically centred
		// above other apps; its close button pauses WlMusic and notifies the
		// Configs.xfPlayerInterface screens.
		viewXuanfu = LayoutInflater.from(MyNetWorkApplication.getContext()).inflate(R.layout.stopwindow, null, false);
		wm1 = (WindowManager) MyNetWorkApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.type = WindowManager.LayoutParams.TYPE_PHONE;// 电话窗口类型，在所有应用程序之上，但在状态栏之下
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;// 右居中
		params.format = 1;
		// Not focusable and not touch modal, so keys and touches outside the view still reach the
		// app below.
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		viewXuanfu.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mediaPlayer != null) {
					mediaPlayer.pause();
					application.setPlayIsFlag(false);
					if(Configs.xfPlayerInterface!=null){
						Configs.xfPlayerInterface.Broadcast();
						Configs.xfPlayerInterface.Community();
						Configs.xfPlayerInterface.FindProgra();
						Configs.xfPlayerInterface.RadioPlay();
					}

				}
				wm1.removeView(viewXuanfu);
				viewXuanfu = null;
				wm1 = null;
			}
		});
		wm1.addView(viewXuanfu, params);
	}
	/*移除悬浮框*/
	private void removeWindowView() {
		// Clears both fields so later checks in initVideo and onDestroy find no view.
		if (wm1 != null) {
			if (viewXuanfu != null) {// 消除悬浮窗口
				wm1.removeView(viewXuanfu);
				viewXuanfu = null;
				wm1 = null;
			}
		}
	}
	private WindowManager wm1;
	private View viewXuanfu;

	/**
	 * 倍速播放
	 */
	private void speed(float allita) {
		// Hands the rate straight to WlMusic; nothing happens when the player is null.
		if (mediaPlayer != null) {
			mediaPlayer.setPlaySpeed(allita);
		}
	}
	int duration;
	/**
	 * 广播接收器是否已注册
	 */
	private boolean flag;
	/**
	 * 播放网络地址
	 */
	public void play(final String url) {
		// An address a becomes a followed by "?BVUUID=a-" and the device UUID; playurl keeps the
		// plain address for replays.
		urls = url + "?BVUUID=a-" + DeviceUtils.getDeviceUUID(this);
		playurl = url;
		// false marks WlMusic as the active player; onInfo reports progress only then, and
		// updateProgress only when it is true.
		Configs.isMediaPlay = false;
		if(this.mediaPlayer1!=null){
			this.mediaPlayer1.pause();
			this.mediaPlayer1.stop();
		}
		// The application stores the full address with the query as the last address played.
		application.setmLastTimePlayUrl(urls);
		this.playerror = 0;
		{
			mediaPlayer.stop();// 先停止 然后在重置
	        Log.i("===startplay===>>","22");
			try {
				System.out.println("ss" + url + "?BVUUID=a-" + DeviceUtils.getDeviceUUID(MediaPlayService.this));
				if(type==Configs.LivePlayLeiXing){//直播
					mediaPlayer.setSource(urls);
				}else{
					mediaPlayer.setSource(urls);
				}
				mediaPlayer.prePared();
				mediaPlayer.setOnErrorListener(new OnErrorListener() {
					@Override
					public void onError(int i, String s) {
                        Log.i("===startplay222===>>",i+"");
						System.out.println("extra" + i + "d" + what);
						// -1004 just restarts. -38 raises playerror to at least 1 and calls play
						// again, which resets the count to 0. -1 calls play again. Other codes are
						// ignored.
						if (i == -1004){
							Log.i("===startplay===>>","4");
							mediaPlayer.start();
							return;
						}else if(i == -38){//-38
							playerror++;
							if(playerror>=1){
								play(url);
								Log.i("===startplay===>>","5");
								mediaPlayer.start();
							}
						}else if(i == -1){
							play(url);
						}
					}
				});
				mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
					@Override
					public void onPrepared() {
						// Preparation finished: the dialog closes, playback starts and screens and
						// notification get fresh state.
						dismisLoadingDialog();
						Log.i("===startplay===>>","6");
						mediaPlayer.start();
						broadCastInfo();
						broadCastState();
						new Thread(new Runnable() {
							@SuppressLint("UseValueOf")
							@Override
							public void run() {
								// The loop runs only for non-live sources that already have time
								// info, sends "current" each second, and stops at the end or when
								// isPause turns false.
								if (type != Configs.LivePlayLeiXing && mTimeBean!=null) {
									while (isPause && mediaPlayer !=null) {
										if(mTimeBean.getCurrSecs() == mTimeBean.getTotalSecs()) return;
										System.out.println("============sss==========>>"+"restart");
										Intent intent = new Intent();
										intent.setAction("current");
										current = mTimeBean.getCurrSecs();
										intent.putExtra("current", current);
										intent.putExtra("duration", duration);
										sendBroadcast(intent);
										try {
											Thread.sleep(1000);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
									}
								}
							}
						}).start();

					}
				});
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}

		mediaPlayer.setOnInfoListener(new OnInfoListener() {
			@Override
			public void onInfo(TimeBean timeBean) {
				mTimeBean = timeBean;
				// Each WlMusic time update is sent as "current" for non-live sources while WlMusic
				// is the active player and not at the end; current is in seconds here.
				if(type != Configs.LivePlayLeiXing && !Configs.isMediaPlay){
					if (isPause && mediaPlayer !=null
							&& mTimeBean.getCurrSecs() != mTimeBean.getTotalSecs()) {
						Intent intent = new Intent();
						intent.setAction("current");
						current = mTimeBean.getCurrSecs();
						application.setPlayCurrent(current);
						Log.i("===currentposition===>>",current + "");
						intent.putExtra("current", current);
						intent.putExtra("duration", duration);
						MediaPlayService.this.sendBroadcast(intent);
						int old_policy;
						old_policy = Settings.System.getInt(getContentResolver(),
								Settings.System.WIFI_SLEEP_POLICY, 0/*default value,maybe not be zero!*/ );
						// Sets the Wi-Fi sleep policy to never on every update, so Wi-Fi stays on
						// while the screen is off.
						Settings.System.putInt(getContentResolver()
								, Settings.System.WIFI_SLEEP_POLICY, Settings.System.WIFI_SLEEP_POLICY_NEVER);
						PowerManager pm = (PowerManager) MyNetWorkApplication.getContext().getSystemService(Context.POWER_SERVICE);
						boolean isScreenOn = pm.isScreenOn();
						Log.i("===currentposition===>>",current+"ingt");
						// With the screen off it takes and at once releases a partial wake lock.
						if(!isScreenOn) {
							Log.i("===currentposition===>>",current+"ing");
							PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
									| PowerManager.ACQUIRE_CAUSES_WAKEUP, "on");
							wl.acquire(10000); //获取唤醒锁
							wl.release();       //任务结束后释放
						}
					}

				}
			}
		});
	}
	/**
	 * 播放直播回放
	 */
	public void playHuiKan(String url) {
		// true marks mediaPlayer1 as the active player for updateProgress and stops WlMusic's
		// onInfo reports.
		Configs.isMediaPlay = true;
		if(this.mediaPlayer!=null){
			this.mediaPlayer.pause();
			this.mediaPlayer.stop();
		}
		application.setmLastTimePlayUrl(url);
		this.playerror = 0;
		{
			mediaPlayer1.stop();// 先停止 然后在重置
			// reset after stop returns the platform player to the idle state that setDataSource
			// requires.
			mediaPlayer1.reset();
			try {
				System.out.println("ss" + url + "?BVUUID=a-" + DeviceUtils.getDeviceUUID(MediaPlayService.this));
				if(type==Configs.LivePlayLeiXing){//直播
					mediaPlayer1.setDataSource(url);
				}else{
					mediaPlayer1.setDataSource(url );
				}
				// prepareAsync returns at once; start happens in the prepared callback.
				mediaPlayer1.prepareAsync();
				mediaPlayer1.setOnErrorListener(new MediaPlayer.OnErrorListener() {
					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						// Returning true marks the error as handled, so the platform does not go
						// on to call a completion listener.
						Log.i("====ceshi====>>","extra"+ extra + "d" + what);
						System.out.println("extra" + extra + "d" + what);
						if (extra == -1004) {
							mediaPlayer1.start();
						} else if(extra == -38){//-38
							playerror++;
							// The toast appears on the twelfth -38 error since the last
							// playHuiKan; there is no retry.
							if (playerror == 12) {
								UserToast.toSetToast(mContext,"播放失败");
							}
						}
						return true;
					}
				});
				mediaPlayer1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						dismisLoadingDialog();
						mediaPlayer1.start();
						broadCastInfo();
						broadCastState();
						// Message 2 starts the updateProgress loop one second after playback
						// begins.
						mHandler.sendEmptyMessageDelayed(2, 1000);
					}
				});
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Reposts itself every 1000 ms while mediaPlayer1 plays, and stops once paused, at the end, or
	 * when WlMusic has become the active player. Values here are the platform's milliseconds,
	 * unlike WlMusic's seconds.
	 */
	private void updateProgress(){
				if(Configs.isMediaPlay){
					if(mediaPlayer1!=null){
						if (mediaPlayer1.isPlaying()){
							if(mediaPlayer1.getCurrentPosition()==mediaPlayer1.getDuration()) {
								return;
							} else {
								Intent intent = new Intent();
								intent.setAction("current");
								current = mediaPlayer1.getCurrentPosition();
								intent.putExtra("current", current);
								intent.putExtra("duration", mediaPlayer1.getDuration());
								MediaPlayService.this.sendBroadcast(intent);
								mHandler.sendEmptyMessageDelayed(2, 1000);
							}
						}
					}
				}
	}
	/**
	 * 播放本地文件
	 */
	public void playLocation(final String path) {
		// Loads a local path into WlMusic; isPause is set before preparation so the progress loop
		// started afterwards runs.
		mediaPlayer.stop();// 先停止 然后在重置
        Log.i("===startplay===>>","23");
		mediaPlayer.resume();
		isPause = true;
		try {
			mediaPlayer.setSource(path);
			mediaPlayer.prePared();
			// This listener only stores time info; the loop started in onPrepared does the
			// broadcasting.
			mediaPlayer.setOnInfoListener(new OnInfoListener() {
				@Override
				public void onInfo(TimeBean timeBean) {
					mTimeBean = timeBean;
				}
			});

				mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
					@Override
					public void onPrepared() {
						dismisLoadingDialog();
						Log.i("===startplay===>>","7");
						mediaPlayer.start();
						broadCastInfo();
						broadCastState();
						// If two files are prepared in turn, the first loop holds id 1, the second
						// sets localLoopId to 2, and the first loop exits within a second.
						final int loopId = ++localLoopId;
						new Thread(new Runnable() {
							@Override
							public void run() {
								System.out.println("isPause===="+isPause);
								// Each prepared local file starts its own loop and ends any
								// earlier one. A loop also ends once isPause turns false.
								while (isPause && loopId == localLoopId) {
									Intent intent = new Intent();
									intent.setAction("current");
									// Until time info arrives, the listener is set again each
									// second and nothing is broadcast.
									if (mTimeBean == null){
										mediaPlayer.setOnInfoListener(new OnInfoListener() {
											@Override
											public void onInfo(TimeBean timeBean) {
												mTimeBean = timeBean;
											}
										});
									} else {
										current = mTimeBean.getCurrSecs();
										application.setPlayCurrent(current);
										intent.putExtra("current", current);
										intent.putExtra("duration", duration);
										MediaPlayService.this.sendBroadcast(intent);
									}
									try {
										Thread.sleep(1000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
							}
						}).start();
					}
				});
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
	/*刷新点播界面进度条*/
	private void refershDemondPlay() {
		// Exits at once if no time info has arrived yet, and stops at the end of the source or
		// when isPause turns false.
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (isPause && mTimeBean !=null) {
					if(mTimeBean.getCurrSecs() == mTimeBean.getTotalSecs()) return;
					Intent intent = new Intent();
					intent.setAction("current");
					current = mTimeBean.getCurrSecs();
					application.setPlayCurrent(current);
					intent.putExtra("current", current);
					intent.putExtra("duration", duration);
					MediaPlayService.this.sendBroadcast(intent);
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/**
	 * 暂停
	 */
	public void pause() {
		// Pauses WlMusic only; mediaPlayer1 has its own pauseHuiKan.
		mediaPlayer.pause();
	}
	/**
	 * 暂停播放直播回放
	 */
	public void pauseHuiKan() {
		mediaPlayer1.pause();
	}
	/**
	 * 重新开始
	 */
	public void reStart() {
		// resume then start restarts WlMusic after a pause; broadCastInfo then sends the duration
		// if it is playing.
		Log.i("===startplay===>>","20");
		mediaPlayer.resume();
		Log.i("===startplay===>>","8");
		mediaPlayer.start();
		this.broadCastInfo();
	}
	/**
	 * 重新开始播放直播回放
	 */
	public void reStartHuiKan() {
		mediaPlayer1.start();
		// Pending progress messages are removed first, so only one updateProgress loop runs after
		// the restart.
		mHandler.removeMessages(2);
		mHandler.sendEmptyMessageDelayed(2, 1000);
		this.broadCastInfo();
	}
	/**
	 * 进度调到上次 暂停位置
	 */
	public void seekTo(String path, int msec) {
		try {
			// Seeks the loaded WlMusic source to msec with both library flags set true, then
			// starts it; exceptions are only logged.
			mediaPlayer.seek(msec,true,true);
			Log.i("===startplay===>>","9");
			mediaPlayer.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 进度调到上次 暂停位置
	 */
	public void seekToHuiKan(String path, int msec) {
		try {
			// The platform seekTo takes milliseconds; playback starts again right after.
			mediaPlayer1.seekTo(msec);
			mediaPlayer1.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
	/**
	 *发送下一条广播
	 */
	public void sendNestBraost(){
		Intent intent = new Intent();
		intent.setAction("bofangpositon");
		// Screens receive the current position under the key "bofangpositon".
		intent.putExtra("bofangpositon",position);
		System.out.println("bofangpositon"+position);
		MediaPlayService.this.sendBroadcast(intent);
	}
	/**
	 * 播放开始
	 */
	public void broadCastInfo() {
		Intent mintent = new Intent();
		mintent.setAction("info");
		// Sends nothing unless isPause is true and WlMusic is playing; it also stores duration,
		// which the progress broadcasts reuse.
		if (isPause && mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				duration = mediaPlayer.getDuration();
				mintent.putExtra("duration", duration);
				MediaPlayService.this.sendBroadcast(mintent);
			}
	}
	}
	/**
	 * 暂停开始
	 */
	public void broadcastPause(){
		// Lets screens switch to the paused state.
		Intent intent = new Intent();
		intent.setAction("currentPause");
		MediaPlayService.this.sendBroadcast(intent);
	}
	/**
	 * Last reported position: seconds from WlMusic, or milliseconds from mediaPlayer1.
	 */
	int current;
	/**
	 * 播放完 --- 判断是那种 播放模式
	 */
	public void broastComplication(){
		// Nothing is sent when list is empty. In sequence mode with 5 items, position 4 sends
		// nothing and position 2 sends "nextto"; loop mode sends "nextto" even at the end, random
		// sends "random" and single sends "single". Screens choose the next item.
		if(IsNonEmptyUtils.isList(list)){
			if(Configs.playmodle == Configs.SequenceCode){//顺序播放
				if (position == list.size() - 1) {
					return;
				}
				controller = false;
				Intent intent = new Intent();
				intent.setAction("nextto");
				MediaPlayService.this.sendBroadcast(intent);
			}else if(Configs.playmodle == Configs.RandomCode){//随机播放
				controller = false;
				Intent intent = new Intent();
				intent.setAction("random");
				MediaPlayService.this.sendBroadcast(intent);
			}else if(Configs.playmodle == Configs.CirculationCode){//顺序循环
				controller = false;
				Intent intent = new Intent();
				intent.setAction("nextto");
				MediaPlayService.this.sendBroadcast(intent);
			}else if(Configs.playmodle == Configs.SingleCode){//单集循环
				controller = false;
				Intent intent = new Intent();
				intent.setAction("single");
				MediaPlayService.this.sendBroadcast(intent);
			}
		}
	}
	/**
	 * 播放完成监听
	 */
	public void playMode_all() {
		// Replaces the completion handling on WlMusic; it reads mode when completion happens, not
		// when it is installed.
		mediaPlayer.setOnCompleteListener(new OnCompleteListener() {
			@Override
			public void onComplete() {
				broastComplication();
				// The default mode 3 only broadcasts on completion. Modes 1 and 2 play the last
				// network address again.
				if (mode == 1) {
				// The notification loses its names when the address plays again.
				programname = "";
				actor = "";
					play(playurl);
				}
				if (mode == 2) {
					programname = "";
					actor = "";
					play(playurl);
				}
				// The notification and screens are refreshed after every completion.
				broadCastState();
				broadCastInfo();
			}
		});
	}
	/**
	 * 模式播放
	 */
	public void mode1() {
		// Reports the current mode to screens as "m" in a BTNMODE broadcast.
		Intent mintent = new Intent();
		mintent.setAction("BTNMODE");
		mintent.putExtra("m", mode);
		MediaPlayService.this.sendBroadcast(mintent);
	}

	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			mContext = context;
			// UI refreshes notification and duration; UI2 also reports the mode.
			if (intent.getAction().equals("UI")) {
				broadCastState();
				broadCastInfo();
			}
			if (intent.getAction().equals("UI2")) {
				broadCastState();
				broadCastInfo();
				mode1();
			}
			if (intent.getAction().equals("MODE")) {
				// A missing "m1" gives mode 0, so no "m" extra is added; for 1, 2 and 3 the
				// received intent goes out again as BTNMODE with "m" set.
				mode = intent.getIntExtra("m1", 0);
				Intent mintent = new Intent();
				intent.setAction("BTNMODE");
				if (mode == 1) {
					intent.putExtra("m", 1);// BTNMODE 接收
				}
				if (mode == 3) {
					intent.putExtra("m", 3);// BTNMODE 接收
				}
				if (mode == 2) {
					intent.putExtra("m", 2);// BTNMODE 接收
				}
				MediaPlayService.this.sendBroadcast(intent);
			}
		}
	};

	public void broadCastState() {
		// The player notification shows what plays and whether it plays (isPause is true while playing).
		final String singer = actor, name = programname, picture = img;
		final boolean playing = isPause;
		notificationThread.execute(new Runnable() {
			@Override
			public void run() {
				NotificationUntils.showCustomView(MediaPlayService.this, singer, name, picture, playing);
			}
		});
	}

	@Override
	public void onDestroy() {
		// Unregisters only what was registered: receiver through flag, the lock-screen receiver
		// through its field, and the notification receiver unconditionally.
		if(flag){
			this.unregisterReceiver(receiver);
			flag = false;
		}
		if (lockScreenBroadcastReceiver != null) {
			unregisterReceiver(lockScreenBroadcastReceiver);
			lockScreenBroadcastReceiver = null;
			Configs.isRegistLockScreen = false;
		}
		unregisterReceiver(notificationButtons);
		((TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		if (wifiLock != null && wifiLock.isHeld()) {
			wifiLock.release();
		}
		// Moves the loop id on so any running playLocation loop exits.
		localLoopId++;
		super.onDestroy();
		dismisLoadingDialog();
		Log.i("===startplay===>>","21");
		// WlMusic is resumed when playback was running at destroy time.
		if (isPause) {
			mediaPlayer.resume();
		}
		if (wm1 != null && viewXuanfu != null) {
			wm1.removeView(viewXuanfu);
		}
	}

	/**
	 * 显示缓冲对话框
	 */
	public void showLoadingDialog() {
		// Needs an activity in Configs.mActivity. isShowDialog lets only one dialog open until
		// message 1 sets it back to true, and a new dialog is built only when none exists.
		if(Configs.mActivity==null)
		return;
		if(isShowDialog){
			isShowDialog = false;
		}else{
			return;
		}
		if(progressDialog == null){
			progressDialog = CustomProgressDialog.createDialog(Configs.mActivity);
			progressDialog.setMessage("");
			progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// 拦截SEARCH按钮点击事件，让他无任何操作
					if (keyCode == KeyEvent.KEYCODE_SEARCH) {
						return true;
					}
					// Back closes the dialog; every key, search included, is consumed.
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						if (progressDialog != null) {
							progressDialog.dismiss();
							progressDialog = null;
						}
						return true;
					}
					return true;
				}
			});
			if(!progressDialog.isShowing()){
				progressDialog.show();
			}
		}
	}
	/**
	 * Created with the service on the main thread: message 1 lets the buffering dialog show again
	 * and closes it, message 2 runs updateProgress.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
				case 1:
					isShowDialog = true;
					dismisLoadingDialog();
					break;
				case 2:
					updateProgress();
					break;
			}
		}
	};


	/**
	 * 关闭缓冲对话框
	 */
	public void dismisLoadingDialog() {
		// Safe to call repeatedly; the field is cleared so showLoadingDialog builds a new dialog
		// next time.
		if(progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	/**
	 *监听电话 --- 挂断，接听
	 */
	private final class MyPhoneListener extends PhoneStateListener {

		/**
		 * Ringing pauses WlMusic if it is playing; idle restarts it only when
		 * MyNetWorkApplication.isPlayOrPause is true. Other states are ignored, and mediaPlayer1
		 * is left alone.
		 */
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
				case TelephonyManager.CALL_STATE_IDLE: // 空闲状态 没有任何活动
					if (MediaPlayService.mediaPlayer != null && application != null) {
						if (!MyNetWorkApplication.isPlayOrPause()) {
							return;
						}
						Log.i("===startplay===>>","2");
						mediaPlayer.start();
					}
					break;
				case TelephonyManager.CALL_STATE_RINGING: // 电话响起
					if (MediaPlayService.mediaPlayer != null) {
						if (mediaPlayer.isPlaying()) {
							mediaPlayer.pause();
						}
					}
					break;
			}
		}
	}

	/**
	 * 根据下载地址获取列表中位置
	 */
	private int getPlayPosition(String demendNexturl) {
		int playposition = -1;
		// Scans the whole list and keeps the last match: for a path found at indexes 1 and 4 it
		// returns 4, and it returns -1 when none matches.
		for (int i = 0; i < application.getDownloadCompeleteList().size(); i++) {
			String playurl = application.getDownloadCompeleteList().get(i).getFilePath() +"/"+application.getDownloadCompeleteList().get(i).getFileName();
			if(demendNexturl.equals(playurl)){
				playposition = i;
			}
		}
		return playposition;
	}

	/**
	 * Gives bound clients the running service instance, so they can call its public methods
	 * directly.
	 */
	public class mBinder extends Binder {
		public MediaPlayService getService() {
			return MediaPlayService.this;
		}
	}
}
