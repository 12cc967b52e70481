/*
 * Builds the broadcast channel tab strip and the pager of channel pages beneath it. onCreateView
 * resets the lists, binds the views, installs the listeners and requests the channel list with tag
 * 1000. initDataOnSuccess turns each CommunityListBean into a ChannelItem in the static newlist
 * and posts message 20. The handler for that message runs initView, which builds one RadioButton
 * per channel and attaches the pager adapter. Tabs and pages stay in step: a swipe clicks the
 * matching RadioButton, and a checked RadioButton moves the indicator, the scroll strip and the
 * pager, both relying on button ids equal to list positions.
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
import com.garvavia.network.mywork.bean.CommunityListBean;
import com.garvavia.network.mywork.sortmenu.ChannelItem;
import com.garvavia.network.mywork.uibase.BaseFragment;
import com.garvavia.network.mywork.view.SyncHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 点播的 广播
 * 
 */
@SuppressLint({ "ValidFragment", "HandlerLeak" })
public class GuangboFragment extends BaseFragment {
	public final String ARGUMENTS_NAME = "arg";
	private View view;
	private Context context;
	private TabFragmentPagerAdapter mAdapter;
	private LayoutInflater mInflater;
	private RelativeLayout rl_nav;
	private ImageView iv_nav_left;
	private ImageView iv_nav_right;
	public static final int CHANNELRESULT = 10;
	private SyncHorizontalScrollView mHsv;
	private RadioGroup rg_nav_content;
	private ImageView iv_nav_indicator;	
	private ViewPager mViewPager;
	private ViewGroup.LayoutParams cursor_params;
	
	private List<Fragment> fragmentList;
	private List<CommunityListBean> list ;
	// Static, so every GuangboFragment instance shares one channel list; onCreateView replaces it
	// with an empty list, initDataOnSuccess appends to it, and the tab buttons, onCheckedChanged
	// and the adapter's getCount all read this same list.
	private static List<ChannelItem> newlist;
	/**
	 * RadioButton的宽度
	 */
	private int indicatorWidth; 	
	/**
	 * ImageView的当前左边的位置
	 */
	private int currentIndicatorLeft = 0;
	
	/**
	 * 点击后的position
	 */
	private int clickPositionAfter;
	
