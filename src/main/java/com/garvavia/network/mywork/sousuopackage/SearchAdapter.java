/*
 * Feeds a list of MainJsonBean items to an AdapterView as search_result_item rows. Each row shows
 * a title, a publish time and a picture loaded through the Universal Image Loader singleton. The
 * adapter keeps the caller's list object itself, so changes to that list appear after
 * notifyDataSetChanged.
 */
package com.garvavia.network.mywork.sousuopackage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.bean.MainJsonBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Search results: picture, title and publish time of each item.
 */
public class SearchAdapter extends BaseAdapter {
    private Context context;
    private List<MainJsonBean> list;

    public SearchAdapter(Context context, List<MainJsonBean> list) {
        this.context = context;
        this.list = list;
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
        // The row position also serves as the id, so ids change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused, and only a new row is inflated. The parent is passed for its layout
        // params but the row is not attached to it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.search_result_item, parent, false);
        }
        MainJsonBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_search_title)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.tv_search_time)).setText(bean.getPubtime());
        // Each bind starts the picture load again, reused rows included.
        ImageLoader.getInstance().displayImage(bean.getNewsPic(), (ImageView) convertView.findViewById(R.id.iv_search_pic));
        return convertView;
    }
}
