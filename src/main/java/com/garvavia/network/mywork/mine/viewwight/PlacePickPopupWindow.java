/*
 * Region picker popup built from two ListViews. Tapping a province fills the city list from the
 * row of CITIES at the same index and resets the city, and every tap rewrites tv_pick through
 * getPlace. The chosen indices live in province and city, which start at 0, the "请选择" row. Confirm
 * and cancel share the host's listener, which tells them apart by view id and reads the result
 * with getPlace.
 */
package com.garvavia.network.mywork.mine.viewwight;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvavia.network.mywork.R;

/**
 * 地区选择弹窗：省、市两列，点选一行即选中，顶部显示所选地区；确定/取消的点击交给宿主的监听。
 * 未选的一级为“请选择”，宿主据此拒绝
 */
public class PlacePickPopupWindow extends PopupWindow {
    private static final String NONE = "请选择";
    private static final String[] PROVINCES = {NONE, "北京市", "天津市", "上海市", "河北省", "安徽省", "江苏省", "浙江省", "广东省"};
    /**
     * Indexed in parallel with PROVINCES, so both arrays need the same length. Each row starts
     * with NONE, which keeps index 0 as the unselected entry in both lists.
     */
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

    private final TextView tv_pick;
    private final ListView lv_city;
    private int province, city;

    public PlacePickPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        View view = View.inflate(context, R.layout.place_pick_popup, null);
        view.findViewById(R.id.ftv_place_confirm).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.ftv_place_cancel).setOnClickListener(itemsOnClick);
        tv_pick = (TextView) view.findViewById(R.id.tv_pick);
        ListView lv_province = (ListView) view.findViewById(R.id.lv_province);
        lv_city = (ListView) view.findViewById(R.id.lv_city);
        setList(lv_province, PROVINCES);
        lv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                province = position;
                // The city list is replaced below and its row 0 is checked, so the index must
                // return to 0 to match. A stale index could also point past the end of a shorter
                // row.
                city = 0;
                setList(lv_city, CITIES[province]);
                tv_pick.setText(getPlace());
            }
        });
        setList(lv_city, CITIES[0]);
        lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                city = position;
                tv_pick.setText(getPlace());
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.AnimBottom);
    }

    /**
     * Builds a new adapter each time and checks row 0, so the highlighted row agrees with an index
     * reset to 0.
     */
    private static void setList(ListView list, String[] items) {
        list.setAdapter(new ArrayAdapter<String>(list.getContext(), R.layout.mine_pick_item, items));
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setItemChecked(0, true);
    }

    /**
     * 选中的地区，如“河北省唐山市”；未选时含“请选择”
     */
    public String getPlace() {
        if (province == 0) {
            return NONE;
        }
        // Example: province 4 and city 2 give "河北省唐山市". With city still 0 the result is "河北省请选择",
        // which is how an unchosen city shows up.
        return PROVINCES[province] + CITIES[province][city];
    }
}
