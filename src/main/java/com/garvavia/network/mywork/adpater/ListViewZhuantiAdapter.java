/*
 * Lists CommunityListBean items, each row showing the trimmed name and the image at nodePic.
 * getView inflates listview_adapter_zhuanti only for new rows and keeps its two views in a
 * ViewHolder5 stored as the tag; recycled rows are cleared and then rebound. Images load through
 * the shared ImageLoader with discover_big shown while loading, for an empty URI and on failure.
 */
package com.garvavia.network.mywork.adpater;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.bean.CommunityListBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ListViewZhuantiAdapter extends BaseAdapter {
	
	
	private List<CommunityListBean> list = new ArrayList<CommunityListBean>();
	
	private LayoutInflater inflater;
	private Context context;
	
	private int mWidth;

	private int mHeight;
	
	//初始化图片的加载参数，这里防止null出现
    private DisplayImageOptions options;
    
    //初始化imageloader对象
    private ImageLoader imageLoader;


	public ListViewZhuantiAdapter(Context context, List<CommunityListBean> list, int mWidth, int mHeight) {
		this.context = context;
		 inflater = LayoutInflater.from(context);
		// The empty list from the field initializer is replaced, so callers must pass a non-null
		// list, because getCount reads it directly.
		this.list = list;
		this.mWidth = mWidth;
		this.mHeight = mHeight;
		
		//初始化图片的加载参数，这里防止null出现
		options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.discover_big)
        .showImageForEmptyUri(R.drawable.discover_big)
        .showImageOnFail(R.drawable.discover_big).cacheInMemory(true)
        .cacheOnDisk(true)
        .bitmapConfig(Bitmap.Config.RGB_565) 
        .build();
    
    //初始化imageloader对象
        imageLoader=ImageLoader.getInstance();
	}
	
	public void setList(List<CommunityListBean> list) {
		// A null list is ignored, keeping the old data and skipping the refresh.
		if (list != null) {
			this.list = list;
			notifyDataSetChanged();
		}
	}
	

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder5 holder = null;
		View item = convertView;
		
		if (convertView == null) {
			holder = new ViewHolder5();
			convertView = inflater.inflate(R.layout.listview_adapter_zhuanti, null);
			
			holder.tv_title_5 = (TextView) convertView.findViewById(R.id.tv_title_5);
			holder.iv_image_5 = (ImageView) convertView.findViewById(R.id.iv_image_5);
			convertView.setTag(holder);
		} else {
			item = convertView;
			// The tag set when the row was created gives back its views without another
			// findViewById.
			holder = (ViewHolder5) item.getTag();
			holder.tv_title_5.setText(null);
			// Clears the previous item's text and picture from the recycled row before the new
			// item is bound.
			holder.iv_image_5.setImageBitmap(null);
		}
		// getName must be non-null, or trim throws.
		holder.tv_title_5.setText(list.get(position).getName().trim());
		imageLoader.displayImage(list.get(position).getNodePic(), holder.iv_image_5, options);
		return convertView;
	}
	
	private class ViewHolder5 {
		private TextView tv_title_5;
		private ImageView iv_image_5;
	}

}
