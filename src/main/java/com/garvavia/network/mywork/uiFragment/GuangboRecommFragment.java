/*
 * Shows the broadcast recommendation list and opens the audio player for a tapped item. onResume,
 * pull to refresh and load more each call initData, which requests the same list URL with tag
 * 1000; the two gestures wait 2 seconds before doing so. initDataOnSuccess keeps a non-empty
 * result and posts message 20 so initView rebuilds the adapter on the handler's thread. As the
 * adapter's follow callback, the fragment sends a tag 10003 request for logged-in users and shows
 * a credit toast from the reply.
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
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.bean.CommunityListBean;
import com.garvavia.network.mywork.dianbo.adpater.DemandListAdapter;
import com.garvavia.network.mywork.dianbo.dianboaudio.DianboAudioActivity;
import com.garvavia.network.mywork.dianbo.infacedianbo.GuanZhuAdapterCallbackInterface;
import com.garvavia.network.mywork.mine.LoginResultBean;
import com.garvavia.network.mywork.uibase.BaseFragment;
import com.garvavia.network.mywork.untils.UserToast;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * GuangboFragment's pager creates this page for the channel named "推  荐" and passes the context
 * used by the failure toast.
 */
@SuppressLint({ "ValidFragment", "HandlerLeak" })
public class GuangboRecommFragment extends BaseFragment implements GuanZhuAdapterCallbackInterface {
	private View view;
	private Context context;
	private ListView lv_find;//列表的布局
	private List<CommunityListBean> list ;
	private DemandListAdapter adapter ;//适配器
	private LoginResultBean loginResultBean;
	private MyNetWorkApplication alication;//全局的Application
	 
        public GuangboRecommFragment(Context context) {
        this.context=context;
   }
    public GuangboRecommFragment() {
   }

    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onResume() {
        // Loading starts here, after onCreateView has bound the list and alication, so every
        // resume reloads the list.
        super.onResume();

		//加载数据
		initData();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.guangbotuijian_activity, container, false);
        list=new ArrayList<CommunityListBean>();
		findViewById();
		// Must be set before the first response, since the follow callback reads it.
		alication= (MyNetWorkApplication) getActivity().getApplication();
        return view;
    }
    
    /*
     * 找到控件
     */
	private void findViewById() {
		lv_find = (ListView) view.findViewById(R.id.lv_findlistdianboguangbo);
		//刷新布局
		RefreshLayout refreshLayout= (RefreshLayout) view.findViewById(R.id.refreshLayoutguangbo);

		refreshLayout.setPrimaryColorsId(R.color.sql_text,android.R.color.black);
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
				// The reload runs 2000 ms later on the layout. initData only starts the request,
				// so finishRefresh ends the spinner before new data arrives, and resetNoMoreData
				// clears any no-more-data state for later load-more gestures.
				refreshLayout.getLayout().postDelayed(new Runnable() {
					@Override
					public void run() {
						//刷新数据

						initData();
						refreshLayout.finishRefresh();
						refreshLayout.resetNoMoreData();
					}
				}, 2000);
			}
		});
		//加载更多监听
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
				refreshLayout.getLayout().postDelayed(new Runnable() {
					@Override
					public void run() {
						// Load more calls the same initData, which requests the full list again
						// with no page number, so rows are replaced, not appended.
						refreshLayout.finishLoadMore();
						initData();
					}
				}, 2000);
			}
		});
	}
	   /*
     * 设置更新UI
     */
	public void initView(){
		//获取适配器（上下文，列表）
		adapter=new DemandListAdapter(getActivity(), list,this,2);
		//将适配器设置给lv_find
		lv_find.setAdapter(adapter);
		// Reattached on each call; it reads the list field at click time.
		lv_find.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(getContext(), DianboAudioActivity.class);
				CommunityListBean communityBean = list.get(position);
				String actor = communityBean.getActor();
				String nodePic = communityBean.getNodePic();
				String nodc = communityBean.getNodePic2();
				System.out.println("nodc==="+nodePic);
				System.out.println("nodc2==="+nodc);
				String channelName = communityBean.getName();
				//播放量
				String playCount = communityBean.getPlayCount();
				intent.putExtra("communityList", communityBean);
				intent.putExtra("playCount",playCount);
				intent.putExtra("actor",actor);
				// The nodePic extra carries getNodePic2; getNodePic is only printed.
				intent.putExtra("nodePic",nodc);
				intent.putExtra("channelName",channelName);
				intent.putExtra("nodeid",communityBean.getNodeID());
				startActivity(intent);
			}
		});
		
		//刷新适配器
		adapter.notifyDataSetChanged();
	}

	/*
	 * 自己的handler
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Message 20 runs initView; what 0 shows a failure toast with the stored context.
			switch (msg.what) {
			case 00:
				Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
				break;
			case 20:
				//设置更新UI
				initView();
				break;
			}
		};
	};

	
	 /*
     * 初始化数据成功
     */
	@Override
	protected void initDataOnSuccess(String result, int tag) {
		if(tag==1000){
			//将服务端获取到的json数据转换成list
			List<CommunityListBean> parsed = JSON.parseArray(result, CommunityListBean.class);
			// A null or empty reply is dropped: list keeps the rows already shown and initView
			// does not run, so a refresh that returns nothing leaves the old list on screen.
			if(parsed != null&&parsed.size()>0){
				list = parsed;
				Message msg = new Message();
				msg.what = 20;
				mHandler.sendMessage(msg);
			}
		}else if(tag==10003){
			try {
				// The first object of the reply array carries status and creditPoint; status "1"
				// with a non-zero creditPoint shows the credit toast.
				JSONArray jxxx= JSONArray.parseArray(result);
				JSONObject jxn= (JSONObject) jxxx.get(0);
				if ("1".equals(jxn.getString("status")))
				{
					int creditPoint = jxn.getIntValue("creditPoint");
					//弹出积分提示
					if(creditPoint!=0){
						UserToast.showImageToast(getActivity(),creditPoint+"");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}
	@Override
	protected void initDataOnFailure(String result, int tag) {
	
		
	}

	@Override
	protected void initDataOnStart(String result, int tag) {
		
		
		
	}
	
	 /*
     * 加载广播推荐数据
     * 
     */
    private void initData(){
		// The same URL and tag on every call, whether it comes from onResume, refresh or load
		// more.
		getData(Configs.getNewsGuangboTtuijian, 1000);
    }
	@Override
	public void setAddGuanzhuCallBack(CommunityListBean communityBean) {
		// Without a login result nothing is sent; otherwise the follow URL gets the user id and
		// the item's node id, tagged 10003.
		if (alication.getLoginResultBean() != null) {
			//关注
			getData(String.format(Configs.FocusCollectionAdd,
					alication.getLoginResultBean().getUserID(),
					communityBean.getNodeID()), 10003);
		}
	}

    // Follow cancellation and UI refresh requests from the adapter do nothing here.
    @Override
    public void setCanncelGuanZhuCallBack(final CommunityListBean communityBean) {

    }
	@Override
	public void setRefreshUICallback() {

	}

}
