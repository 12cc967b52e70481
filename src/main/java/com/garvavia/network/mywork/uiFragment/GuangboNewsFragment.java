/*
 * Shows the programme list of one broadcast channel and opens the audio player for a tapped item.
 * The channel id comes in through the constructor, is saved in the arguments and read back in
 * onCreate. onCreateView then builds the request URL from it and loads the list with tag 1000.
 * initDataOnSuccess stores the parsed list and posts message 20 so initView fills the ListView or
 * shows the empty view. The fragment also acts as the adapter's follow callback, sending a tag
 * 10003 request whose reply may show a credit toast.
 */
package com.garvavia.network.mywork.uiFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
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
import com.garvavia.network.mywork.uibase.BaseFragment;
import com.garvavia.network.mywork.untils.UserToast;
import com.garvavia.network.mywork.xrecycleview.StatusBarUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 广播栏目的节目列表
 */
@SuppressLint({ "ValidFragment", "HandlerLeak" })
public class GuangboNewsFragment extends BaseFragment implements GuanZhuAdapterCallbackInterface {
	private View view;
	private Context context;
	private String nodeid;
	private ListView lv_find;//列表的布局
	private List<CommunityListBean> list ;
	private LinearLayout ll_zanwu;
	private DemandListAdapter adapter ;//适配器
	// Gives the follow callback access to the login result.
	private MyNetWorkApplication alication;//全局的Application
	 
        // nodeid is the channel id as a string. It fills the placeholder in
        // Configs.getNewPinLvnews and is kept in the arguments for a recreated fragment.
        public GuangboNewsFragment(Context context,String nodeid) {
        this.context=context;
        this.nodeid=nodeid;
        Bundle args = new Bundle();
        args.putString("nodeid", nodeid);
        setArguments(args);
   }
    public GuangboNewsFragment() {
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
        // A fragment recreated through the no-argument constructor gets nodeid back from the
        // arguments here, and takes the activity as context since none was passed.
        if (getArguments() != null) {
            nodeid = getArguments().getString("nodeid");
        }
        if (context == null) {
            context = getActivity();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.guangbonews_activity, container, false);
        list=new ArrayList<CommunityListBean>();
		// Set before any rows exist, because the follow callback reads it.
		alication= (MyNetWorkApplication) getActivity().getApplication();
		findViewById();
        initData();
        return view;
    }
    
    /*
     * 找到控件
     */
	private void findViewById() {
		ll_zanwu = (LinearLayout) view.findViewById(R.id.ll_zanwu);
		  //刷新布局
		  RefreshLayout refreshLayout= (RefreshLayout) view.findViewById(R.id.refreshLayoutnews);
		  // Only the colours are set; no refresh or load-more listener is attached in this
		  // fragment.
		  refreshLayout.setPrimaryColorsId(R.color.sql_text,android.R.color.black);
		lv_find = (ListView) view.findViewById(R.id.lv_findlistdianbonews);

	}
	   /*
     * 设置更新UI
     */
    public void initView(){
		// A null or empty list shows ll_zanwu and drops the old rows. The click listener is set in
		// both cases.
		if(list!=null&&list.size()>0){
			// A new adapter is built on each call around the current list, with this fragment as
			// its follow callback and 2 passed through to DemandListAdapter.
			ll_zanwu.setVisibility(View.GONE);
			//获取适配器（上下文，列表）
			adapter=new DemandListAdapter(getActivity(), list,this,2);
			//将适配器设置给lv_find
			lv_find.setAdapter(adapter);

			StatusBarUtil.setListViewHeightBasedOnChildren(lv_find);
			adapter.notifyDataSetChanged();//设置适配器刷新
		}else{
			ll_zanwu.setVisibility(View.VISIBLE);
			lv_find.setAdapter(null);
		}
		//设置item点击监听
		lv_find.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					Intent intent = new Intent();
					intent.setClass(getContext(), DianboAudioActivity.class);
					// Reads the field at click time, so the position indexes whatever list the
					// last response stored.
					CommunityListBean communityBean=list.get(position);
					String actor = communityBean.getActor();
					String nodePic = communityBean.getNodePic();
					String nodc = communityBean.getNodePic2();

				String channelName = communityBean.getName();
				//播放量
				String playCount = communityBean.getPlayCount();
				intent.putExtra("communityList", communityBean);
				intent.putExtra("playCount",playCount);
				intent.putExtra("actor",actor);
				// The nodePic extra carries getNodePic2, not getNodePic.
				intent.putExtra("nodePic",nodc);
				intent.putExtra("channelName",channelName);
				// This nodeid is the tapped item's node id, not the channel id this fragment
				// loaded with.
				intent.putExtra("nodeid",communityBean.getNodeID());
				startActivity(intent);
			}
		});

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
			list = JSON.parseArray(result, CommunityListBean.class);
			Message msg = new Message();
			msg.what = 20;
			mHandler.sendMessage(msg);
		}
		else if(tag==10003){

			try {
				// The follow reply is read as an array whose first object carries status and
				// creditPoint; status "1" with a non-zero creditPoint shows the credit toast, so
				// creditPoint 5 shows "5".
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
     * 加载栏目节目数据
     * 
     */
    private void initData(){
    	//拼接路由样式
    	String url=String.format(Configs.getNewPinLvnews,nodeid);
    	// The URL is Configs.getNewPinLvnews with nodeid filled into its placeholder; tag 1000
    	// routes the reply to the list branch of initDataOnSuccess.
    	getData(url, 1000);
    }

	@Override
	public void setAddGuanzhuCallBack(CommunityListBean communityBean) {
		// Without a login result nothing is sent; otherwise the follow URL gets the user id and
		// the item's node id and goes out with tag 10003.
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
