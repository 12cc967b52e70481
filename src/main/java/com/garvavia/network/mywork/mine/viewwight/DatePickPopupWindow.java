/*
 * Builds a bottom popup that picks a date from three lists, with the selection kept in year, month
 * and day. Choosing a year or month rebuilds the day list through showDays and clamps the day;
 * choosing a day only updates the day. Each change rewrites the header from getTime, which the
 * host can read when its confirm listener fires. Years run from FIRST_YEAR to the current year,
 * and today is selected initially.
 */
package com.garvavia.network.mywork.mine.viewwight;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvavia.network.mywork.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 生日选择弹窗：左边年份列表，右边月份和日期表格，点选即选中，顶部显示所选日期；确定/取消的点击交给宿主的监听
 */
public class DatePickPopupWindow extends PopupWindow {
    private static final int FIRST_YEAR = 1900;
    private final TextView tv_pick;
    private final AbsListView lv_day;
    /**
     * month is 1-based (1 to 12), unlike Calendar.MONTH, and day is 1-based too.
     */
    private int year, month, day;

    public DatePickPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        View view = View.inflate(context, R.layout.date_pick_popup, null);
        view.findViewById(R.id.ftv_confirm).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.ftv_cancel).setOnClickListener(itemsOnClick);
        tv_pick = (TextView) view.findViewById(R.id.tv_pick);
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH) + 1;
        day = now.get(Calendar.DAY_OF_MONTH);
        List<String> years = new ArrayList<String>();
        for (int y = FIRST_YEAR; y <= year; y++) {
            years.add(y + "年");
        }
        List<String> months = new ArrayList<String>();
        for (int m = 1; m <= 12; m++) {
            months.add(m + "月");
        }
        lv_day = (AbsListView) view.findViewById(R.id.lv_day);
        // A list position maps to a year by adding FIRST_YEAR, so the current year is the last
        // row.
        setList((ListView) view.findViewById(R.id.lv_year), years, year - FIRST_YEAR, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                year = FIRST_YEAR + position;
                showDays();
            }
        });
        setList((AbsListView) view.findViewById(R.id.lv_month), months, month - 1, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                month = position + 1;
                showDays();
            }
        });
        showDays();
        lv_day.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                day = position + 1;
                tv_pick.setText(getTime());
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.AnimBottom);
    }

    private static void setList(final AbsListView list, List<String> items, final int checked, AdapterView.OnItemClickListener listener) {
        // One helper serves all three lists because each is used only through AbsListView.
        list.setAdapter(new ArrayAdapter<String>(list.getContext(), R.layout.mine_pick_item, items));
        // Single-choice mode makes setItemChecked show the selected row as checked, and a later
        // click moves the check.
        list.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        list.setItemChecked(checked, true);
        // 列表排好后再滚到选中的一行
        list.post(new Runnable() {
            @Override
            public void run() {
                list.setSelection(checked);
            }
        });
        if (listener != null) {
            list.setOnItemClickListener(listener);
        }
    }

    /**
     * 按所选年月列出当月的天，所选日超出时取月末
     */
    private void showDays() {
        Calendar c = Calendar.getInstance();
        // clear removes the current time fields so that only the year, month and day set next
        // count.
        c.clear();
        // Day 1 is used so that setting the month cannot overflow into the next month before the
        // maximum is read.
        c.set(year, month - 1, 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Example: choosing day 31 and then February of a leap year gives max 29, so day becomes
        // 29.
        day = Math.min(day, max);
        List<String> days = new ArrayList<String>();
        for (int d = 1; d <= max; d++) {
            days.add(d + "日");
        }
        // The day list gets a new adapter every time, then re-checks and scrolls to the kept day.
        setList(lv_day, days, day - 1, null);
        tv_pick.setText(getTime());
    }

    /**
     * 选中的日期，格式 yyyy-MM-dd
     */
    public String getTime() {
        // Locale.US keeps the digits ASCII, and month and day are zero-padded, so month 3 and day
        // 7 end the string as -03-07.
        return String.format(Locale.US, "%d-%02d-%02d", year, month, day);
    }
}