        // The context kept here is used for the failure toast and is passed to every page fragment
        // the adapter creates; the no-argument constructor leaves it null.
        public GuangboFragment(Context context) {
        this.context=context;
   }
    public GuangboFragment() {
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
        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.index_guangbo, container, false);
        // Fresh lists on each view creation, so a recreated view does not keep channels appended
        // by an earlier load.
        list=new ArrayList<CommunityListBean>();
        newlist=new ArrayList<ChannelItem>();
        fragmentList = new ArrayList<>();
        // Order matters: setListener needs mViewPager and rg_nav_content bound by findViewById,
        // and the listeners must exist before the response triggers the first tab click.
        findViewById();
        setListener();
        initData();
        return view;
    }
    
    private void setListener() {
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageSelected(int arg0) {
				// A swipe selects the tab with the same index; the size check skips pages whose
				// button has not been built yet. Clicking the RadioButton checks it, which runs
				// onCheckedChanged below.
				if(rg_nav_content != null && rg_nav_content.getChildCount() > arg0)
					((RadioButton)rg_nav_content.getChildAt(arg0)).performClick();
			}
		});
		
		// 点击选中事件, 切换ViewPager事件
		rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@SuppressLint("ResourceType")
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// checkedId is the RadioButton's id, which initNavigationHSV sets to its list
				// position, so it doubles as the page index.
				clickPositionAfter = checkedId;	
				//判断渲染的rng是否为空
				if(rg_nav_content.getChildAt(checkedId) != null) {
					//遍历所有的额选项，设置大小为默认
					for (int i = 0; i < newlist.size(); i++) {
						// The loop resets text size for one button per newlist entry, so it relies
						// on the group holding exactly those buttons.
						RadioButton buttontext = (RadioButton) rg_nav_content.getChildAt(i);
						buttontext.setTextSize(15);
					}
					//设置动画效果
					TranslateAnimation ta = new TranslateAnimation(currentIndicatorLeft, ((RadioButton)rg_nav_content.getChildAt(checkedId)).getLeft(), 0f, 0f);					ta.setInterpolator(new LinearInterpolator());
					ta.setDuration(100);
					ta.setFillAfter(true);
					//定位并开始执行动画
					iv_nav_indicator.startAnimation(ta);
					mViewPager.setCurrentItem(checkedId);
					
					// Remembered so the next switch animates from this button.
					currentIndicatorLeft = ((RadioButton)rg_nav_content.getChildAt(checkedId)).getLeft();
					// Scrolls so the chosen button lands where the second button sits, leaving one
					// button visible to its left. With button lefts 0, 260, 610, 870, choosing
					// index 3 scrolls to 870 - 260 = 610, while indices 0 and 1 ask for 0 - 260 =
					// -260.
					mHsv.smoothScrollTo((checkedId > 1 ? ((RadioButton)rg_nav_content.getChildAt(checkedId)).getLeft() : 0) - (rg_nav_content.getChildCount() > 1 ? ((RadioButton)rg_nav_content.getChildAt(1)).getLeft() : 0), 0);					
				}
			}
		});
		
	}

	/*
	 * 自己的handler
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Handler() binds to the looper of the thread that constructs this fragment; message
			// 20 from initDataOnSuccess runs initView there, and what 0 shows a failure toast with
			// the stored context.
			switch (msg.what) {
			case 00:
				Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
				break;
			case 20:
				initView();
				break;
			}
		};
	};
	private void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		// Without an attached activity dm keeps widthPixels 0, so the width computed below is 0.
		if(getActivity()!=null){
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		}
		//设置RadioButton的宽度
		if(newlist.size()>0&&newlist.size()<5){
			indicatorWidth = dm.widthPixels /5 ;
		}else{
			indicatorWidth = dm.widthPixels /5;
		}
		mHsv.setSomeParam(rl_nav, iv_nav_left, iv_nav_right, getActivity());
		//获取系统服务
		mInflater = LayoutInflater.from(getActivity());
		//初始化导航顶部的RadioButton
		initNavigationHSV();
		// The child fragment manager makes the page fragments belong to this fragment rather than
		// to the activity.
		mAdapter = new TabFragmentPagerAdapter(getChildFragmentManager());		
		mViewPager.setAdapter(mAdapter);	
		// Clicking the first tab checks it, which runs onCheckedChanged with id 0 to place the
		// indicator and show page 0; initDataOnSuccess posts message 20 only for a non-empty list,
		// so this child exists.
		rg_nav_content.getChildAt(0).performClick();
	}
	
	/**
	 * InitNavigationHSV 初始化HorizontalScrollView
	 * 	使用RadioGroup和RadioButton 实现的HorizontalScrollView 设置RadioButton的id为
	 * position，那么点击RadioButton即可切换到指定页
	 */
	private void initNavigationHSV() {
		// Clears old buttons so a repeated initView does not duplicate tabs.
		rg_nav_content.removeAllViews();
		for (int i = 0; i < newlist.size(); i++) {
			RadioButton rb = (RadioButton) mInflater.inflate(R.layout.guangbo_radiogroupindex_item, null);
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			// The id is the position; onCheckedChanged and onPageSelected both treat it as a page
			// index.
			rb.setId(i);
			rb.setText(newlist.get(i).getName());
			// Width follows the trimmed name length: 5 to 7 characters get a third of the screen
			// minus 10, exactly 4 get a quarter minus 10, so 350 and 260 at 1080 px. Any other
			// length reuses indicatorWidth as the previous button left it, or the one-fifth start
			// value for the first button.
			int namelen=newlist.get(i).getName().toString().trim().length();
			if(namelen>4&&namelen<=7){
				indicatorWidth = dm.widthPixels /3 -10;
				Log.e("TAG", "name=1="+newlist.get(i).name+"indicatorWidth="+indicatorWidth);
			}
			else if(namelen==4){
				indicatorWidth = dm.widthPixels /4 -10;
				Log.e("TAG", "name=2="+newlist.get(i).name+"indicatorWidth="+indicatorWidth);
			}
			rb.setBackgroundResource(R.drawable.indexselect_title);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT);
			rb.setLayoutParams(params);
			rg_nav_content.addView(rb);
		}
	}
	
	private void findViewById() {
		rl_nav = (RelativeLayout) view.findViewById(R.id.rl_navsguangbos);
		mHsv = (SyncHorizontalScrollView) view.findViewById(R.id.mHsvsguangbos);	
		rg_nav_content = (RadioGroup) view.findViewById(R.id.rg_nav_contentsguangbos);
		iv_nav_indicator = (ImageView) view.findViewById(R.id.iv_nav_indicatorsguangbos);
		mViewPager = (ViewPager) view.findViewById(R.id.mViewPager_1tgguangbos);
		
	}

	 /*
     * 初始化数据成功
     */
	@Override
	protected void initDataOnSuccess(String result, int tag) {
		// 1000 is the tag initData gives the channel list request.
		if(tag==1000){
			//将服务端获取到的json数据转换成list
			list = JSON.parseArray(result, CommunityListBean.class);
			// A null or empty result posts nothing, so no tabs or pages are built.
			if(list != null&&list.size()>0){
				for (CommunityListBean communityListBean : list) {
					ChannelItem item=new ChannelItem();
					// The channel id becomes the ChannelItem id, which getItem later hands to
					// GuangboNewsFragment as text; order and selected are fixed at 1.
					item.setId(new Integer(communityListBean.getChannelID()));
					item.setName(communityListBean.getName());
					item.setOrderId(1);
					item.setSelected(1);
					newlist.add(item);
				}
				Message msg = new Message();
				msg.what = 20;
				mHandler.sendMessage(msg);
			}
		}
	}
	// Failures are ignored here: no toast and no retry.
	@Override
	protected void initDataOnFailure(String result, int tag) {
		
		
		
	}

	@Override
	protected void initDataOnStart(String result, int tag) {
		
		
		
	}
	
	 /*
     * 加载广播频道数据
     * 
     */
    private void initData(){
    	getData(Configs.getNewsGuangbo, 1000);
    }
    
    
    // Pages mirror newlist one to one. FragmentPagerAdapter asks getItem only for positions
    // without an existing fragment, and each new fragment is also appended to fragmentList.
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
		
		public TabFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int index) {
			Fragment imp = null;
			// A channel named exactly "推  荐", with two spaces, gets the recommendation list; every
			// other channel gets the programme list for its id.
			if(newlist.get(index).getName().equals("推  荐")){
				imp = new GuangboRecommFragment(context);
				fragmentList.add(imp);
			}else{
				imp = new GuangboNewsFragment(context,newlist.get(index).getId()+"");
				fragmentList.add(imp);
			}
			return imp;

		}

		@Override
		public int getCount() {
			return newlist.size();
		}
	}   
 
}
