/*
 * Bottom popup that lists the selectTime strings through AlarmClockPopListViewAdapter and reports
 * each tapped row's position to the given listener.
 */
package com.garvavia.network.mywork.zhibo.zhiboaudio.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.infacet.OnAlarmSettingPopItemClickListener;
import com.garvavia.network.mywork.mine.AlarmClockPopListViewAdapter;

import java.util.List;

/**
 * 闹钟选择自定义弹窗
 */
public class RadioSelectPopupWindow extends PopupWindow {
    private ListView lv;

    public RadioSelectPopupWindow(Context mContext, View.OnClickListener itemsOnClick, List<String> selectTime, boolean selectday,
                             OnAlarmSettingPopItemClickListener onAlarmSettingPopItemClickListener) {
        super();
        View menuView = View.inflate(mContext, R.layout.alarm_clock_layout, null);
        setContentView(menuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Full width but only as tall as its rows.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        // The background lets setOutsideTouchable close the popup on a tap outside it.
        setBackgroundDrawable(new BitmapDrawable());
        lv = (ListView) menuView.findViewById(R.id.lv_pop);
        // selectTime must not be null, since its size is printed before the adapter is built.
        System.out.println("====="+selectTime.size());

            // selectday is passed on to the adapter unchanged.
            lv.setAdapter(new AlarmClockPopListViewAdapter(mContext, selectTime,selectday));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the position is reported; the popup stays open, so closing it is left to
                // the listener or an outside tap.
                onAlarmSettingPopItemClickListener.onItemClick(position);
            }
        });
        // Focusable so the popup takes key events and the back key can close it.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
    }

}
