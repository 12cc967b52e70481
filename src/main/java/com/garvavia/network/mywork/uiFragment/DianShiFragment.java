/*
 * Builds a scrollable tab bar of channels above a ViewPager of per-channel pages. initData
 * requests the channel list with tag 1000. initDataOnSuccess turns each FrequencyBean into a
 * ChannelItem in newlist and posts message 20. initView then sizes the indicator, creates one
 * RadioButton per channel, attaches the pager adapter and clicks the first tab. Tabs and pages
 * stay in step both ways: selecting a page clicks its tab, and checking a tab moves the indicator,
 * switches the page and scrolls the bar. The tab named "推  荐" opens a DianShiRecommFragment and
 * every other tab opens a DianNewsFragment for its channel id.
 */
package com.garvavia.network.mywork.uiFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.dianbo.bean.FrequencyBean;
import com.garvavia.network.mywork.sortmenu.ChannelItem;
import com.garvavia.network.mywork.uibase.BaseFragment;
import com.garvavia.network.mywork.view.SyncHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 电视直播界面
 */
@SuppressLint({"ValidFragment", "HandlerLeak"})
public class DianShiFragment extends BaseFragment {
   private View view;
   private Context context;
    private ViewPager mViewPager;
    private List<Fragment> fragmentList;
    private SyncHorizontalScrollView mHsv;
    private RelativeLayout rl_nav;
    private ImageView iv_nav_left;
    private ImageView iv_nav_right;
    private LayoutInflater mInflater;
    private RadioGroup rg_nav_content;
    private ImageView iv_nav_indicator;
    private TabFragmentPagerAdapter mAdapter;

    // Width of one tab in pixels: the screen width divided by the channel count, so 1080 px and 4
    // channels give 270.
    private int indicatorWidth;
    // Left edge where the indicator last stopped, used as the start of the next slide animation.
    private int currentIndicatorLeft = 0;
    private List<FrequencyBean>list;
    public final String ARGUMENTS_NAME = "arg";
    private int clickPositionAfter;
    private Fragment fragmentRadioStation = null;
    public static final int CHANNELRESULT = 10;
    // Static, so every instance shares it. onCreateView replaces it with a new empty list and each
    // successful response appends to it. Tab ids, pager positions and indexes into this list are
    // the same numbers.
    private static List<ChannelItem>newlist;

    public DianShiFragment() {
    }

