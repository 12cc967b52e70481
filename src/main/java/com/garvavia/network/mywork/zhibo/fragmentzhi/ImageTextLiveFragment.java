/*
 * Shows live messages newest first in a ListView whose adapter reads the same list object as
 * chatdata. Pushed messages arrive through setImageTextLiveActivity. It replaces or removes
 * entries that share a message id, inserts unknown ones at the top, and then scrolls to the first
 * row. setData swaps in a whole new list. A history page tagged with request code 1000 is parsed
 * in initDataOnSuccess and appended at the end. onCreateView must run before the push and setData
 * methods, since they use the list view and adapter it creates.
 */
package com.garvavia.network.mywork.zhibo.fragmentzhi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.uibase.BaseFragment;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.zhibo.adpater.ImageTextLiveAdapter;
import com.garvavia.network.mywork.zhibo.bean.ImageTextLiveBean;
import com.garvavia.network.mywork.zhibo.bean.LiveChatBean;
import com.garvavia.network.mywork.zhibo.bean.LiveInitBean;
import com.garvavia.network.mywork.zhibo.zhiboinfater.LiveSetDataInterface;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint is suppressed because this fragment gets its context and live info through a constructor
 * with arguments; a no-argument one is kept for re-creation by the system.
 */
@SuppressLint("ValidFragment")
public class ImageTextLiveFragment extends BaseFragment implements LiveSetDataInterface {
	private View view;
	private ListView lv_find;
	/**
	 * Message list shared with the adapter; index 0 holds the newest entry, so older history pages
	 * belong at the end.
	 */
	private List<LiveChatBean> chatdata = new ArrayList<LiveChatBean>();
	/**
	 * Holds the last history page parsed in initDataOnSuccess; it is replaced on each response.
	 */
	private List<LiveChatBean> chatdataMore = new ArrayList<LiveChatBean>();
	private ImageTextLiveAdapter adpater;
	private List<String> mList = new ArrayList<String>();
	private List<LiveChatBean> chatdataImage = new ArrayList<LiveChatBean>();
	private Context mContext;
	private LiveInitBean liveInitBean;
	/**
	 * Number of messages asked for per history page.
	 */
	private int pageSize = 20;

	@Override
	public void setImageTextLiveActivity(LiveChatBean data) {
		// A known id means the push edits or removes an existing row; an unknown id means it is a
		// new message.
		if (isExistsMsgId(data)) {
			// Update flag "1" replaces every entry with the same id by the pushed copy.
			if (data.getUpdate().equals("1")) {
				for (int i = 0; i < chatdata.size(); i++) {
					if (chatdata.get(i).getMsgId().equals(data.getMsgId())) {
						chatdata.set(i, data);
					}
				}
				adpater.notifyDataSetChanged();
			}
			// The delete check runs independently of the update check, so one push can do both.
			if (data.getDeleted().equals("1") && IsNonEmptyUtils.isList(chatdata)) {
				for (int i = 0; i < chatdata.size(); i++) {
					if (chatdata.get(i).getMsgId().equals(data.getMsgId())) {
						chatdata.remove(i);
					}
				}
				if (adpater != null) {
					adpater.setList(chatdata);
					adpater.notifyDataSetChanged();
				}
			}
		} else {
			// Index 0 keeps the newest message on top, which the setSelection(0) below then shows.
			chatdata.add(0, data);
			System.out.println("chatdatasize" + chatdata.size());
			if (adpater != null) {
				adpater.setList(chatdata);
				adpater.notifyDataSetChanged();
			}
		}
		lv_find.setSelection(0);
	}

	/**
	 * Scans the list linearly and compares ids with equals; returns false at once when the list is
	 * reported empty.
	 */
	private boolean isExistsMsgId(LiveChatBean liveChatBean) {
		if (IsNonEmptyUtils.isList(chatdata)) {
			for (int i = 0; i < chatdata.size(); i++) {
				if (chatdata.get(i).getMsgId().equals(liveChatBean.getMsgId())) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}

	public ImageTextLiveFragment() {
	}

	public ImageTextLiveFragment(Context context, LiveInitBean liveInitBean) {
		this.mContext = context;
		this.liveInitBean = liveInitBean;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.imagetextlive_fragment, container, false);
		findView();
		initData();
		return view;
	}

	private void findView() {
		RefreshLayout refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
		refreshLayout.setPrimaryColorsId(R.color.sql_text, android.R.color.black);
		lv_find = (ListView) view.findViewById(R.id.listView);
		// The adapter receives the chatdata list itself, so adding to chatdata and then calling
		// notifyDataSetChanged is enough to show new rows.
		adpater = new ImageTextLiveAdapter(getActivity(), chatdata, "0");
		lv_find.setAdapter(adpater);

	}

	/**
	 * Builds the history URL from the live id, the id of the oldest message (the last index), a
	 * "1" argument and pageSize, and tags the request 1000. It only runs when more than one
	 * message is present.
	 */
	private void initRefresh() {
		if (chatdata.size() > 1) {
			String url = String.format(Configs.Url_Live_histroy, liveInitBean.getData().getLiveId(),
					chatdata.get(chatdata.size() - 1).getMsgId(), "1", pageSize);
			getData(url, 1000);
		}
	}

	@Override
	public void setLookWatchingActivity(LiveChatBean chatdata) {

	}

	private void initData() {
		List<ImageTextLiveBean>list=new ArrayList<ImageTextLiveBean>();
		for (int i = 0; i < 10; i++) {
			ImageTextLiveBean liveBean=new ImageTextLiveBean();
			liveBean.setName("直播员--小花");
			liveBean.setTime("2016-08-10 15:10:09");
			liveBean.setContent("据河北省民政厅最新统计数据，至7月21日1时，全省11个设区市、定州市126县400.1万人受灾，因灾死亡30人、失踪68人");
			if(i%2==0){
				liveBean.setType("0");
			}else{
				liveBean.setType("1");
			}
			list.add(liveBean);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Replaces the list reference, so the adapter is handed the new list and re-attached; later
	 * pushes then edit the caller's list.
	 */
	public void setData(List<LiveChatBean> chatdata) {
		this.chatdata = chatdata;
		adpater.setList(chatdata);
		lv_find.setAdapter(adpater);
		adpater.notifyDataSetChanged();
	}

	@Override
	protected void initDataOnStart(String json, int what) {

	}

	@Override
	protected void initDataOnSuccess(String json, int what) {
		if (what == 1000) {
			JSONObject object = JSON.parseObject(json);
			String data = object.getString("data");
			// The "data" field holds a JSON array of messages; appending each one after the oldest
			// keeps the newest-first order, and this only happens once the adapter exists.
			chatdataMore = JSON.parseArray(data, LiveChatBean.class);
			if (IsNonEmptyUtils.isList(chatdataMore)) {
				if (adpater != null) {
					for (int i = 0; i < chatdataMore.size(); i++) {
						chatdata.add(chatdataMore.get(i));
					}
					adpater.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	protected void initDataOnFailure(String json, int what) {

	}
}
