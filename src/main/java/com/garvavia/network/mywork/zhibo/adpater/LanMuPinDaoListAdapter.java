/*
 * Shows a list of community channel rows and lets a logged-in user follow or unfollow each one.
 * getView builds a new row on every call, fills its text and a rounded cover image from the
 * CommunityListBean at that position, and picks the follow icon by asking the GuanZhuBuser store
 * whether a record exists for the row's node ID. A click on that icon toggles the stored record,
 * reports the change through GuanZhuAdapterCallbackInterface and swaps the icon. When the
 * application holds no login result, the click opens LoginActivity instead. The list is held by
 * reference, so the caller owns its contents.
 */
package com.garvavia.network.mywork.zhibo.adpater;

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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class LanMuPinDaoListAdapter extends BaseAdapter {
	private Context mContext;
	private List<CommunityListBean> mList;
	private GuanZhuBuser guanzhu;
	private SheQuDBuser buser;
	private MyNetWorkApplication apps;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	/**
	 * Copied into each follow record as its demand type, written as a decimal string.
	 */
	private int type;
	/**
	 * Receives the bean each time a follow is added or cancelled from a row.
	 */
	private GuanZhuAdapterCallbackInterface guanZhuAdapterCallbackInterface;

	/**
	 * The context must be an Activity, because getView casts it to read the application object.
	 * The database helpers are built once here and shared by every row.
	 */
	public LanMuPinDaoListAdapter(Context mContext,
			List<CommunityListBean> mList,
			GuanZhuAdapterCallbackInterface guanZhuAdapterCallbackInterface,
			int type) {
		this.mContext = mContext;
		this.mList = mList;
		this.type = type;
		this.guanZhuAdapterCallbackInterface = guanZhuAdapterCallbackInterface;
		// Cover images use one placeholder for loading, an empty URI and a failure. They are
		// cached on disk but not in memory, and drawn with corners rounded by 5.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.discover_big1)
				.showImageForEmptyUri(R.drawable.discover_big1)
				.showImageOnFail(R.drawable.discover_big1).cacheInMemory(false)
				.cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(5)).build();
		imageLoader = ImageLoader.getInstance();
		this.buser = new SheQuDBuser(this.mContext);
		this.guanzhu = new GuanZhuBuser(this.mContext);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;

	}

	public class ViewHolder {
		private ImageView iv_follow;
	}

	@SuppressLint("UseValueOf")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// This cast throws ClassCastException if the adapter was given a context that is not an
		// Activity.
		apps = (MyNetWorkApplication) ((Activity) mContext).getApplication();
		// convertView is ignored and a new row is inflated on each call, so no icon or visibility
		// state from another position can carry into this row.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.findlist_item, parent, false);
		final ImageView iv_follow = (ImageView) view
				.findViewById(R.id.iv_follow);
		ImageView headImage = (ImageView) view
				.findViewById(R.id.roundedImageView1);
		FontTextView nameText = (FontTextView) view
				.findViewById(R.id.tv_name);
		FontTextView sourceText = (FontTextView) view
				.findViewById(R.id.tv_source);
		FontTextView hostText = (FontTextView) view
				.findViewById(R.id.tv_host);
		FontTextView numText = (FontTextView) view
				.findViewById(R.id.tv_num);
		 FontTextView updateText = (FontTextView) view
				.findViewById(R.id.tv_update);
		FontTextView personText = (FontTextView) view
				.findViewById(R.id.tv_person);
		 ImageView imageView = (ImageView) view
				.findViewById(R.id.imageView1);

		// The node ID is also the key for follow records. new Integer throws NumberFormatException
		// if it is not a decimal integer, for example "12a".
		final String bbsid = mList.get(position).getNodeID();
		// The followed icon shows only when a user is logged in and the store returns a non-null,
		// non-empty list for this node. Every other case shows the unfollowed icon.
		if (apps.getLoginResultBean() != null) {
			if (null != guanzhu
					.listByUserId(new Integer(bbsid))
					&& guanzhu.listByUserId(
							new Integer(bbsid)).size() > 0) {
				iv_follow.setImageBitmap(BitmapUtils.readBitMap(mContext,
						R.drawable.findguanzhu));
			} else {
				iv_follow.setImageBitmap(BitmapUtils.readBitMap(mContext,
						R.drawable.findguanzhu1));
			}
		} else {
			iv_follow.setImageBitmap(BitmapUtils.readBitMap(mContext,
					R.drawable.findguanzhu1));
		}
		iv_follow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				// Builds a new bean from the row's fields, so the stored record and the callback
				// get their own object rather than the list item itself.
				CommunityListBean bbsBeans = new CommunityListBean();
				bbsBeans.setActor(mList.get(position).getActor());
				bbsBeans.setAudioCount(mList.get(position).getAudioCount());
				bbsBeans.setBBSFavCount(mList.get(position).getBBSFavCount());
				bbsBeans.setBBSID(mList.get(position).getBBSID());
				bbsBeans.setBBSURL(mList.get(position).getBBSURL());
				bbsBeans.setChannelID(mList.get(position).getChannelID());
				bbsBeans.setChannelName(mList.get(position).getChannelName());
				bbsBeans.setChannelRate(mList.get(position).getChannelRate());
				bbsBeans.setName(mList.get(position).getName());
				bbsBeans.setNodeID(mList.get(position).getNodeID());
				bbsBeans.setNodePic(mList.get(position).getNodePic());
				bbsBeans.setNodePic2(mList.get(position).getNodePic2());
				bbsBeans.setPlayCount(mList.get(position).getPlayCount());
				bbsBeans.setShareUrl(mList.get(position).getShareUrl());		
				// Records the list type the follow came from; for example, type 3 is stored as
				// "3".
				bbsBeans.setDemandType(""+type);
				
				// The type is copied into a new CommuniTypeBean, so the item's getType() must not
				// return null here.
				CommuniTypeBean t=new CommuniTypeBean();
				t.setName(mList.get(position).getType().getName());
				t.setID(mList.get(position).getType().getID());
				bbsBeans.setType(t);
				
				// The follow state is read from the store again at click time, not taken from the
				// icon, so the toggle follows whatever the store holds now.
				if (null != apps.getLoginResultBean()) {
					if (guanzhu
							.listByUserId(new Integer(bbsid)) != null
							&& guanzhu
									.listByUserId(
											new Integer(bbsid))
									.size() > 0) {
						// Already followed: the record is deleted, the callback hears of the
						// cancellation, and the row shows the unfollowed icon.
						guanzhu
								.detel(bbsBeans);
						guanZhuAdapterCallbackInterface
								.setCanncelGuanZhuCallBack(bbsBeans);
						iv_follow
								.setImageBitmap(BitmapUtils
										.readBitMap(
												mContext,
												R.drawable.findguanzhu1));
					} else {
						// Not followed yet: the record is stored, the callback hears of the
						// addition, and the row shows the followed icon.
						guanzhu.add(bbsBeans);
						guanZhuAdapterCallbackInterface
								.setAddGuanzhuCallBack(bbsBeans);
						iv_follow
								.setImageBitmap(BitmapUtils
										.readBitMap(
												mContext,
												R.drawable.findguanzhu));
					}
				} else {
					// Without a login result no record is touched, and the user is sent to
					// LoginActivity.
					Intent intent = new Intent(mContext,
							LoginActivity.class);
					mContext.startActivity(intent);
				}
				
			}

		});
		imageLoader.displayImage(mList.get(position).getNodePic2(), headImage,
				options);
		 sourceText.setText(mList.get(position).getChannelName());
		 nameText.setText(mList.get(position).getName());
		 String actor=mList.get(position).getActor();
		 updateText.setText(mList.get(position).getLatestContent());
		// An actor value that is empty or exactly "无" hides both host views. Any other value is
		// shown in hostText, while personText stays visible but blank.
		if (!TextUtils.isEmpty(actor) && !actor.equals("无")) {
			personText.setText("");
			personText.setVisibility(View.VISIBLE);
			hostText.setVisibility(View.VISIBLE);
			hostText.setText(actor);
		} else {
			hostText.setVisibility(View.GONE);
			personText.setVisibility(View.GONE);
			personText.setText("");
		}

		String playcount=mList.get(position).getPlayCount();
		// A play count that is empty or "0" hides both the count and its icon (imageView).
		if (!TextUtils.isEmpty(playcount) && !playcount.equals("0")) {
			numText.setText(""+ playcount);
		}  
		 else {
			 imageView.setVisibility(View.GONE);
			numText.setVisibility(View.GONE);
		}
		String iconCodeImage = mList.get(position).getNodePic2();
		String latestContent=mList.get(position).getLatestContent();
		// The latest content set above stays only when it is non-empty. Otherwise the update line
		// is hidden.
		if (!TextUtils.isEmpty(latestContent)) {
			updateText.setText(mList.get(position).getLatestContent());
		} else {
			updateText.setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * 提取日期：更新期数
	 * 
	 * @param str
	 * @return 期数
	 */
	private String toUpdatePeriod(String str) {
		String[] arrStr = str.split("/");
		String[] dateParts = arrStr[7].split("-");
		return dateParts[0] + dateParts[1] + arrStr[8];
	}
}
