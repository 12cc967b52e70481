/*
 * Binds frequency beans to rows of the live radio list, each row showing the station picture,
 * name, listener count, current live program and a play check box. Two lists feed a row by the
 * same index. The frequency list, set by the constructor or by update, decides the row count and
 * most of each row. A now-live list from setRadioStationNowLive supplies only the program text.
 * Rows are recycled through a ViewHolder stored in the view's tag, and both list-replacing methods
 * call notifyDataSetChanged so the visible rows are rebound at once.
 */
package com.garvavia.network.mywork.zhibo.adpater;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.customFont.FontTextView;
import com.garvavia.network.mywork.dianbo.bean.FrequencyBean;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.zhibo.bean.RadioStationBean;
import com.garvavia.network.mywork.zhibo.bean.RadioStationNowLiveBean;
import com.garvavia.network.mywork.zhibo.zhiboinfater.LiveListAdapterInterface;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播中的ListView的适配器
 */
public class RadioStationListViewAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * The initial empty list is replaced by the constructor argument, and getCount calls size on
	 * it, so the value passed in must not be null.
	 */
	private List<FrequencyBean> mListFrequence = new ArrayList<FrequencyBean>();
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private MyNetWorkApplication apps;
	/**
	 * Now-live entries are paired with rows by index, not by id. The field stays null until
	 * setRadioStationNowLive is called.
	 */
	private List<RadioStationNowLiveBean> mList;
	private boolean isPause;
	private boolean isFirst;
	private LiveListAdapterInterface liveListAdapterInterface;
	private int radioStaionPosition;
	private List<RadioStationBean> listradio;
	
	/**
	 * Replaces the now-live list by reference and rebinds the rows, so the program line changes
	 * from the fetching text to the program names.
	 */
	public void setRadioStationNowLive(List<RadioStationNowLiveBean> list){
		this.mList = list;
		notifyDataSetChanged();
	}
	public void setPosition(int pos){
		this.radioStaionPosition = pos;
	}
	public void setRadiostationList(List<RadioStationBean> mList){
		this.listradio = mList;
	}
	public RadioStationListViewAdapter(Context  mContext, List<FrequencyBean> mListFrequence ,Activity activity,LiveListAdapterInterface liveListAdapterInterface) {
		this.mContext = mContext;
		this.mListFrequence = mListFrequence;
		this.liveListAdapterInterface = liveListAdapterInterface;
		// The activity is used here only to reach its application object, and the cast requires
		// that object to be a MyNetWorkApplication.
		apps =(MyNetWorkApplication) activity.getApplication();
		// One placeholder drawable serves for loading, an empty URL and a failed load. Station
		// pictures are cached in memory as well as on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.fawu_replace) // resource or drawable 设置下载过程中默认显示的图片
				.showImageForEmptyUri(R.drawable.fawu_replace) // resource or
																// drawable加载和下载中url为null的时候显示的图片
				.showImageOnFail(R.drawable.fawu_replace) // resource or
																// drawable加载或者下载失败时显示的图片
				.cacheInMemory(true) // 设置下载后的图片是否缓存在内存
				.cacheOnDisk(true) // 设置下载后的图片是否缓存在SD卡
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
				.build();

		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return mListFrequence.size();
	}

	@Override
	public Object getItem(int i) {
		return mListFrequence.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@SuppressLint({ "ViewHolder", "ResourceAsColor" })
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		// A new row is inflated and its child views looked up only once. A recycled row reuses the
		// holder from its tag, so any view not set below keeps the state of the station it last
		// showed.
		if (convertView == null) {

			holder = new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(R.layout.radio_list_item_layout, arg2, false);
			holder.radioStationImg = (ImageView) convertView.findViewById(R.id.iv);
			holder.riv_shadow = (ImageView) convertView.findViewById(R.id.riv_shadow);
			holder.radioname = (TextView) convertView.findViewById(R.id.radio_name);
			holder.iv_earphone = (ImageView) convertView.findViewById(R.id.iv_earphone);
			holder.peopleNum = (TextView) convertView.findViewById(R.id.peopleNum);
			holder.nowProgram = (com.garvavia.network.mywork.customFont.FontTextView) convertView.findViewById(R.id.now);
			holder.img_play = (CheckBox) convertView.findViewById(R.id.img_play);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String playcount = mListFrequence.get(position).getPlayCount();

		// A count of "0" hides the number and the earphone icon, and any other non-empty text
		// shows both with the count. A null or empty count leaves their visibility as the reused
		// row had it.
		if (playcount != null && !playcount.equals("")) {
			if (playcount.equals("0")) {
				holder.peopleNum.setVisibility(View.GONE);
				holder.iv_earphone.setVisibility(View.GONE);
			} else {
				holder.peopleNum.setVisibility(View.VISIBLE);
				holder.iv_earphone.setVisibility(View.VISIBLE);
				holder.peopleNum.setText(playcount + "");
			}
		}
		if (mListFrequence.get(position).getChannelPic().startsWith("http://")) {
			// The loader shows the placeholder while the picture loads and again if it fails.
			// getChannelPic must not return null, because startsWith is called on it first.
			imageLoader.displayImage(mListFrequence.get(position).getChannelPic(), holder.radioStationImg, options);
		} else {
			imageLoader.displayImage(mListFrequence.get(position).getChannelPic(), holder.radioStationImg, options);
		}

		holder.radioname.setText(mListFrequence.get(position).getName());
		// A null or empty now-live list shows the fetching text. A station past the end of that
		// list, or with a blank name, has its text cleared.
		if(IsNonEmptyUtils.isList(mList)){
		if(position<mList.size()){
				if(IsNonEmptyUtils.isString(mList.get(position).getName())){
					holder.nowProgram.setText("正在直播："+mList.get(position).getName());
				}else{
					holder.nowProgram.setText("");
				}
			}else{
				holder.nowProgram.setText("");
			}
		}else{
			holder.nowProgram.setText("正在直播：正在获取");
		}
		// The check box is the inverse of the bean's flag: a playing station shows it unchecked
		// and a stopped one shows it checked.
		if (mListFrequence.get(position).isPlay()) {
			holder.img_play.setChecked(false);
		} else {
			holder.img_play.setChecked(true);
		}

		return convertView;
	}

	/**
	 * 描述：更新每次进入收听的频率电台列表
	 */
	public void update(List<FrequencyBean> mList) {
		// Swaps in a new frequency list by reference and rebinds. The now-live list is kept, so
		// its entries still pair with the new rows by index.
		this.mListFrequence = mList;
		notifyDataSetChanged();
	}

	/**
	 * Caches one row's views so that a recycled row skips findViewById. nowProgram is a
	 * FontTextView from the customFont package.
	 */
	private class ViewHolder {
		private ImageView radioStationImg;
		private ImageView riv_shadow;
		private TextView radioname;
		private FontTextView nowProgram;
		private TextView peopleNum;
		private CheckBox img_play;
		private ImageView iv_earphone;

	}
}