    public DianShiFragment(Context c) {
        this.context = c;
    }



    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.index_dianshi, container,false);
        list=new ArrayList<>();
        newlist=new ArrayList<>();
        fragmentList=new ArrayList<>();
        findViewById();
        setListener();
        initData();
        return view;
    }

    private void setListener() {
        //ViewPager 页面 左右切换监听
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int posi) {

            }

            @Override
            public void onPageScrolled(int posi, float off, int posiOff) {

            }

            @Override
            public void onPageSelected(int posi) {
                // Clicking the tab for the selected page runs the same check-change path as a tap,
                // which keeps the indicator and bar in step with swipes. The child-count guard
                // skips any page that has no tab.
                if (rg_nav_content != null
                        && rg_nav_content.getChildCount() > posi) {
                    ((RadioButton) rg_nav_content.getChildAt(posi))
                            .performClick();
                }
            }
        });
        //设置头部tab点击监听
        rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @SuppressLint("ResourceType")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId doubles as the tab index because initNavigationHSV gave each
                // RadioButton its position as its id.
                clickPositionAfter = checkedId;
                if (rg_nav_content.getChildAt(checkedId) != null) {
                    // The loop bound is newlist.size(), which equals the child count because one
                    // button is made per item.
                    for (int i = 0; i < newlist.size(); i++) {
                        RadioButton r = (RadioButton) rg_nav_content.getChildAt(i);
                        r.setTextSize(15);
                    }

                    // Slides the indicator from its previous left edge to the checked tab's left
                    // edge in 100 ms; setFillAfter keeps it at the end position instead of
                    // snapping back.
                    TranslateAnimation animation = new TranslateAnimation(
                            currentIndicatorLeft,
                            ((RadioButton) rg_nav_content.getChildAt(checkedId))
                                    .getLeft(), 0f, 0f);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(100);
                    animation.setFillAfter(true);
                    // 执行位移动画
                    iv_nav_indicator.startAnimation(animation);
                    mViewPager.setCurrentItem(checkedId); // ViewPager 跟随一起 切换
                    // Stored after the animation starts, so the next tap animates from this point.
                    currentIndicatorLeft = ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft();
                    // The scroll target is the checked tab's left edge minus the second tab's left
                    // edge, or 0 minus that for the first two tabs. With 270 px tabs, tab 3 gives
                    // 810 − 270 = 540.
                    mHsv.smoothScrollTo((checkedId > 1 ? ((RadioButton) rg_nav_content.getChildAt(checkedId))
                            .getLeft() : 0) - (rg_nav_content.getChildCount() > 1
                            ? ((RadioButton) rg_nav_content.getChildAt(1)).getLeft() : 0), 0);
                }
            }
        });
    }

   private Handler mHandler = new Handler() {


        // Message 20 builds the tab bar and pager once the channels are in newlist; message 0
        // shows a failure toast using context.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 20:
                    initView();
                    break;
                case 0:
                    Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
                    break;
            }

        }

    };

    private void initView() {

        DisplayMetrics dm = new DisplayMetrics();
        // Without an activity, dm keeps its zero fields and every width works out to 0.
        if(getActivity()!=null){
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm); }
        // Both branches divide the screen width by the channel count, so every tab gets an equal
        // share; message 20 is only posted when newlist holds at least one channel.
        if (newlist.size()>0&&newlist.size()<5){
            indicatorWidth = dm.widthPixels / newlist.size();
        }else {
            indicatorWidth = dm.widthPixels / newlist.size();
        }
        ViewGroup.LayoutParams cursor_Params = iv_nav_indicator.getLayoutParams();
        // The indicator is 25 px narrower than a tab, so a 270 px tab gets a 245 px indicator.
        cursor_Params.width = indicatorWidth-25;// 初始化游标长
        cursor_Params.height = 0;
        iv_nav_indicator.setLayoutParams(cursor_Params);
        mHsv.setSomeParam(rl_nav, iv_nav_left, iv_nav_right, getActivity());
        mInflater = LayoutInflater.from(getActivity());
        initNavigationHSV();

        //初始化ViewPager
        mAdapter = new TabFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);

        // Clicking the first tab checks it, and through the listener from setListener that selects
        // page 0 and places the indicator.
        rg_nav_content.getChildAt(0).performClick();
    }

    /**
     * 初始化HorizontalScrollView
     */
    private void initNavigationHSV() {
        // Clears old buttons first so a rebuild does not add a second set.
        rg_nav_content.removeAllViews();
        for (int i = 0; i < newlist.size(); i++) {
            // Inflated without a parent, so the width indicatorWidth and full height are set
            // through new layout params before the button is added.
            RadioButton rb = (RadioButton) mInflater.inflate(
                    R.layout.nav_radiogroupindex_item, null);
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay()
                    .getMetrics(dm);
            // The id equals the index, which onCheckedChanged relies on to find both the button
            // and the page.
            rb.setId(i);
            rb.setText(newlist.get(i).getName());
            rb.setBackgroundResource(R.drawable.indexselect_title);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            rb.setLayoutParams(params);
            rg_nav_content.addView(rb);
        }
    }


    private void findViewById() {

        rl_nav = (RelativeLayout) view.findViewById(R.id.rl_nav);
        mHsv = (SyncHorizontalScrollView) view.findViewById(R.id.mHsv);
        rg_nav_content = (RadioGroup) view.findViewById(R.id.rg_nav_content);
        iv_nav_indicator = (ImageView) view.findViewById(R.id.iv_nav_indicator);
        mViewPager = (ViewPager) view.findViewById(R.id.mViewPager_1t);

    }


    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {


        public TabFragmentPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * 获取索引位置Fragment
         **/
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only for a position whose fragment it does not
            // already hold, so each page is created here and appended to fragmentList.
            Fragment fragment= null;
            // The name must match exactly, including the two spaces, for this tab to get the
            // recommendation page.
            if (newlist.get(position).getName().equals("推  荐")){
                fragment=new DianShiRecommFragment(context);
                fragmentList.add(fragment);
            }else{
                // The channel id is passed as a string and becomes the DianNewsFragment's nodeid.
                DianNewsFragment newsFragment=new DianNewsFragment(context,""+newlist.get(position).getId());
                fragmentList.add(newsFragment);
                fragment=newsFragment;

            }
            return fragment;
        }

        @Override
        public int getCount() {
            return newlist.size();
        }
    }

    @Override
    protected void initDataOnStart(String responst, int cmd) {

    }
    @Override
    protected void initDataOnSuccess(String responst, int cmd) {
        // A null or empty parse result adds no channels and sends no message, so the tab bar stays
        // empty.
        if (cmd==1000){
            list=JSON.parseArray(responst,FrequencyBean.class);
            if (list!=null&&list.size()>0){
                for(FrequencyBean cbean:list){
                    ChannelItem item=new ChannelItem();
                    // Every channel gets order 1 and selected 1. Items are appended to newlist
                    // without clearing it first.
                    item.setId(new Integer(cbean.getChannelID()));
                    item.setName(cbean.getName());
                    item.setOrderId(1);
                    item.setSelected(1);
                    newlist.add(item);
                }
                Message msg=new Message();
                msg.what=20;
                mHandler.sendMessage(msg);
            }
        }
    }
    @Override
    protected void initDataOnFailure(String responst, int cmd) {

    }

    private void initData() {
        // Tag 1000 routes the reply to the channel branch of initDataOnSuccess.
        getData(Configs.getNewsCoumls,1000);

    }
}
