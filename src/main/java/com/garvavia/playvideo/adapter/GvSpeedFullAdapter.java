/*
 * Backs a grid of six text-only speed choices, where the selected entry shows a marker image and
 * highlighted text. The constructor builds the entries once, with the entry at position 3
 * preselected. setList updates which entry is selected and calls notifyDataSetChanged, so getView
 * shows or hides each cell's marker and recolors its title.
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

public class GvSpeedFullAdapter extends BaseAdapter {

       private Context mContext;
private List<ControlBean> mList;

public GvSpeedFullAdapter(Context context) {
        this.mContext=context;
        // Built once and never replaced, so the six positions and the preselected entry are fixed
        // until setList changes flags.
        mList = getControlData();
        }

/**
 * Toggles the chosen entry and clears all others. Since position 3 starts selected, setList(3)
 * first leaves nothing selected, while setList(4) selects position 4 and clears position 3. A
 * position outside 0..5 clears every entry.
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
        // Triggers a rebind so the markers and colors match the new flags.
        notifyDataSetChanged();
        }

/**
 * No entry sets an image. getView uses img_controlpic only as a selection marker, not as a
 * per-entry icon. The first entry is handled like the rest, so it can be selected too.
 */
private List<ControlBean> getControlData() {
        List<ControlBean> list = new ArrayList<ControlBean>();

        ControlBean bean = new ControlBean();
        bean.setTitle("播放速度");
        bean.setType(1);
        bean.setSelect(false);
        list.add(bean);

        bean = new ControlBean();
        bean.setTitle("0.5X");
        bean.setType(1);
        bean.setSelect(false);
        list.add(bean);

        bean = new ControlBean();
        bean.setTitle("0.75X");
        bean.setType(1);
        bean.setSelect(false);
        list.add(bean);

        bean = new ControlBean();
        bean.setTitle("1.0X");
        bean.setType(1);
        // Starting selected means a fresh grid shows this entry's marker and highlight before any
        // tap.
        bean.setSelect(true);
        list.add(bean);

        bean = new ControlBean();
        bean.setTitle("1.25X");
        bean.setType(1);
        bean.setSelect(false);
        list.add(bean);

        bean = new ControlBean();
        bean.setTitle("1.5X");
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
        if (null == convertView) {
        holder = new ViewHolder();
        // This uses a different layout from the other grid adapters, which must still contain both
        // ids looked up below.
        view = LayoutInflater.from(mContext).inflate(
        R.layout.gvspeedfull_item, parent, false);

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
        holder.tv_controltext.setText(mList.get(position).getTitle());

        // GONE, unlike INVISIBLE, also removes the marker's space. Both branches are needed
        // because a recycled cell keeps the previous entry's visibility and color.
        if (mList.get(position).isSelect()) {
    holder.img_controlpic.setVisibility(View.VISIBLE);
        holder.tv_controltext.setTextColor(Color.parseColor("#ff7000"));
        } else {
    holder.img_controlpic.setVisibility(View.GONE);
        holder.tv_controltext.setTextColor(Color.parseColor("#ffffff"));
        }

            return view;
        }

class ViewHolder {
    private ImageView img_controlpic;
    private TextView tv_controltext;
}

}
