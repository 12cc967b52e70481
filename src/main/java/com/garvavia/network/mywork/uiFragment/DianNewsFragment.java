/*
 * Loads and shows one channel's list of CommunityListBean entries in a pull-to-refresh list.
 * initData builds a URL from nodeid and requests it with tag 1000. initDataOnSuccess parses the
 * JSON array into list and posts message 20, so mHandler calls initView, which binds a
 * DemandListAdapter or shows the empty placeholder. Tapping a row pauses any playing audio through
 * MediaPlayService and opens DianshiVideoActivity with that row's fields. The adapter reports
 * follow taps through setAddGuanzhuCallBack, which sends a request tagged 10003 whose response may
 * show a points toast.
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
import com.garvavia.network.mywork.audioservice.MediaPlayService;
import com.garvavia.network.mywork.bean.CommunityListBean;
import com.garvavia.network.mywork.dianbo.adpater.DemandListAdapter;
import com.garvavia.network.mywork.dianbo.dianshixiangqing.DianshiVideoActivity;
import com.garvavia.network.mywork.dianbo.infacedianbo.GuanZhuAdapterCallbackInterface;
import com.garvavia.network.mywork.uibase.BaseFragment;
import com.garvavia.network.mywork.untils.UserToast;
import com.garvavia.network.mywork.xrecycleview.StatusBarUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻界面
 */
@SuppressLint({"ValidFragment", "HandlerLeak"})
public class DianNewsFragment extends BaseFragment implements GuanZhuAdapterCallbackInterface {
    // Replaced as a whole by each list response; initView binds it and the row click listener
    // reads from it by position at click time.
    private List<CommunityListBean> list;
    private Context context;
    private ListView lv_find;
    private String nodeid;
    private View view;
    private LinearLayout ll_zanwu;
    private DemandListAdapter adapter;
    // Application object cast in onCreateView; setAddGuanzhuCallBack reads the logged-in user from
    // it.
    private MyNetWorkApplication alication;

    public DianNewsFragment() {
    }

