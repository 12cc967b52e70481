/*
 * Shows a pull-to-refresh list of interactive live events and opens the chosen one. initData
 * requests the event list (code 1000). initDataOnSuccess reads the status envelope, stores the
 * data array in listonesarr and sends message 10, where mHandler either shows the empty-state
 * layout or builds a new adapter. The click listener is set once in findViewById and reads
 * listonesarr at tap time, so it always uses the latest stored list. Refresh and load-more both
 * repeat the same request after a delay.
 */
package com.garvavia.network.mywork.uiFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.audioservice.MediaPlayService;
import com.garvavia.network.mywork.uibase.BaseFragment;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.view.MyListView;
import com.garvavia.network.mywork.zhibo.adpater.ListViewLiveAdapter;
import com.garvavia.network.mywork.zhibo.bean.LiveInteOnes;
import com.garvavia.network.mywork.zhibo.zhibohudong.InteractLiveActivity;
import com.garvavia.network.mywork.zhibo.zhiboinfater.LiveListAdapterInterface;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"ValidFragment", "HandlerLeak"})
public class ZhiboTangShanFragment extends BaseFragment implements LiveListAdapterInterface {

	private MyListView lv_find;
	private View view;
	private Context context;
	private ListViewLiveAdapter adapter;
	// Rows of the list; replaced whole on each response with status "1" and read directly by the
	// click listener.
	private List<LiveInteOnes>listonesarr;
	private LinearLayout ll_zanwu;//暂无数据
	// Only this constructor sets context, which the failure toast uses.
	public ZhiboTangShanFragment(Context context) {
		super();
		this.context = context;
	}
	
	public ZhiboTangShanFragment() {// 默认构造方法
		super();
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
		view=inflater.inflate(R.layout.zhibotangshan_activity, container,false);
		// Starts empty until the first response with status "1" replaces it.
		listonesarr=new ArrayList<LiveInteOnes>();
		findViewById();
		initData();
		return view;
	}
	
	private void findViewById() {
		ll_zanwu=(LinearLayout)view.findViewById(R.id.ll_zanwu);
		RefreshLayout refreshLayout=(RefreshLayout)view.findViewById(R.id.refreshLayoutzhibotangshan);
		refreshLayout.setPrimaryColorsId(R.color.sql_text, android.R.color.black);
		lv_find = (MyListView)view.findViewById(R.id.lv_findlistzhibotangshan);
		lv_find.setCacheColorHint(0);
		// The listener is attached to the list view itself, so it stays in place when message 10
		// swaps the adapter.
		lv_find.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			private Intent intent;
			@SuppressLint("UseValueOf")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// If playback is active, the media service is asked to pause before the live
				// screen opens.
				if(MyNetWorkApplication.isPlayIsFlag()){
					   Intent broadIntent = new Intent(getContext(), MediaPlayService.class);
					   broadIntent.putExtra("Play_State", "pause");
					   broadIntent.putExtra("type", MyNetWorkApplication.getPlayFlag());
					   getContext().startService(broadIntent);
					   MediaPlayService.controller=false;
					   MyNetWorkApplication.setPlayIsInterface(true);
				}
				 // The tapped event's ID, name, stream URL and banner image go to the live screen
				 // as extras.
				 intent=new Intent(getActivity(),InteractLiveActivity.class);
				 intent.putExtra("id", listonesarr.get(position).getLiveId());
				 intent.putExtra("title", listonesarr.get(position).getLiveName());
				 intent.putExtra("url", listonesarr.get(position).getPlayUrl());
				 intent.putExtra("img", listonesarr.get(position).getBannerImage());
				 startActivity(intent);
			}
		});
		
		// After 2000 ms the list is requested again and the spinner closes without waiting for the
		// response.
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
		
		// Load-more has no paging; after 2000 ms it repeats the full request, the same as refresh.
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
	
	// Bound to the looper of the thread that creates the fragment; list view changes from
	// responses run here in handleMessage.
	@SuppressLint("HandlerLeak") private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0://联网失败
				Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
				break;
			case 10:
				// The empty layout is shown when the fragment has no activity to build an adapter
				// with or when the response held no events; the adapter is removed so the previous
				// rows disappear.
				if((getActivity()==null||listonesarr==null)||(!IsNonEmptyUtils.isList(listonesarr))){
					ll_zanwu.setVisibility(View.VISIBLE);
					adapter = null;
					lv_find.setAdapter(null);
				}else{
					ll_zanwu.setVisibility(View.GONE);
					// A fresh adapter is built over the current listonesarr on each response.
					adapter = new ListViewLiveAdapter(getActivity(), listonesarr);
					lv_find.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
				break;
			case 20:
				initView();
				break;
			}
		};
	};

	public void initView() {
		
	}

	@Override
	protected void initDataOnSuccess(String content, int requestCode) {
		// Only the event-list request code is handled; any other code is ignored.
		if (requestCode==1000) {
			// Expects an object with status, message and data fields; only status "1" updates the
			// list, and any other status leaves the previous rows on screen.
			if(IsNonEmptyUtils.isString(content)){
				JSONObject jsonobjectone=JSONObject.parseObject(content);
				String messagedata=jsonobjectone.getString("message");
				String statusdata=jsonobjectone.getString("status");
			   if(statusdata.equals("1")){
				   // If data parses to null or an empty list, message 10 shows the empty layout.
				   listonesarr = JSON.parseArray(jsonobjectone.getString("data"),LiveInteOnes.class);
				   mHandler.sendEmptyMessage(10);
			   }
			}
		}
	}

	@Override
	protected void initDataOnFailure(String content, int requestCode) {
		
	}

	@Override
	protected void initDataOnStart(String content, int requestCode) {
		
	}

	private void initData() {
		getData(Configs.getZhibotangshan, 1000);
	}

	@Override
	public void setAnimotion(boolean anim) {
		
	}
	
}
