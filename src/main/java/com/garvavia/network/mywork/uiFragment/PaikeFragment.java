/*
 * Shows a strip of channel tabs over a ViewPager of pages, with the channel list loaded from a
 * server request and later from the user's saved channels. onCreateView finds the views, wires the
 * listeners and requests the data. initDataOnSuccess turns the JSON reply into ChannelItem entries
 * in the static newlist, then posts message 20 so mHandler calls initView. initView sizes the
 * indicator, builds one RadioButton per channel, attaches the pager adapter and clicks the first
 * tab. Tab checks and page swipes drive each other, so the indicator, the tab strip's scroll and
 * the shown page stay in step.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.activity.SearchActivity;
import com.garvavia.network.mywork.bean.CommunityListBean;
import com.garvavia.network.mywork.mine.MyActivity;
import com.garvavia.network.mywork.sortmenu.ChannelItem;
import com.garvavia.network.mywork.sortmenu.ChannelManage;
import com.garvavia.network.mywork.sortmenu.SQLHelper;
import com.garvavia.network.mywork.uibase.BaseFragment;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.view.SyncHorizontalScrollView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressLint({"ValidFragment","HandlerLeak"})


public class PaikeFragment extends BaseFragment {

    public final  String ARGUMENTS_NAME = "arg";
    private View view;
    private LayoutInflater mInflater;
    private RadioGroup rg_nav_content;
    private ImageView iv_nav_indicator;
    private ImageView iv_nav_left;
    private ImageView iv_nav_right;
    private ImageView tv_main;
    private RelativeLayout rl_nav;
    private SyncHorizontalScrollView mHsv;
    private ViewPager mViewPager;
    private TabFragmentPagerAdapter mAdapter;

    private Context context;

    // Used both as the request code and as the expected result code; onActivityResult reloads the
    // tabs only when both equal 10.
    public  static  final  int CHANNELRESULT = 10;
    private int indicatorWidth;// 设置指示view的默认宽度，在初始化初还会重新设置该值，动态适配大小
    private int currentIndicatorLeft = 0;// 设置指示view的当前left
    private int clickPositionAfter;

    // Collects every page fragment the adapter creates, so it grows by one on each getItem call.
    private List<Fragment> fragmentList;//fragment


    private Fragment fragmentRadioStation = null;
    private ImageView tv_searchpaike;
    private  List<CommunityListBean> list;
    // Static, so every instance shares it. Its items drive the tab buttons, the adapter's page
    // count and each page's id, and both onCreateView and initColumnData replace it.
    private static  List<ChannelItem> newlist;



    public PaikeFragment(){
    }

    // Every page fragment is built from this context rather than from getActivity().
    public PaikeFragment(Context context) {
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

    public void setFirstFragmentSelected() {
        mViewPager.setCurrentItem(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // findViewById must run before setListener, since the listeners are attached to the views
        // it looks up. The lists are created before the request so that the success callback has a
        // list to append to.
        view = inflater.inflate(R.layout.activity_paike,container,false);
        list = new ArrayList<>();
        newlist = new ArrayList<>();
        fragmentList = new ArrayList<>();
        findViewById();
        setListener();
        initData();
        return view;
    }

    private void setListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // performClick checks the button and so runs onCheckedChanged, which moves the
                // indicator and the strip. The guard skips pages whose button is not yet built.
                if(rg_nav_content!=null && rg_nav_content.getChildCount() > arg0){
                    ((RadioButton)rg_nav_content.getChildAt(arg0)).performClick();
                }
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
                // Button ids are set to their positions in initNavigationHSV, so checkedId also
                // serves as a child index and a page index here.
                clickPositionAfter = checkedId;
                if(rg_nav_content.getChildAt(checkedId)!=null){

                    // Expects one child per newlist item, which initNavigationHSV ensures by
                    // building the buttons from the same list.
                    for(int i=0;i<newlist.size();i++){
                        // 设置标签选中字号
                        if(checkedId==i){
                            ((RadioButton)rg_nav_content.getChildAt(checkedId)).setTextSize(16);
                        }else{
                            ((RadioButton)rg_nav_content.getChildAt(i)).setTextSize(15);
                        }
                    }
                    // Slides the indicator from the left it last reached to the new tab's left.
                    // For example, moving from a tab at 0 to one at 206 animates 0 to 206 over 100
                    // ms.
                    TranslateAnimation animation = new TranslateAnimation(
                            currentIndicatorLeft,
                            ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft(),
                            0f, 0f);//四个参数，前两个代表x轴的左右移动距离，后两个代表y轴的上下移动                  。
                    animation.setInterpolator(new LinearInterpolator());  //给动画绑定一个插值器，该插值器是Android平台定义的一个线性插值器。
                    animation.setDuration(100);//动画时长
                    animation.setFillAfter(true);   // true:图片停在动画结束位置
                    iv_nav_indicator.startAnimation(animation);
                    mViewPager.setCurrentItem(checkedId);
                    // Stored after the animation starts so that the next animation begins where
                    // this one ends.
                    currentIndicatorLeft = ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft();
                    // Scrolls the strip so the selected tab sits where tab 1 starts. For example,
                    // tab 3 at left 400 with tab 1 at left 100 scrolls to 300. Tabs 0 and 1 give a
                    // target of 0, which brings the strip back to its start.
                    mHsv.smoothScrollTo((checkedId > 1 ? ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft() -
                            ((RadioButton) rg_nav_content.getChildAt(1)).getLeft() : 0), 0);
                }
            }

        });
    }


    /**
     * 初始化Navigation
     */
    private void initView() {
        DisplayMetrics dm = new DisplayMetrics();
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        // On a 1080 px screen, 1 to 4 channels give 1080/5 = 216. An empty list or 5 or more
        // channels give (int)(1080/8.5) = 127. If no activity is attached, dm keeps its default
        // metrics.
        if(newlist.size()>0 && newlist.size()<5){
            indicatorWidth = dm.widthPixels / 5;
        }else{
            indicatorWidth = (int) (dm.widthPixels / 8.5);
        }

        ViewGroup.LayoutParams cursor_Params = iv_nav_indicator.getLayoutParams();
        // The cursor is drawn 25 px narrower than the computed width, and its height is set to 0.
        cursor_Params.width = indicatorWidth-25;
        cursor_Params.height = 0;
        iv_nav_indicator.setLayoutParams(cursor_Params);
        mHsv.setSomeParam(rl_nav, iv_nav_left, iv_nav_right, getActivity());
        mInflater = LayoutInflater.from(getActivity());
        initNavigationHSV();
        // The adapter is attached only after the buttons exist, so that page indexes line up with
        // button ids.
        mAdapter = new TabFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // Clicking the first button checks it, which places the indicator, scrolls the strip to
        // its start and shows page 0.
        rg_nav_content.getChildAt(0).performClick();
    }

    /**
     * 初始化顶部导航栏
     */
    private void initNavigationHSV() {

        Typeface typeface =  Typeface.createFromAsset(getActivity().getAssets(),"fonts/msyh.ttf");
        // Cleared first so that a rebuild after onActivityResult does not add a second set of
        // buttons.
        rg_nav_content.removeAllViews();
        //设置每个栏目的宽度
        for (int i = 0; i < newlist.size(); i++) {
            RadioButton radioButton = (RadioButton) mInflater.inflate(R.layout.nav_paike_item, null);
            radioButton.setTypeface(typeface);
            //获取显示界面
            DisplayMetrics dm = new DisplayMetrics();
            this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            //得到宽度
            int width = dm.widthPixels;

            int height = dm.heightPixels;
            radioButton.setId(i);
            //每个栏目宽度按名称长度决定
            int textLength = newlist.get(i).getName().toString().trim().length();
            // Button width follows the trimmed name length. On a 1080 px screen, 3 or 4 characters
            // give 1080/5-10 = 206, 2 characters give 1080/7-10 = 144, and 5 or more give
            // 1080/3-10 = 350. A one-character name keeps whatever width the previous button or
            // initView left in indicatorWidth.
            if(textLength>2 && textLength<5){
                indicatorWidth =  dm.widthPixels/5 - 10;
                Log.e("TAG","===-=length="+textLength+"indicatorWidth="+indicatorWidth);
            }else if(textLength==2){
                indicatorWidth =  dm.widthPixels/7 - 10;
                Log.e("TAG","===-=length="+textLength+"indicatorWidth="+indicatorWidth);
            }else if(textLength>=5){
                indicatorWidth =  dm.widthPixels/3 - 10;
                Log.e("TAG","===-=length="+textLength+"indicatorWidth="+indicatorWidth);
            }
            radioButton.setText(newlist.get(i).getName());//存放提取的名称
            radioButton.setOnClickListener(ClickListener);
            radioButton.setBackgroundResource(R.drawable.indexselect_title);
            radioButton.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            rg_nav_content.addView(radioButton);
        }
    }

    private void findViewById() {

        tv_main = ((ImageView)view.findViewById(R.id.tv_maintitlepaike));
        tv_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyActivity.class);
                PaikeFragment.this.startActivity(intent);
            }
        });
        tv_searchpaike = ((ImageView)view.findViewById(R.id.tv_searchpaike));
        tv_searchpaike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                PaikeFragment.this.startActivity(intent);
            }
        });
        rl_nav = ((RelativeLayout)view.findViewById(R.id.rl_navpaike));
        mHsv = ((SyncHorizontalScrollView)view.findViewById(R.id.mHsvpaike));
        rg_nav_content = ((RadioGroup)view.findViewById(R.id.rg_nav_contentpaike));
        iv_nav_indicator = ((ImageView)view.findViewById(R.id.iv_nav_indicatorpaike));
        mViewPager = ((ViewPager)view.findViewById(R.id.mViewPager_1paike));
    }

    @Override
    protected void initDataOnStart(String url, int doType) {

    }

    @Override
    protected void initDataOnFailure(String result, int Type) {

    }

    @Override
    protected void initDataOnSuccess(String result, int doType) {
        if (doType == 1000){
            // Handles doType 1000, the type initData passes with the request. The reply is parsed
            // as a JSON array of CommunityListBean.
            list = JSON.parseArray(result,CommunityListBean.class);
            if(list!= null && list.size()>0){
                Iterator<CommunityListBean> it=list.iterator();
                while(it.hasNext()){
                    CommunityListBean team=it.next();
                    // Each server item becomes a channel with its node id and name, with order id
                    // and selected flag both fixed at 1.
                    ChannelItem c = new ChannelItem();
                    c.setId(new Integer(team.getNodeID()));
                    c.setName(team.getName());
                    c.setOrderId(1);
                    c.setSelected(1);
                    newlist.add(c);
                }
                if(newlist.size()>0){
                    // The rebuild goes through mHandler rather than a direct initView call, so it
                    // runs on the thread of the handler's looper.
                    saveChannel();
                }
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the channel editor returns, the list is reloaded from the saved user channels and
        // the whole navigation is rebuilt.
        if (requestCode == CHANNELRESULT && resultCode == CHANNELRESULT) {
            //配置修改
            newlist.clear();
            resetChangelView();


        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 重置布局
     */
    private void resetChangelView() {
        initColumnData();
        initView();
    }

    /**
     * 初始化栏目数据
     */
    private void initColumnData() {
        newlist.clear();
        // Replaces the shared list with the user's channels read through ChannelManage from the
        // SQLHelper database. The adapter reads newlist on each call, so it sees the new list.
        newlist =  ChannelManage.getManage(new SQLHelper(getActivity())).getUserChannel();
    }

    private void initData() {
        // Request type 1000 is the one initDataOnSuccess acts on.
        getData(Configs.Url__paike,1000);
    }

    /**
     * 设置当前的Fragment
     */
    public class TabFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            RecommPaikeFragment fragment;

            // Each page is a RecommPaikeFragment keyed by its channel id turned into a string. It
            // is built with the context passed to this fragment's constructor.
            if(newlist.get(position).getName().equals("推荐")){
                  fragment = new RecommPaikeFragment(context,newlist.get(position).getId()+"");
                fragmentList.add(fragment);
            }else{
                  fragment = new RecommPaikeFragment(context,newlist.get(position).getId()+"");
                fragmentList.add(fragment);
            }

            return fragment;
        }

        @Override
        public int getCount() {
            // The page count tracks newlist, so it is 0 until the channels arrive.
            return newlist.size();
        }

    }

    //通知Handler刷新导航栏
    private void saveChannel() {
        Message message = new Message();
        message.what = 20;
        mHandler.sendMessage(message);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 20 comes from saveChannel and rebuilds the tabs. Code 0 shows a toast that
            // loading the data failed.
            switch (msg.what) {
                case 0://获取数据失败
                    Toast.makeText(PaikeFragment.this.context, "获取数据失败", Toast.LENGTH_SHORT).show();
                    break;
                case 20:
                    initView();
                    break;
            }
        }
    };


    private View.OnClickListener ClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Every tab button has this listener. Switching tabs is handled by rg_nav_content's
            // checked-change listener, not here.
            IsNonEmptyUtils.isList(fragmentList);
        };
    };


}
