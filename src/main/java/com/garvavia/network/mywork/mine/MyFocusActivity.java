/*
 * Shows the followed columns kept by GuanZhuBuser and opens the matching player when one is
 * tapped. onCreate reads the list and, if the list check passes, sends message 1 to mHandler; that
 * builds MyFocusAdapter, sizes the ListView and sets the slide-item listener, while an empty list
 * shows ll_zanwu. Deleting a row passes it to guanzhu.detelFrom and drops it from listall before
 * the redraw, and tapping a row opens the video screen for demand type "1" and the audio screen
 * otherwise. The adapter callback setAddGuanzhuCallBack sends the add request (10003) for a
 * signed-in user, and initDataOnSuccess shows a credit-point toast from its reply.
 */
package com.garvavia.network.mywork.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.audioservice.MediaPlayService;
import com.garvavia.network.mywork.bean.CommunityListBean;
import com.garvavia.network.mywork.dianbo.dianboaudio.DianboAudioActivity;
import com.garvavia.network.mywork.dianbo.dianshixiangqing.DianshiVideoActivity;
import com.garvavia.network.mywork.dianbo.infacedianbo.GuanZhuAdapterCallbackInterface;
import com.garvavia.network.mywork.mine.dbutils.GuanZhuBuser;
import com.garvavia.network.mywork.mine.islide.ISlide;
import com.garvavia.network.mywork.mine.islide.OnClickSlideItemListener;
import com.garvavia.network.mywork.uibase.BaseActivity;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.untils.UserToast;
import com.garvavia.network.mywork.xrecycleview.StatusBarUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

/**
 *
 * 我的关注，收藏列表
 *
 */
public class MyFocusActivity extends BaseActivity implements View.OnClickListener, GuanZhuAdapterCallbackInterface {

    private MyNetWorkApplication alication;
    private MyFocusAdapter adapter;
    private LoginResultBean loginResultBean;
    private GuanZhuBuser guanzhu;
    /**
     * Read by onCreate, the handler and the slide listener; rows index into it by position, so
     * deletions must update it before notifyDataSetChanged.
     */
    private List<CommunityListBean> listall;
    private LinearLayout ll_zanwu;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    private ListView mRecyclerView;

