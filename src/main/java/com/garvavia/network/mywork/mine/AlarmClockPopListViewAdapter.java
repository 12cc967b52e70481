/*
 * List adapter that shows one string per row in a FontTextView inflated from
 * my_radio_setting_list_item_layout, optionally centering the text. Rows are recycled through a
 * ViewHolder stored as the view's tag, so each row view is inflated once and later only rebound.
 */
package com.garvavia.network.mywork.mine;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.customFont.FontTextView;

import java.util.List;

/**
 * 闹钟弹窗的适配器，只有TextView
 */

public class AlarmClockPopListViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList;
    private boolean mIsCentered;

    /**
     * @param context
     * @param list
     * @param isCentered 是否居中
     */
    public AlarmClockPopListViewAdapter(Context context, List<String> list, boolean isCentered){
        mContext = context;
        mList = list;
        mIsCentered = isCentered;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return null and 0 for every position; only getCount and getView
        // read the list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_radio_setting_list_item_layout, null);
            holder.tv = (FontTextView)convertView.findViewById(R.id.tv);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        holder.tv.setText(mList.get(position));
        // Gravity is only ever set to center and never reset. This works because mIsCentered is
        // fixed per adapter, so every recycled row shares the same setting.
        if(mIsCentered){
            holder.tv.setGravity(Gravity.CENTER);
        }
        return convertView;
    }

    public static class ViewHolder{
        private FontTextView tv;
    }
}
