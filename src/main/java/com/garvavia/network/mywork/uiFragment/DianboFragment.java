/*
 * Builds a two-tab screen whose radio-button strip and ViewPager select each other, plus header
 * icons that open MyActivity and SearchActivity. onCreateView fills newlist with the tab titles,
 * then runs findViewById, setListener and initView in that order. initView sizes the buttons,
 * creates them in initNavigationHSV, attaches the pager adapter and clicks the first tab. Swiping
 * to a page clicks the matching radio button, and checking a button moves the pager, restyles the
 * labels and scrolls the strip. TabsFragmentPagerAdapter creates each tab's fragment from its
 * title.
 */
package com.garvavia.network.mywork.uiFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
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
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.activity.SearchActivity;
import com.garvavia.network.mywork.bean.CommunityListBean;
import com.garvavia.network.mywork.mine.MyActivity;
import com.garvavia.network.mywork.uibase.BaseFragment;
import com.garvavia.network.mywork.view.SyncHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 点播的帧布局
 *
 */
@SuppressLint({"ValidFragment", "HandlerLeak"})
public class DianboFragment extends BaseFragment {

    private LayoutInflater mInflater;
    private RadioGroup rg_nav_content;
    private ImageView iv_nav_left;
    private ImageView iv_nav_right;
    private ViewPager mViewPager;
    private TabsFragmentPagerAdapter mAdapter;
    // Width in pixels of each tab button, a third of the screen width.
    private int indicatorWidth;
    private SyncHorizontalScrollView mHsv;
    // Collects each fragment as getItem creates it.
    private List<Fragment> fragmentList;
    private List<CommunityListBean> list;
    private View view;
    private ImageView tv_main;
    // Last checked button ID, which equals the tab index.
    private int clickPositionAfter;
    // Static, so every instance shares one title list; onCreateView replaces it, and both the
    // pager adapter and the radio strip read it, so its size is the tab count.
    private static List<String> newlist;
    private RelativeLayout rl_nav;
    // Left edge in pixels of the checked button, updated on every check.
    private int currentIndicatorLeft = 0;
    private Context context;
    public DianboFragment(Context context) {
        this.context=context;
    }
    public DianboFragment() {}
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    // Only code 0 is handled, showing a failure Toast through context.
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch(msg.what){
                case 0:
                    Toast.makeText(context,"获取数据失败",Toast.LENGTH_SHORT).show();
                    break;
            }
        };
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.dianbo_fragment, container, false);
        list=new ArrayList<>();
        // The titles must be in place before initView, because button creation and the adapter
        // count both read this list.
        newlist = new ArrayList<>();
        fragmentList = new ArrayList<>();
        newlist.add("电视");
        newlist.add("广播");
        // Order matters: views are looked up first, the listeners need them, and the first-tab
        // click in initView relies on the checked-change listener already being set.
        findViewById();
        setListener();
        initView();
        return view;
    }
    private void setListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Clicking the button at the page index checks it, which runs onCheckedChanged;
                // the bounds check skips pages that have no button.
                if(rg_nav_content!=null && rg_nav_content.getChildCount()>position){
                    ((RadioButton)rg_nav_content.getChildAt(position)).performClick();
                }
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId works as a child index because initNavigationHSV sets each button's ID
                // to its position.
                clickPositionAfter = checkedId;
                if(rg_nav_content.getChildAt(checkedId)!=null){
                    // For example, checking tab 1 sets tab 1's text to 16 and tab 0's to 15.
                    for (int i = 0; i < newlist.size(); i++) {
                        ((RadioButton)(rg_nav_content.getChildAt(i))).setTextSize(i==checkedId?16:15);
                    }
                    // When the pager is already on this page, as after a swipe, this causes no
                    // further page change.
                    mViewPager.setCurrentItem(checkedId);
                    currentIndicatorLeft = ((RadioButton)rg_nav_content.getChildAt(checkedId)).getLeft();
                    // The scroll target is the checked button's left edge minus the second
                    // button's left edge, or zero minus it for tabs 0 and 1. With 360-pixel
                    // buttons, tab 3 gives 1080 − 360 = 720, leaving one tab visible on the left.
                    // Tabs 0 and 1 give −360, which HorizontalScrollView clamps to the left edge.
                    // This reads child 1, so it needs at least two buttons.
                    mHsv.smoothScrollTo(
                            (checkedId>1?((RadioButton)rg_nav_content.getChildAt(checkedId)).getLeft():0)-((RadioButton)rg_nav_content.getChildAt(1)).getLeft(), 0);

                }

            }
        });
    }
    private void initView() {
        DisplayMetrics metrics = new DisplayMetrics();
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }

        // Both branches give the same value; on a 1080-pixel-wide screen each button is 360
        // pixels.
        if(newlist.size()>0 && newlist.size() < 5){
            indicatorWidth =  metrics.widthPixels/3;
        }else{
            indicatorWidth =  metrics.widthPixels/3;
        }
        // Passes the navigation container and the two side arrows to the scroll view; the width
        // above and mInflater must be ready before initNavigationHSV builds the buttons.
        mHsv.setSomeParam(rl_nav, iv_nav_left, iv_nav_right, getActivity());
        mInflater = LayoutInflater.from(getActivity());
        initNavigationHSV();
        mAdapter = new TabsFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // The adapter is set before this click so that the listener's setCurrentItem(0) has pages
        // to move to.
        rg_nav_content.getChildAt(0).performClick();
    }
    /**
     * ViewPager适配器
     *
     */
    public class TabsFragmentPagerAdapter extends FragmentPagerAdapter{

        public TabsFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        /**
         * FragmentPagerAdapter calls getItem only for a position with no fragment already held by
         * the child fragment manager; a title matching neither case returns null.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment frag = null;
            String title = newlist.get(position);
            // Titles are compared after trim, so which fragment a tab gets depends only on its
            // text in newlist.
            if(title.trim().equals("电视")){
                frag = new DianShiFragment(context);//电视
                fragmentList.add(frag);
            }else if(title.trim().equals("广播")){
                frag = new GuangboFragment(context);//广播
                fragmentList.add(frag);

            }
            return frag;
        }
        @Override
        public int getCount() {
            // The page count follows newlist, so it matches the number of radio buttons.
            return newlist.size();
        }
    }
    /**
     * 添加RadioButton
     */
    private void initNavigationHSV() {
        //获得字体
        Typeface typeFace =Typeface.createFromAsset(getActivity().getAssets(), "fonts/msyh.ttf");
        // Clearing first keeps a second run from stacking duplicate buttons.
        rg_nav_content.removeAllViews();
        for (int i = 0; i < newlist.size(); i++) {
            // Inflated without a parent, so the layout params set below decide the size.
            RadioButton rb = (RadioButton) mInflater.inflate(R.layout.nav_dianbo_item, null);
            rb.setTypeface(typeFace);
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int mWidth = metrics.widthPixels;
            int mHeight = metrics.heightPixels;
            // Setting the ID to the loop index is the rule onCheckedChanged depends on.
            rb.setId(i);
            rb.setText(newlist.get(i));
            rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            rg_nav_content.addView(rb);


        }
    }
    @Override
    protected void initDataOnStart(String data, int requestCode) {
    }
    @Override
    protected void initDataOnSuccess(String data, int requestCode) {
    }
    @Override
    protected void initDataOnFailure(String data, int requestCode) {
    }
    private void findViewById() {
        // The two header icons open MyActivity and SearchActivity.
        tv_main = (ImageView) view.findViewById(R.id.tv_maintitledianbo);//点播 我的界面
        tv_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent main = new Intent(getActivity(),MyActivity.class);
                startActivity(main);
            }
        });
        ImageView imageView = (ImageView) view.findViewById(R.id.tv_searchdianbo);//点播 搜索界面
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent seach = new Intent(getContext(), SearchActivity.class);
                startActivity(seach);
            }
        });
        rl_nav = (RelativeLayout) view.findViewById(R.id.rl_navdianbo);
        mHsv = (SyncHorizontalScrollView) view.findViewById(R.id.mHsvdianbo);
        rg_nav_content = (RadioGroup) view.findViewById(R.id.rg_nav_contentdianbo);
        mViewPager = (ViewPager) view.findViewById(R.id.mViewPager_1sdianbo);
    }
}
