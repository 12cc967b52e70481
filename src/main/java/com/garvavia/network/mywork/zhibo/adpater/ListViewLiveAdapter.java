/*
 * Fills the rows of a live-broadcast list from LiveInteOnes items, reusing row views through a
 * ViewHolder kept on each view's tag. Each row shows a title, a start time, a cover image loaded
 * by the shared ImageLoader, a view count, and a status icon chosen from the item's iliveStatus.
 * setList swaps the backing list and refreshes the views.
 */
package com.garvavia.network.mywork.zhibo.adpater;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.zhibo.bean.LiveInteOnes;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ListViewLiveAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;

    /**
     * Holds a row's child views, so a recycled row does not repeat the findViewById lookups.
     */
    private class ViewHolder1 {
        private RelativeLayout ll_tw1;
        private ImageView iv_image_1;
        private TextView tv_time;
        private TextView tv_tvtitle;
        private ImageView frie_ime;
        private TextView tv_bofangliang;
        private ImageView iv_image_live;
    }


    public ListViewLiveAdapter(Context context, List<LiveInteOnes> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
        // Covers use one placeholder for loading, an empty URI and a failure. They are cached in
        // memory and on disk, and decoded as RGB_565, which takes two bytes per pixel instead of
        // the four of ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.discover_big1)
                .showImageForEmptyUri(R.drawable.discover_big1)
                .showImageOnFail(R.drawable.discover_big1).cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Field initializers run before the constructor body, so the list passed to the constructor
     * replaces this empty one.
     */
    private List<LiveInteOnes> list = new ArrayList<LiveInteOnes>();

    /**
     * A null argument is ignored and the current list stays. Any other list is held by reference
     * and the views are refreshed.
     */
    public void setList(List<LiveInteOnes> list) {
        if (null != list) {
            this.list = list;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        this.getItemViewType(position);
        ViewHolder1 holder;
        // With no recycled view, a row is inflated and its children are cached in a holder on the
        // tag. Otherwise the holder is read back from the tag.
        if (convertView == null) {
            holder = new ViewHolder1();
            convertView = inflater.inflate(R.layout.listview_huodong_adapter_live, null);

            holder.ll_tw1 = (RelativeLayout) convertView.findViewById(R.id.ll_tw1);// 直播布局
            holder.iv_image_1 = (ImageView) convertView.findViewById(R.id.iv_image_1);//图片
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);//时间
            holder.tv_tvtitle = (TextView) convertView.findViewById(R.id.tv_tvtitle);//标题
            holder.frie_ime = (ImageView) convertView.findViewById(R.id.frie_ime);//标记图片
            holder.tv_bofangliang = (TextView) convertView.findViewById(R.id.tv_bofangliang);//播放量

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder1) convertView.getTag();
        }

        holder.tv_tvtitle.setText(list.get(position).getLiveName());
        imageLoader.displayImage(
                list.get(position).getIndexImage(), holder.iv_image_1, options);
        holder.tv_time.setText(list.get(position).getLiveStartTime());

        // A count that IsNonEmptyUtils.isString accepts and that is not "0" is shown after two
        // spaces, so "128" becomes "  128". Otherwise only the spaces are written, so a recycled
        // row never keeps an old count.
        if(IsNonEmptyUtils.isString(list.get(position).getViewNum())&&!list.get(position).getViewNum().equals("0")){
            holder.tv_bofangliang.setText("  "+list.get(position).getViewNum());
        }else{

            holder.tv_bofangliang.setText("  ");
        }



        String iliveStatus = list.get(position).getIliveStatus();

        // Status "1" selects live_huigu, "0" selects live_icon2 and "-1" selects weikaishizhibo.
        // Any other value leaves the icon the row already had.
        if (iliveStatus.equals("1")) {
            holder.frie_ime.setImageResource(R.drawable.live_huigu);
        } else if (iliveStatus.equals("0")) {
            holder.frie_ime.setImageResource(R.drawable.live_icon2);
        } else if (iliveStatus.equals("-1")) {
            holder.frie_ime.setImageResource(R.drawable.weikaishizhibo);
        }

        return convertView;
    }


}
