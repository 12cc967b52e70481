/*
 * Lists the signed-in user's comments and, when a comment's source link is tapped, loads the
 * commented item and opens the screen that fits its kind. onCreate reads the login result from the
 * application, then initData sends the comment-list request under code 10002, or opens the login
 * screen when nobody is signed in. initDataOnSuccess branches on the code handed to getData, and
 * those codes form a chain. 10002 fills the list through MyCommentsAdapter, 10003 (sent from a
 * row's source link) supplies the item's node id, and 10004 loads the full item and routes on its
 * newsAttr and newsArgs3 fields. The adapter calls the activity's own getData, so row taps and
 * response handling share one request path.
 */
package com.garvavia.network.mywork.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.audioservice.MediaPlayService;
import com.garvavia.network.mywork.bean.MainJsonBean;
import com.garvavia.network.mywork.dianbo.PlayDetailSecondActivity;
import com.garvavia.network.mywork.dianbo.dianboaudio.bean.PushDianBoAudioBean;
import com.garvavia.network.mywork.dianbo.dianboaudio.bean.VodBean;
import com.garvavia.network.mywork.newstuji.ShowNewsTujiActivity;
import com.garvavia.network.mywork.newstuwenviedeo.ShowNewsDetailsActivity;
import com.garvavia.network.mywork.newstuwenviedeo.ShowNewsVideoActivity;
import com.garvavia.network.mywork.paikepackage.MakingListBean;
import com.garvavia.network.mywork.paikepackage.VideoSlideActivity;
import com.garvavia.network.mywork.pinglunlist.CommentListAdapter;
import com.garvavia.network.mywork.uibase.BaseActivity;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.untils.TimeUtil;
import com.garvavia.network.mywork.xrecycleview.StatusBarUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class MyCommentsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Parsed rows from the 10002 response; each such response replaces it.
     */
    private List<MakingListBean.MsgListBean> makingListBean;

    private ListView listview;
    private MyNetWorkApplication application;
    /**
     * Read once in onCreate; when it is null no comment request is sent.
     */
    private LoginResultBean loginResultBean;
    private CommentListAdapter rbAdapter;
    private LinearLayout ll_zanwu;
    /**
     * Cover image for audio playback, chosen in the 10004 branch: the item's newsPic when
     * non-empty, otherwise the node's nodePic2.
     */
    private String newsPic;
    MainJsonBean newList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comments);
        // The login result must be read before initData, which decides between fetching and
        // opening the login screen.
        application= (MyNetWorkApplication) getApplication();
        loginResultBean = application.getLoginResultBean();
        initView();
        initData();
    }

    private void initData() {
        if(loginResultBean!=null){
            // Fills the user id and the fixed values 20 and 6 into the comment-list URL; code
            // 10002 sends the reply to the list branch.
            getData(String.format(Configs.getZhiboPingLun,loginResultBean.getUserID(),20,6),10002);
        }else{
            // Without a login result no request goes out, so the list and the ll_zanwu view stay
            // as the layout left them.
            startActivity(new Intent(this,LoginActivity.class));
        }
    }
    private void initView() {
        ll_zanwu = (LinearLayout) findViewById(R.id.ll_zanwu);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listview= (ListView) findViewById(R.id.listview);
        RefreshLayout refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // Only the header colours are set here; no refresh or load-more listener is attached.
        refreshLayout.setPrimaryColorsId(R.color.sql_text, android.R.color.black);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initDataOnStart(String url, int requestCode) {

    }
    @Override
    protected void initDataOnSuccess(String url, int requestCode) {
        // The url parameter carries the response body, which every branch parses as JSON.
        if (requestCode ==10002){
            makingListBean = JSON.parseArray(url, MakingListBean.MsgListBean.class);
            // When the list check fails, the ll_zanwu view is shown and no adapter is set.
            if(IsNonEmptyUtils.isList(makingListBean)){
                ll_zanwu.setVisibility(View.GONE);
                // A new adapter is built for each 10002 reply instead of updating an existing one.
                MyCommentsAdapter adapter=new MyCommentsAdapter(MyCommentsActivity.this,makingListBean);
                listview.setAdapter(adapter);
                // Runs after setAdapter so the height calculation sees the new rows.
                StatusBarUtil.setListViewHeightBasedOnChildrenNewsList(listview);
                adapter.notifyDataSetChanged();
            }else {
                ll_zanwu.setVisibility(View.VISIBLE);
            }

        }else  if (requestCode == 10003) {
            // This reply only supplies the node id needed to request the full item under 10004;
            // with no node id the chain stops here.
            MainJsonBean informationBean = JSON.parseObject(url, MainJsonBean.class);
            if (IsNonEmptyUtils.isString(informationBean.getNodeid())){
                // The node id rides on the id as an extra query parameter, e.g. id 55 and nodeid 7
                // put "55&nodeid=7" into the detail URL.
                getData(String.format(Configs.url_xinwenDetailurl,informationBean.getId()+"&nodeid="+informationBean.getNodeid()),10004);
            }
        }else if (requestCode ==10004){
            MyNetWorkApplication alication = (MyNetWorkApplication) getApplication();
            MainJsonBean natchiva = JSON.parseObject(url, MainJsonBean.class);
            if (natchiva != null) {
                String newsAttr = natchiva.getNewsAttr();
                if (IsNonEmptyUtils.isString(newsAttr)){
                    // newsAttr "0" opens the article screen, "1" dispatches on newsArgs3, "2"
                    // opens the gallery; any other value opens nothing.
                    if (newsAttr.equals("0")) {
                        Intent mainIntent = new Intent(this, ShowNewsDetailsActivity.class);
                        String id = natchiva.getId();
                        String nodeid = natchiva.getNodeid();
                        // Node id then item id, comma-separated, e.g. nodeid 7 and id 55 give
                        // "7,55".
                        String ids = nodeid + ","+id;
                        mainIntent.putExtra("ids", ids);
                        mainIntent.putExtra("bean", natchiva);
                        startActivity(mainIntent);
                    }else if (newsAttr.equals("1")) {
                        String class_flag = natchiva.getNewsArgs3();
                        // newsArgs3 picks the media kind: the video label is compared after trim,
                        // while the audio and paike labels are compared exactly.
                        if(class_flag.trim().equals("视频")) {
                            Intent mainIntent = new Intent(this, ShowNewsVideoActivity.class);
                            mainIntent.putExtra("nodeid", natchiva.getNodeid());
                            mainIntent.putExtra("newsid", natchiva.getId());
                            mainIntent.putExtra("bean",  natchiva);
                            startActivity(mainIntent);
                        }else if (class_flag.equals("音频")) {
                            // The same body is parsed again as an audio bean to reach its vod
                            // list, and only the first entry is used.
                            PushDianBoAudioBean audio = JSON.parseObject(url, PushDianBoAudioBean.class);
                            List<VodBean> vod=new ArrayList<>();
                            VodBean vodBean=new VodBean();
                            vodBean.setDownURL(audio.getVodList().get(0).getDownloadUrl());
                            vodBean.setPlayURL(audio.getVodList().get(0).getUrl());
                            vodBean.setFileID(audio.getVodList().get(0).getDun());
                            vod.add(vodBean);
                            if(audio.getNewsPic()!=null&& IsNonEmptyUtils.isString(audio.getNewsPic())){
                                newsPic=audio.getNewsPic();
                            }else{
                                newsPic=audio.getNodeInfo().getNodePic2();
                            }
                            // Shared playback state is written on the application before the play
                            // service and the detail screen are started.
                            alication.setVod(vod);
                            MyNetWorkApplication.setBean(0);
                            alication.setPlayFlag(Configs.DemendPlayLeiXing);
                            MyNetWorkApplication.setPlayOrPause(true);
                            MyNetWorkApplication.setNodeid(audio.getNodeid());
                            MyNetWorkApplication.setImg(newsPic);
                            MyNetWorkApplication.setDownLoad(vod.get(0).getDownURL());
                            MyNetWorkApplication.setShareurl(audio.getNewsurl());
                            MyNetWorkApplication.setZhuchiren(alication.getmAuthor());
                            MyNetWorkApplication.setPlayOrPause(true);
                            MyNetWorkApplication.setPlayIsInterface(true);
                            MyNetWorkApplication.setNowPlayUrl(audio.getVodList().get(0).getUrl());
                            // The service gets the one-track list with the play command at
                            // position "0" and the demand play type.
                            Intent intent = new Intent(this, MediaPlayService.class);
                            intent.putExtra("Play_State", "play");
                            intent.putExtra("position", "0");
                            intent.putExtra("listData", (Serializable) vod);
                            intent.putExtra("type",Configs.DemendPlayLeiXing );
                            intent.putExtra("img",newsPic);
                            startService(intent);
                            MediaPlayService.controller = false;
                            Intent intent1 = new Intent(this, PlayDetailSecondActivity.class);
                            intent1.putExtra("bean", "0");
                            intent1.putExtra("lanmutitle", audio.getName());
                            intent1.putExtra("nodePic", newsPic);
                            intent1.putExtra("img", newsPic);
                            intent1.putExtra("zhuchiren", alication.getmAuthor());
                            intent1.putExtra("downLoad", audio.getVodList().get(0).getDownloadUrl());
                            intent1.putExtra("shareurl", audio.getNewsurl());
                            intent1.putExtra("nodeid",audio.getNodeid());
                            // setPlayOrPause(true) ran just above, so isplay is "play" on this
                            // path.
                            if (MyNetWorkApplication.isPlayOrPause()) {
                                intent1.putExtra("isplay", "play");
                            } else {
                                intent1.putExtra("isplay", "pause");
                            }
                            intent1.putExtra("tag", "other");
                            intent1.putExtra("listData", (Serializable) vod);
                            startActivity(intent1);
                        }else if (class_flag.equals("拍客")) {
                            // A paike item opens the slide player with a one-element list starting
                            // at index 0.
                            List<MainJsonBean> list = new ArrayList<>();
                            list.add(natchiva);
                            Intent mIntent = new Intent(this, VideoSlideActivity.class);
                            mIntent.putExtra("newList", (Serializable) list);
                            mIntent.putExtra("position", 0);
                            startActivity(mIntent);
                        }
                    }else if (newsAttr.equals("2")) {
                        // Uses the same "nodeid,id" key as the article case, plus the item name as
                        // title.
                        Intent mainIntent = new Intent(this, ShowNewsTujiActivity.class);
                        String id = natchiva.getId();
                        String nodeid = natchiva.getNodeid();
                        String ids = nodeid + ","+id;
                        mainIntent.putExtra("ids", ids);
                        mainIntent.putExtra("titlename", natchiva.getName());
                        startActivity(mainIntent);
                    }
                }
            }
        }
    }
    @Override
    protected void initDataOnFailure(String url, int requestCode) {

    }

    /**
     * Binds one row per comment; a tap on a row's source link calls the activity's getData under
     * 10003, which starts the item-opening chain.
     */
    public class MyCommentsAdapter extends BaseAdapter{
        private final Context mContext;
        private DisplayImageOptions options;
        List<MakingListBean.MsgListBean> mainList;
        private ImageLoader imageLoader;
        public MyCommentsAdapter(Context context, List<MakingListBean.MsgListBean> mainList) {
            this.mContext = context;
            this.mainList = mainList;
            // The same placeholder shows while loading, for an empty URI and on failure; images
            // are cached in memory and on disk.
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.discover_big1)
                    .showImageForEmptyUri(R.drawable.discover_big1)
                    .showImageOnFail( R.drawable.discover_big1)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
            imageLoader = ImageLoader.getInstance();
        }

        @Override
        public int getCount() {
            // mainList must be non-null; the activity builds the adapter only after its list check
            // passes.
            return mainList.size();
        }

        @Override
        public Object getItem(int position) {
            return mainList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Child views are looked up only when a row is first inflated; recycled rows reuse the
            // holder stored in the tag.
            if (convertView==null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.my_comment_item, parent,false);
                holder=new ViewHolder();
                holder.iv_tuwen_img = (ImageView) convertView.findViewById(R.id.iv_tuwen_img);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tv_context = (TextView) convertView.findViewById(R.id.tv_context);
                holder.tv_time= (TextView) convertView.findViewById(R.id.tv_time);
                holder.tv_url= (TextView) convertView.findViewById(R.id.tv_url);
                convertView.setTag(holder);
            }else{
               holder= (ViewHolder) convertView.getTag();
            }

            if (IsNonEmptyUtils.isString(mainList.get(position).getCommentUserImg())){
                imageLoader.displayImage(mainList.get(position).getCommentUserImg(),holder.iv_tuwen_img,options);
            }else{
                // Cancelling first stops a load still pending from the row's earlier use from
                // overwriting the default avatar.
                imageLoader.cancelDisplayTask(holder.iv_tuwen_img);
                holder.iv_tuwen_img.setImageResource(R.drawable.touxiang);
            }

            if (IsNonEmptyUtils.isString(mainList.get(position).getCommentUserNickname())){
                // Shows the nickname, a space, then the phone number, but only when the nickname
                // is set.
                holder.tv_title.setText(mainList.get(position).getCommentUserNickname()+" "+mainList.get(position).getCommentUserPhoneNum());
            }else{
                holder.tv_title.setText("");
            }
            if (IsNonEmptyUtils.isString(mainList.get(position).getCommentContent())){
                holder.tv_context.setText(mainList.get(position).getCommentContent());
            }else{
                holder.tv_context.setText("");
            }
            if (IsNonEmptyUtils.isString(mainList.get(position).getFlagName())){
                // Prefixes the source title with the "原文：" label.
                holder.tv_url.setText("原文："+mainList.get(position).getFlagName());
            }else{
                holder.tv_url.setText("");
            }
            if (IsNonEmptyUtils.isString(mainList.get(position).getCreateTime())){
                // The raw time is set first so it stays visible when TimeUtil cannot parse it; on
                // success the formatted form replaces it.
                holder.tv_time.setText(mainList.get(position).getCreateTime());
                try {
                    holder.tv_time.setText(TimeUtil.toOtherForm(mainList.get(position).getCreateTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }else{
                holder.tv_time.setText("");
            }
            // The listener is set on every bind so it captures this row's position even when the
            // view is recycled.
            holder.tv_url.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The comment's flag id fills the detail URL; the reply arrives under 10003.
                    String url=String.format(Configs.url_xinwenDetailurl,mainList.get(position).getFlagId());
                    getData(url,10003);
                }
            });
            return convertView;
        }

        /**
         * Replaces the backing list reference and asks the ListView to redraw.
         */
        public void update(List<MakingListBean.MsgListBean> list){
            this.mainList = list;
            notifyDataSetChanged();
        }
        private class ViewHolder {
            ImageView iv_tuwen_img;
            TextView tv_title;
            TextView tv_context;
            TextView tv_time;
            TextView tv_url;
        }
    }
}
