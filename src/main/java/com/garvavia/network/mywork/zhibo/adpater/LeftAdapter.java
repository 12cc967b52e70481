/*
 * Binds DrugBean items to the rows of a left-hand list and marks one row as selected by its
 * position. convert styles each row from selectPos and writes the item's title. It then replaces
 * the title with a fixed today label when the item's formatted preTitle matches the current date
 * from TimeUtil.
 */
package com.garvavia.network.mywork.zhibo.adpater;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.untils.TimeUtil;
import com.garvavia.network.mywork.zhibo.bean.DrugBean;

import java.util.List;

/**
 * 一级目标列表 适配器
 */
public class LeftAdapter extends BaseQuickAdapter<DrugBean> {

    /**
     * Adapter position of the highlighted row; it starts at the first row.
     */
    private int selectPos = 0;

    public LeftAdapter(List<DrugBean> nodes) {
        super(R.layout.item_main_left, nodes);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrugBean item) {

        /**
         * 设置选中条目的样式
         */


        if (selectPos == helper.getAdapterPosition()) {
            //选中操作
            helper.setVisible(R.id.item_main_left_bg, false);
            // The selected row gets a white background and all other rows get #f7f7f7. The text
            // color and the hidden background view are the same in both cases.
            helper.convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            helper.setTextColor(R.id.item_main_left_type, Color.parseColor("#838383"));

        } else {
            //未选中操作
            helper.convertView.setBackgroundColor(Color.parseColor("#f7f7f7"));
            helper.setTextColor(R.id.item_main_left_type, Color.parseColor("#838383"));
            helper.setVisible(R.id.item_main_left_bg, false);
        }
        helper.setText(R.id.item_main_left_type, item.getTitle());




        String datas = TimeUtil.getDate();

        System.out.println("datas" + datas);
        System.out.println("datas" + datas);
        System.out.println("datas" + datas);

        System.out.println("datas" + TimeUtil.geshihua(item.getPreTitle()));


        // Both sides of this comparison come from TimeUtil, so a match depends on geshihua
        // returning the same format as getDate.
        if (TimeUtil.geshihua(item.getPreTitle()).equals(TimeUtil.getDate())) {

            helper.setText(R.id.item_main_left_type, "今天");
        }

    }


    public int getSelectPos() {
        return selectPos;
    }

    /**
     * Only stores the position. Rows are not redrawn until the caller notifies the adapter.
     */
    public void setSelectPos(int position) {
        this.selectPos = position;
    }
}
