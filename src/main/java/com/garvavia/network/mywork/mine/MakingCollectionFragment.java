/*
 * Shows the stored entries read through SheQuDBuser whose newsobjType is 1, as a list whose rows
 * slide open to show a delete control. onCreateView inflates the layout, filters the stored rows
 * into mList and posts message 1 to mHandler. The handler then builds MyAdapter over that same
 * mList and wires the row clicks. A row click passes the whole mList and the clicked position to
 * VideoSlideActivity. A delete click removes the entry from storage and from mList, then refreshes
 * the adapter; because the adapter keeps a reference to mList rather than a copy, the removal
 * shows up at once.
 */
package com.garvavia.network.mywork.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.adpater.CommonAdapter;
import com.garvavia.network.mywork.adpater.NewListBannerAdpter;
import com.garvavia.network.mywork.bean.CommunityListBean;
import com.garvavia.network.mywork.bean.MainJsonBean;
import com.garvavia.network.mywork.dianbo.adpater.FindListAdapter;
import com.garvavia.network.mywork.dianbo.infacedianbo.GuanZhuAdapterCallbackInterface;
import com.garvavia.network.mywork.mine.islide.ISlide;
import com.garvavia.network.mywork.mine.islide.OnClickSlideItemListener;
import com.garvavia.network.mywork.mine.islide.SlideBaseAdapter;
import com.garvavia.network.mywork.mine.islide.SlideTouchView;
import com.garvavia.network.mywork.paikepackage.VideoSlideActivity;
import com.garvavia.network.mywork.paikepackage.dbuntils.SheQuDBuser;
import com.garvavia.network.mywork.uibase.BaseFragment;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.untils.TimeUtil;
import com.garvavia.network.mywork.view.MyListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 制作收藏
 * 
 */
@SuppressLint({ "ValidFragment", "HandlerLeak" })
public class MakingCollectionFragment extends BaseFragment implements GuanZhuAdapterCallbackInterface {

	private View view;
	private Context context;
	private List<CommunityListBean> list;
	private CommonAdapter commonAdapter;
	private NewListBannerAdpter rbAdapter;
	private int pageIndex = 1;
	private MyAdapter myAdapter;
	private FindListAdapter adapter;
 
	public MakingCollectionFragment() {
		// Passes null for both context and userId; the context is later taken from getActivity()
		// in onCreateView, and this path still builds the image options and loader.
		this(null, null);
	}