    // nodeid goes into the list URL and is kept in the arguments, so a fragment the system
    // recreates loads the same list. context is used for the failure toast.
    public DianNewsFragment(Context c, String id) {
        this.context = c;
        nodeid= id;
        Bundle args = new Bundle();
        args.putString("nodeid", id);
        setArguments(args);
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
        // When arguments exist their value overrides the field the two-argument constructor set;
        // both hold the same id.
        if (getArguments() != null) {
            nodeid = getArguments().getString("nodeid");
        }
        // Falls back to the host activity when no context was passed in, as happens with the
        // no-argument constructor.
        if (context == null) {
            context = getActivity();
        }
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dianbotuijian_activity, container,false);
        // The list starts empty for every new view and stays empty until a cmd 1000 response
        // replaces it.
        list = new ArrayList<CommunityListBean>();
        alication= (MyNetWorkApplication) getActivity().getApplication();
        findViewById();
        // Requests the list straight away; findViewById has to run first so ll_zanwu and lv_find
        // exist when message 20 reaches initView.
        initData();
        return view;
    }

    private void findViewById() {
        ll_zanwu=(LinearLayout)view.findViewById(R.id.ll_zanwu);
        final RefreshLayout refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setPrimaryColorsId(R.color.sql_text, android.R.color.black);
        lv_find = (ListView) view.findViewById(R.id.lv_findlistdianbo);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                // Refresh and load-more both wait two seconds, then re-request the whole list
                // through initData. There is no page number, so load-more fetches the same list
                // again instead of appending. The indicator finishes right after the request is
                // sent, not when its response arrives.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                        refreshlayout.finishRefresh();
                        refreshlayout.resetNoMoreData();
                    }
                }, 2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshlayout.finishLoadMore();
                        initData();
                    }
                }, 2000);
            }
        });
    }


    //加载完毕
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 20 rebuilds the list UI from list. Message 0 shows a failure toast using the
            // fragment's context.
            switch (msg.what) {

                case 0:
                    Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
                    break;
                case 20:
                    initView();
                    break;

            }
        }

    };

    // A null or empty list shows the ll_zanwu placeholder instead of rows and drops the old rows.
    // A non-empty list gets a new adapter on every response. The click listener is set in both
    // cases.
    public void initView() {
        if (list!=null&& list.size()>0){
            ll_zanwu.setVisibility(View.GONE);
            // The fragment passes itself as the GuanZhuAdapterCallbackInterface, so follow actions
            // in rows come back to setAddGuanzhuCallBack and the other callbacks below.
            adapter = new DemandListAdapter(getActivity(), list,this,1);
            lv_find.setAdapter(adapter);
            StatusBarUtil.setListViewHeightBasedOnChildren(lv_find);
            adapter.notifyDataSetChanged();
        }else {
            ll_zanwu.setVisibility(View.VISIBLE);
            lv_find.setAdapter(null);
        }
        lv_find.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                // If something is playing, a pause request goes to MediaPlayService with the
                // current play type, and the two static flags are updated before the video screen
                // opens.
                if (MyNetWorkApplication.isPlayIsFlag()) {
                    Intent intent = new Intent(getContext(), MediaPlayService.class);
                    intent.putExtra("Play_State", "pause");
                    intent.putExtra("type",MyNetWorkApplication.getPlayFlag());
                    getContext().startService(intent);
                    MediaPlayService.controller=false;
                    MyNetWorkApplication.setPlayIsInterface(true);
                }
                Intent intent = new Intent(getActivity(), DianshiVideoActivity.class);
                // Each extra comes from the tapped row's bean, read from list at the clicked
                // position.
                intent.putExtra("nodeid", list.get(position).getNodeID());
                intent.putExtra("name", list.get(position).getName());
                intent.putExtra("auoth", list.get(position).getActor());
                intent.putExtra("channname", list.get(position).getChannelName());
                intent.putExtra("img", list.get(position).getNodePic2());
                startActivity(intent);

            }
        });

    }

    @Override
    protected void initDataOnSuccess(String responst, int cmd) {
        if (cmd==1000){
            // Parses the whole response as an array of CommunityListBean; the UI work is handed to
            // mHandler as message 20 rather than done here.
            list = JSON.parseArray(responst, CommunityListBean.class);
            Message message = new Message();
            message.what = 20;
            mHandler.sendMessage(message);
        }else if(cmd==10003){
            try {
                JSONArray array = JSONArray.parseArray(responst);
                // Only the first element is read. status must equal the string "1", and
                // getIntValue returns 0 when creditPoint is absent, so in that case no toast
                // shows. For {"status":"1","creditPoint":5} the toast text is "5".
                JSONObject jsonObject = (JSONObject) (array.get(0));
                String state = jsonObject.getString("status");
                if ("1".equals(state)) {
                    int socre = jsonObject.getIntValue("creditPoint");
                    if (socre!=0){
                        UserToast.showImageToast(getActivity(),socre+"");
                    }
                }

            } catch (JSONException e) {
                // A malformed response is only logged and the follow request is not sent again.
                e.printStackTrace();
            }

        }

    }

    @Override
    protected void initDataOnStart(String responst, int cmd) {

    }

    @Override
    protected void initDataOnFailure(String responst, int cmd) {

    }

    private void initData() {
        // nodeid fills the placeholder in Configs.getNewPinLvnews, and tag 1000 routes the reply
        // to the list branch of initDataOnSuccess.
        String url=String.format(Configs.getNewPinLvnews,nodeid);
         getData(url,1000);
    }

    @Override
    public void setRefreshUICallback() {

    }

    @Override
    public void setCanncelGuanZhuCallBack(CommunityListBean item) {

    }

    @Override
    public void setAddGuanzhuCallBack(CommunityListBean item) {
        // Without a logged-in user nothing is sent. The URL takes the user id first and the item's
        // node id second, and tag 10003 selects the points branch of initDataOnSuccess.
        if (alication.getLoginResultBean()!=null){
            String URL=String.format(Configs.FocusCollectionAdd,alication.getLoginResultBean().getUserID(),item.getNodeID());
            getData(URL,10003);
        }
    }
}
