package com.garvavia.network.mywork.mine.viewwight;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.garvavia.network.mywork.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 生日选择弹窗：年、月、日，确定/取消的点击交给宿主的监听
 */
public class DatePickPopupWindow extends PopupWindow {
    private NumberPicker np_year, np_month, np_day;

    public DatePickPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        View view = View.inflate(context, R.layout.date_pick_popup, null);
        view.findViewById(R.id.ftv_confirm).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.ftv_cancel).setOnClickListener(itemsOnClick);
        np_year = (NumberPicker) view.findViewById(R.id.np_year);
        np_month = (NumberPicker) view.findViewById(R.id.np_month);
        np_day = (NumberPicker) view.findViewById(R.id.np_day);
        Calendar now = Calendar.getInstance();
        np_year.setMinValue(1900);
        np_year.setMaxValue(now.get(Calendar.YEAR));
        np_year.setValue(now.get(Calendar.YEAR));
        np_month.setMinValue(1);
        np_month.setMaxValue(12);
        np_month.setValue(now.get(Calendar.MONTH) + 1);
        np_day.setMinValue(1);
        updateDays();
        np_day.setValue(now.get(Calendar.DAY_OF_MONTH));
        NumberPicker.OnValueChangeListener change = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        np_year.setOnValueChangedListener(change);
        np_month.setOnValueChangedListener(change);
        np_year.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        np_month.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        np_day.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.AnimBottom);
    }

    /**
     * 按所选年月设置当月天数
     */
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(np_year.getValue(), np_month.getValue() - 1, 1);
        np_day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * 选中的日期，格式 yyyy-MM-dd
     */
    public String getTime() {
        return String.format(Locale.US, "%d-%02d-%02d", np_year.getValue(), np_month.getValue(), np_day.getValue());
    }
}
