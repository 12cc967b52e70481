/*
 * Builds a tab bar of radio buttons over a ViewPager, with one button and one page for each label
 * in newlist, and keeps the two in step. onCreateView fills the labels, finds the views and adds
 * listeners; initView then creates the buttons, sets the pager adapter and clicks the first
 * button. Checking a button slides the indicator under it, enlarges its text, switches the pager
 * and scrolls the bar. Swiping the pager clicks the matching button, so both paths end in the same
 * listener, and checkedId can serve as the page index because each button's id is its index.
 */
package com.garvavia.network.mywork.uiFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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

import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.activity.SearchActivity;
import com.garvavia.network.mywork.bean.CommunityListBean;
import com.garvavia.network.mywork.mine.MyActivity;
import com.garvavia.network.mywork.uibase.BaseFragment;
import com.garvavia.network.mywork.view.SyncHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播 <看电视> <直播唐山> <听广播> //  zhibo_fragment .
 */
@SuppressLint({"ValidFragment", "HandlerLeak"})
public class ZhiboFragment extends BaseFragment {
    private  View view;
    // Indicator x position after the last slide. Each animation starts here, and the value is then
    // set to the checked button's left edge.
    private int currentIndicatorLeft = 0;
    // Pixel width of each tab button, and of the indicator minus 25. initView sets it to a quarter
    // of the screen, then initNavigationHSV sets it to a fifth for labels of 3 or 4 characters.
    // For example, a 1080-pixel screen gives 216-pixel buttons and a 191-pixel indicator.
    private int indicatorWidth;
    //数据list
    private List<CommunityListBean> list;
    // Static, so all instances share it, and each onCreateView refills it. The pager adapter reads
    // labels from it by position.
    private static List<String> newlist;
    private RadioGroup rg_nav_content;
    private ImageView iv_nav_indicator;
    private SyncHorizontalScrollView mHsv;
    private RelativeLayout rl_nav;
    private ImageView iv_nav_left;
    private ImageView iv_nav_right;
    private int clickPositionAfter;
    private ViewPager mViewPager;
    private TabsFragmentPagerAdapter mAdapter;
    private List<Fragment> fragmentList;
    private LayoutInflater mInflater;
    private ImageView tv_main;
    private Context context;
    // Message 0 shows a failure toast using the context passed to the constructor.
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    // Leaves context null, and the child pages are then built with that null context.
    public ZhiboFragment() {
    }

