/*
 * Backs a grid of three fixed entries, each an icon with a title, where at most one entry is
 * highlighted at a time. The constructor builds the entries once into mList. setList changes which
 * entry is selected, then notifyDataSetChanged makes the attached view call getView again. getView
 * binds each entry's icon and title and colors the title by its selection flag.
 */
package com.garvavia.playvideo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.playvideo.ControlBean;
import com.shuyu.gsyvideoplayer.R;

import java.util.ArrayList;
import java.util.List;

public class GvControlFullAdapter extends BaseAdapter {

    private Context mContext;
    private List<ControlBean> mList;

    public GvControlFullAdapter(Context context) {
        this.mContext=context;
        // The list is built here and never replaced, so getCount stays at three for the adapter's
        // whole life.
        mList = getControlData();
    }

    /**
     * Toggles rather than sets, so after any call at most one entry is selected. With entry 1
     * selected, setList(1) leaves none selected, while setList(2) selects 2 and clears 1. A
     * position outside 0..2 matches no index and clears every entry.
     */
    public void setList(int position) {


        for (int i = 0; i < mList.size(); i++) {
            if (i == position) {
                if (mList.get(i).isSelect()) {
                    mList.get(i).setSelect(false);
                } else {
                    mList.get(i).setSelect(true);
                }
            } else {
                mList.get(i).setSelect(false);
            }
        }
        // Without this the grid keeps showing the old title colors until it happens to redraw.
        notifyDataSetChanged();
    }

    /**
     * Every entry starts unselected with type 1. The order of the adds fixes grid positions 0, 1
     * and 2, which setList and getView index by.
     */
    private List<ControlBean> getControlData() {
        List<ControlBean> list = new ArrayList<ControlBean>();

        ControlBean bean = new ControlBean();
        bean.setTitle("循环播放");
        bean.setImg(R.drawable.as8);
        bean.setType(1);
        bean.setSelect(false);
        list.add(bean);

        bean = new ControlBean();
        bean.setTitle("定时关闭");
        bean.setImg(R.drawable.ase);
        bean.setType(1);
        bean.setSelect(false);
        list.add(bean);

        bean = new ControlBean();
        bean.setTitle("左右撑满");
        bean.setImg(R.drawable.as2);
        bean.setType(1);
        bean.setSelect(false);
        list.add(bean);

        return list;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        // A null convertView means there is no recycled cell, so one is inflated and its child
        // views are cached in a ViewHolder stored as the view's tag. Recycled cells read that tag
        // back and skip findViewById.
        if (null == convertView) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.gvcontrolfull_item, parent, false);

            holder.img_controlpic = (ImageView) view
                    .findViewById(R.id.img_controlpic);
            holder.tv_controltext = (TextView) view
                    .findViewById(R.id.tv_controltext);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // 设置空间的参数
        holder.img_controlpic.setBackgroundResource(mList.get(position).getImg());
        holder.tv_controltext.setText(mList.get(position).getTitle());

        // Both branches set a color because a recycled cell may still carry the previous entry's
        // color.
        if (mList.get(position).isSelect()) {
            holder.tv_controltext.setTextColor(Color.parseColor("#ff7000"));
        } else {
            holder.tv_controltext.setTextColor(Color.parseColor("#ffffff"));
        }

        return view;
    }

    class ViewHolder {
        private ImageView img_controlpic;
        private TextView tv_controltext;
    }

}
