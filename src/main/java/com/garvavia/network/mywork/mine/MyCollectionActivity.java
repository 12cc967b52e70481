/*
 * Builds a favourites screen with three tabs (新闻, 点播, 拍客). The tabs are radio buttons in a
 * horizontal scroll strip above a ViewPager, and each page is a collection fragment made for the
 * logged-in user's ID. Tabs and pages stay in sync both ways. Selecting a page clicks its radio
 * button, and a checked change moves the indicator, switches the page and scrolls the strip.
 * onCreate must find the views before setting listeners, and fill newlist before initView, which
 * sizes and builds the buttons from it.
 */
package com.garvavia.network.mywork.mine;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.adpater.NewListBannerAdpter;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.bean.MainJsonBean;
import com.garvavia.network.mywork.sortmenu.ChannelItem;
import com.garvavia.network.mywork.uibase.BaseActivity;
import com.garvavia.network.mywork.view.MyListView;
import com.garvavia.network.mywork.view.SyncHorizontalScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏界面
 */
public class MyCollectionActivity extends BaseActivity implements View.OnClickListener {
    private List<Fragment> fragmentList;
    private TabFragmentPagerAdapter mAdapter;
    private RelativeLayout rl_nav;
    private SyncHorizontalScrollView mHsv;
    private RadioGroup rg_nav_content;
    private ImageView iv_nav_left;
    private ImageView iv_nav_right;
    /**
     * 底部游标
     */
    private ImageView iv_nav_indicator;
    private LayoutInflater mInflater;
    private ViewPager mViewPager;
    /**
     * indicator游标的宽度
     */
    private int indicatorWidth;
    /**
     * 当前游标 距离屏幕左边的距离
     */
    private int currentIndicatorLeft = 0;
    /**
     * 　当前点击之后 位置
     */
    private int clickPositionAfter;
    /**
     * 每页传递的数目
     */
    private static final int pageSize = 20;
    /**
     * 当前页码
     */
    private int pageIndex = 1;
    private TextView tv_edit, tv_name;
    private MyListView lv_newlist;
    private List<MainJsonBean> newList, newListMore;
    /**
     * Static, so it is shared by every instance; initData replaces it with a fresh three-item list
     * on each onCreate.
     */
    private static List<ChannelItem> newlist;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    private NewListBannerAdpter rbAdapter;
    ImageView iv_back;
    private MyNetWorkApplication application;
    /**
     * Read once in onCreate; the pager adapter calls getUserID on it, so it must be non-null by
     * the time pages are created.
     */
    private LoginResultBean loginResultBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);

        application = (MyNetWorkApplication) getApplication();
        loginResultBean = application.getLoginResultBean();

        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.discover_big1) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.discover_big1) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.discover_big1) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.NONE)
                .build(); // 构建完成
        imageLoader = ImageLoader.getInstance();
        findViewById();
        setListener();
        fragmentList = new ArrayList<Fragment>();
        initData();
        initView();

    }

    private void setListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Clicking the button fires onCheckedChanged, which calls setCurrentItem with the
                // page that is already selected. The child-count check avoids a null cast when a
                // page has no button.
                if (rg_nav_content != null && rg_nav_content.getChildCount() > position)
                    ((RadioButton) rg_nav_content.getChildAt(position)).performClick();
            }
        });


        rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @SuppressLint("ResourceType")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId equals the button's index, because initNavigationHSV gives each button
                // its position as its id.
                clickPositionAfter = checkedId;
                if (rg_nav_content.getChildAt(checkedId) != null) {
                    for (int i = 0; i < newlist.size(); i++) {
                        ((RadioButton) rg_nav_content.getChildAt(i)).setTextSize((i == checkedId) ? 16 : 15);
                    }
                    // Slides the indicator from its last recorded left edge to the checked
                    // button's left. fillAfter keeps it drawn there, so the left edge is saved
                    // below as the next animation's start.
                    TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft,
                            ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft(), 0f, 0f);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(100);
                    animation.setFillAfter(true);

                    // 执行位移动画
                    iv_nav_indicator.startAnimation(animation);

                    mViewPager.setCurrentItem(checkedId); // ViewPager 跟随一起 切换

                    // 记录当前 下标的距最左侧的 距离
                    currentIndicatorLeft = ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft();
                    // For tab 0 or 1 the target is minus the second button's left;
                    // HorizontalScrollView clamps that to 0. For a later tab, scrolling by
                    // left(checked) minus left(1) places the checked button where the second
                    // button sits unscrolled. This needs at least two buttons.
                    mHsv.smoothScrollTo((checkedId > 1 ? ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft() : 0)
                            - ((RadioButton) rg_nav_content.getChildAt(1)).getLeft(), 0);
                }
            }
        });
    }

    private void initData() {
        newlist = new ArrayList<ChannelItem>();
        ChannelItem channelItem1 = new ChannelItem();
        channelItem1.setName("新闻");
        newlist.add(channelItem1);

        ChannelItem channelItem2 = new ChannelItem();
        channelItem2.setName("点播");
        newlist.add(channelItem2);

        ChannelItem channelItem3 = new ChannelItem();
        channelItem3.setName("拍客");
        newlist.add(channelItem3);

    }

    private void initView() {
        DisplayMetrics dm = new DisplayMetrics();
        if (this != null) {
            this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        // Both branches give a seventh of the screen width; on a 1080-pixel-wide screen that is
        // 154 after integer division.
        if (newlist.size() > 0 && newlist.size() < 5) {
            indicatorWidth = dm.widthPixels / 7;
        } else {
            indicatorWidth = dm.widthPixels / 7;
        }
        // iv_nav_indicator 游标设置
        ViewGroup.LayoutParams lp = iv_nav_indicator.getLayoutParams();
        lp.width = indicatorWidth;
        // Fixed height of 10 pixels for the indicator bar, with its width matching one tab button.
        lp.height = 10;
        iv_nav_indicator.setLayoutParams(lp);

        mHsv.setSomeParam(rl_nav, iv_nav_left, iv_nav_right, this);
        mInflater = LayoutInflater.from(this);
        initNavigationHSV();  // 初始化 HorizontalScrollView(即上面的 新闻 点播 拍客)

        mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // Clicking the first button checks id 0, which runs the check listener once to set the
        // indicator, text sizes and pager to the first tab.
        rg_nav_content.getChildAt(0).performClick();
    }

    private void findViewById() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_edit = (TextView) findViewById(R.id.tv_edit);
        tv_edit.setOnClickListener(this);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name.setText("我的收藏");
        tv_edit.setVisibility(View.GONE);
        rl_nav = (RelativeLayout) findViewById(R.id.rl_nav);
        mHsv = (SyncHorizontalScrollView) findViewById(R.id.mHsv);
        rg_nav_content = (RadioGroup) findViewById(R.id.rg_nav_content);
        iv_nav_indicator = (ImageView) findViewById(R.id.iv_nav_indicator);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager_1t);
    }

    /**
     * 初始化滚动条中的 titileName 列表
     */
    private void initNavigationHSV() {
        // Clears old buttons first, so rebuilding the strip does not add duplicates.
        rg_nav_content.removeAllViews();
        RadioButton rb;
        for (int i = 0; i < newlist.size(); i++) {
            rb = (RadioButton) mInflater.inflate(R.layout.nav_radiogroupindex_item, null);
            DisplayMetrics dm = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(dm);

            // Id equals index; both the check listener and onPageSelected depend on this mapping.
            rb.setId(i);
            rb.setText(newlist.get(i).getName());
            // Each button is as wide as the indicator, so the indicator spans exactly one tab.
            rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));

            rg_nav_content.addView(rb);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
        }
    }

    /**
     * 按频道名称创建对应的收藏Fragment
     */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The fragment is chosen by channel name, and any name other than 新闻 or 点播 gets the 拍客
            // fragment. Every call appends to fragmentList, while FragmentPagerAdapter calls
            // getItem only when its manager has no fragment for that position.
            String mnewlist = newlist.get(position).getName();
            if (mnewlist.equals("新闻")) {
                Fragment NewsCollectionFragment = new NewsCollectionFragment(MyCollectionActivity.this, loginResultBean.getUserID());
                fragmentList.add(NewsCollectionFragment);
                return NewsCollectionFragment;
            } else if (mnewlist.equals("点播")) {
                Fragment OndemandFragment = new OndemandCollectionFragment(MyCollectionActivity.this, loginResultBean.getUserID());
                fragmentList.add(OndemandFragment);
                return OndemandFragment;
            } else {
                Fragment MakingfFragment = new MakingCollectionFragment(MyCollectionActivity.this, loginResultBean.getUserID());
                fragmentList.add(MakingfFragment);
                return MakingfFragment;
            }
        }

        @Override
        public int getCount() {
            // One page per channel, so three with the list built in initData.
            return newlist.size();
        }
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
}