    @SuppressLint("ValidFragment")
    public ZhiboFragment(Context context) {

        this.context = context;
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.zhibo_fragment, container, false);
        list = new ArrayList<CommunityListBean>();
        newlist = new ArrayList<String>();
        fragmentList = new ArrayList<Fragment>();
        // The labels set both the tab text and, in TabsFragmentPagerAdapter.getItem, which page
        // fragment is built, so they must match the strings compared there.
        newlist.add("看电视");
        newlist.add("直播唐山");
        newlist.add("听广播");
        // The views must be found before listeners are set, and the listeners must exist before
        // initView clicks the first button, so that this click also positions the pager and the
        // indicator.
        findViewById();
        setListener();
        initView();
        return view;
    }

    private void setListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Clicking the button at the new page index checks it and runs onCheckedChanged,
                // which then calls setCurrentItem with the page already shown.
                if (rg_nav_content != null && rg_nav_content.getChildCount() > position) {
                    ((RadioButton) rg_nav_content.getChildAt(position)).performClick();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });

        rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                clickPositionAfter = checkedId;
                // checkedId is used as a child index, which works because initNavigationHSV gives
                // each button its index as id. An id with no matching child returns null and is
                // skipped.
                if (rg_nav_content.getChildAt(checkedId) != null) {
                    for (int i = 0; i < (newlist.size()); i++) {
                        ((RadioButton) rg_nav_content.getChildAt(i)).setTextSize(i == checkedId ? 16f : 15f);
                    }
                    TranslateAnimation animation = new TranslateAnimation(
                            currentIndicatorLeft, ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft(), 0f, 0f);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(100);
                    animation.setFillAfter(true);
                    iv_nav_indicator.startAnimation(animation);
                    mViewPager.setCurrentItem(checkedId);
                    currentIndicatorLeft = ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft();
                    // For indices above 1 the target is the checked button's left edge minus the
                    // second button's left edge; otherwise it is 0 minus that edge. For example,
                    // lefts of 0, 216 and 432 give 432-216=216 for index 2.
                    mHsv.smoothScrollTo((checkedId > 1 ? ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft() : 0) - ((RadioButton) rg_nav_content.getChildAt(1)).getLeft(), 0);
                }
            }
        });
    }

    private  void initView() {
        DisplayMetrics metric = new DisplayMetrics();
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        }
        if (newlist.size() > 0 && newlist.size() < 5) {
            indicatorWidth = metric.widthPixels / 4;
        } else {
            indicatorWidth = metric.widthPixels / 4;
        }
        mHsv.setSomeParam(rl_nav, iv_nav_left, iv_nav_right, getActivity());

        mInflater = LayoutInflater.from(getActivity());
        initNavigationHSV();
        mAdapter = new TabsFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // Checking the first button runs onCheckedChanged, which places the indicator and shows
        // page 0.
        rg_nav_content.getChildAt(0).performClick();
    }
    // Rebuilds the buttons from newlist, giving each its index as id and indicatorWidth as width.
    // The indicator is resized on every pass, so the last label sets its final width.
    private  void initNavigationHSV() {
        rg_nav_content.removeAllViews();
        for (int i = 0; i < (newlist.size()); i++) {
            RadioButton rb = (RadioButton) mInflater.inflate(R.layout.nav_paike_item, null);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Label length in characters chooses the width. Labels of any other length keep the
            // width from the previous pass or from initView.
            int width = newlist.get(i).toString().trim().length();
            if (width == 3) {
                indicatorWidth = displayMetrics.widthPixels /5;
            } else if (width == 4) {
                indicatorWidth = displayMetrics.widthPixels / 5;
            }
            ViewGroup.LayoutParams layoutParams = iv_nav_indicator.getLayoutParams();
            layoutParams.width = indicatorWidth-25;
            layoutParams.height = 10;
            iv_nav_indicator.setLayoutParams(layoutParams);
            rb.setId(i);
            rb.setText(newlist.get(i));
            rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            rg_nav_content.addView(rb);
        }
    }
    private void findViewById() {
        tv_main = (ImageView) view.findViewById(R.id.tv_maintitlezhibo);
        tv_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyActivity.class);
                startActivity(intent);
            }
        });
        ImageView tv_search = (ImageView) view.findViewById(R.id.tv_searchzhibo);
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                startActivity(intent);
            }
        });



        rl_nav = (RelativeLayout) view.findViewById(R.id.rl_navzhibo);
        mHsv = (SyncHorizontalScrollView) view.findViewById(R.id.mHsvzhibo);
        rg_nav_content = (RadioGroup) view.findViewById(R.id.rg_nav_contentzhibo);
        iv_nav_indicator = (ImageView) view.findViewById(R.id.iv_nav_indicator);
        mViewPager = (ViewPager) view.findViewById(R.id.mViewPager_1szhibo);
    }

    @Override
    protected void initDataOnSuccess(String result, int requestCode) {

    }

    @Override
    protected void initDataOnFailure(String result, int requestCode) {

    }

    @Override
    protected void initDataOnStart(String result, int requestCode) {

    }

    public class TabsFragmentPagerAdapter extends FragmentPagerAdapter {
        public TabsFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this when it has no fragment for the position. It builds
            // the page matching the label and records it in fragmentList, and a label that matches
            // none of the three returns null.
            String member = newlist.get(position);
            BaseFragment baseFragment = null;

            if (member.trim().equals("看电视")) {
                baseFragment = new ZhiboKanFragment(context);
                fragmentList.add(baseFragment);
            } else if (member.trim().equals("直播唐山")) {
                baseFragment = new ZhiboTangShanFragment(context);
                fragmentList.add(baseFragment);
            } else if (member.trim().equals("听广播")) {
                baseFragment = new ZhiboTingFragment(context);
                fragmentList.add(baseFragment);
            }
            return  baseFragment;
        }
        @Override
        public int getCount() {
            return newlist.size();
        }
    }
}
