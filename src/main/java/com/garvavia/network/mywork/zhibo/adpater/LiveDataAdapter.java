/*
 * Fills the rows of a list from LiveDataBean items, caching each row's child views in a ViewHolder
 * kept on the view's tag. Each row shows an icon resource, a title, a time, a host line built from
 * the description, and a collection icon chosen by the item's type. The list is held by reference
 * and has no setter, so after changing it the caller must call notifyDataSetChanged.
 */
package com.garvavia.network.mywork.zhibo.adpater;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.zhibo.bean.LiveDataBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LiveDataAdapter extends BaseAdapter{
    private List<LiveDataBean> mData;
    private Context mContext;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    private class ViewHolder {
        ImageView cir_cimage;
        TextView tv_title;
        TextView tv_thetime;
        TextView tv_number;
        ImageView iv_collection;

    }
    /**
     * Both arguments are stored as given. The list must not be null, because getCount reads its
     * size.
     */
    public LiveDataAdapter(List<LiveDataBean> data, Context context){
        this.mData = data;
        this.mContext = context;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.discover_big1)
                .showImageForEmptyUri(R.drawable.discover_big1)
                .showImageOnFail(R.drawable.discover_big1).cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        imageLoader = ImageLoader.getInstance();
    }
    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The row is inflated against the parent so the item layout's parameters apply, but it is
        // not attached, because the list attaches rows itself. The holder then caches the child
        // views for reuse.
        if (convertView == null){
             convertView = LayoutInflater.from(mContext).inflate(R.layout.livedata_item,parent,false);
             holder = new ViewHolder();
             //获取控件
             holder.cir_cimage = (ImageView) convertView.findViewById(R.id.cir_cimage);
             holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
             holder.tv_thetime = (TextView) convertView.findViewById(R.id.tv_thetime);
             holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
             holder.iv_collection = (ImageView) convertView.findViewById(R.id.iv_collection);

             convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getIcon returns a drawable resource ID, which is set as the background rather than
        // loaded from a URL.
        holder.cir_cimage.setBackgroundResource(mData.get(position).getIcon());
        holder.tv_title.setText(mData.get(position).getTitle());
        holder.tv_thetime.setText(mData.get(position).getTime());
        // The description follows a fixed host label, so "abc" is shown as "主持人:abc".
        holder.tv_number.setText("主持人:"+mData.get(position).getDesc());
        // A type of exactly "0" selects icon_collection1. Any other value, such as "1" or "",
        // selects icon_collection.
        if (mData.get(position).getType().equals("0")){
            holder.iv_collection.setBackgroundResource(R.drawable.icon_collection1);
        }else {
            holder.iv_collection.setBackgroundResource(R.drawable.icon_collection);
        }
        return convertView;
    }
}
