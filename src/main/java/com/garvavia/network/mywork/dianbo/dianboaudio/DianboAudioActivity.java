/*
 * Shows one on-demand audio program and its episodes. initView reads the program's metadata from
 * the launching Intent, fills the header, and requests the episode list by node id with request
 * code 1000. Every successful response passes through initOnSuccess: the episode JSON goes to
 * mHandler, which parses it and builds a list whose rows offer download, favourite, share and a
 * "more" panel. Tapping a row publishes playback state to MyNetWorkApplication, starts
 * MediaPlayService and opens PlayDetailSecondActivity. Adding a follow or a favourite reports to
 * the server with code 10003, and that reply may show a credit toast.
 */
package com.garvavia.network.mywork.dianbo.dianboaudio;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.garvavia.network.mywork.audioservice.serviceinterface.NotifycationRefreshUiInterface;
import com.garvavia.network.mywork.bean.CommunityListBean;
import com.garvavia.network.mywork.dianbo.PlayDetailSecondActivity;
import com.garvavia.network.mywork.dianbo.dbuntils.JieMuDBuser;
import com.garvavia.network.mywork.adpater.CommonAdapter;
import com.garvavia.network.mywork.dianbo.dianboaudio.adapter.CommonViewHolder;
import com.garvavia.network.mywork.dianbo.dianboaudio.bean.DianBoAudioBean;
import com.garvavia.network.mywork.dianbo.dianboaudio.bean.VodBean;
import com.garvavia.network.mywork.download.DownloadState;
import com.garvavia.network.mywork.download.DownloadTask;
import com.garvavia.network.mywork.download.DownloadTaskManager;
import com.garvavia.network.mywork.mine.LoginResultBean;
import com.garvavia.network.mywork.mine.dbutils.GuanZhuBuser;
import com.garvavia.network.mywork.uibase.BaseActivity;
import com.garvavia.network.mywork.untils.BitmapUtils;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.untils.TimeUtil;
import com.garvavia.network.mywork.untils.UserToast;
import com.garvavia.network.mywork.xrecycleview.StatusBarUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.Serializable;
import java.text.ParseException;
import java.util.List;

/**
 * The application object is given this activity as its UI-refresh callback in onCreate. The
 * callback overrides at the top of the class, and the start and failure hooks, have empty bodies,
 * so only successful responses reach any logic here.
 */
public class DianboAudioActivity extends BaseActivity implements NotifycationRefreshUiInterface{
    private TextView            tv_name;   //标题
    private TextView            tv_desc;     //简单描述
    private ImageView           iv_touxiaang; //头像
    private TextView            tv_popNum;  //人气
    private ListView            audio_list; //列表数据
    /**
     * Rebuilt by mHandler on every episode-list response. It is null until the first response, so
     * every notifyDataSetChanged call on it sits inside listeners that the adapter itself
     * installs.
     */
    private CommonAdapter<VodBean> dianBoAudioBeanCommonAdapter;
    /**
     * Parsed episode-list response. Only the element at index 0 is ever read.
     */
    private List<DianBoAudioBean> dianBoAudioBeans;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private TextView           tv_audio;
    private ImageView           dianbo_top_iv;

    private String              channelName;//频率标题
    private String              nodePic;
    private String              actor;