    /**
     * Message 0 shows a no-data toast and message 1 builds the list; only message 1 is sent in
     * this class.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 0:
                    Toast.makeText(MyFocusActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    // The activity is passed twice because it serves both as context and as the
                    // GuanZhuAdapterCallbackInterface it implements.
                    adapter = new MyFocusAdapter(listall, MyFocusActivity.this, MyFocusActivity.this);
                    mRecyclerView.setAdapter(adapter);
                    // The height is set after setAdapter, then setupListView gives the list to the
                    // adapter for its slide handling.
                    StatusBarUtil.setListViewHeightBasedOnChildren(mRecyclerView);
                    adapter.setupListView(mRecyclerView);
                    adapter.setOnClickSlideItemListener(new OnClickSlideItemListener(){
                        @Override
                        public void onClick(ISlide iSlide, View v, int position) {
                            // Only the delete button acts; other clicks inside an opened item are
                            // ignored.
                            if (v.getId() == R.id.tv_item_delete) {
                                // The item is read from listall for detelFrom before that position
                                // is removed, e.g. deleting position 2 hands the third item to
                                // storage, then drops it so the old position 3 becomes 2.
                                guanzhu.detelFrom(listall.get(position));
                                iSlide.close();
                                listall.remove(listall.get(position));
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onItemClick(ISlide iSlide, View v, int position) {
                            CommunityListBean communityListBean = listall.get(position);
                            // Only "1" opens the video screen; every other value, including empty,
                            // takes the audio path.
                            if (communityListBean.getDemandType().equals("1")) {  //1 视频，其他 音频
                                if (MyNetWorkApplication.isPlayIsFlag()) {
                                    // 点播音频正在播放时点击点播视频条目，先通知音频服务暂停
                                    Intent svvss = new Intent(MyFocusActivity.this, MediaPlayService.class);
                                    svvss.putExtra("Play_State", "pause");
                                    svvss.putExtra("type", MyNetWorkApplication.getPlayFlag());
                                    startService(svvss);
                                    MediaPlayService.controller = false;
                                    MyNetWorkApplication.setPlayIsInterface(true);
                                }
                                // 转入点播视频播放页面
                                Intent intent = new Intent(MyFocusActivity.this, DianshiVideoActivity.class);
                                intent.putExtra("nodeid", communityListBean.getNodeID());// 栏目id
                                intent.putExtra("name", communityListBean.getName());
                                intent.putExtra("auoth", communityListBean.getActor());
                                intent.putExtra("channname", communityListBean.getChannelName());
                                intent.putExtra("img", communityListBean.getNodePic2());
                                startActivity(intent);
                            } else { // 点播音频
                                // The audio screen gets the whole bean plus separate extras;
                                // nodePic carries nodePic2, while getNodePic is only printed.
                                Intent intent = new Intent();
                                intent.setClass(MyFocusActivity.this, DianboAudioActivity.class);
                                String auoth = communityListBean.getActor();// 主持人
                                String img = communityListBean.getNodePic();
                                String nodePic2 = communityListBean.getNodePic2();
                                System.out.println("nodc===" + img);
                                System.out.println("nodc2===" + nodePic2);
                                String channelName = communityListBean.getName();// 栏目名称

                                String playCount = communityListBean.getPlayCount();
                                intent.putExtra("communityList", communityListBean);// 音频详情中栏目信息传递

                                intent.putExtra("playCount", playCount);
                                intent.putExtra("actor", auoth);
                                intent.putExtra("nodePic", nodePic2);
                                intent.putExtra("channelName", channelName);
                                intent.putExtra("nodeid",communityListBean.getNodeID());
                                startActivity(intent);
                            }
                        }
                    });
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_focus);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.discover_big1)
                .showImageForEmptyUri(R.drawable.discover_big1)
                .showImageOnFail(R.drawable.discover_big1)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        imageLoader = ImageLoader.getInstance();
        alication = (MyNetWorkApplication)getApplication();
        guanzhu = new GuanZhuBuser(MyFocusActivity.this);
        // initView must run first because both branches below touch ll_zanwu.
        initView();
        listall = guanzhu.getListall();
        if(IsNonEmptyUtils.isList(listall)){
            ll_zanwu.setVisibility(View.GONE);
            // Building the list is posted to the handler, so it runs after onCreate returns rather
            // than inline.
            mHandler.sendEmptyMessage(1);
        }else{
            ll_zanwu.setVisibility(View.VISIBLE);
        }

    }

    private void initView() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_zanwu = (LinearLayout) findViewById(R.id.ll_zanwu);
        mRecyclerView = (ListView) findViewById(R.id.recyclerView);
        RefreshLayout refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayoutnew);
        refreshLayout.setPrimaryColorsId(R.color.sql_text, android.R.color.black);
    }

    @Override
    public void onClick(View v) {

    }
    @Override
    protected void initDataOnStart(String url, int requestCode) {

    }

    @Override
    protected void initDataOnSuccess(String resultJson, int requestCode) {
        // 10003 is the add-follow reply: a JSON array whose first object holds status and
        // creditPoint.
        if(requestCode==10003){
            try {
                JSONArray jsonArray = JSONArray.parseArray(resultJson);
                JSONObject json = (JSONObject) (jsonArray.get(0));
                // Any status other than "1", including a missing one, ends here with no message.
                if (!"1".equals(json.getString("status"))) {
                    return;
                }
                int anInt = json.getIntValue("creditPoint");
                // Zero points show nothing; e.g. 5 shows the image toast with the text "5".
                if(anInt!=0) {
                    UserToast.showImageToast(MyFocusActivity.this,anInt+"");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initDataOnFailure(String url, int requestCode) {

    }

    @Override
    public void setAddGuanzhuCallBack(CommunityListBean communityListBean) {
        // Without a login result the add request is skipped with no message.
        if(alication.getLoginResultBean()!=null){
            // Fills the user id and the bean's node id into the add URL; the reply comes back
            // under 10003.
            getData(String.format(Configs.FocusCollectionAdd,alication.getLoginResultBean().getUserID(),communityListBean.getNodeID()),10003);
        }
    }

    @Override
    public void setCanncelGuanZhuCallBack(CommunityListBean communityListBean) {

    }

    @Override
    public void setRefreshUICallback() {

    }
}
