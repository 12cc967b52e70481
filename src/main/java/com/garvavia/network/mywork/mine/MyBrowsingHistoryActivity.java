/*
 * Shows the user's browsing history as a swipe-to-reveal list and lets them open or delete
 * entries. onCreate loads the entries from LiuLanLishiBuser into listall. If there are any, it
 * posts message 1 to mHandler; otherwise it shows the empty view. The handler builds MyAdapter on
 * that same listall and attaches the item-click and delete listeners. A row click goes to
 * typeJump, which starts the detail, video or gallery screen that matches the entry's type. A
 * delete removes the entry from the store and from listall, so the adapter and the store stay in
 * step.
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
import android.widget.Toast;

import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.bean.MainJsonBean;
import com.garvavia.network.mywork.mine.islide.ISlide;
import com.garvavia.network.mywork.mine.islide.OnClickSlideItemListener;
import com.garvavia.network.mywork.mine.islide.SlideBaseAdapter;
import com.garvavia.network.mywork.mine.islide.SlideTouchView;
import com.garvavia.network.mywork.newstuji.ShowNewsTujiActivity;
import com.garvavia.network.mywork.newstuwenviedeo.ShowNewsDetailsActivity;
import com.garvavia.network.mywork.newstuwenviedeo.ShowNewsVideoActivity;
import com.garvavia.network.mywork.uibase.BaseActivity;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.untils.TimeUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 浏览历史Activity
 */
public class MyBrowsingHistoryActivity extends BaseActivity implements View.OnClickListener {
    private MyAdapter myAdapter;
    private LinearLayout ll_zanwu;
    private ListView mRecyclerView;
    /**
     * Backing store for history entries: getListall supplies the rows and detelFrom removes one
     * when its delete button is tapped.
     */
    private LiuLanLishiBuser liulan;

    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    /**
     * The very list object handed to MyAdapter, so removing from it here changes what the adapter
     * counts and draws.
     */
    private List<MainJsonBean> listall;
    private List<MainJsonBean> newslistall = new ArrayList<MainJsonBean>();

    @Override
    protected void initSystemBarTint() {
        super.initSystemBarTint();
    }