    /**
     * Assigned in onCreate before initView runs, because initView calls setmImageSource and
     * setmAuthor on it.
     */
    private MyNetWorkApplication alication;
    private int                 playflsg;
    private ImageView           iv_guanzhu;
    private GuanZhuBuser guanzhu;
    /**
     * Follow records found for the current bean's node. A non-empty list means the node is already
     * followed.
     */
    private List<CommunityListBean> listall;
    /**
     * Position of the row tapped most recently. Rows at this position are drawn in blue; -1 means
     * nothing has been tapped yet.
     */
    private int                 OnClickIndex =-1;
    /**
     * Position that was OnClickIndex before the latest tap. That row is redrawn in black.
     */
    private int                 LastIndex    =-1;
    /**
     * Position whose "more" panel was opened last, or -1 when none has been opened.
     */
    private int ISShowIndex                  = -1;
    /**
     * Favourites store keyed by episode file id. The row binder and the favourite toggle both
     * query it by file id.
     */
    private JieMuDBuser jiemu;
    private MyNetWorkApplication application;
    private LoginResultBean loginResultBean;
    /**
     * Snapshot of the download manager's tasks, taken once in onCreate. Rows compare against it to
     * show the cached icon.
     */
    private List<DownloadTask> allDownloadTask;
    private String nodeid;
    /**
     * Program passed in the launching Intent under "communityList". The follow icon, follow
     * reports, favourite reports and header sharing all do nothing while it is null.
     */
    private CommunityListBean bean;

    @Override
    protected void initDataOnStart(String url, int requestCode) {

    }
    @Override
    public void setAnimotion(boolean isPlaying, int position) {

    }
    @Override
    public void setDemondPlayData(int leiXing) {

    }

    @Override
    protected void initDataOnSuccess(String result, int requestCode) {
           // All success handling is delegated to initOnSuccess, which dispatches on the request
           // code.
           initOnSuccess(result,requestCode);
    }

