/*
 * Shows a list of FuwuBean groups in an expandable list: each group row shows the group's type
 * name, and each group has one child row holding a MyGridView whose cells are that group's menus.
 * The grid is filled by a GridTextAdapter built on each bind, and a tap on a cell starts
 * FuwuDetailActivity with that menu's name and URL as extras. Child rows are recycled through a
 * ViewHolder kept in the row's tag.
 */
package com.garvavia.network.mywork.fuwu;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.network.mywork.R;

import java.util.List;

/**
 * 类功能描述:可扩展布局gridview适配器,作用于父布局
 */
public class ExpandableGridAdapter extends BaseExpandableListAdapter implements AdapterView.OnItemClickListener{
    private Context context;
    /**
     * Holds the holder of whichever child row was bound last; each getChildView call overwrites it
     * before using it.
     */
    private ViewHolder viewHolder;
    private List<FuwuBean> list;
    private MyGridView gridview;
    public ExpandableGridAdapter(Context context, List<FuwuBean> list){
        this.context=context;
        this.list=list;
    }
    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child, the grid row, however many menus the group has.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // With one child per group, childPosition is 0 here, so this returns the group's first
        // menu.
        return list.get(groupPosition).getMenus().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new header is inflated on every call; convertView is not reused for group rows.
        LinearLayout LinearLayout = (LinearLayout) View.inflate(context, R.layout.item_gridview_group_layout, null);
        TextView textView = (TextView) LinearLayout.findViewById(R.id.group_title);
        textView.setText(list.get(groupPosition).getMenuTypeName());
        return LinearLayout;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            RelativeLayout relativeLayout = (RelativeLayout) View.inflate(context, R.layout.item_grid_child_layout, null);
            viewHolder.gridview = (MyGridView) relativeLayout.findViewById(R.id.gridview);
            convertView = relativeLayout;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A fresh adapter on every bind makes a recycled row show this group's menus, not those of
        // the group it held before.
        viewHolder.gridview.setAdapter(new GridTextAdapter(context, list.get(groupPosition).getMenus()));
        // The listener is reset on every bind and captures groupPosition, so position (the tapped
        // cell) is looked up in this group's menus; tapping the third cell of group 1 sends the
        // name and URL of menu 2 of group 1.
        viewHolder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              Intent intent=new Intent(context,FuwuDetailActivity.class);
                intent.putExtra("name",list.get(groupPosition).getMenus().get(position).getName());
                intent.putExtra("url",list.get(groupPosition).getMenus().get(position).getMenuUrl());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    class ViewHolder {
        private MyGridView gridview;
    }
}