    @Override
    public int getColorPrimary() {
        return super.getColorPrimary();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_browsing_history);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.discover_big1) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.discover_big1) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.discover_big1) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .build(); // 构建完成
        imageLoader = ImageLoader.getInstance();

        liulan = new LiuLanLishiBuser(this);
        // Must run before the visibility calls below, because ll_zanwu stays null until initView
        // looks it up.
        initView();

        listall = liulan.getListall();
        if (IsNonEmptyUtils.isList(newslistall)) {
            newslistall.clear();
        }
        if (IsNonEmptyUtils.isList(listall)) {
            ll_zanwu.setVisibility(View.GONE);
            // The adapter is built in the handler, not inline. The handler was created on the main
            // thread during construction, so message 1 runs on that thread after onCreate returns.
            mHandler.sendEmptyMessage(1);
        } else {
            ll_zanwu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        ll_zanwu = (LinearLayout) findViewById(R.id.ll_zanwu);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRecyclerView = (ListView) findViewById(R.id.recyclerView);
    }

    @Override
    protected void initDataOnStart(String url, int requestCode) {

    }

    @Override
    protected void initDataOnSuccess(String url, int requestCode) {

    }

    @Override
    protected void initDataOnFailure(String url, int requestCode) {

    }

    @Override
    public void onClick(View view) {

    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The adapter keeps a reference to listall rather than its own list, so both
                    // listeners below work on the rows it shows.
                    myAdapter = new MyAdapter(listall, MyBrowsingHistoryActivity.this);
                    mRecyclerView.setAdapter(myAdapter);
                    //绑定SlideListView
                    myAdapter.setupListView(mRecyclerView);
                    //添加点击监听
                    myAdapter.setOnClickSlideItemListener(new OnClickSlideItemListener() {
                        @Override
                        public void onItemClick(ISlide slideView, View view, int position) {
                            typeJump(listall, position);
                        }

                        @Override
                        public void onClick(ISlide slideView, View view, int position) {
                            switch (view.getId()) {
                                case R.id.tv_item_delete:
                                    // The order matters. The entry is deleted from the store while
                                    // it is still at position, the open slide is closed, then the
                                    // same object is removed from listall and the adapter is
                                    // refreshed. remove(Object) drops the first element equal to
                                    // it.
                                    liulan.detelFrom(listall.get(position));
                                    slideView.close();
                                    listall.remove(listall.get(position));
                                    myAdapter.notifyDataSetChanged();
                                    // When the last row goes, the list stays attached with zero
                                    // rows and the empty view is shown over it.
                                    if (!IsNonEmptyUtils.isList(listall)) {
                                        ll_zanwu.setVisibility(View.VISIBLE);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    break;
                case 0:
                    Toast.makeText(MyBrowsingHistoryActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected boolean openImmersionMenu() {
        return false;
    }

    @Override
    protected int setImmersionMenuMode() {
        return 2;
    }

    @Override
    protected int setStatusImmersionColor() {
        return -7829368;
    }

    /**
     * Slide-enabled adapter over the history entries. Each row shows a title, a cover image and a
     * formatted browsing time, with a hidden delete action.
     */
    public class MyAdapter extends SlideBaseAdapter {
        private List<MainJsonBean> datas;
        private Context mContext;
        private LayoutInflater mLiLayoutInflater;

        public MyAdapter(List<MainJsonBean> datas, Context mContext) {
            this.datas = datas;
            this.mContext = mContext;
            mLiLayoutInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int[] getBindOnClickViewsIds() {
            // Only the delete view's clicks are routed to the listener's onClick, which is why
            // that handler switches on tv_item_delete alone.
            return new int[]{R.id.tv_item_delete};
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh holder is made on every call but is discarded when a recycled view brings
            // its own holder in the tag.
            MyViewHolder mViewHolder = new MyViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.record_item_layout, null);
                mViewHolder.tv_title_tuwen = (TextView) convertView.findViewById(R.id.title);
                mViewHolder.img = (ImageView) convertView.findViewById(R.id.iv_tuwen_img);
                mViewHolder.tv_4 = (TextView) convertView.findViewById(R.id.tv_4);
                mViewHolder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
                mViewHolder.ll_hidden = (LinearLayout) convertView.findViewById(R.id.ll_hidden);
                //slide
                mViewHolder.mSlideTouchView = (SlideTouchView) convertView.findViewById(R.id.mSlideTouchView);

                convertView.setTag(mViewHolder);
                // Slide state is bound once, when the view is first inflated. bindSlidePosition
                // below runs on every call because a recycled view may now stand for a different
                // position.
                bindSlideState(mViewHolder.mSlideTouchView);
            } else {
                mViewHolder = (MyViewHolder) convertView.getTag();
            }

            // An empty name clears the text, so a recycled row does not keep the title it last
            // showed.
            if (IsNonEmptyUtils.isString(datas.get(position).getName())) {
                mViewHolder.tv_title_tuwen.setText(datas.get(position).getName());
            } else {
                mViewHolder.tv_title_tuwen.setText("");
            }
            // With the options from onCreate, discover_big1 is shown while loading, for an empty
            // or bad URI, and on failure. Images are cached in memory and on disk.
            imageLoader.displayImage(datas.get(position).getNewsPic(), mViewHolder.img, options);
            if (IsNonEmptyUtils.isString(datas.get(position).getBrowsingTime())) {
                // If the time cannot be parsed, the stack trace is printed and the time text is
                // cleared.
                try {
                    mViewHolder.tv_4.setText(TimeUtil.toOtherForm(datas.get(position).getBrowsingTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                    mViewHolder.tv_4.setText("");
                }
            } else {
                mViewHolder.tv_4.setText("");
            }

            //绑定position
            bindSlidePosition(mViewHolder.mSlideTouchView, position);
            return convertView;
        }

        public class MyViewHolder {
            TextView tv_title_tuwen, tv_4;//标题 时间
            ImageView img;//图片
            LinearLayout ll_item, ll_hidden;
            SlideTouchView mSlideTouchView;
        }
    }

    /**
     * Picks the target screen from newsAttr. "0" opens the article view, "1" with newsArgs3
     * trimmed to "视频" opens the video view, and "2" opens the gallery view; any other value starts
     * nothing. For example, nodeid "12" and id "345" give the "ids" extra "12,345". newsAttr, and
     * for type "1" newsArgs3, are dereferenced directly, so they must be non-null.
     */
    private void typeJump(List<MainJsonBean> list, int positon) {
        // An empty or null list starts nothing, so no index is read from it.
        if (IsNonEmptyUtils.isList(list)) {
            String id = list.get(positon).getId().trim();
            String newsAttr = list.get(positon).getNewsAttr();
            if (newsAttr.equals("0")) {//新闻  newsAttr   状态 0 图文 1 视频 2图集
                Intent middentIntent = new Intent(MyBrowsingHistoryActivity.this,
                        ShowNewsDetailsActivity.class);
                middentIntent.putExtra("ids", list.get(positon).getNodeid() + "," + list.get(positon).getId());
                middentIntent.putExtra("bean", list.get(positon));
                startActivity(middentIntent);
            } else if (newsAttr.equals("1")) {//视频
                String newsArgs3 = list.get(positon).getNewsArgs3();
                if (newsArgs3.trim().equals("视频")) {//视频
                    Intent mIntent = new Intent(MyBrowsingHistoryActivity.this, ShowNewsVideoActivity.class);
                    mIntent.putExtra("nodeid", list.get(positon).getNodeid());
                    mIntent.putExtra("newsid", list.get(positon).getId());
                    mIntent.putExtra("bean", list.get(positon));
                    startActivity(mIntent);
                } else if (newsArgs3.equals("音频")) {//音频

                }
            } else if (newsAttr.equals("2")) {//图集
                Intent mIntent = new Intent(MyBrowsingHistoryActivity.this, ShowNewsTujiActivity.class);
                mIntent.putExtra("ids", list.get(positon).getNodeid() + "," + list.get(positon).getId());
                mIntent.putExtra("titlename", list.get(positon).getName());
                startActivity(mIntent);
            }
        }
    }

}
