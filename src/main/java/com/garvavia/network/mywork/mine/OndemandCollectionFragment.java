/*
 * Shows the on-demand programmes saved in the local database as a list whose rows can be swiped
 * open to reveal a delete button. onCreateView finds the views and then initData loads the list.
 * When that list has items, initData posts message 1, and the handler builds the adapter and wires
 * the row callbacks. Tapping a row publishes playback state on the application, starts
 * MediaPlayService and opens PlayDetailSecondActivity. Deleting a row removes it from the database
 * and from the same shared list the adapter shows. Network results only post handler messages.
 */
package com.garvavia.network.mywork.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.adpater.NewListBannerAdpter;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.audioservice.MediaPlayService;
import com.garvavia.network.mywork.audioservice.serviceinterface.NotifycationRefreshUiInterface;
import com.garvavia.network.mywork.bean.CommunityListBean;
import com.garvavia.network.mywork.bean.MainJsonBean;
import com.garvavia.network.mywork.dianbo.PlayDetailSecondActivity;
import com.garvavia.network.mywork.dianbo.adpater.FindListAdapter;
import com.garvavia.network.mywork.dianbo.dbuntils.JieMuDBuser;
import com.garvavia.network.mywork.dianbo.dianboaudio.bean.VodBean;
import com.garvavia.network.mywork.dianbo.infacedianbo.GuanZhuAdapterCallbackInterface;
import com.garvavia.network.mywork.mine.islide.ISlide;
import com.garvavia.network.mywork.mine.islide.OnClickSlideItemListener;
import com.garvavia.network.mywork.mine.islide.SlideBaseAdapter;
import com.garvavia.network.mywork.mine.islide.SlideTouchView;
import com.garvavia.network.mywork.uibase.BaseFragment;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * ValidFragment is suppressed because the other constructors take arguments, and context and userId
 * are set only through them.
 */
@SuppressLint({"ValidFragment", "HandlerLeak"})
public class OndemandCollectionFragment extends BaseFragment implements GuanZhuAdapterCallbackInterface, NotifycationRefreshUiInterface {

    private View view;
    private Context context;
    private LinearLayout ll_zanwu;
    private JieMuDBuser jiemu;
    // Filled from the database in initData and shared by reference. The adapter, both play intents
    // and the delete handler all read or change this one list, so a removal is what the adapter
    // shows after notifyDataSetChanged.
    private List<VodBean> listall;
    private ListView lv_find;
    private FindListAdapter adapter;//单点
    private NewListBannerAdpter rbAdapter;
    private List<MainJsonBean> newList;
    // Starts at 1. initDataOnSuccess reads it to decide whether a response is parsed as the first
    // page into newList or as more rows into newListMore.
    private int pageIndex = 1;
    private List<MainJsonBean> newListMore;
    private MyNetWorkApplication alication;
    private String userId;
    private static final int pageSize = 20;

    // Android recreates fragments through this constructor, so an instance built this way keeps
    // context and userId null.
    public OndemandCollectionFragment() {
    }

    public OndemandCollectionFragment(Context context) {
        this.context = context;
    }

    public OndemandCollectionFragment(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }

    // 页面停止事件调用

    @Override
    public void onPause() {
        super.onPause();
    }

