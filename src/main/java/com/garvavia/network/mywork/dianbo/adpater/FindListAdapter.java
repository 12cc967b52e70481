/*
 * Binds the same community rows as the demand list, but the follow icon is keyed by the BBS id and
 * is shown only for ids above zero. With a login result, a tap decides from two stores whether the
 * community is followed, then fires the cancel or add callback and swaps the icon; neither store
 * is written here. Without a login result, the tap opens LoginActivity. Picture, channel name,
 * title, host, play count and latest content come from the CommunityListBean at the row's
 * position.
 */
package com.garvavia.network.mywork.dianbo.adpater;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.bean.CommuniTypeBean;
import com.garvavia.network.mywork.bean.CommunityListBean;
import com.garvavia.network.mywork.customFont.FontTextView;
import com.garvavia.network.mywork.dianbo.dbuntils.SheQuDBuser;
import com.garvavia.network.mywork.dianbo.infacedianbo.GuanZhuAdapterCallbackInterface;
import com.garvavia.network.mywork.untils.BitmapUtils;
import com.garvavia.network.mywork.mine.LoginActivity;
import com.garvavia.network.mywork.mine.dbutils.GuanZhuBuser;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class FindListAdapter extends BaseAdapter {
	/**
	 * Held by reference; a tap reads whatever item sits at its position when it fires, not when
	 * the row was drawn.
	 */
	private List<CommunityListBean> mList;
	private Context mContext;
	private DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类
	private ImageLoader imageLoader;
	/**
	 * Consulted only in the tap handler, as the first half of the followed check.
	 */
	private SheQuDBuser buser;
	private GuanZhuBuser guanzhu;
	/**
	 * Refreshed from the hosting Activity on every getView and read again by the listeners at tap
	 * time.
	 */
	private MyNetWorkApplication apps;
	private GuanZhuAdapterCallbackInterface guanZhuAdapterCallbackInterface ;
	
	public FindListAdapter(Context context, List<CommunityListBean> list,GuanZhuAdapterCallbackInterface gzcallback){
		this.mContext = context;
		this.mList = list;
		this.guanZhuAdapterCallbackInterface = gzcallback;

		// One placeholder serves loading, empty URL and failure; images are cached on disk only
		// and drawn with rounded corners of radius 5.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.discover_big1)
				.showImageForEmptyUri(R.drawable.discover_big1)
				.showImageOnFail(R.drawable.discover_big1).cacheInMemory(false)
				.cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(5))
				.build();
		imageLoader = ImageLoader.getInstance();
		buser = new SheQuDBuser(mContext);
		guanzhu = new GuanZhuBuser(mContext);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mList.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("UseValueOf")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The context must be an Activity, or this cast throws ClassCastException.
		apps = (MyNetWorkApplication) ((Activity)mContext).getApplication();

		// A new row per call, so visibility set for another position cannot leak into this one.
		convertView = LayoutInflater.from(mContext).inflate(
				R.layout.findlist_item, parent, false);
		final ImageView iv_follow = (ImageView) convertView.findViewById(R.id.iv_follow);
		ImageView roundedImageView = (ImageView) convertView
				.findViewById(R.id.roundedImageView1);
		FontTextView tv_name = (FontTextView) convertView.findViewById(R.id.tv_name);
		FontTextView tv_source = (FontTextView) convertView
				.findViewById(R.id.tv_source);
		FontTextView tv_host = (FontTextView) convertView.findViewById(R.id.tv_host);
		FontTextView tv_num = (FontTextView) convertView.findViewById(R.id.tv_num);
		FontTextView tv_update = (FontTextView) convertView
				.findViewById(R.id.tv_update);
		FontTextView tv_person = (FontTextView) convertView
				.findViewById(R.id.tv_person);
		ImageView iv = (ImageView) convertView.findViewById(R.id.imageView1);

		final String bbsid = mList.get(position).getBBSID();
		// The BBS id is parsed here only when non-empty, so a non-numeric BBSID still
		// throws NumberFormatException at this line. The followed icon needs a logged-in user,
		// a non-empty id and a non-null result from the store.
		if(apps.getLoginResultBean() != null && IsNonEmptyUtils.isString(bbsid) && guanzhu.listByUserId(new Integer(bbsid)) != null){
			iv_follow.setImageBitmap(BitmapUtils.readBitMap(
					mContext, R.drawable.findguanzhu));
		}else{
			iv_follow.setImageBitmap(BitmapUtils.readBitMap(
					mContext, R.drawable.findguanzhu1));
		}
		
		
		// Icon visibility is decided after its image: "15" shows it, while "0", "-3" or an empty
		// id hide it. When no login result exists the parse above is skipped, so a non-numeric id
		// first throws NumberFormatException here.
		if (IsNonEmptyUtils.isString(bbsid)) {
			if (Integer.valueOf(bbsid) > 0) {
				iv_follow.setVisibility(View.VISIBLE);
			} else {
				iv_follow.setVisibility(View.GONE);
			}
		} else {
			iv_follow.setVisibility(View.GONE);
		}

		iv_follow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				// The copy handed to the callback; unlike the demand list, it carries no demand
				// type.
				final CommunityListBean bean=new CommunityListBean();
				bean.setActor(mList.get(position).getActor());
				bean.setAudioCount(mList.get(position).getAudioCount());
				bean.setBBSFavCount(mList.get(position).getBBSFavCount());
				bean.setBBSID(mList.get(position).getBBSID());
				bean.setBBSURL(mList.get(position).getBBSURL());
				bean.setChannelID(mList.get(position).getChannelID());
				bean.setChannelName(mList.get(position).getChannelName());
				bean.setChannelRate(mList.get(position).getChannelRate());
				bean.setName(mList.get(position).getName());
				bean.setNodeID(mList.get(position).getNodeID());
				bean.setNodePic(mList.get(position).getNodePic());
				bean.setNodePic2(mList.get(position).getNodePic2());
				bean.setPlayCount(mList.get(position).getPlayCount());
				bean.setShareUrl(mList.get(position).getShareUrl());
				CommuniTypeBean typeBean = new CommuniTypeBean();
				// getType() must be non-null, or this throws NullPointerException.
				typeBean.setName(mList.get(position).getType().getName());
				typeBean.setID(mList.get(position).getType().getID());
				bean.setType(typeBean);

				// Login is rechecked at tap time, so a login made after the row was drawn counts
				// without rebinding.
				if(apps.getLoginResultBean() != null){
					// The row counts as followed only when SheQuDBuser returns non-null and
					// GuanZhuBuser returns at least one record for the id; both calls parse the id
					// again. Only the callback and the icon change below.
					if(buser.listByUserId(new Integer(bbsid)) != null && guanzhu.listByUserId(new Integer(bbsid)).size() > 0){ // 这个社区在社区列表里面
						guanZhuAdapterCallbackInterface.setCanncelGuanZhuCallBack(bean);
						iv_follow.setImageBitmap(BitmapUtils.readBitMap(
								mContext, R.drawable.findguanzhu1));
					}else{
						guanZhuAdapterCallbackInterface.setAddGuanzhuCallBack(bean);
						iv_follow.setImageBitmap(BitmapUtils.readBitMap(
								mContext, R.drawable.findguanzhu));
					}
				}else{
					Intent intent = new Intent(mContext,LoginActivity.class);
					mContext.startActivity(intent);
				}
			}
		});

		// 头像
		imageLoader.displayImage(mList.get(position).getNodePic2(), roundedImageView,
				options);
		// 类型/来源
		tv_source.setText(mList.get(position).getChannelName());
		// 节目名字
		tv_name.setText(mList.get(position).getName());
		// 主播名字
		String actor = mList.get(position).getActor();

		tv_update.setText(mList.get(position).getLatestContent());
		// With an empty actor or the literal "无", both the host and its label are hidden.
		if (!TextUtils.isEmpty(actor) && !("无").equals(actor)) {
			tv_person.setVisibility(View.VISIBLE);
			tv_host.setVisibility(View.VISIBLE);
			String str = actor;
			tv_host.setText(str);
		} else {
			tv_host.setVisibility(View.GONE);
			tv_person.setVisibility(View.GONE);
		}
		// 播放数量
		String num = mList.get(position).getPlayCount();
		// An empty or "0" play count hides the count and its icon; any other value, e.g. "12", is
		// shown as is.
		if (TextUtils.isEmpty(num) || ("0").equals(num)) {
			iv.setVisibility(View.GONE);
			tv_num.setVisibility(View.GONE);
		} else {
			tv_num.setText("" + num);
		}
		

		String imageNet = mList.get(position).getNodePic2();

		// Non-empty latest content keeps the text set above; empty content hides the line.
		if (!TextUtils.isEmpty(mList.get(position).getLatestContent())) {
			tv_update.setText(mList.get(position).getLatestContent());
		} else {
			tv_update.setVisibility(View.GONE);
		}

		return convertView;
	}

	// 取地址第 8、9 段拼出更新期数
	private String toUpdatePeriod(String update) {
		String[] strs = update.split("/");
		String aa = strs[7];
		String[] bb = aa.split("-");
		String cc = bb[0] + bb[1] + strs[8];
		return cc;
	}

	public class ViewHolder {
		private ImageView iv_follow;
	}


}
