/*
 * Builds a home screen of channel tabs, each tab backed by a pager page. onCreateView starts the
 * channel request with request code 1000. On success, the server items plus a fixed "推荐" entry are
 * reconciled with the user and other channels stored through ChannelManage and written back, and
 * handler message 20 then runs initView to size the indicator, create one RadioButton per channel
 * and attach the pager adapter. The static newlist is shared by button ids, pager positions and
 * adapter pages, which all index into it. Tapping a tab and swiping the pager each drive the other
 * through the RadioGroup check listener.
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
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.activity.SearchActivity;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.bean.CommunityListBean;
import com.garvavia.network.mywork.mine.MyActivity;
import com.garvavia.network.mywork.sortmenu.ChannelActivity;
import com.garvavia.network.mywork.sortmenu.ChannelItem;
import com.garvavia.network.mywork.sortmenu.ChannelManage;
import com.garvavia.network.mywork.sortmenu.SQLHelper;
import com.garvavia.network.mywork.uibase.BaseFragment;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.view.SyncHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint suppressions cover the constructor that takes a Context and the non-static Handler
 * field below.
 */
@SuppressLint({"ValidFragment", "HandlerLeak"})
public class IndexFragment extends BaseFragment {
    private LayoutInflater mInflater;
    private ViewPager mViewPager;
    private RelativeLayout rl_nav;
    /**栏目*/
    private RadioGroup rg_nav_content;
    private SyncHorizontalScrollView mHsv;
    /**栏目下墨线*/
    private ImageView iv_nav_indicator;
    private ImageView iv_nav_left;
    private ImageView iv_nav_right;
    /**箭头按钮*/
    private LinearLayout ll_more_columns;
    /**头像按钮*/
    private ImageView tv_main;
    /**搜索按钮*/
    private TextView tv_search;
    /**顶部导航控件宽度*/
    private int indicatorWidth;
    private DisplayMetrics dm;
    private TabFragmentPagerAdapter mAdapter;
    // Holds the id of the most recently checked tab, which equals its index; it is only written,
    // in the check listener.
    private int clickPositionAfter;
    /**
     * 栏目管理页面的请求码和结果码
     */
    public static final int CHANNELRESULT = 10;
    // Stored channels that are not shown as tabs; in the merge path, newly seen server channels
    // are appended here before saving.
    private List<ChannelItem> otherChannel;
    /**
     * 数据
     */
    ArrayList<ChannelItem> otherChannelList = new ArrayList<ChannelItem>();
    List<ChannelItem> userChannelList = new ArrayList<ChannelItem>();
    private List<CommunityListBean> list;
    // Static, so every instance of this class shares one channel list; it is reassigned in
    // onCreateView, setData, initDataOnSuccess and initColumnData, and the adapter and tab
    // listener read whatever list it currently points to.
    private static List<ChannelItem> newlist;
    public final String ARGUMENTS_NAME = "arg";
    private String getColumeUrl;
    // Set only by the one-argument constructor; it is passed to every page fragment, to the
    // SQLHelper used when saving, and to the failure toast.
    private Context context;
    // Left edge, in pixels, where the indicator currently rests; each tab change animates from
    // this value to the new tab's left edge.
    private int currentIndicatorLeft = 0;
    // Collects every page fragment the adapter creates.
    private List<Fragment> fragmentList;
    private View view;
    private Fragment fragmentRadioStation = null;
    // Scratch list for the merge branch of initDataOnSuccess: the fixed entry plus each server
    // item, each later flagged as already stored or not.
    private List<ChannelItem> mNewlist = new ArrayList<>();

    public IndexFragment() {
        super();
    }

    public IndexFragment(Context context) {
        super();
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
        // initData starts the channel request before the views are bound; the tab bar itself is
        // built later, when saveChannel posts message 20.
        view = inflater.inflate(R.layout.index_fragment, container, false);
        list = new ArrayList<CommunityListBean>();
        newlist = new ArrayList<ChannelItem>();
        fragmentList = new ArrayList<>();
        initData();
        findViewById();
        setListener();
        return view;
    }

