/*
 * Backs a grid of six fixed share entries, each an icon with a title, with at most one entry
 * highlighted. The constructor fills mList once. setList updates the selection flags and calls
 * notifyDataSetChanged, which makes the grid rebind its cells through getView. It uses the same
 * item layout and view ids as the control grid adapter, so both grids render cells the same way.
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

public class GvShareFullAdapter extends BaseAdapter {
    private Context mContext;
    private List<ControlBean> mList;

    public GvShareFullAdapter(Context context) {
        this.mContext=context;
        // The list is created once here and never swapped, so positions 0..5 stay stable and
        // getCount always returns six.
        mList = getControlData();
    }

    /**
     * Tapping the selected entry deselects it, and tapping another selects it and clears the rest.
     * For example, with entry 4 selected, setList(0) leaves only entry 0 selected and a second
     * setList(0) leaves none. A position outside 0..5 clears all six.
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
        // Needed so the grid recolors its titles right away instead of showing stale selection.
        notifyDataSetChanged();
    }

    /**
     * Six entries are added in display order, all unselected and with type 1. The title strings
     * are shown exactly as written.
     */
    private List<ControlBean> getControlData() {
        List<ControlBean> list = new ArrayList<ControlBean>();

        ControlBean bean = new ControlBean();
        bean.setTitle("微信好友");
        bean.setImg(R.drawable.asy);
        bean.setType(1);
        bean.setSelect(false);
        list.add(bean);

        bean = new ControlBean();
        bean.setTitle("朋友圈");
        bean.setImg(R.drawable.ast);
        bean.setType(1);
        bean.setSelect(false);
        list.add(bean);

        bean = new ControlBean();
        bean.setTitle("doki");
        bean.setImg(R.drawable.ass);
        bean.setType(1);
        bean.setSelect(false);
        list.add(bean);

        bean = new ControlBean();
        bean.setTitle("QQ好友");
        bean.setImg(R.drawable.asv);
        bean.setType(1);
        bean.setSelect(false);
        list.add(bean);

        bean = new ControlBean();
        bean.setTitle("QQ空间");
        bean.setImg(R.drawable.asw);
        bean.setType(1);
        bean.setSelect(false);
        list.add(bean);

        bean = new ControlBean();
        bean.setTitle("新浪微博");
        bean.setImg(R.drawable.asx);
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
        // Using the position as the id holds because the list is never reordered or resized.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        // A null convertView means a new cell is inflated and its ImageView and TextView are
        // cached in a ViewHolder on the tag. A recycled cell reuses the cached views.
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

        // The color is set in both branches because a recycled cell keeps the color of whatever
        // entry it last showed.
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