	@SuppressLint("ValidFragment")
	public MakingCollectionFragment(Context mContext) {
		this.context = mContext;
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

	private String userId;

	public MakingCollectionFragment(Context mContext, String userId) {
		this.context = mContext;
		this.userId = userId;
		// Every image state (loading, empty URI, failure) shows the same placeholder drawable, and
		// results are cached both in memory and on disk.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.discover_big1)
				.showImageForEmptyUri(R.drawable.discover_big1).showImageOnFail(R.drawable.discover_big1)
				.cacheInMemory(true).cacheOnDisk(true).build();
		imageLoader = ImageLoader.getInstance();
	}

	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.collection_making_fragment, container, false);
		list = new ArrayList<>();
		// A fragment built without a context falls back to the host activity, which is attached by
		// the time onCreateView runs.
		if (context == null) {
			context = getActivity();
		}
		findViewById();
		buser = new SheQuDBuser(context);
		dbmList = buser.getListall();
		// mList is a field that outlives the view, so it is emptied before refilling; otherwise
		// each rebuild of the view would add the same rows again.
		if (IsNonEmptyUtils.isList(mList)) {
			mList.clear();
		}
		if (IsNonEmptyUtils.isList(dbmList)) {
			for (int i = 0; i < dbmList.size(); i++) {
				// Only entries with newsobjType 1 are shown; for example, stored types 1, 2, 1
				// give a two-row list.
				if (dbmList.get(i).getNewsobjType() == 1) {
					mList.add(dbmList.get(i));
				}
			}
			if (IsNonEmptyUtils.isList(mList)) {
				ll_zanwu.setVisibility(View.GONE);
				// The adapter is set up later on the main thread by message 1; the view field is
				// already assigned here, so the handler can look up the ListView inside it.
				mHandler.sendEmptyMessage(1);
			} else {
				ll_zanwu.setVisibility(View.VISIBLE);
			}
		} else {
			ll_zanwu.setVisibility(View.VISIBLE);
		}
		return view;
	}

	private LinearLayout ll_zanwu;
	private ListView listView;
	private SheQuDBuser buser;
	private List<MainJsonBean> dbmList;

	private void findViewById() {
		ll_zanwu = view.findViewById(R.id.ll_zanwu);
		// 初始化刷新控件
		RefreshLayout refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
		// Sets the refresh header colours: the primary colour from sql_text and the accent black.
		refreshLayout.setPrimaryColorsId(R.color.sql_text, android.R.color.black);

	}

	@Override
	protected void initDataOnStart(String url, int tag) {
	}

	@Override
	protected void initDataOnSuccess(String result, int tag) {
		System.out.println("code==" + tag + ",result=" + result);
		// Page 1 replaces newList and posts 1 when it has items or 0 when it is empty; later pages
		// parse into newListMore and post 2 only while newList is non-empty.
		if (pageIndex == 1) {
			newList = JSON.parseArray(result, MainJsonBean.class);
			if (IsNonEmptyUtils.isList(newList)) {
				mHandler.sendEmptyMessage(1);
			} else {
				mHandler.sendEmptyMessage(0);
			}
		} else {
			newListMore = com.alibaba.fastjson.JSON.parseArray(result, MainJsonBean.class);
			if (IsNonEmptyUtils.isList(newList)) {
				mHandler.sendEmptyMessage(2);

			}
		}

	}

	@Override
	protected void initDataOnFailure(String url, int tag) {
	}

	private void initData() {
		// Fills the collection URL template with userId, pageIndex and pageSize in that order and
		// tags the request 1000; with pageIndex 1 this asks for the first 20 items.
		getData(String.format(Configs.Url_MY_Collection, userId, pageIndex, pageSize), 1000);
	}

	private List<MainJsonBean> newList;

	private MyListView lv_newlist;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// 发现视频列表
				listView = (ListView) view.findViewById(R.id.listView);
				// A fresh adapter is created each time message 1 arrives, and it is bound to mList
				// itself.
				myAdapter = new MyAdapter(mList, getContext());
				listView.setAdapter(myAdapter);
				myAdapter.setupListView(listView);

				myAdapter.setOnClickSlideItemListener(new OnClickSlideItemListener() {
					@Override
					public void onItemClick(ISlide v, View itemView, int position) {
						Intent intent = new Intent(getActivity(), VideoSlideActivity.class);
						// The whole list is sent with the clicked index rather than only the
						// clicked item; mList is an ArrayList, so the cast to Serializable holds.
						intent.putExtra("newList", (Serializable) mList);
						intent.putExtra("position", position);

						startActivity(intent);
					}

					@Override
					public void onClick(ISlide v, View itemView, int position) {
						switch (itemView.getId()) {
						case R.id.tv_item_delete:
							// Storage is updated first, then the open row is closed, then the
							// entry is removed from mList; the entry is fetched by position before
							// removal, so position still points at it.
							buser.detel(mList.get(position));
							v.close();
							mList.remove(mList.get(position));
							myAdapter.notifyDataSetChanged();
							// When the last row is deleted, the empty-state layout ll_zanwu
							// becomes visible again.
							if (mList.isEmpty()) {
								ll_zanwu.setVisibility(View.VISIBLE);
							}
							break;
						}
					}
				});

				break;
			case 0:
				break;

			case 2:
				break;
			}
		};
	};

	private List<MainJsonBean> newListMore;

	private List<MainJsonBean> mList = new ArrayList<>();

	// Page size inserted into the request URL.
	private static final int pageSize = 20;

	public class MyAdapter extends SlideBaseAdapter {
		private List<MainJsonBean> datas;
		private Context mContext;
		private LayoutInflater mLiLayoutInflater;

		public MyAdapter(List<MainJsonBean> datas, Context mContext) {
			super();
			this.datas = datas;
			this.mContext = mContext;
			mLiLayoutInflater = LayoutInflater.from(this.mContext);
		}

		/**
		 * Returns the ids of row children that take clicks; the delete handler in mHandler matches
		 * this same id.
		 */
		public int[] getBindOnClickViewsIds() {
			return new int[] { R.id.tv_item_delete };
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so ids cannot tell rows apart.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The holder made here is used only for a newly inflated row; a recycled row swaps it
			// for the holder stored in its tag.
			MyViewHolder holder = new MyViewHolder();
			View v = convertView;
			if (v == null) {
				// bindSlideState runs only for newly inflated rows, while bindSlidePosition below
				// runs on every call, so a recycled row is tied to its current position.
				v = LayoutInflater.from(parent.getContext()).inflate(R.layout.record_item_layout, null);
				holder.tv_title_tuwen = (TextView) v.findViewById(R.id.title);// 标题
				holder.img = (ImageView) v.findViewById(R.id.iv_tuwen_img);// 左边配图
				holder.tv_4 = (TextView) v.findViewById(R.id.tv_4);// 图文底部
				holder.ll_item = (LinearLayout) v.findViewById(R.id.ll_item);// 条目
				holder.ll_hidden = (LinearLayout) v.findViewById(R.id.ll_hidden);// 编辑板块
				holder.mSlideTouchView = (SlideTouchView) v.findViewById(R.id.mSlideTouchView);
				v.setTag(holder);
				bindSlideState(holder.mSlideTouchView);
			} else {
				holder = (MyViewHolder) v.getTag();
			}
			// An empty name clears the title text.
			if (IsNonEmptyUtils.isString(datas.get(position).getName())) {
				holder.tv_title_tuwen.setText(datas.get(position).getName());
			} else {
				holder.tv_title_tuwen.setText("");
			}
			imageLoader.displayImage(datas.get(position).getNewsPic(), holder.img, options);
			// tv_4 is set only when pubtime is non-empty and parses; otherwise it keeps whatever
			// text the row already had, and a parse error is only printed.
			if (IsNonEmptyUtils.isString(datas.get(position).getPubtime())) {
				try {
					holder.tv_4.setText(TimeUtil.toOtherForm(datas.get(position).getPubtime()));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			bindSlidePosition(holder.mSlideTouchView, position);
			return v;
		}

		public class MyViewHolder {

			ImageView img;
			TextView tv_title_tuwen;
			TextView tv_4;
			LinearLayout ll_item;
			LinearLayout ll_hidden;
			SlideTouchView mSlideTouchView;

		}

	}

	// Required by GuanZhuAdapterCallbackInterface; this fragment does nothing on these three
	// callbacks.
	@Override
	public void setRefreshUICallback() {

	}

	@Override
	public void setAddGuanzhuCallBack(CommunityListBean bean) {

	}

	@Override
	public void setCanncelGuanZhuCallBack(CommunityListBean bean) {

	}

}
