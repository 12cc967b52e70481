/*
 * Shows a pull-to-refresh list of radio frequencies, each with the program now playing, and opens
 * the audio player for a tapped one. initData requests the frequency list (code 1000). A non-empty
 * result is stored in listfrequency, and message 20 makes initView build the adapter and request
 * live programs for all channel IDs (code 1001). That response is aligned to listfrequency by
 * position, with count as the read index, and message 2 gives it to the adapter. A tap stores the
 * list and position on MyNetWorkApplication and also passes them to the player as extras.
 */
package com.garvavia.network.mywork.uiFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.dianbo.bean.FrequencyBean;
import com.garvavia.network.mywork.uibase.BaseFragment;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.view.MyListView;
import com.garvavia.network.mywork.xrecycleview.StatusBarUtil;
import com.garvavia.network.mywork.zhibo.adpater.RadioTingListViewAdapter;
import com.garvavia.network.mywork.zhibo.bean.RadioStationNowLiveBean;
import com.garvavia.network.mywork.zhibo.zhiboaudio.RadioLivePlaySecondActivity;
import com.garvavia.network.mywork.zhibo.zhiboinfater.LiveListAdapterInterface;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint({"ValidFragment", "HandlerLeak"})
public class ZhiboTingFragment extends BaseFragment implements LiveListAdapterInterface {

