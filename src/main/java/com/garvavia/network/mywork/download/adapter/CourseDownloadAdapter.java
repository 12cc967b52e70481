/*
 * Binds a list of DownloadTask items to rows showing a thumbnail, parent name, actor and a count
 * of finished items, recycling row views through a ViewHolder kept in each view's tag. Each bind
 * also asks the DownloadTaskManager singleton's database for the finished tasks that share the
 * row's parent id.
 */
package com.garvavia.network.mywork.download.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.download.DownloadTask;
import com.garvavia.network.mywork.download.DownloadTaskManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.shehuan.niv.NiceImageView;

import java.util.List;

public class CourseDownloadAdapter extends BaseAdapter {
    /**
     * Kept by reference, so getCount and getView read the caller's list live and changes appear
     * after notifyDataSetChanged.
     */
    List<DownloadTask> bean;
    private Context mContext;
    private int progress;
    private final ImageLoader imageLoader;
    private final DisplayImageOptions options;

    public CourseDownloadAdapter (List<DownloadTask> bean, Context mContext) {
        this.bean = bean;
        this.mContext = mContext;
        progress = 0;
        // Loading, empty-URI and failed images all use the same neterror drawable; RGB_565 stores
        // two bytes per pixel instead of four.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.neterror)
                .showImageForEmptyUri(R.drawable.neterror)
                .showImageOnFail(R.drawable.neterror)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // ImageLoader is a process-wide instance that must have been initialised with a
        // configuration before displayImage is called.
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return bean.size();
    }

    @Override
    public Object getItem(int position) {
        return bean.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable when items are added or removed.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view is inflated only when none is offered for reuse; the holder stored as its tag
        // spares findViewById on later binds.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.live_download_item, parent, false);
            holder=new ViewHolder();
            holder.cir_cimage = (NiceImageView) convertView.findViewById(R.id.cir_cimage);
            holder.tv_enterprise = (TextView) convertView.findViewById(R.id.tv_enterprise_down);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title_down);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time_down);
            holder.tv_start = (TextView) convertView.findViewById(R.id.tv_start);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs a database query on every bind, so scrolling repeats it; the row then shows the
        // count of finished tasks under this parent id, for example "共3期" for three.
        List<DownloadTask> parentIdDinishDownloadTask = DownloadTaskManager.getInstance(mContext).getParentIdDinishDownloadTask(bean.get(position).getParentId());
        holder.tv_time.setText("共"+parentIdDinishDownloadTask.size()+"期");
        imageLoader.displayImage(bean.get(position).getThumbnail(), holder.cir_cimage, options);
        holder.tv_title.setText(bean.get(position).getParentName());
        holder.tv_enterprise.setText(bean.get(position).getActor());
        System.out.println("bean.get(position).getParentName()====" + bean.get(position).getParentName()+"==="+bean.get(position).getActor());
        if( bean.get(position).getTotalSize()!= 0) {

            int pro= (int) ((bean.get(position).getFinishedSize()*360) / bean.get(position).getTotalSize());
            System.out.println("=pro======"+pro);

            int finished = (int)bean.get(position).getFinishedSize();
            int total = (int)bean.get(position).getTotalSize();
        }
        return convertView;
    }

    class ViewHolder{
        NiceImageView cir_cimage;
        TextView tv_title;
        TextView tv_enterprise;
        TextView tv_time;
        TextView tv_start;
        TextView tv_state1;
    }
}