    // Moves the pager to page 0; onPageSelected then clicks the first tab so the tab bar follows.
    public void setFirstFragmentSelected(){
        mViewPager.setCurrentItem(0);
    }
    private void setListener() {
        // Swiping clicks the tab at the same index, which checks that RadioButton; the check
        // listener below then moves the indicator and the scroll position.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Skips positions that have no tab button yet.
                if (rg_nav_content == null || rg_nav_content.getChildCount() <= position) {
                    return;
                }
                ((RadioButton) rg_nav_content.getChildAt(position)).performClick();

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId works as a position because initNavigationHSV gives each button an id
                // equal to its index.
                clickPositionAfter = checkedId;
                if (rg_nav_content.getChildAt(checkedId) != null) {
                    // The selected tab gets 16sp text and every other tab 15sp; the loop assumes
                    // the group holds one button per newlist entry.
                    for (int i = 0; i < newlist.size(); i++) {
                        RadioButton rbTemp = (RadioButton) rg_nav_content.getChildAt(i);
                        if (checkedId == i) {
                            rbTemp.setTextSize(16.0f);
                        } else {
                            rbTemp.setTextSize(15.0f);
                        }
                    }
                    // Slides the indicator from its previous left edge to the chosen tab's left
                    // edge over 100 ms; setFillAfter keeps it drawn at the end position, because
                    // the view's layout position itself is not changed.
                    TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft, ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft(), 0f, 0f);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(100);
                    animation.setFillAfter(true);
                    iv_nav_indicator.startAnimation(animation);
                    mViewPager.setCurrentItem(checkedId);
                    // Stored so the next animation starts where this one ended.
                    currentIndicatorLeft = ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft();
                    int item;
                    // Scrolls so the chosen tab lands where the second tab sits. For example, with
                    // tab 1 at left 150 and tab 4 at left 600, the strip scrolls to 450. Tabs 0
                    // and 1 use item 0, so their target is minus the second tab's left edge.
                    if (checkedId > 1) {
                        item = ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft();
                    } else {
                        item = 0;
                    }
                    mHsv.smoothScrollTo((item - (rg_nav_content.getChildAt(1) != null ? rg_nav_content.getChildAt(1).getLeft() : 0)), 0);
                }
            }
        });
    }


    private void initView() {
        dm = new DisplayMetrics();
        if (getActivity() != null) {
            //适配屏幕
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        // Indicator width depends on the tab count: 1 to 4 tabs get a fifth of the screen width,
        // and none or 5 or more get width / 8.5. On a 1080-pixel screen that is 216 or 127, and
        // the indicator is then made 25 pixels narrower (191 or 102).
        if(newlist.size() > 0 && newlist.size()<5){
            indicatorWidth = dm.widthPixels / 5;
        }else{
            indicatorWidth = (int) (dm.widthPixels/8.5);
        }
        ViewGroup.LayoutParams cursor_Params = iv_nav_indicator.getLayoutParams();
        cursor_Params.width = indicatorWidth-25;
        cursor_Params.height=0;
        iv_nav_indicator.setLayoutParams(cursor_Params);
        mHsv.setSomeParam(rl_nav, iv_nav_left, iv_nav_right, getActivity());
        mInflater = LayoutInflater.from(getActivity());
        // Tabs are built before the adapter is attached. The first tab is then clicked so that the
        // check listener places the indicator and selects page 0; this needs at least one channel
        // in newlist.
        initNavigationHSV();
        // Each call creates a new adapter, so after a channel edit the pages are rebuilt from the
        // current newlist.
        mAdapter = new TabFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        rg_nav_content.getChildAt(0).performClick();
        rg_nav_content.getChildAt(0).requestFocus();
    }

    private void initNavigationHSV() {
        // Loads the font once per rebuild, and clears the old buttons so that repeated calls do
        // not duplicate tabs.
        Typeface mTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/msyh.ttf");
        rg_nav_content.removeAllViews();
        for (int i = 0; i < newlist.size(); i++) {
            RadioButton radioButton = (RadioButton) mInflater.inflate(R.layout.nav_radiogroupindextuijian_item, null);
            radioButton.setTypeface(mTypeface);
            //手机屏幕分辨率
            DisplayMetrics dm = new DisplayMetrics();
            //获取分辨率
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            // This 10sp size lasts only until the first check, when the listener resizes every tab
            // to 15 or 16sp.
            radioButton.setTextSize(10);
            // The id equals the index; the check listener and onPageSelected rely on this mapping.
            radioButton.setId(i);
            int length = newlist.get(i).getName().toString().trim().length();

            // Each tab's width comes from its trimmed name length. On a 1080-pixel screen, two
            // characters give 1080/7-10 = 144, three or four give 206, and five or more give 350.
            // Names of zero or one character keep whatever width the previous tab or initView left
            // in indicatorWidth.
            if(length>2&&length<5){
                indicatorWidth = dm.widthPixels/5-10;
            }else if(length==2){
                indicatorWidth = dm.widthPixels/7-10;
            }else if(length >=5){
                indicatorWidth = dm.widthPixels/3-10;
            }
            Log.e("TAG","===-=index"+indicatorWidth);
            radioButton.setText(newlist.get(i).getName());
            radioButton.setOnClickListener(ClickListener);
            radioButton.setBackgroundResource(R.drawable.indexselect_title);
            // A height of -1 is MATCH_PARENT, so each tab fills the group's height.
            radioButton.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth, -1));
            rg_nav_content.addView(radioButton);
        }
    }

    View.OnClickListener ClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            IsNonEmptyUtils.isList(fragmentList);
        }
    };

    private void findViewById() {
        tv_main = (ImageView) view.findViewById(R.id.tv_maintitle);
        tv_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyActivity.class);
                startActivity(intent);
            }
        });

        tv_search = (TextView) view.findViewById(R.id.tv_search);
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                startActivity(intent);
            }
        });
        tv_search.setHintTextColor(getResources().getColor(R.color.hint_grey));
        rl_nav = (RelativeLayout) view.findViewById(R.id.rl_nav);
        mHsv = (SyncHorizontalScrollView) view.findViewById(R.id.mHsv);
        rg_nav_content = (RadioGroup) view.findViewById(R.id.rg_nav_content);
        iv_nav_indicator = (ImageView) view.findViewById(R.id.iv_nav_indicator);//字体的下墨线
        mViewPager = (ViewPager) view.findViewById(R.id.mViewPager_1);
        System.out.println("mViewPagerss" + mViewPager);
        ll_more_columns = (LinearLayout) view.findViewById(R.id.ll_more_columns);
        // Opens the channel editor for a result; onActivityResult rebuilds the tabs only when the
        // editor returns CHANNELRESULT as its result code.
        ll_more_columns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ChannelActivity.class);
                startActivityForResult(intent, CHANNELRESULT);
            }
        });
    }

    @Override
    protected void initDataOnStart(String url, int requestCode) {


    }

    /**
     * 获取栏目列表
     * @param response
     * @param resultCode
     */
    @Override
    protected void initDataOnSuccess(String response, int resultCode) {
        // Only responses to request code 1000, issued by initData, are handled.
        if (resultCode == 1000) {
            list = JSON.parseArray(response, CommunityListBean.class);
            // User channels are read through a new SQLHelper on the application context, and other
            // channels through the application's own helper.
            Context context = MyNetWorkApplication.getContext();
            ChannelManage channelManage = ChannelManage
                    .getManage(new SQLHelper(context));
            newlist = channelManage.getUserChannel();
            otherChannel = ChannelManage.getManage(MyNetWorkApplication.getApp().getSQLHelper()).getOtherChannel();
            List<ChannelItem> oldUserChannel = new ArrayList<>();
            List<ChannelItem> newUserChannel = new ArrayList<>();
            // oldUserChannel holds every stored channel, user and other, for the size test and the
            // id matching below.
            oldUserChannel.addAll(newlist);
            oldUserChannel.addAll(otherChannel);
            // If the stored user and other counts differ from the server's list plus the fixed
            // "推荐", everything is rebuilt from the server via setData. Otherwise server items
            // are merged into the stored lists.
            if(oldUserChannel.size()!=list.size()+1){
                otherChannel.clear();
                setData(list);
            }else {
                if(IsNonEmptyUtils.isList(oldUserChannel)){
                    if (list != null && list.size() > 0) {
                        // Rebuilds the server's view of the channels, the fixed "推荐" entry with id
                        // 120 followed by each server node, in the same shape that setData uses.
                        ChannelItem channelItem = new ChannelItem();
                        channelItem.setId(new Integer("120"));
                        channelItem.setName("推荐");
                        channelItem.setOrderId(1);
                        channelItem.setSelected(1);
                        channelItem.setNewItem(1);

                        mNewlist.add(channelItem);

                        for (CommunityListBean sortListBean : list) {
                            channelItem = new ChannelItem();
                            channelItem.setId(new Integer(sortListBean.getNodeID()));
                            channelItem.setName(sortListBean.getName());
                            channelItem.setOrderId(1);
                            channelItem.setSelected(1);
                            channelItem.setNewItem(1);

                            mNewlist.add(channelItem);
                        }
                    }

                    if(IsNonEmptyUtils.isList(mNewlist)){
                        // Marks each candidate whose id equals that of any stored channel; ids are
                        // compared with equals, not by reference.
                        for (int i = 0; i < mNewlist.size(); i++) {
                            if(IsNonEmptyUtils.isList(oldUserChannel)){
                                for (int j = 0; j < oldUserChannel.size(); j++) {
                                    if(mNewlist.get(i).id.equals(oldUserChannel.get(j).id)){
                                        mNewlist.get(i).setTheold(true);
                                    }
                                }
                            }
                        }
                        if(IsNonEmptyUtils.isList(mNewlist)){
                            // Only unmatched candidates, meaning server channels not yet stored,
                            // go into newUserChannel and are appended to the other channels, so
                            // they are saved as other channels rather than as tabs.
                            for (int i = 0; i < mNewlist.size(); i++) {
                                if(!mNewlist.get(i).isTheold()){
                                    newUserChannel.add(mNewlist.get(i));
                                }
                            }
                        }
                        if(IsNonEmptyUtils.isList(newUserChannel)){
                            otherChannel.addAll(newUserChannel);
                        }
                    }
                    // Saving rewrites the tables and posts message 20, which builds the tabs;
                    // newlist itself is left unchanged in this branch.
                    if(IsNonEmptyUtils.isList(newlist)){
                        saveChannel();
                    }
                }else{
                    setData(list);
                }
            }
        }
    }
    // Replaces newlist with "推荐" plus every server node in server order, each marked selected and
    // new, and saves it. A null or empty server list leaves everything as it was and posts
    // nothing.
    private void setData(List<CommunityListBean> list){
        if (list != null && list.size() > 0) {
            newlist = new ArrayList<ChannelItem>();
            ChannelItem channelItem = new ChannelItem();
            channelItem.setId(new Integer("120"));
            channelItem.setName("推荐");
            channelItem.setOrderId(1);
            channelItem.setSelected(1);
            channelItem.setNewItem(1);

            newlist.add(channelItem);

            for (CommunityListBean sortListBean : list) {
                channelItem = new ChannelItem();
                channelItem.setId(new Integer(sortListBean.getNodeID()));
                channelItem.setName(sortListBean.getName());
                channelItem.setOrderId(1);
                channelItem.setSelected(1);
                channelItem.setNewItem(1);

                newlist.add(channelItem);
            }
            if(IsNonEmptyUtils.isList(newlist)){
                saveChannel();
            }
        }
    }

    @Override
    protected void initDataOnFailure(String errorMsg, int requestCode) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the request code and the result code must equal CHANNELRESULT.
        if (requestCode == CHANNELRESULT && resultCode == CHANNELRESULT) {
            newlist.clear();
            resetChangelView();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void resetChangelView() {
        initColumnData();
        initView();
    }
    // Clears the current list, then points newlist at the user channels read fresh from the
    // database; initView then builds the tabs from them.
    private void initColumnData() {
        newlist.clear();
        ChannelManage channelManage = ChannelManage.getManage(new SQLHelper(getActivity()));
        newlist = channelManage.getUserChannel();
    }

    private void initData() {
        // Request code 1000 identifies this response in initDataOnSuccess.
        getColumeUrl = Configs.getColumUrl;
        getData(getColumeUrl, 1000);
    }
    /**
     * 保存栏目数据
     */
    private void saveChannel() {
        // Deletes every stored channel, then writes the user list and, if present, the other list,
        // so after each save the tables match these two lists.
        if(newlist != null){
            ChannelManage channelManage = ChannelManage.getManage(new SQLHelper(context));
            channelManage.deleteAllChannel();
            channelManage.saveUserChannel(newlist);
            if(IsNonEmptyUtils.isList(otherChannel)){
                channelManage.saveOtherChannel(otherChannel);
            }
        }
        // Message 20 is posted whether or not anything was saved, so initView rebuilds the tab bar
        // from newlist.
        Message msg = new Message();
        msg.what = 20;
        mHandler.sendMessage(msg);
    }
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 20:
                    initView();
                    break;
                case 0:
                    Toast.makeText(context,"获取数据失败",Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }

        ;
    };
    // Page count tracks newlist.size(), so the number of pages follows the static list after each
    // rebuild.
    public class TabFragmentPagerAdapter extends FragmentStatePagerAdapter {
        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The page type is chosen by channel name: "推荐" gets RecommandDetailFragment, "专题"
            // gets NewsListZhuantiFragment with the id and name, and any other name gets
            // NewsListFragment for the id passed as a string. Each new page is also appended to
            // fragmentList.
            String name = newlist.get(position).getName();
            BaseFragment fragment = null;
            if (name.equals("推荐")) {
                Log.e("TAG","===-=推荐");
                fragment = new RecommandDetailFragment(context);
                fragmentList.add(fragment);
            } else if (name.equals("专题")) {
                Log.e("TAG","===-=专题");
                fragment = new NewsListZhuantiFragment(context, "" + newlist.get(position).getId(), newlist.get(position).getName());
                fragmentList.add(fragment);
            } else {
                Log.e("TAG","===-=其他");
                fragment = new NewsListFragment(context, "" + newlist.get(position).getId());
                fragmentList.add(fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return newlist.size();
        }
    }
}