	private MyListView lv_find;
	private View view;
	private Context context;
	private RadioTingListViewAdapter adpaterlist;
	// Frequencies in row order; the click handler, the live alignment and the player all index it
	// by position.
	private List<FrequencyBean>listfrequency;
	private List<RadioStationNowLiveBean>nowLiveRadio;//有值的Bean
	private List<RadioStationNowLiveBean>nowLiveRadioStation;//重新拼装伪造的数据（需要注意位置）
	// Read index into nowLiveRadio during alignment; -1 means the next read is index 0. It is set
	// back to -1 after each non-empty aligned list.
	private int count=-1;
	public ZhiboTingFragment() {// 默认构造方法
		super();
	}
	// Only this constructor sets context, which the failure toast uses.
	public ZhiboTingFragment(Context context) {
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.zhibotingguangbo_activity, container,false);
		// Starts empty and is replaced only by a non-empty 1000 response.
		listfrequency=new ArrayList<FrequencyBean>();
		findViewById();
		initData();
		return view;
	}
	
	private void findViewById() {
		RefreshLayout refreshLayout=(RefreshLayout)view.findViewById(R.id.refreshLayoutzhiboting);
		refreshLayout.setPrimaryColorsId(R.color.sql_text, android.R.color.black);
		lv_find = (MyListView)view.findViewById(R.id.lv_findlistzhiboting);
		lv_find.setCacheColorHint(0);
		
		// After 2000 ms the frequency list is requested again and the spinner closes without
		// waiting for the response.
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final @NonNull RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                       initData();
                        refreshLayout.finishRefresh();
                        refreshLayout.resetNoMoreData();
                    }
                }, 2000);
            }
        });
		// Load-more has no paging and repeats the full frequency request.
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final @NonNull RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadMore();
                        initData();
                    }
                }, 2000);
            }
        });
	}
	
	// Bound to the looper of the thread that creates the fragment; adapter and list view changes
	// run here.
	@SuppressLint("HandlerLeak") private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0://联网失败
				Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
				break;
			case 2://节目单
				if(adpaterlist!=null){
					// Hands the aligned list, one entry per frequency row, to the current adapter.
					adpaterlist.setRadioStationNowLive(nowLiveRadioStation);
				}
				break;
			case 20://频率
				initView();
				break;
			}
		};
	};

	public void initView() {
		// A new adapter is built on each frequency load; live programs reach it with the next
		// message 2.
		adpaterlist=new RadioTingListViewAdapter(getActivity(),listfrequency,getActivity(),this);
		lv_find.setAdapter(adpaterlist);
		
		// The live request is sent only for a non-empty list, which getChannelIdString requires.
		if(IsNonEmptyUtils.isList(listfrequency)){
			String huobanurl=String.format(Configs.getZhiboPinlvLanmu, getChannelIdString(listfrequency));
			getData(huobanurl, 1001);
		}
		// Sizes the list to its rows after the adapter is set.
		StatusBarUtil.setListViewHeightBasedOnChildren(lv_find);
		adpaterlist.notifyDataSetChanged();
		
		lv_find.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The channel, the whole list and the position are stored on the application
				// object before the player screen opens.
				MyNetWorkApplication.setChannid(listfrequency.get(position).getChannelID());
				MyNetWorkApplication.setListdata(listfrequency);
				MyNetWorkApplication.setBean(position);
				MyNetWorkApplication.setPlayIsInterface(true);
		    	Intent ting = new Intent();
				ting.setClass(getContext(), RadioLivePlaySecondActivity.class);
				ting.putExtra("channid", listfrequency.get(position).getChannelID());
				// This cast succeeds only when the list's runtime type is Serializable.
				ting.putExtra("listdata", (Serializable)listfrequency);
			    ting.putExtra("position", position);
				startActivity(ting);	 
			}
		});
	}
	
	@Override
	protected void initDataOnSuccess(String content, int requestCode) {
		switch (requestCode) {
		case 1000:
			// This replaces the list only if the result is non-empty. Otherwise no message is sent
			// and the previous list and adapter remain.
			List<FrequencyBean> parsedFrequency=JSON.parseArray(content, FrequencyBean.class);
			if(parsedFrequency!=null&&parsedFrequency.size()>0){
				// Unlike the message-carried list in the other live fragment, the field is
				// assigned here in the callback, before message 20 reaches initView.
				listfrequency=parsedFrequency;
				Message msg=new Message();
				msg.what=20;
				mHandler.sendMessage(msg);
			}
			break;
		case 1001:
			 // Replaced on each response; if parsing gives null, no message is sent and the
			 // adapter keeps its previous list.
			 nowLiveRadioStation=new ArrayList<>();//每次请求数据完清空
			 nowLiveRadio=JSON.parseArray(content, RadioStationNowLiveBean.class);//api请求的到数据
			 if(nowLiveRadio==null){
				 break;
			 }
		     // Equal sizes are taken as already aligned, one entry per row in the same order.
		     if(nowLiveRadio.size()==listfrequency.size()){//size一样的时候，
		    	 nowLiveRadioStation=nowLiveRadio;//直接让数据匹配到新实例化的里面
		     }else{
			    // Rows take live entries in response order, not by ID lookup. Example: frequencies
			    // A, B, C with entries for A and C. Row 0 finds A, count becomes 0, and it takes
			    // entry 0. Row 1 gets a blank. Row 2 finds C, count becomes 1, and it takes entry
			    // 1.
			    for (int i = 0; i < listfrequency.size(); i++) {//长度以频率Bean为准，以它的频率作为参考值
						// count advances only when the channel is found and an unread entry
						// remains; after the last entry is used, later rows get placeholders.
						if(isExistsChannelID(listfrequency.get(i).getChannelID())&&count<nowLiveRadio.size()-1){
								count++;
								nowLiveRadioStation.add(i, nowLiveRadio.get(count));
						}else{
							// A placeholder with empty strings keeps one entry per frequency row.
							RadioStationNowLiveBean nowLiveRadioTemp = new RadioStationNowLiveBean();
							nowLiveRadioTemp.setChannelId("");
							nowLiveRadioTemp.setEnd("");
							nowLiveRadioTemp.setEndTime("");
							nowLiveRadioTemp.setID("");
							nowLiveRadioTemp.setName("");
							nowLiveRadioTemp.setStart("");
							nowLiveRadioTemp.setStartTime("");
							nowLiveRadioStation.add(i, nowLiveRadioTemp);
						 }
			       }
		     }
		    if(nowLiveRadioStation!=null&&nowLiveRadioStation.size()>0){
		    	// Resetting count here makes the next response start reading at index 0.
		    	count=-1;
		       mHandler.sendEmptyMessage(2);
		    }
			break;

		default:
			break;
		}
	}

	@Override
	protected void initDataOnFailure(String content, int requestCode) {
		
	}

	@Override
	protected void initDataOnStart(String content, int requestCode) {
		
	}

	private void initData() {//频率列表
		getData(Configs.getTingGuangbo, 1000);	
	}
	
	// Joins the IDs with commas and cuts off the trailing one, so 11 and 12 give "11,12"; an empty
	// list throws, because lastIndexOf returns -1.
	private String getChannelIdString(List<FrequencyBean>listfrequency){
		StringBuffer sbBuffer = new StringBuffer();
		for (int i = 0; i < listfrequency.size(); i++) {
			sbBuffer.append(listfrequency.get(i).getChannelID()+",");
		}
		String channid=sbBuffer.toString().substring(0, sbBuffer.toString().lastIndexOf(","));
		return channid;
	}
	
	// A linear scan of the live response, called once per frequency during alignment.
	private boolean isExistsChannelID(String channelID){
		for (int i = 0; i < nowLiveRadio.size(); i++) {
			if(nowLiveRadio.get(i).getChannelId().equals(channelID)){
				return true;
			}	
		}
		return false;
	}

	@Override
	public void setAnimotion(boolean anim) {
		
	}
}