    @Override
    protected void initDataOnFailure(String error, int requestCode) {
    }
    /**
     * Code 1000 is the episode list and code 10003 is a follow or favourite report. Any other
     * code, such as the 10004 sent after a share, falls through with no action.
     */
    private void initOnSuccess(String result, int requestCode) {
        System.out.println("result==="+result);
        if(requestCode==1000){
            if (result != null) {
                // The raw JSON is posted as message 0 rather than parsed here. mHandler does the
                // parsing and all adapter work later, when the main queue reaches the message.
                Message message = Message.obtain();
                message.what=0;
                message.obj=result;
                mHandler.sendMessage(message);
            }

        }else if(requestCode==10003){
            try {
                // The reply is a JSON array whose first object carries status and creditPoint. For
                // example, status "1" with creditPoint 5 shows an image toast reading 5; a
                // creditPoint of 0 or any other status shows nothing.
                com.alibaba.fastjson.JSONArray jsonArray= JSONArray.parseArray(result);
                JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                String status = jsonObject.getString("status");
                if("1".equals(status)){
                    int creditPoint = jsonObject.getIntValue("creditPoint");
                    if(creditPoint!=0) {
                        UserToast.showImageToast(this,creditPoint+"");
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Created as a field on the thread that constructs the activity, so it uses that thread's
     * looper. Because messages are queued, a response that arrives during onCreate is still
     * handled after onCreate has also created jiemu.
     */
    private Handler mHandler =new Handler(){
        // Episodes of the first program in the latest response. The row listeners and the item
        // click listener all index into it by list position, and each response replaces it.
        private List<VodBean> vod;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==0) {
                String result = (String) msg.obj;
                dianBoAudioBeans = JSON.parseArray(result,DianBoAudioBean.class);
                // A null or empty parse leaves the previous adapter, list and header text
                // untouched.
                if(dianBoAudioBeans!=null&&dianBoAudioBeans.size()>0){
                    final DianBoAudioBean dianBoAudioBean = dianBoAudioBeans.get(0);
                    // The first program is stored in the application before any row is drawn, and
                    // stored again on each tap.
                    alication.setmDianBoAudioBean(dianBoAudioBean);
                    vod = dianBoAudioBean.getVod();
                    // Shows the episode count after the prefix text. For example, 12 episodes
                    // gives the prefix followed by 12.
                    tv_desc.setText("已更新至" + vod.size());
                    // convertView is called for each visible row every time the list draws it.
                    // Each call looks up the row's child views through CommonViewHolder and
                    // installs fresh listeners that capture that row's position and data.
                    dianBoAudioBeanCommonAdapter = new CommonAdapter<VodBean>(DianboAudioActivity.this, vod, R.layout.dianbo_audio_item_layout) {
                        @Override
                        protected void convertView(View item, VodBean itemData, final int position) {
                            TextView audio_title_List = (TextView) CommonViewHolder.get(item, R.id.audio_title_List);
                            TextView up_load_tv = (TextView) CommonViewHolder.get(item, R.id.up_load_tv);
                            TextView audio_index = (TextView) CommonViewHolder.get(item, R.id.audio_index);
                            TextView listen_num_tv = (TextView) CommonViewHolder.get(item, R.id.listen_num_tv);
                            TextView  time_tv=(TextView)CommonViewHolder.get(item,R.id.time_tv_audio);
                            View v_1 = CommonViewHolder.get(item,R.id.v_1);
                            LinearLayout ll_shar = (LinearLayout) CommonViewHolder.get(item, R.id.ll_shar);
                            final ImageView iv_shoucang=(ImageView)CommonViewHolder.get(item, R.id.iv_shoucang);
                            final ImageView down_list_iv = (ImageView) CommonViewHolder.get(item, R.id.down_list_iv);
                            LinearLayout audio_list_item_bg = (LinearLayout) CommonViewHolder.get(item, R.id.audio_list_item_bg);
                            // Linear scan of the download snapshot. A task whose fileId equals
                            // this episode's FileID switches the icon to the cached image; fileId
                            // is dereferenced, so every task must carry one.
                            for(int i=0;i<allDownloadTask.size();i++){
                                DownloadTask downloadTask = allDownloadTask.get(i);
                                String fileId = downloadTask.getFileId();
                                if(fileId.equals(itemData.getFileID())){
                                    down_list_iv.setImageResource(R.drawable.demand_gb_cached);
                                }
                            }
                            down_list_iv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String downURL = itemData.getDownURL();
                                    // The file name is the text after the last slash. For example,
                                    // ".../audio/ep01.mp3" gives "ep01.mp3"; a URL without a slash
                                    // gives index -1, so the whole URL is used.
                                    int index = downURL.lastIndexOf("/");
                                    String fileName1 = downURL.substring(index+1,downURL.length());

                                    // Downloads go into the "0" subfolder of Configs.DownLoadPath.
                                    // The folder is created first if it does not exist.
                                    File file = new File(Configs.DownLoadPath + "0" + "/");
                                    if(!file.exists()){
                                        file.mkdirs();
                                    }
                                    // Besides the URL, path and cover, the task records the parent
                                    // node id, channel name, duration, publish time, file id and
                                    // actor. These are the details the download manager keeps for
                                    // this episode.
                                    final DownloadTask downloadTask = new DownloadTask(itemData.getDownURL(), Configs.DownLoadPath + "0" + "/", fileName1, itemData.getName(),nodePic);
                                    downloadTask.setParentId(nodeid);
                                    downloadTask.setParentName(channelName);
                                    downloadTask.setPutTime(itemData.getDun());
                                    downloadTask.setUpdateTime(itemData.getPubTime());
                                    downloadTask.setFileId(itemData.getFileID());
                                    downloadTask.setFileName(itemData.getName());
                                    downloadTask.setActor(actor);
                                    downloadTask.setDownloadState(DownloadState.DOWNLOADING);
                                    downloadTask.setDownloadState(DownloadState.DOWNLOADING);
                                    DownloadTaskManager.getInstance(DianboAudioActivity.this).startDownload(downloadTask);
                                    Toast.makeText(DianboAudioActivity.this, "添加到缓存队列中", Toast.LENGTH_SHORT).show();

                                    // The icon switches to cached after a fixed 5000 ms. This
                                    // delay is not tied to the task's progress. The new Handler is
                                    // created on the main thread inside a click callback, so the
                                    // Runnable also runs there.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            down_list_iv.setImageResource(R.drawable.demand_gb_cached);
                                        }
                                    },5000);
                                }
                            });

                            // Tapping the opened panel's background closes it again.
                            audio_list_item_bg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    audio_list_item_bg.setVisibility(View.GONE);
                                }
                            });

