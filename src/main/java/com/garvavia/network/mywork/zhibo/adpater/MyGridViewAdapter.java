/*
 * Shows a list of image URL strings as a grid of rounded images using Universal Image Loader. The
 * constructor builds one shared set of display options and gets the loader singleton. For each
 * cell, getView inflates the item layout, finds its image view and passes the URL at that position
 * to the loader. Count and items are read directly from the list passed in, which the adapter
 * keeps by reference.
 */
package com.garvavia.network.mywork.zhibo.adpater;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * 图片GridView适配器
 */
@SuppressWarnings("deprecation")
public class MyGridViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> listImgUrl;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	@SuppressWarnings("deprecation")
	public MyGridViewAdapter(Context  mContext, List<String> listImgUrl) {
		this.mContext = mContext;
		this.listImgUrl = listImgUrl;
		// Images are cached on disk but not in memory, decoded as RGB_565 and drawn with a corner
		// radius of 5. A null URL and a failed load both show the same replacement drawable.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.discover_big1) // resource or drawable 设置下载过程中默认显示的图片
		.showImageForEmptyUri(R.drawable.replace) // resource or
		// drawable加载和下载中url为null的时候显示的图片
		.showImageOnFail(R.drawable.replace) // resource or
		// drawable加载或者下载失败时显示的图片
		.cacheInMemory(false) // 设置下载后的图片是否缓存在内存
		.cacheOnDisk(true) // 设置下载后的图片是否缓存在SD卡
		.bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(5)) // 设置图片的解码类型和圆角
		.build();
		imageLoader = ImageLoader.getInstance();
	}
	@Override
	public int getCount() {
		return listImgUrl.size();
	}

	@Override
	public Object getItem(int position) {
		return listImgUrl.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.listviewgridview_item, parent, false);
		ImageView img_photo = (ImageView) view.findViewById(R.id.img_photo);
		// A string that IsNonEmptyUtils.isString rejects is never handed to the loader, so that
		// cell keeps whatever its layout puts in the image view.
		if (IsNonEmptyUtils.isString(listImgUrl.get(position))) {
			imageLoader.displayImage(listImgUrl.get(position),img_photo, options);
		}
		return view;
	}
}
