/*
 * Runs the player screen for one on-demand audio item chosen from a list passed in the launching
 * intent, and mirrors the playback held by MediaPlayService. Commands go out as startService
 * intents whose "Play_State" extra names the action (seek, restart, pause, next). State comes back
 * as broadcasts, which MyBroadcastReceiver turns into seek bar, time label and play-button
 * updates. playposition, findbean and play_state are shared by the click handlers, the receiver
 * and mHandler, and each track change is also copied into static fields of Configs and
 * MyNetWorkApplication. onCreate must set imageLoader and read the application before initView
 * runs, and initView must run before initData, which attaches listeners to the views and database
 * helper that initView creates.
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.audioservice.MediaPlayService;
import com.garvavia.network.mywork.bean.MainJsonBean;
import com.garvavia.network.mywork.dianbo.dbuntils.JieMuDBuser;
import com.garvavia.network.mywork.dianbo.dianboaudio.bean.VodBean;
import com.garvavia.network.mywork.dianbo.infacedianbo.TimeObserver;
import com.garvavia.network.mywork.dianbo.utils.TimeManager;
import com.garvavia.network.mywork.download.DownloadState;
import com.garvavia.network.mywork.download.DownloadTask;
import com.garvavia.network.mywork.download.DownloadTaskManager;
import com.garvavia.network.mywork.mine.LoginResultBean;
import com.garvavia.network.mywork.pinglunlist.CommentListActivity;
import com.garvavia.network.mywork.uibase.BaseActivity;
import com.garvavia.network.mywork.untils.BitmapUtils;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.untils.NetWorkUtils;
import com.garvavia.network.mywork.untils.TimeUtil;
import com.garvavia.network.mywork.untils.UserToast;
import com.garvavia.network.mywork.view.CustomProgressDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class PlayDetailSecondActivity extends BaseActivity  implements TimeObserver
{
    /**
     * Raw list of VodBean items from the "listData" extra; playposition indexes it, and the same
     * list is sent back to the service on each previous/next step.
     */
    private List mListChild;
    private String actor;
    private String fnodeid;
    private String name;
    private TextView zong_time_tv;// 总时间
    private TextView current_time_tv;// 当前时间
    private SeekBar progress;
    private MyNetWorkApplication application;
    /**
     * Last seek bar value from onProgressChanged; the "info" handler uses zero here to decide
     * whether the auto-close countdown starts from the full duration.
     */
    private int mProgress;
    private int mDuration;
    private ImageView down_iv,last_iv,play_iv,next_iv,zhuan_iv,title_iv,bg;
    /**
     * ISDown is true when findbean's file already has a download task under this parent node,
     * which turns the download tap into a toast; tauchbooelan records whether the last seek bar
     * change came from the user.
     */
    private boolean ISDown,tauchbooelan;
    private TextView tv_content;
    private String img;
    private String lanmutitle;
    private DisplayImageOptions options;// 显示图像的配置
    private ImageLoader imageLoader;
    /**
     * Item currently shown; every assignment takes it from mListChild at playposition, so it must
     * be reassigned whenever playposition moves.
     */
    private VodBean findbean;
    private int playposition;
    private CustomProgressDialog progressDialog;
    /**
     * 1 means paused and 0 playing, as set by the play button and by "isplay" broadcasts; the
     * field starts at 0, so the first tap sends pause.
     */
    private int play_state;// 播放状态
    private MyBroadcastReceiver receiverRadioPlay;// 注册广播
    /**
     * Set by the pause tap so that the next "currentPause" broadcast is handled once; the receiver
     * clears it again.
     */
    private boolean ispause;
    private ImageView iv_shoucang;
	private JieMuDBuser jiemu;
    private String nodePic;
    private LoginResultBean loginResultBean;


    @Override
    protected void initDataOnStart(String result, int flag) {

    }

    /**
     * Handles credit-point replies. Flag 10003, sent after adding a favourite, carries a JSON
     * array whose first object is read, while 10004 (viewing or sharing) carries a single object.
     * A toast with the score appears only when status is "1" and creditPoint is non-zero; a
     * missing creditPoint reads as 0 through getIntValue, so no toast is shown.
     */
    @Override
    protected void initDataOnSuccess(String result, int flag) {
        System.out.println("result==="+result);
        if(flag==10003){
            try {
                JSONArray jsonArray= JSONArray.parseArray(result);
                JSONObject jsonObject= (JSONObject) jsonArray.get(0);
                String status =jsonObject.getString("status");
                if("1".equals(status)){
                    int score= jsonObject.getIntValue("creditPoint");
                    if(score!=0){
                        UserToast.showImageToast(PlayDetailSecondActivity.this,""+score);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }else if(flag==10004){
            try {
                JSONObject jsonObject= JSONObject.parseObject(result);
                String status =jsonObject.getString("status");
                if("1".equals(status)){
                    int score= jsonObject.getIntValue("creditPoint");
                    if(score!=0){
                        UserToast.showImageToast(PlayDetailSecondActivity.this,""+score);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }







    @Override
    protected void initDataOnFailure(String result, int flag) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_detail_second);

        askForPermission();

        application = (MyNetWorkApplication) getApplication();
        loginResultBean= application.getLoginResultBean();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.discover_big1) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.discover_big1)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.discover_big1) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(false) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(100))// 设置成圆角图片

                .build(); // 创建配置过得DisplayImageOption对象
        // imageLoader must exist before initView, which calls displayImage on it, and application
        // and loginResultBean must be read before initData, which uses them.
        imageLoader = ImageLoader.getInstance();
        initView();
        initData();
    }



	private void initView() {
        // Every item field comes from the launching intent; "bean" holds the list index as a
        // string, so a non-numeric value makes parseInt throw.
        nodePic=getIntent().getStringExtra("nodePic");
        lanmutitle = getIntent().getStringExtra("lanmutitle");
        name = getIntent().getStringExtra("name");
        img = getIntent().getStringExtra("img");
        actor = getIntent().getStringExtra("actor");
        fnodeid = getIntent().getStringExtra("nodeid");
        mListChild = (List) getIntent().getSerializableExtra("listData");
        playposition=Integer.parseInt(getIntent().getStringExtra("bean"));
        // findbean is taken only when the list is non-empty, using the same index as playposition,
        // so the two start in step.
        if (IsNonEmptyUtils.isList(mListChild)) {
            findbean = (VodBean) mListChild.get(new Integer(
                    getIntent().getStringExtra("bean")));

        }
        //评论
        findViewById(R.id.pinglun).setOnClickListener(new View.OnClickListener() {
            // Opens the comment list for the current item, passing its file id and name in a
            // MainJsonBean under "newList"; findbean is read at tap time, so the list follows
            // track changes.
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PlayDetailSecondActivity.this, CommentListActivity.class);
                MainJsonBean mainJsonBean = new MainJsonBean();
                mainJsonBean.setId(findbean.getFileID());
                mainJsonBean.setName(findbean.getName());
                intent.putExtra("newList", mainJsonBean);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_up, android.R.anim.fade_out);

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
		zhuan_iv = (ImageView) findViewById(R.id.zhuan_iv);
		imageLoader.displayImage(img,zhuan_iv);
		findViewById(R.id.finish_iv).setOnClickListener(new View.OnClickListener() {
			// Clears the application's play-screen flag before finishing, the same steps the back
			// key takes in onKeyDown.
			@Override
			public void onClick(View view) {
				MyNetWorkApplication.setPlayIsInterface(false);
				finish();
			}
		});
        //分享
        title_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postShare();
            }
        });

        bg = (ImageView) findViewById(R.id.bg);
        ((TextView) findViewById(R.id.title_play)).setText(name);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_content.setText(lanmutitle);

		if(IsNonEmptyUtils.isString(img)){
			// The blurred background (radius argument 70) is set only when the image URL is
			// non-empty and the asynchronous load returns a bitmap; otherwise bg keeps its layout
			// image.
			BitmapUtils.showBlurred(img, bg);
		}
		
		
	 	// Looks through the parent node's download tasks for one with this file id; a match shows
	 	// the cached icon and sets ISDown. mHandler repeats this check after each track change.
	 	List<DownloadTask> findDemandDownloadTask = DownloadTaskManager.getInstance(this).getParentIdDinishDownloadTask(fnodeid);
		if(findDemandDownloadTask!=null){
			for(int i=0;i<findDemandDownloadTask.size();i++){
				if(findDemandDownloadTask.get(i).getFileId().equals(findbean.getFileID())){
					down_iv.setImageResource(R.drawable.demand_gb_cached);
					ISDown = true;
				}
			}
		}


		 Animation animation = AnimationUtils.loadAnimation(this,R.anim.rotate_anim);
         if(animation!=null){
            zhuan_iv.startAnimation(animation);
         }else{
            zhuan_iv.setAnimation(animation);
            zhuan_iv.startAnimation(animation);
         }
		 
		// The receiver is registered here, once per onCreate, and onDestroy unregisters it.
		intitIntentBroast();
		iv_shoucang = (ImageView) findViewById(R.id.iv_shoucang);
		jiemu = new JieMuDBuser(this);
		// A non-empty result from the favourites helper for this file id means the item is already
		// saved, which selects the filled icon.
		List<VodBean> findUser = jiemu.listByUserId(findbean.getFileID());
		if(findUser!=null&&findUser.size()>0){
			iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.collectvalue));
		}else{
			iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.icon_collectnews));
		}

    }

    /**
     * 分享
     */
    private void postShare(){
        // Shares a web link built from the item's news URL, titled with name, described with
        // lanmutitle and using the cover as thumbnail; the outcome arrives in umShareListener.
        String url = findbean.getNewsurl();
        UMImage thumb = new UMImage(this, img);
        UMWeb web = new UMWeb(url);
        web.setTitle(name);
        web.setDescription(lanmutitle);
        web.setThumb(thumb);
        // The share panel offers four social platforms.
        new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
                        SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText(lanmutitle).withMedia(web)
                .setCallback(umShareListener).open();
    }

    private void initData() {

        // Opening the screen while logged in requests viewing credit points; the reply returns
        // with flag 10004.
        if(loginResultBean!=null){
            String demandUrl = String.format(Configs.DemandIntegralAdd, loginResultBean.getUserID());
            getData(demandUrl,10004);
        }
		if(application.getPlayType()!=1){
			application.setPlayType(1);
		}
		MyNetWorkApplication.isFirst = false;
		iv_shoucang.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					// Toggles the favourite: an existing row is deleted, otherwise the item is
					// stored with nodePic attached. Credit points are requested only when adding
					// and only when logged in, with flag 10003.
					List<VodBean> findUser = jiemu.listByUserId(findbean.getFileID());
					if(findUser!=null&&findUser.size()>0){
						jiemu.detel(findbean);
						iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.icon_collectnews));
					}else{
                        findbean.setNodePic(nodePic);
                        jiemu.add(findbean);
						iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.collectvalue));
                        UserToast.showImageToast(PlayDetailSecondActivity.this,"收藏成功");
                        if(loginResultBean!=null){
                            String demandUrl = String.format(Configs.FocusCollectionAdd, loginResultBean.getUserID(),findbean.getFileID());
                            getData(demandUrl,10003);
                        }

					}


			}
		});


	
		progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {// 点击进度条监听

			// The seek is sent only when the drag ends, so dragging moves the bar without seeking.
			// Net type -1 only shows a toast; type 0 also requires getAllowPlay, shows the loading
			// dialog and passes actor and img; type 1 seeks directly. In both seeking cases the
			// bar value goes out as "seekto".
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
					int netType = NetWorkUtils.getNetType(PlayDetailSecondActivity.this);
					if(netType ==-1){
						UserToast.toSetToast(PlayDetailSecondActivity.this, "网络已断开");
					}else if(netType ==0){
						if(MyNetWorkApplication.getAllowPlay(PlayDetailSecondActivity.this)){
							showLoadingDialog(PlayDetailSecondActivity.this, "", "");
							MediaPlayService.controller = false;
							application.setPlayOrPause(true);
							Intent i = new Intent(PlayDetailSecondActivity.this,MediaPlayService.class);
							i.putExtra("Play_State", "seekto");
							i.putExtra("seekto", seekBar.getProgress());
							i.putExtra("type", Configs.DemendPlayLeiXing);
							i.putExtra("actor", actor);
							i.putExtra("img", img);
							i.putExtra("position",playposition+"");							startService(i);
						}	
					}else if(netType==1){
						MediaPlayService.controller = false;
						application.setPlayOrPause(true);
						int seekto = seekBar.getProgress();
						System.out.println("======aaa======>>"+seekto);
						Intent i = new Intent(PlayDetailSecondActivity.this,MediaPlayService.class);
						i.putExtra("Play_State", "seekto");
						i.putExtra("seekto", seekBar.getProgress());
						i.putExtra("type", Configs.DemendPlayLeiXing);
						i.putExtra("position",playposition+"");						startService(i);
					}
				mHandler.sendEmptyMessageDelayed(25, 1000);
				((MyNetWorkApplication) getApplication()).isAutoClose();
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				 
			}
			// Runs for user drags and also for setProgress calls from the "current" broadcast, so
			// mProgress follows playback too and tauchbooelan tells the two sources apart.
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// 是否是用户操作
				mProgress = progress;
				 tauchbooelan = fromUser;
				 System.out.println("===========================>>"+fromUser+"<>"+tauchbooelan);

			}
			
		});

		play_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping while paused (state 1) sends "restart" and switches to state 0; tapping
				// while playing sends "pause", sets ispause and switches to 1. Any other state,
				// such as -1 from an "isplay" broadcast without its extra, makes the tap do
				// nothing.
				if (play_state == 1) {
					MediaPlayService.controller = false;
					application.setPlayOrPause(true);
					Intent i = new Intent(PlayDetailSecondActivity.this,MediaPlayService.class);
					i.putExtra("Play_State", "restart");
					i.putExtra("type", Configs.DemendPlayLeiXing);
					i.putExtra("actor", actor);
					i.putExtra("img", img);
					startService(i);
					play_state = 0;
					play_iv.setImageResource(R.drawable.demand_gb_pause);
				} else if (play_state == 0) {
					MediaPlayService.controller = false;
					PlayDetailSecondActivity.this.ispause = true;
					application.setPlayOrPause(false);
					Intent i = new Intent(PlayDetailSecondActivity.this,MediaPlayService.class);
					i.putExtra("Play_State", "pause");
					i.putExtra("type", Configs.DemendPlayLeiXing);
					i.putExtra("actor", actor);
					i.putExtra("img", img);
					startService(i);
					play_iv.setImageResource(R.drawable.play_audio);
					play_state = 1;
				}
			}
		});
		
		next_iv.setOnClickListener(new  View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Sequence and circulation modes both step forward through sequenceNextPlay, which
				// handles the wrap-around; random and single modes do nothing on this button.
				if (Configs.playmodle == Configs.SequenceCode) {// 如果是顺序播放就直接播放下一首
					sequenceNextPlay();
				} else if (Configs.playmodle == Configs.RandomCode) {
				} else if (Configs.playmodle == Configs.CirculationCode) {// 如果是循环播放就当前页码加1判断是不是最后一首,如果是从0开始播放
					sequenceNextPlay();
				} else if (Configs.playmodle == Configs.SingleCode) {
				}
			}
		});
		
		last_iv.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Mirror of the next button: sequence and circulation step back through
				// sequenceUpPlay, which does not wrap at the first item.
				if (Configs.playmodle == Configs.SequenceCode) {// 如果是顺序播放就直接播放上一首
					sequenceUpPlay();
				} else if (Configs.playmodle == Configs.RandomCode) {
				} else if (Configs.playmodle == Configs.CirculationCode) {
					sequenceUpPlay();
				} else if (Configs.playmodle == Configs.SingleCode) {
				}
			}

		});
		down_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The file name is the URL text after the last '/': for ".../audio/b.mp3" it is
				// "b.mp3"; a URL with no '/' gives lastIndexOf -1 and keeps the whole URL.
				if (!ISDown) {
					String fileurl = findbean.getPlayURL();
					String downfileurl = fileurl.substring(
							fileurl.lastIndexOf("/") + 1, fileurl.length());
					// Downloads go to the "0/" subfolder of Configs.DownLoadPath, created together
					// with any missing parent folders.
					String down = Configs.DownLoadPath + "0/";
					File file = new File(down);
					if (!file.exists()) {
						file.mkdirs();
					}
					System.out.println("findbean.getDownURL()==="+findbean.getPlayURL());
					DownloadTask task = new DownloadTask(
							findbean.getPlayURL(), down, downfileurl,
							findbean.getName(),img);
					// The task is keyed by fnodeid as parent and by the file id, which are the
					// values the cached-icon checks in initView and mHandler match on.
					task.setParentId(fnodeid);
					task.setParentName(name);
					task.setPutTime(findbean.getDun());
					task.setUpdateTime(findbean.getPubTime());
					task.setFileId(findbean.getFileID());
					task.setFileName(lanmutitle);
					task.setDownloadState(DownloadState.DOWNLOADING);
					DownloadTaskManager.getInstance(PlayDetailSecondActivity.this).startDownload(task);
					Toast.makeText(PlayDetailSecondActivity.this, "添加到缓存队列中", Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(PlayDetailSecondActivity.this, "已在缓存队列中", Toast.LENGTH_LONG).show();
				}
			
			}
		});
		
	}
	/**
     * 播放上一首
     */
    private void sequenceUpPlay() {
    			// Steps back one item when one exists. Net type -1 only shows a toast; types 0 and
    			// 1 both ask the service to play playposition - 1 with the full list, then lower
    			// playposition and copy the new item into Configs and the application; type 1 also
    			// updates the notification image. Message 26 then refreshes the title and download
    			// icon.
    			if ((playposition - 1) >= 0) {
				if (MyNetWorkApplication.getNetType() == -1) {
					UserToast.toSetToast(this,"网络已断开");
				}else if(MyNetWorkApplication.getNetType() ==0){
					showLoadingDialog(PlayDetailSecondActivity.this, "", "");
					PlayDetailSecondActivity.this.mHandler.sendEmptyMessageDelayed(20, 2000);
					application.setPlayOrPause(true);
					Intent i = new Intent(this, MediaPlayService.class);
					// The service gets the new index before playposition is lowered, which is why
					// the extra is computed as playposition - 1.
					i.putExtra("Play_State", "next");
					i.putExtra("position", (playposition - 1)+"");
					i.putExtra("type", Configs.DemendPlayLeiXing);
					i.putExtra("actor", actor);
					i.putExtra("img", img);
					i.putExtra("listData", (Serializable) mListChild);
					startService(i);
					playposition -= 1;
					Configs.demondPlayPosition = playposition;
					System.out.println("println--"+playposition);
					next_iv.setSelected(false);
					next_iv.setPressed(false);
					findbean = (VodBean) mListChild.get(playposition);
					application.setPlayposition(playposition);
					MyNetWorkApplication.setPlayDemondPosition(playposition);
					Configs.UpDemandPlayFileId = findbean.getFileID();
					MyNetWorkApplication.setNotifycationName(findbean.getName());				
					MyNetWorkApplication.setNowPlayUrl(findbean.getPlayURL());
					application.setmImageSource(img);
					application.setmProgramName(findbean.getName());
					application.setmAuthor(actor);
					application.setVod(mListChild);
					application.setExitFirst(true);
					Message msg = new Message();
					msg.what = 26;
					mHandler.sendMessage(msg);
				}else if(MyNetWorkApplication.getNetType() ==1){
					showLoadingDialog(PlayDetailSecondActivity.this, "", "");
					PlayDetailSecondActivity.this.mHandler.sendEmptyMessageDelayed(20, 2000);
					application.setPlayOrPause(true);
					Intent i = new Intent(this, MediaPlayService.class);
					i.putExtra("Play_State", "next");
					i.putExtra("position", (playposition - 1)+"");
					i.putExtra("type", Configs.DemendPlayLeiXing);
					i.putExtra("actor", actor);
					i.putExtra("img", img);
					i.putExtra("listData", (Serializable) mListChild);
					startService(i);
					playposition -= 1;
					Configs.demondPlayPosition = playposition;
					System.out.println("println--"+playposition);
					next_iv.setSelected(false);
					next_iv.setPressed(false);
					findbean = (VodBean) mListChild.get(playposition);
					application.setPlayposition(playposition);
					MyNetWorkApplication.setPlayDemondPosition(playposition);
					Configs.UpDemandPlayFileId = findbean.getFileID();
					MyNetWorkApplication.setNotifycationName(findbean.getName());					
					MyNetWorkApplication.setNowPlayUrl(findbean.getPlayURL());
					
					MyNetWorkApplication.setNotifycationImage(findbean.getVodPic());
					application.setmImageSource(img);
					application.setmProgramName(findbean.getName());
					application.setmAuthor(actor);
					application.setVod(mListChild);
					application.setExitFirst(true);
					Message msg = new Message();
					msg.what = 26;
					mHandler.sendMessage(msg);
				}
			} else if (playposition == 0) {
                last_iv.setPressed(true);
                last_iv.setSelected(true);
				UserToast.toSetToast(this, "已经是第一首了！");
			}
	}
    /**
     * 播放下一首
     */
    private void sequenceNextPlay() {
        	if (IsNonEmptyUtils.isList(mListChild)) {
				if (Configs.playmodle == Configs.SequenceCode) {
	
				} else if (Configs.playmodle == Configs.CirculationCode) {
					// In circulation mode the last index is reset to -1 so the next index becomes
					// 0: with 5 items at index 4, playposition becomes -1 and item 0 plays. Every
					// other mode, including random and single when reached from the "nextto"
					// broadcast, behaves as sequence and stops at the end.
					if (( playposition + 1)== mListChild
							.size()) {
						playposition = -1;
					}
				}
				// No network check is made on this path; the service gets index playposition + 1
				// with the list, then playposition and the shared Configs and application fields
				// move to the new item.
				if (( playposition + 1) < mListChild.size()) {	
					MediaPlayService.controller = false;
					showLoadingDialog(PlayDetailSecondActivity.this, "", "");
					PlayDetailSecondActivity.this.mHandler.sendEmptyMessageDelayed(20, 2000);
					last_iv.setSelected(false);
					last_iv.setPressed(false);
					
					application.setPlayOrPause(true);

					Intent i = new Intent(this, MediaPlayService.class);
					i.putExtra("Play_State", "next");
					i.putExtra("position", (playposition+1)+"");
					i.putExtra("type", Configs.DemendPlayLeiXing);
					i.putExtra("actor", actor);
					i.putExtra("img", img);
					i.putExtra("listData", (Serializable) mListChild);
					startService(i);
					playposition +=  1;
					Configs.demondPlayPosition = playposition;
					findbean = (VodBean) mListChild.get(playposition);
					application.setPlayposition(playposition);
					MyNetWorkApplication.setPlayDemondPosition(playposition);
					Configs.UpDemandPlayFileId = findbean.getFileID();
					MyNetWorkApplication.setNotifycationName(findbean.getName());				
					MyNetWorkApplication.setNowPlayUrl(findbean.getPlayURL());
					
					
					MyNetWorkApplication.setNotifycationImage(findbean.getVodPic());
					application.setmImageSource(img);
					application.setmProgramName(findbean.getName());
					application.setmAuthor(actor);
					application.setVod(mListChild);
					application.setExitFirst(true);
					Message msg = new Message();
					msg.what = 26;
					mHandler.sendMessage(msg);
				} else if ((playposition == mListChild.size() - 1)) {
					UserToast.toSetToast(this, "已经是最后一首了");
				}
			}
       }

    /**
     * Created on the main thread along with the activity, so handleMessage runs there and may
     * touch views; message 26, sent after each track change, is the one it acts on.
     */
    private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 26) {
				// Replaces the lanmutitle text set in initView with the new item's name.
				tv_content.setText(findbean.getName());
				dismisLoadingDialog();
				List<DownloadTask> findDemandDownloadTask = DownloadTaskManager.getInstance(PlayDetailSecondActivity.this)
						.getParentIdDinishDownloadTask(fnodeid);
				// The icon and ISDown are reset first, so a new item with no matching task, or a
				// null task list, shows as not cached; the loop stops at the first match.
				down_iv.setImageResource(R.drawable.down_audio_list);
				ISDown = false;
				if (findDemandDownloadTask != null) {
					for (int i = 0; i < findDemandDownloadTask.size(); i++) {
						if (findDemandDownloadTask.get(i).getFileId()
								.equals(findbean.getFileID())) {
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

		};
	};
    /**
     * Creates the dialog on first use and reuses it afterwards, so msg is applied only at
     * creation. Its key listener consumes every key; back dismisses it and drops the instance, so
     * the next call builds a fresh one.
     */
    @Override
    public void showLoadingDialog(Context context, String title, String msg) {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this);
            progressDialog.setMessage(msg);
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                        return true;
                    }
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        return true;
                    } else {
                        return true;
                    }
                }
            });
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            progressDialog.show();
        }
    }

    /**
     * Hides the dialog but keeps the instance for the next showLoadingDialog call.
     */
    @Override
    public void dismisLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 注册广播
     */
    private void intitIntentBroast() {
        // 创建广播
        receiverRadioPlay = new MyBroadcastReceiver();
        Intent intent = new Intent();
        intent.setAction("UI2");
        intent.putExtra("UISTATE2", "2");
        sendBroadcast(intent);
        // 注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("isplay");
        filter.addAction("info");
        filter.addAction("current");
        filter.addAction("currentPause");
        filter.addAction("BTNMODE");
        filter.addAction("M");
        filter.addAction("nextto");
        filter.addAction("random");
        filter.addAction("single");
        filter.addAction("bofangpositon");

       // Registered at runtime, so the service's broadcasts reach this screen only between this
       // call and the unregister in onDestroy.
       registerReceiver(receiverRadioPlay, filter);

    }

    private static final int OVERLAY_PERMISSION_REQ_CODE = 1;

    //广播接收者!
    public class MyBroadcastReceiver extends BroadcastReceiver {
        private int currentPosition;
        /**
         * This field shadows the activity's ispause, so the check in the "currentPause" branch
         * names the activity's flag explicitly.
         */
        private boolean ispause;

        /**
         * "info" is tested outside the else-if chain that follows, but since each broadcast has a
         * single action, at most one branch acts on it.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            //播放开始和暂停的接收者
            if (intent.getAction().equals("isplay")) {
                System.out.println("============sss==========>>isplay");
                // A missing "state" extra stores -1, which leaves the icon unchanged. With
                // auto-close on, the shared TimeManager countdown is paused or resumed together
                // with playback.
                play_state = intent.getIntExtra("state", -1);
                if (play_state == 1) {// 暂停
                    application.setPlayOrPause(false);
                    play_iv.setImageResource(R.drawable.play_audio);
                    if(application.isAutoClose()){
                        TimeManager.getInstance().setPaused(true);
                    }
                } else if (play_state == 0) {// 点击播放
                    application.setPlayOrPause(true);
                    play_iv.setImageResource(R.drawable.demand_gb_pause);
                    dismisLoadingDialog();
                    if(application.isAutoClose()){
                        TimeManager.getInstance().setPaused(false);
                    }
                }
            }
            if (intent.getAction().equals("info")) {// 开始播放音频发送的广播
                System.out.println("============sss==========>>info");
                // The duration becomes the seek bar maximum, so later "current" values land on the
                // same scale.
                int duration = Integer.valueOf(intent.getIntExtra("duration", 0));
                String totalTime = TimeUtil.getTimeSecond(duration);
                progress.setMax(duration);
                zong_time_tv.setText(totalTime);
                mDuration = duration;

                //自动关闭
                if(application.isAutoClose()){
                    // With auto-close on, a zero mProgress starts the countdown from the full
                    // duration; otherwise a running countdown is re-registered with its current
                    // remaining time, and a paused one is left alone.
                    if(mProgress==0){
                        toBeObserverSecond(duration);
                    }else{
                        if(!TimeManager.getInstance().isPaused()){
                            int remainingSeconds=TimeManager.getInstance().getTimeRemaining();
                            toBeObserverSecond(remainingSeconds);
                        }

                    }
                }

            }
            String actionPause = intent.getAction();
            System.out.println("actionPause" + actionPause);
            if (actionPause.equals("current")) {
                System.out.println("============sss==========>>current");
                int current = intent.getIntExtra("current", 0);// 拿到当前进度
                int duration = intent.getIntExtra("duration", 0);// 拿到总进度
                System.out.println("test" + current);
                if (tauchbooelan == true) {
                	Log.i("==============a>>", "abcdef");
                    this.currentPosition = current;
                    // Past the end the label is held at the total, e.g. current 185 with duration
                    // 180 shows the time for 180, while the bar receives 185 and is capped at its
                    // maximum.
                    if (current >= duration) {
                        current_time_tv.setText(TimeUtil.getTimeSecond(duration));
                        progress.setProgress(current);
                    } else {
                        current_time_tv.setText(TimeUtil.getTimeSecond(current));
                        progress.setProgress(current);
                    }
                } else {
                    Log.i("==============a>>", "" + current);
                    this.currentPosition = current;
                    if (current >= duration) {
                        current_time_tv.setText(TimeUtil.getTimeSecond(duration));
                        progress.setProgress(current);
                    } else {
                        current_time_tv.setText(TimeUtil.getTimeSecond(current));
                        progress.setProgress(current);
                    }
                }
            } else if (intent.getAction().equals("currentPause")) {
                System.out.println("============sss==========>>currentPause");
                // Handled only after a pause tap set the activity's flag, which is cleared at
                // once, so later "currentPause" broadcasts are ignored until the next pause tap.
                // The times are stored in static Configs fields.
                if (PlayDetailSecondActivity.this.ispause) {
                    PlayDetailSecondActivity.this.ispause = false;
                    int duration = Integer.valueOf(intent.getIntExtra("duration", 0));
                    mDuration = duration;
                    int currentPause = intent.getIntExtra("current", 0);
                    System.out.println("currentPause" + currentPause + "<>" + duration);
                    String totalTime = TimeUtil.getTimeSecond(duration);
                    String currentTime = TimeUtil.getTimeSecond(currentPause);
                    Configs.currentTime = currentTime;
                    Configs.totalTime = totalTime;
                    Configs.duration = duration;
                    Configs.current = currentPause;
                    play_iv.setImageResource(R.drawable.play_audio);
                }
            }else if(intent.getAction().equals("seekpsi")){
                System.out.println("============sss==========>>seekpsi");
              int current = intent.getIntExtra("current", 0);// 拿到当前进度
                current_time_tv.setText(TimeUtil.getTime(current));
                progress.setProgress(current);

            }
            // The item the service now plays, also after the notification's previous/next.
            else if(intent.getAction().equals("bofangpositon")){
                // The index is applied only during on-demand playback with a non-empty list; when
                // the extra is missing, the default keeps playposition unchanged.
                if (application.getPlayFlag() == Configs.DemendPlayLeiXing && IsNonEmptyUtils.isList(mListChild)) {
                    playposition = intent.getIntExtra("bofangpositon", playposition);
                    findbean = (VodBean) mListChild.get(playposition);
                    mHandler.sendEmptyMessage(26);
                }
            }
            //播放下一首
            else if(intent.getAction().equals("nextto")){
                System.out.println("============sss==========>>nextto");
                // Runs the same stepping as the next button, but for every play mode rather than
                // only sequence and circulation.
                sequenceNextPlay();
            }else{
                if(intent.getAction().equals("random")){

                }else{
                    if(intent.getAction().equals("single")){

                    }
                }
            }
        }
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back behaves like the close button: the play-screen flag is cleared, the activity
		// finishes and the key is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MyNetWorkApplication.setPlayIsInterface(false);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is null if initView never reached registration. Removing the TimeManager
        // observer stops countdown callbacks to this finished activity.
        if (receiverRadioPlay != null) {
            unregisterReceiver(receiverRadioPlay);
        }
        TimeManager.getInstance().removeObserver(this);
    }
    /**
     * 注册定时关闭观察者并设置剩余时间
     */
    private void toBeObserverSecond(int time) {
        // Registers before setting the count, so this activity is already an observer when the new
        // remaining time is applied.
        TimeManager timeManager = TimeManager.getInstance();
        timeManager.addObserver(this);
        timeManager.setRemainingSeconds(time);
    }

    @Override
    public void onTimeChanged(int secondsRemaining) {
    }
    //======================自定义分享回调方法================================

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

            // A completed share earns points only when logged in; the reply uses flag 10004 and so
            // takes the single-object branch of initDataOnSuccess.
            if(((MyNetWorkApplication)getApplication()).getLoginResultBean()!=null){
                String demandUrl = String.format(Configs.SharIntegralAdd, ((MyNetWorkApplication)getApplication()).getLoginResultBean().getUserID());
                getData(demandUrl,10004);
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The toast names the platform whose share failed.
            Toast.makeText(PlayDetailSecondActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }


    };
}