                            // The favourite icon is set from a lookup by this row's file id; a
                            // non-empty result means the episode is a favourite.
                            List<VodBean> fromShouCang= jiemu.listByUserId(vod.get(position).getFileID());
                            if(fromShouCang!=null&&fromShouCang.size()>0){
                                iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.collectvalue));
                            }else{
                                iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.icon_collectnews));
                            }
                            iv_shoucang.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The store is re-queried on each click, so the toggle follows
                                    // the stored state rather than the icon. A hit deletes the
                                    // entry.
                                    List<VodBean> fromShouCang=jiemu.listByUserId(vod.get(position).getFileID());
                                    if(fromShouCang!=null&&fromShouCang.size()>0){
                                        jiemu.detel(vod.get(position));
                                        iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.icon_collectnews));
                                    }
                                    else{
                                        // The program cover is copied onto the episode before it
                                        // is stored, so the saved favourite keeps an image.
                                        vod.get(position).setNodePic(nodePic);
                                        jiemu.add(vod.get(position));
                                        iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.collectvalue));
                                        // The server is told about the new favourite only when a
                                        // user is logged in and a program bean was passed in. The
                                        // reply comes back as code 10003.
                                        if(loginResultBean!=null&&bean!=null){
                                            String url = String.format(Configs.FocusCollectionAdd,loginResultBean.getUserID(),bean.getNodeID());
                                            getData(url,10003);
                                        }
                                        Toast.makeText(DianboAudioActivity.this,"收藏成功",Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                            ll_shar.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Each row shares its own episode's news URL, while the title
                                    // button shares the program's URL.
                                    postShare(vod.get(position).getNewsurl());

                                }
                            });

                            View more = CommonViewHolder.get(item, R.id.more);
                            // While the list redraws the row stored in ISShowIndex, that row's
                            // panel is hidden. The "more" handler relies on this to close the
                            // previously opened panel.
                            if(position==ISShowIndex){
                                audio_list_item_bg.setVisibility(View.GONE);
                            }
                            more.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The old index is handed to the adapter before ISShowIndex is
                                    // overwritten. For example, opening row 2 and then row 5
                                    // redraws row 2 while ISShowIndex is still 2, which hides its
                                    // panel; row 5 is then shown and stored.
                                    if(ISShowIndex>-1){
                                        dianBoAudioBeanCommonAdapter.notifyDataSetChanged(audio_list, ISShowIndex);
                                    }
                                    audio_list_item_bg.setVisibility(View.VISIBLE);
                                    ISShowIndex = position;
                                    // The favourite icon is re-read whenever the panel opens, so
                                    // it matches changes made from other rows.
                                    List<VodBean> fromShouCang= jiemu.listByUserId(vod.get(ISShowIndex).getFileID());
                                    if(fromShouCang!=null&&fromShouCang.size()>0){
                                        iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.collectvalue));
                                    }else{
                                        iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.icon_collectnews));
                                    }
                                }
                            });

                            time_tv.setText(itemData.getDun());
                            listen_num_tv.setText(itemData.getPlayCount()+"");
                            // Positions are zero-based but displayed one-based: position 0 shows
                            // "1".
                            audio_index.setText(position+1+"");
                            // If the publish time cannot be parsed, the exception is printed and
                            // the upload text is left unchanged.
                            try {
                               up_load_tv.setText(TimeUtil.toOtherForm(itemData.getPubTime()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            audio_title_List.setText(itemData.getName());

                            // Colours are applied only for OnClickIndex (blue) and LastIndex
                            // (black). Rows at other positions keep whatever colour their view
                            // already has.
                            if(position == OnClickIndex){
                                audio_title_List.setTextColor(getResources().getColor(R.color.blue));
                                audio_index.setTextColor(getResources().getColor(R.color.blue));
                                v_1.setBackgroundColor(getResources().getColor(R.color.blue));
                            }
                            if(position == LastIndex){
                                audio_title_List.setTextColor(getResources().getColor(R.color.black));
                                audio_index.setTextColor(getResources().getColor(R.color.black));
                                v_1.setBackgroundColor(getResources().getColor(R.color.black));
                            }
                        }
                    };
                    audio_list.setAdapter(dianBoAudioBeanCommonAdapter);
                    // The list height is recomputed from its children through StatusBarUtil right
                    // after the adapter is attached.
                    StatusBarUtil.setListViewHeightBasedOnChildren(audio_list);
                    audio_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Bookkeeping before the redraw. For example, tapping row 2 and then
                            // row 4 sets LastIndex to 2 and redraws row 2 in black, then sets
                            // OnClickIndex to 4 and redraws row 4 in blue. Tapping the same row
                            // twice skips the LastIndex redraw.
                            LastIndex=OnClickIndex;
                            if(LastIndex>-1&&LastIndex!=position){
                                dianBoAudioBeanCommonAdapter.notifyDataSetChanged(audio_list,LastIndex);
                            }
                            OnClickIndex=position;
                            dianBoAudioBeanCommonAdapter.notifyDataSetChanged(audio_list, position);
                            // Publishes the selected position, play type, episode list, program,
                            // cover, actor, node id, download URL, share URL, channel name and
                            // host to the application's shared state before playback starts.
                            MyNetWorkApplication.setBean(position);
                            alication.setPlayFlag(Configs.DemendPlayLeiXing);
                            alication.setVod(vod);
                            alication.setmDianBoAudioBean(dianBoAudioBean);
                            MyNetWorkApplication.setPlayOrPause(true);
                            MyNetWorkApplication.setActor(actor);
                            MyNetWorkApplication.setNodeid(nodeid);
                            MyNetWorkApplication.setImg(nodePic);
                            MyNetWorkApplication.setDownLoad(vod.get(position).getDownURL());
                            MyNetWorkApplication.setShareurl(dianBoAudioBean.getShareUrl());
                            MyNetWorkApplication.setChannelName(channelName);
                            MyNetWorkApplication.setZhuchiren(alication.getmAuthor());
                            MyNetWorkApplication.setPlayOrPause(true);
                            MyNetWorkApplication.setPlayIsInterface(true);
                            MyNetWorkApplication.setNowPlayUrl(vod.get(position).getPlayURL());
                            // The service receives the play command, the position and the whole
                            // episode list. The Serializable cast depends on the list returned by
                            // the JSON parse being serializable.
                            Intent bindIntent = new Intent(DianboAudioActivity.this, MediaPlayService.class);
                            bindIntent.putExtra("Play_State","play");
                            bindIntent.putExtra("position", position);
                            bindIntent.putExtra("listData", (Serializable) vod);
                            bindIntent.putExtra("type", Configs.DemendPlayLeiXing);
                            bindIntent.putExtra("actor", actor);
                            bindIntent.putExtra("img", nodePic);
                            startService(bindIntent);
                            // The static controller flag on the service is cleared after the start
                            // request has been sent.
                            MediaPlayService.controller=false;
                            //开启详情页

                            Intent intent = new Intent(DianboAudioActivity.this, PlayDetailSecondActivity.class);
                            // The detail page receives the position as a string under "bean",
                            // together with the episode list and the program details.
                            intent.putExtra("bean", position+"");
                            intent.putExtra("lanmutitle",vod.get(position).getName());
                            intent.putExtra("name", channelName);
                            intent.putExtra("nodePic", nodePic);
                            bindIntent.putExtra("actor", actor);
                            intent.putExtra("img", nodePic);
                            intent.putExtra("zhuchiren", alication.getmAuthor());
                            intent.putExtra("downLoad", vod.get(position).getDownURL());
                            intent.putExtra("shareurl", dianBoAudioBean.getShareUrl());
                            intent.putExtra("nodeid", nodeid);
                            // The play state is read back from MyNetWorkApplication right after it
                            // was set to true above.
                            if(MyNetWorkApplication.isPlayOrPause()){
                                intent.putExtra("isplay","play");
                            }else{
                                intent.putExtra("isplay","pause");
                            }
                            intent.putExtra("tag","other");
                            intent.putExtra("listData", (Serializable) vod);
                            startActivity(intent);
                        }

                    });
                }
            }

        }
    };

    /**
     * Order matters: the application, login data, image options and imageLoader must be ready
     * before initView, which uses them. The follow-icon check runs last because bean is only
     * assigned inside initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dianbo_audio);
        MyNetWorkApplication application = (MyNetWorkApplication) this.getApplication();
        // Login data is captured once here; follow and favourite reports use this snapshot, while
        // the share listener reads the current value.
        loginResultBean = application.getLoginResultBean();
        // Program images use one placeholder for loading, empty URI and failure. They are cached
        // on disk but not in memory, and drawn with a corner radius of 8.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.discover_big1) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.discover_big1) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.discover_big1) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(false) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(8)) // 设置成圆角图片
                .build();
           imageLoader = ImageLoader.getInstance();

        alication= (MyNetWorkApplication) this.getApplication();
        alication.setNotifycationRefreshUiInterface(this);
        playflsg = MyNetWorkApplication.getPlayFlag();

        guanzhu = new GuanZhuBuser(this);
        // Taken before initView so that rows drawn later can mark downloaded episodes as cached.
        allDownloadTask = DownloadTaskManager.getInstance(this).getAllDownloadTask();
        initView();

        findViewById(R.id.fanhui_dianbo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Created after initView has already sent the list request. Row binding is queued through
        // mHandler, so rows are only drawn after this line.
        jiemu = new JieMuDBuser(DianboAudioActivity.this);
        // Without a program bean the follow icon keeps its layout default.
        if(bean!=null){
            listall = guanzhu.getFromShouCang(bean.getNodeID());
            if(IsNonEmptyUtils.isList(listall)){
                iv_guanzhu.setImageDrawable(getResources().getDrawable(R.drawable.findguanzhu));
            }else{
                iv_guanzhu.setImageDrawable(getResources().getDrawable(R.drawable.findguanzhu1));
            }
        }
    }

    /**
     * All program data comes from Intent extras. A missing playCount extra shows as the text
     * "null" next to the popularity icon.
     */
    @SuppressLint("WrongViewCast")
    private void initView() {
        nodePic = getIntent().getStringExtra("nodePic");
        actor = getIntent().getStringExtra("actor");
        channelName = getIntent().getStringExtra("channelName");
        String playCount = getIntent().getStringExtra("playCount");
        nodeid = getIntent().getStringExtra("nodeid");
        bean = (CommunityListBean) getIntent().getSerializableExtra("communityList");
        dianbo_top_iv = ((ImageView) findViewById(R.id.dianbo_top_iv2));
        iv_guanzhu = (ImageView) findViewById(R.id.iv_guanzhu);

        // Both pull-to-refresh and load-more simply reload the same list after a 2000 ms delay; no
        // page number is sent. Each gesture finishes as soon as the request is sent, without
        // waiting for the response.
        RefreshLayout refreshLayout = (RefreshLayout)findViewById(R.id.refreshLayoutguangbo);
        //刷新头部颜色
        refreshLayout.setPrimaryColorsId(R.color.sql_text, android.R.color.black);
        //设置下拉刷新监听器
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        initData();
                        refreshlayout.finishRefresh();
                        refreshlayout.resetNoMoreData();
                    }
                }, 2000);
            }
        });
        //设置加载更多监听器
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        refreshlayout.finishLoadMore();
                        initData();
                    }
                }, 2000);
            }
        });
        // The follow state is re-queried from the store on each click. Unfollowing just deletes
        // the record, while following also reports to the server when a user is logged in.
        iv_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bean!=null){
                    listall = guanzhu.getFromShouCang(bean.getNodeID());
                    if(IsNonEmptyUtils.isList(listall)){
                        iv_guanzhu.setImageDrawable(getResources().getDrawable(R.drawable.findguanzhu1));
                        guanzhu.detelFrom(bean);
                    }else{
                        iv_guanzhu.setImageDrawable(getResources().getDrawable(R.drawable.findguanzhu));
                        guanzhu.add(bean);
                        if(loginResultBean!=null){
                            String url = String.format(Configs.FocusCollectionAdd,loginResultBean.getUserID(),bean.getNodeID());
                            getData(url,10003);
                        }
                    }
                }
            }
        });
        // The header image loads in the background and the blurred header is set once it arrives.
        BitmapUtils.showBlurred(nodePic, dianbo_top_iv);

        iv_touxiaang = (ImageView) findViewById(R.id.iv_touxiaang);
        tv_name = ((TextView) findViewById(R.id.tv_name));
        tv_desc = ((TextView) findViewById(R.id.tv_desc));
        tv_audio = ((TextView)findViewById(R.id.tv_audio));
        // The avatar loads through Universal Image Loader with the rounded options built in
        // onCreate.
        imageLoader.displayImage(nodePic,iv_touxiaang,options);

        tv_audio.setText("主持人:"+actor);
        tv_name.setText(channelName);
        tv_popNum = (TextView) findViewById(R.id.tv_popNum);
        tv_popNum.setText(playCount+"人");
        Drawable drawable= getResources().getDrawable(R.drawable.list_icon);
        // setCompoundDrawables draws using the drawable's own bounds, so they are fixed here at 32
        // by 32 pixels.
        drawable.setBounds(0, 0, 32, 32);
        tv_popNum.setCompoundDrawables(drawable,null ,null ,null);
        audio_list = (ListView)findViewById(R.id.audio_list);
        // Stored on the application so the item click can read the host back with getmAuthor.
        alication.setmImageSource(nodePic);
        alication.setmAuthor(actor);
        // Sends the first episode-list request. The response arrives through initDataOnSuccess
        // with code 1000.
        initData();

        // The title button shares the program's share URL and does nothing when no program bean
        // was passed in.
        findViewById(R.id.title_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bean!=null){
                    postShare(bean.getShareUrl());
                }
            }
        });
    }

    private void initData() {
        // The node id is formatted into Configs.getDianBoAudio; a null nodeid becomes the text
        // "null" in the URL.
        String url = String.format(Configs.getDianBoAudio,nodeid+"");
        getData(url,1000);
    }

    //友盟分享
    private void postShare(String shareUrl) {
        // The share card uses the program cover as its thumbnail, the channel name as its title
        // and the host line as its description, whichever episode is being shared. Four platforms
        // are offered.
        UMImage image = new UMImage(this, nodePic);//网络图片
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle( channelName);//标题
        web.setDescription("主持人:"+actor);//描述
        web.setThumb(image);  //缩略图
        new ShareAction(this).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText("主持人:"+actor).withMedia(web).setCallback(umShareListener).open();
    }
    /**
     * A successful share requests share credit with code 10004 for the user logged in at that
     * moment. Errors show a toast naming the platform, and cancel and start do nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            LoginResultBean current = ((MyNetWorkApplication)getApplication()).getLoginResultBean();
            if(current!=null){
                String url = String.format(Configs.SharIntegralAdd,current.getUserID());
                getData(url,10004);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(DianboAudioActivity.this,platform+" 分享失败啦",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };
}