    // 页面开启事件调用

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.collection_news_fragment, container, false);

        list = new ArrayList<CommunityListBean>();
        // Created here so that it exists before initData calls it.
        jiemu = new JieMuDBuser(getContext());
        // Kept for the row click handler, which sets playback state on this application object.
        alication = (MyNetWorkApplication) getActivity().getApplication();
        // Must run before initData, because initData sets the visibility of ll_zanwu, which is
        // only assigned here.
        findViewById();
        initData();
        return view;
    }

    private List<CommunityListBean> list;

    // A null or empty result shows the empty view and sets no adapter. A non-empty one posts
    // message 1, which defers building the adapter until the main looper runs the message, after
    // onCreateView has returned.
    private void initData() {
        listall = jiemu.getListall();
        if (listall != null && listall.size() > 0) {
            ll_zanwu.setVisibility(View.GONE);
            mHandler.sendEmptyMessage(1);
        } else {
            ll_zanwu.setVisibility(View.VISIBLE);
        }
    }

    private void findViewById() {
        ll_zanwu = (LinearLayout) view.findViewById(R.id.ll_zanwu);
        RefreshLayout refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        // The layout is looked up only to set its colours. It is not kept in a field, and no
        // refresh listener is attached here.
        refreshLayout.setPrimaryColorsId(R.color.sql_text, android.R.color.black);

        lv_find = (ListView) view.findViewById(R.id.lv_findlistdianbo);

    }


    @Override
    protected void initDataOnStart(String result, int requestCode) {

    }

    //接口返回数据
    @Override
    protected void initDataOnSuccess(String result, int requestCode) {
        System.out.println("code==" + requestCode + ",result=" + result);
        // Message 1 rebuilds the adapter from listall, not from the parsed JSON. Messages 0 and 2
        // reach the handler's default branch and change nothing.
        if (pageIndex == 1) {
            newList = JSON.parseArray(result, MainJsonBean.class);
            if (IsNonEmptyUtils.isList(newList)) {

                mHandler.sendEmptyMessage(1);
            } else {
                mHandler.sendEmptyMessage(0);
            }

        } else {
            newListMore = JSON.parseArray(result, MainJsonBean.class);
            // This branch tests newList, not newListMore, so extra rows are flagged only when a
            // first page was parsed before.
            if (IsNonEmptyUtils.isList(newList)) {
                mHandler.sendEmptyMessage(2);
            }

        }
    }

    // Binds each VodBean to a record_item_layout row, showing its name, cover image and the getDun
    // text. The swipe state and position of each row are tied to its SlideTouchView.
    public class MyAdapter extends SlideBaseAdapter {

        // 上下文
        private Context mContext;
        // 填充器
        private LayoutInflater mLiLayoutInflater;
        private List<VodBean> datas;

        public MyAdapter(List<VodBean> datas, Context mContext) {
            this.datas = datas;
            this.mContext = mContext;
            // 从上下文拿到填充器
            mLiLayoutInflater = LayoutInflater.from(this.mContext);


            // The same drawable is shown while loading, for an empty URI and on failure. Loaded
            // bitmaps are cached in memory and on disk.
            options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.discover_big1)
                    .showImageForEmptyUri(R.drawable.discover_big1)
                    .showImageOnFail(R.drawable.discover_big1)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
            imageLoader = ImageLoader.getInstance();
        }


        @Override
        public int[] getBindOnClickViewsIds() {
            // 这里返回你要点击的组件id组
            return new int[]{R.id.tv_item_delete};
        }

        @Override
        public int getCount() {
            // datas is the same list as listall, so a row deleted in the handler disappears from
            // this count.
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids cannot tell rows apart; the click callbacks work by
            // position instead.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new holder is made on every call, but for a recycled view it is replaced by the
            // one stored in the tag.
            MyViewHolder holder = new MyViewHolder();
            if (convertView == null) {
                // 用填充器填充一个条目
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.record_item_layout, null);
                holder.tv_title_tuwen = (TextView) convertView.findViewById(R.id.title);
                holder.img = (ImageView) convertView.findViewById(R.id.iv_tuwen_img);
                holder.tv_4 = (TextView) convertView.findViewById(R.id.tv_4);
                holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
                holder.ll_hidden = (LinearLayout) convertView.findViewById(R.id.ll_hidden);
                holder.mSlideTouchView = (SlideTouchView) convertView.findViewById(R.id.mSlideTouchView);
                convertView.setTag(holder);
                // 绑定滑动状态
                bindSlideState(holder.mSlideTouchView);
            } else {
                holder = (MyViewHolder) convertView.getTag();
            }

            // 设置数据
            if (IsNonEmptyUtils.isString(datas.get(position).getName())) {
                holder.tv_title_tuwen.setText(datas.get(position).getName());
            } else {
                holder.tv_title_tuwen.setText("");
            }

            // A null or empty getNodePic shows the placeholder drawable set in options.
            imageLoader.displayImage(datas.get(position).getNodePic(), holder.img, options);

            if (IsNonEmptyUtils.isString(datas.get(position).getDun())) {
                try {
                    holder.tv_4.setText(datas.get(position).getDun());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                holder.tv_4.setText("");
            }

            // 绑定位置
            bindSlidePosition(holder.mSlideTouchView, position);
            return convertView;
        }

        private ImageLoader imageLoader;
        private DisplayImageOptions options;

        public class MyViewHolder {

            TextView tv_title_tuwen, tv_4;
            private ImageView img;
            private LinearLayout ll_item, ll_hidden;

            private SlideTouchView mSlideTouchView;
        }
    }


    // The default constructor ties this handler to the looper of the thread that creates the
    // fragment, so handleMessage runs on that thread and can touch views.
    private Handler mHandler = new Handler() {
        private MyAdapter myAdapter;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    lv_find = (ListView) view.findViewById(R.id.lv_findlistdianbo);
                    // Each message 1 replaces any earlier adapter. The field keeps the current one
                    // so the delete callback can notify it.
                    myAdapter = new MyAdapter(listall, getContext());
                    lv_find.setAdapter(myAdapter);
                    myAdapter.setupListView(lv_find);
                    myAdapter.setOnClickSlideItemListener(new OnClickSlideItemListener() {

                        @Override
                        public void onItemClick(ISlide iSlide, View viewList, final int positionList) {
                            MyNetWorkApplication.setBean(positionList);
                            alication.setPlayFlag(Configs.DemendPlayLeiXing);
                            alication.setVod(listall);
                            MyNetWorkApplication.setPlayOrPause(true);
                            MyNetWorkApplication.setNodeid(listall.get(positionList).getFileID());
                            MyNetWorkApplication.setImg(listall.get(positionList).getNodePic());
                            MyNetWorkApplication.setDownLoad(listall.get(positionList).getDownURL());
                            MyNetWorkApplication.setZhuchiren(alication.getmAuthor());
                            MyNetWorkApplication.setPlayOrPause(true);
                            MyNetWorkApplication.setPlayIsInterface(true);
                            MyNetWorkApplication.setNowPlayUrl(listall.get(positionList).getPlayURL());

                            Intent intent = new Intent(getContext(), MediaPlayService.class);
                            intent.putExtra("Play_State", "play");//播放----
                            intent.putExtra("position", positionList + "");
                            intent.putExtra("listData", (Serializable) listall);
                            intent.putExtra("type", Configs.DemendPlayLeiXing);
                            intent.putExtra("img", listall.get(positionList).getNodePic());
                            getActivity().startService(intent);
                            MediaPlayService.controller = false;
                            Intent intent6 = new Intent(getContext(), PlayDetailSecondActivity.class);
                            intent6.putExtra("bean", positionList + "");
                            intent6.putExtra("lanmutitle", listall.get(positionList).getName());
                            intent6.putExtra("img", listall.get(positionList).getNodePic());
                            intent6.putExtra("zhuchiren", alication.getmAuthor());
                            intent6.putExtra("downLoad", listall.get(positionList).getDownURL());
                            // The "isplay" extra is read from the application flag after the
                            // setters above have run.
                            if (MyNetWorkApplication.isPlayOrPause()) {
                                intent6.putExtra("isplay", "play");
                            } else {
                                intent6.putExtra("isplay", "pause");
                            }
                            intent6.putExtra("tag", "other");
                            intent6.putExtra("listData", (Serializable) listall);
                            startActivity(intent6);
                        }

                        // 适配器里item上所有onclick都会来到这里,包括删除按钮
                        @Override
                        public void onClick(ISlide iSlide, View v, int positionDelet) {
                            // 首先判断是哪个id
                            if (v.getId() == R.id.tv_item_delete) {
                                jiemu.detel(listall.get(positionDelet));
                                iSlide.close();
                                listall.remove(listall.get(positionDelet));
                                // Without this call the ListView would keep drawing the removed
                                // row from stale counts.
                                myAdapter.notifyDataSetChanged();
                                if (listall.isEmpty()) {
                                    ll_zanwu.setVisibility(View.VISIBLE);
                                }
                            }
                        }


                    });
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void setAnimotion(boolean num, int adapterFlag) {

    }

    /**
     * 设置刷新UI
     */
    @Override
    public void setRefreshUICallback() {

    }

    // A failed request leaves the list and the empty view as they are.
    @Override
    protected void initDataOnFailure(String result, int requestCode) {

    }

    /**
     * 增加关注
     */
    @Override
    public void setAddGuanzhuCallBack(CommunityListBean communityListBean) {


    }

    /**
     * 取消关注
     */
    @Override
    public void setCanncelGuanZhuCallBack(CommunityListBean communityListBean) {


    }

    /**
     * 单点节目处理
     */
    @Override
    public void setDemondPlayData(int isPlay) {

    }
}
