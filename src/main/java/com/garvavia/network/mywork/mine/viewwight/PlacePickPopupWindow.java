package com.garvavia.network.mywork.mine.viewwight;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.garvavia.network.mywork.R;

/**
 * 地区选择弹窗：省、市两级，确定/取消的点击交给宿主的监听。
 * 未选的一级显示“请选择”，宿主据此拒绝
 */
public class PlacePickPopupWindow extends PopupWindow {
    private static final String NONE = "请选择";
    private static final String[] PROVINCES = {NONE, "北京市", "天津市", "上海市", "河北省", "安徽省", "江苏省", "浙江省", "广东省"};
    private static final String[][] CITIES = {
            {NONE},
            {NONE, "东城区", "西城区", "朝阳区", "海淀区", "丰台区"},
            {NONE, "和平区", "河西区", "南开区", "滨海新区"},
            {NONE, "黄浦区", "徐汇区", "静安区", "浦东新区"},
            {NONE, "石家庄市", "唐山市", "秦皇岛市", "保定市", "廊坊市"},
            {NONE, "合肥市", "芜湖市", "安庆市", "黄山市"},
            {NONE, "南京市", "苏州市", "无锡市", "徐州市"},
            {NONE, "杭州市", "宁波市", "温州市", "绍兴市"},
            {NONE, "广州市", "深圳市", "珠海市", "佛山市"}};

    private NumberPicker np_province, np_city;

    public PlacePickPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        View view = View.inflate(context, R.layout.place_pick_popup, null);
        view.findViewById(R.id.ftv_place_confirm).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.ftv_place_cancel).setOnClickListener(itemsOnClick);
        np_province = (NumberPicker) view.findViewById(R.id.np_province);
        np_city = (NumberPicker) view.findViewById(R.id.np_city);
        np_province.setMinValue(0);
        np_province.setMaxValue(PROVINCES.length - 1);
        np_province.setDisplayedValues(PROVINCES);
        np_province.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        np_city.setMinValue(0);
        np_city.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        showCities(0);
        np_province.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showCities(newVal);
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.AnimBottom);
    }

    private void showCities(int province) {
        np_city.setDisplayedValues(null);
        np_city.setValue(0);
        np_city.setMaxValue(CITIES[province].length - 1);
        np_city.setDisplayedValues(CITIES[province]);
    }

    /**
     * 选中的地区，如“河北省唐山市”；未选时含“请选择”
     */
    public String getPlace() {
        String province = PROVINCES[np_province.getValue()];
        if (NONE.equals(province)) {
            return NONE;
        }
        return province + CITIES[np_province.getValue()][np_city.getValue()];
    }
}
