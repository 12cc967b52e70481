/*
 * Adapts a list of CommunityListBean entries into slidable list rows, handing SlideBaseAdapter the
 * delete view id and re-binding each row's slide state and position. Each bind fills the row's
 * image, names, actor, play count and latest content, and sets the iv_follow icon from two inputs:
 * whether a login bean exists and whether GuanZhuBuser returns a non-empty list for the row's node
 * ID. Tapping the icon rechecks that list, then calls detel or add on GuanZhuBuser and swaps the
 * icon, reporting only adds to the callback. Without a login it opens LoginActivity instead.
 */
package com.garvavia.network.mywork.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.bean.CommuniTypeBean;
import com.garvavia.network.mywork.bean.CommunityListBean;
import com.garvavia.network.mywork.customFont.FontTextView;
import com.garvavia.network.mywork.dianbo.infacedianbo.GuanZhuAdapterCallbackInterface;
import com.garvavia.network.mywork.mine.dbutils.GuanZhuBuser;
import com.garvavia.network.mywork.mine.islide.SlideBaseAdapter;
import com.garvavia.network.mywork.mine.islide.SlideTouchView;
import com.garvavia.network.mywork.untils.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyFocusAdapter extends SlideBaseAdapter{
	private Context mContext;
	private LayoutInflater mLiLayoutInflater;
	private List<CommunityListBean> datas;
	private MyNetWorkApplication apps;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private GuanZhuBuser guanzhu;
	private GuanZhuAdapterCallbackInterface guanZhuAdapterCallbackInterface;
	/**
	 * The context must be an Activity, since it is cast to one to reach MyNetWorkApplication; any
	 * other Context throws ClassCastException here.
	 */
	public MyFocusAdapter(List<CommunityListBean> datas ,Context mContext,GuanZhuAdapterCallbackInterface guanZhuAdapterCallbackInterface) {
		
		this.datas = datas;
		this.mContext = mContext;		
		this.guanZhuAdapterCallbackInterface = guanZhuAdapterCallbackInterface;
		
		mLiLayoutInflater = LayoutInflater.from(this.mContext);
		apps = (MyNetWorkApplication) ((Activity)this.mContext).getApplication();
		// One set of display options for every row: discover_big1 stands in while loading, for an
		// empty URI and on failure, and results are cached in memory and on disk.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.discover_big1).showImageForEmptyUri(R.drawable.discover_big1)
				.showImageOnFail(R.drawable.discover_big1).cacheInMemory(true).cacheOnDisk(true).build();
		imageLoader = ImageLoader.getInstance();
		guanzhu = new GuanZhuBuser(this.mContext);
	}
	@Override
	public int[] getBindOnClickViewsIds() {
		
		// Only the delete view's id is reported to SlideBaseAdapter.
		return new int[]{R.id.tv_item_delete};
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int i) {
		return datas.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		MyViewHolder holder = new MyViewHolder();
		// Views are looked up once per inflated row and kept in the tag; a recycled row reuses
		// that holder, so the fresh holder made above is replaced.
		if (view == null) {
			view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.my_focus_item_layout, null);
			holder.mSlideTouchView = (SlideTouchView) view.findViewById(R.id.mSlideTouchView);
			holder.iv_follow = (ImageView) view.findViewById(R.id.iv_follow);
			holder.iv_main_img = (ImageView) view.findViewById(R.id.roundedImageView1);
			holder.tv_name = (FontTextView) view.findViewById(R.id.tv_name);
			holder.tv_source = (FontTextView) view.findViewById(R.id.tv_source);
			holder.tv_host = (FontTextView) view.findViewById(R.id.tv_host);
			holder.tv_num = (FontTextView) view.findViewById(R.id.tv_num);
			holder.tv_update = (FontTextView) view.findViewById(R.id.tv_update);
			holder.tv_person = (FontTextView) view.findViewById(R.id.tv_person);
			holder.ll_hidden = (LinearLayout) view.findViewById(R.id.ll_hidden);
			view.setTag(holder);
			// 特别注意：convertView要重设触摸监听，这个方法很重要，不能忘记！
			bindSlideState(holder.mSlideTouchView);
		}else {
			holder = (MyViewHolder) view.getTag();
		}
		
		// The node ID is parsed as an Integer for each lookup, so a null or non-numeric ID throws
		// NumberFormatException during binding.
		final String bbsid = datas.get(position).getNodeID();
		// The icon is reset on every bind because a recycled row still shows the previous row's
		// bitmap; findguanzhu is used only when logged in and the list is non-empty, findguanzhu1
		// otherwise.
		if(apps.getLoginResultBean() != null && guanzhu.listByUserId(new Integer(bbsid)) != null && guanzhu.listByUserId(new Integer(bbsid)).size() > 0){
			holder.iv_follow.setImageBitmap(BitmapUtils.readBitMap(mContext, R.drawable.findguanzhu));
		}else{
			holder.iv_follow.setImageBitmap(BitmapUtils.readBitMap(mContext, R.drawable.findguanzhu1));
		}
		
		final MyViewHolder finalHolder = holder;
		// A new listener is set on each bind so it captures this row's position and holder rather
		// than those of an earlier row.
		holder.iv_follow.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// The bean passed to GuanZhuBuser is a new object holding a fixed set of the row's
				// fields, the demand type turned into a String by concatenation and an empty
				// CommuniTypeBean.
				CommunityListBean bean = new CommunityListBean();
				bean.setActor(datas.get(position).getActor());
				bean.setAudioCount(datas.get(position).getAudioCount());
				bean.setBBSFavCount(datas.get(position).getBBSFavCount());
				bean.setBBSID(datas.get(position).getBBSID());
				bean.setBBSURL(datas.get(position).getBBSURL());
				bean.setChannelID(datas.get(position).getChannelID());
				bean.setChannelName(datas.get(position).getChannelName());
				bean.setChannelRate(datas.get(position).getChannelRate());
				bean.setName(datas.get(position).getName());
				bean.setNodeID(datas.get(position).getNodeID());
				bean.setNodePic(datas.get(position).getNodePic());
				bean.setNodePic2(datas.get(position).getNodePic2());
				bean.setPlayCount(datas.get(position).getPlayCount());
				bean.setShareUrl(datas.get(position).getShareUrl());
				bean.setDemandType(datas.get(position).getDemandType()+"");
				CommuniTypeBean type = new CommuniTypeBean();
				bean.setType(type);
				if(apps.getLoginResultBean() != null){
				// The list is queried again at click time, not taken from the bind-time result, so
				// repeated taps alternate between detel and add.
				if(guanzhu.listByUserId(new Integer(bbsid)) != null && guanzhu.listByUserId(new Integer(bbsid)).size() > 0){
					guanzhu.detel(bean);
					finalHolder.iv_follow.setImageBitmap(BitmapUtils.readBitMap(mContext, R.drawable.findguanzhu1));
				}else{
					guanzhu.add(bean);
					// The callback runs on add only; a delete just changes the icon.
					guanZhuAdapterCallbackInterface.setAddGuanzhuCallBack(bean);
					finalHolder.iv_follow.setImageBitmap(BitmapUtils.readBitMap(mContext, R.drawable.findguanzhu));
				}
				}else{
					mContext.startActivity(new Intent(mContext, LoginActivity.class));
				}
				
			}
		});
		
		imageLoader.displayImage(datas.get(position).getNodePic2(), holder.iv_main_img, options);
		holder.tv_source.setText(datas.get(position).getChannelName());
		holder.tv_name.setText(datas.get(position).getName());
		String actor = datas.get(position).getActor();
		holder.tv_update.setText(datas.get(position).getLatestContent());
		// A missing actor, or the literal "无", hides both the host text and its label.
		if (TextUtils.isEmpty(actor) || "无".equals(actor)) {
			holder.tv_host.setVisibility(View.GONE);
			holder.tv_person.setVisibility(View.GONE);
		} else {
			holder.tv_person.setVisibility(View.VISIBLE);
			holder.tv_host.setVisibility(View.VISIBLE);
			holder.tv_host.setText(actor);
		}
		String playCount = datas.get(position).getPlayCount();
		// A null, empty or "0" play count hides the count view. Any other value shows it
		// again.
		if(playCount != null && !TextUtils.isEmpty(playCount) && !"0".equals(playCount)){
			holder.tv_num.setVisibility(View.VISIBLE);
			holder.tv_num.setText(playCount+"");
		}else{
			holder.tv_num.setVisibility(View.GONE);
		}
		datas.get(position).getNodePic2();
		// An empty latest-content value hides tv_update; otherwise it is shown with that text.
		if (!TextUtils.isEmpty(datas.get(position).getLatestContent())) {
			holder.tv_update.setVisibility(View.VISIBLE);
			holder.tv_update.setText(datas.get(position).getLatestContent());
		} else {
			holder.tv_update.setVisibility(View.GONE);
		}
		
		// 特别注意：convertView要重新绑定position，这个方法很重要，不能忘记！
		bindSlidePosition(holder.mSlideTouchView, position); 
		return view;
	}
	
	/**
	 * Holds one row's views; stored as the row's tag so recycled rows skip findViewById.
	 */
	public class MyViewHolder {
		ImageView iv_follow;
		ImageView iv_main_img;

		FontTextView tv_name;
		FontTextView tv_source;
		
		FontTextView tv_host;
		FontTextView tv_num;
		FontTextView tv_update;
		
		FontTextView tv_person;
		/** 隐藏布局 */
		LinearLayout ll_hidden;
		
		SlideTouchView mSlideTouchView;

	}
	
}
