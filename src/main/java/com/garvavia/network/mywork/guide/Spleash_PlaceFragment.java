/*
 * Presents a region picker whose radio buttons are spread over seven RadioGroups, and keeps a
 * single choice across all of them. onCreateView inflates the layout. initView then binds the
 * groups, gives each one its own listener and looks up a default entry. When a button in a group
 * is checked, that group's listener clears the other six groups, re-checks its own button and
 * passes saveCity the CityBean.DataBean stored under that region's name in CityMap. All listeners
 * share CityMap, which only mHandler fills: it rebuilds the map from a list of beans in a Message
 * and then runs initView again.
 */
package com.garvavia.network.mywork.guide;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garvavia.network.mywork.R;

import java.util.List;

/**
 * 选择地区
 */
@RequiresApi(api = 19)
public class Spleash_PlaceFragment extends Fragment {
    /**
     * The seven groups act as one selection: any listener that sees a check in its own group
     * clears the remaining six.
     */
    private RadioGroup rg_1;
    private RadioGroup rg_2;
    private RadioGroup rg_3;
    private RadioGroup rg_4;
    private RadioGroup rg_5;
    private RadioGroup rg_6;
    private RadioGroup rg_7;
    /**
     * Root of the inflated layout, set in onCreateView; initView reads all its views through it,
     * so it must be set before initView runs.
     */
    private View view;
    private RadioButton beijing;
    private RadioButton tianjin;
    private RadioButton neimenggu;
    private RadioButton liaoning;
    private ArrayMap<String, Object> CityMap = new ArrayMap<>();


    /**
     * Builds a new fragment with no arguments; the method is not static, so a caller needs an
     * existing instance to get one.
     */
    public Spleash_PlaceFragment getInstance(){
        return new Spleash_PlaceFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater  inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        // The inflated view is kept in view for initView's lookups, and the groups get their
        // listeners at once.
        view=inflater.inflate(R.layout.spleash_layout_two, container,false);
        // Listeners are attached before the view is returned, so the first check the user makes is
        // already handled.
        initView();
        return view;
    }



    /**
     * Runs once from onCreateView and again after each mHandler message. view stays the same
     * object between runs, so later runs fetch the same groups and replace each group's listener
     * with a fresh one of the same kind.
     */
    private void initView() {
        rg_1= (RadioGroup)view.findViewById(R.id.rg_1);
        rg_2= (RadioGroup)view.findViewById(R.id.rg_2);
        rg_3= (RadioGroup)view.findViewById(R.id.rg_3);
        rg_4= (RadioGroup)view.findViewById(R.id.rg_4);
        rg_5= (RadioGroup)view.findViewById(R.id.rg_5);
        rg_6= (RadioGroup)view.findViewById(R.id.rg_6);
        rg_7= (RadioGroup)view.findViewById(R.id.rg_7);

        // Each group gets its own listener class because each one handles a different set of
        // button ids and clears a different set of groups.
        rg_1.setOnCheckedChangeListener(new OnMyManholeStateOneCheckedChangeListener());
        rg_2.setOnCheckedChangeListener(new OnMyManholeStateTwoCheckedChangeListener());
        rg_3.setOnCheckedChangeListener(new OnMyManholeStateThreeCheckedChangeListener());
        rg_4.setOnCheckedChangeListener(new OnMyManholeStateFourCheckedChangeListener());
        rg_5.setOnCheckedChangeListener(new OnMyManholeStateFiveCheckedChangeListener());
        rg_6.setOnCheckedChangeListener(new OnMyManholeStateSixCheckedChangeListener());
        rg_7.setOnCheckedChangeListener(new OnMyManholeStateSevenCheckedChangeListener());


        beijing= (RadioButton)view.findViewById(R.id.beijing);
        tianjin= (RadioButton)view.findViewById(R.id.tianjin);
        neimenggu= (RadioButton)view.findViewById(R.id.neimenggu);
        liaoning= (RadioButton)view.findViewById(R.id.liaoning);

        // Looks up the entry under the 北京 key as a default. On the first onCreateView nothing has
        // filled CityMap yet, so this gives null; after a handler message it gives whatever bean
        // that list held under the name.
        CityBean.DataBean nowcity = (CityBean.DataBean) CityMap.get("北京");

        saveCity(nowcity);

    }

    /**
     * Receives the bean looked up by name, which is null when CityMap has no entry under that
     * name.
     */
    private void saveCity(CityBean.DataBean bean) {
    }

    /**
     * A no-argument Handler is bound to the Looper of the thread that constructs the fragment, so
     * handleMessage, and the view work in the initView it calls, run on that thread.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // msg.obj must hold a non-null List of CityBean.DataBean. The cast is unchecked, so a
            // wrong element type only fails when an element is read in the loop, and a null obj
            // fails at obj.size().
            List<CityBean.DataBean> obj = (List<CityBean.DataBean>) msg.obj;
            // Clearing first makes the map mirror only the latest list, so names from an earlier
            // message do not linger; an empty list leaves the map empty.
            CityMap.clear();
            for(int j=0;j<obj.size();j++){
                CityBean.DataBean de = obj.get(j);
                // Keyed by getName(), so when two beans share a name the later one in the list
                // wins. For example, a list [A named 山东, B named 山东] leaves only B under that key.
                CityMap.put(de.getName(),de);
            }
            // Re-running initView repeats the default lookup now that the map is filled. It reads
            // view, so a message that arrives before onCreateView has run fails here.
            initView();
        }
    };



    /**
     * Handles rg_1's four buttons. Whichever is checked clears groups 2 through 7, re-checks
     * itself in rg_1 and hands saveCity the bean for its region name.
     */
    private class OnMyManholeStateOneCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            // Prints every id this group reports, including -1 when another listener clears rg_1.
            System.out.println("po===="+checkedId);
            // clearCheck on a group makes that group's listener fire with -1, which matches no
            // case. Clearing the other groups therefore does not start a chain of further clears
            // or saves.
            switch (checkedId) {
                case R.id.beijing:

                    rg_2.clearCheck();
                    rg_3.clearCheck();
                    rg_4.clearCheck();
                    rg_5.clearCheck();
                    rg_6.clearCheck();
                    rg_7.clearCheck();

                    // Sets this button as rg_1's selection again once the other groups have been
                    // cleared, so the grid ends with exactly this one choice.
                    rg_1.check(R.id.beijing);
                    // A name missing from CityMap gives null here, which is what saveCity receives
                    // for every choice until mHandler has filled the map.
                    saveCity((CityBean.DataBean) CityMap.get("北京"));
                    break;

                // shanxi here leads to the 山西 key, while shanxi2 in rg_6 leads to 陕西, so the two
                // ids reach different entries.
                case R.id.shanxi:
                    rg_2.clearCheck();
                    rg_3.clearCheck();
                    rg_4.clearCheck();
                    rg_5.clearCheck();
                    rg_6.clearCheck();
                    rg_7.clearCheck();
                    rg_1.check(R.id.shanxi);
                    saveCity((CityBean.DataBean) CityMap.get("山西"));
                    break;

                case R.id.tianjin:
                    rg_2.clearCheck();
                    rg_3.clearCheck();
                    rg_4.clearCheck();
                    rg_5.clearCheck();
                    rg_6.clearCheck();
                    rg_7.clearCheck();
                    rg_1.check(R.id.tianjin);
                    saveCity((CityBean.DataBean) CityMap.get("天津"));
                    break;

                case R.id.hebei:
                    rg_2.clearCheck();
                    rg_3.clearCheck();
                    rg_4.clearCheck();
                    rg_5.clearCheck();
                    rg_6.clearCheck();
                    rg_7.clearCheck();
                    rg_1.check(R.id.hebei);
                    saveCity((CityBean.DataBean) CityMap.get("河北"));
                    break;
            }
        }
    }


    /**
     * Same pattern for rg_2's four buttons: a check clears groups 1 and 3 through 7 and keeps
     * rg_2's choice.
     */
    private class OnMyManholeStateTwoCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            switch (checkedId) {
                case R.id.neimenggu:
                    rg_1.clearCheck();
                    rg_3.clearCheck();
                    rg_4.clearCheck();
                    rg_5.clearCheck();
                    rg_6.clearCheck();
                    rg_7.clearCheck();
                    rg_2.check(R.id.neimenggu);
                    saveCity((CityBean.DataBean) CityMap.get("内蒙古"));
                    break;

                // For example, tapping liaoning while beijing is selected: rg_2 reports liaoning's
                // id, and rg_1.clearCheck() unchecks beijing and fires rg_1's listener with -1 (no
                // case). rg_2.check keeps liaoning, and the bean under 辽宁 is looked up.
                case R.id.liaoning:
                    rg_1.clearCheck();
                    rg_3.clearCheck();
                    rg_4.clearCheck();
                    rg_5.clearCheck();
                    rg_6.clearCheck();
                    rg_7.clearCheck();
                    rg_2.check(R.id.liaoning);
                    saveCity((CityBean.DataBean) CityMap.get("辽宁"));
                    break;

                case R.id.jilin:
                    rg_1.clearCheck();
                    rg_3.clearCheck();
                    rg_4.clearCheck();
                    rg_5.clearCheck();
                    rg_6.clearCheck();
                    rg_7.clearCheck();
                    rg_2.check(R.id.jilin);
                    saveCity((CityBean.DataBean) CityMap.get("吉林"));
                    break;
                case R.id.heilongjiang:
                    rg_1.clearCheck();
                    rg_3.clearCheck();
                    rg_4.clearCheck();
                    rg_5.clearCheck();
                    rg_6.clearCheck();
                    rg_7.clearCheck();
                    rg_2.check(R.id.heilongjiang);
                    saveCity((CityBean.DataBean) CityMap.get("黑龙江"));
                    break;
            }
        }
    }


    /**
     * Same pattern for rg_3's five buttons: a check clears groups 1, 2 and 4 through 7 and keeps
     * rg_3's choice.
     */
    private class OnMyManholeStateThreeCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            switch (checkedId) {
                case R.id.shanghai:
                    rg_1.clearCheck();
                    rg_2.clearCheck();
                    rg_4.clearCheck();
                    rg_5.clearCheck();
                    rg_6.clearCheck();
                    rg_7.clearCheck();
                    rg_3.check(R.id.shanghai);
                    saveCity((CityBean.DataBean) CityMap.get("上海"));
                    break;
                case R.id.jianfsu:

                    rg_1.clearCheck();
                    rg_2.clearCheck();
                    rg_4.clearCheck();
                    rg_5.clearCheck();
                    rg_6.clearCheck();
                    rg_7.clearCheck();
                    rg_3.check(R.id.jianfsu);
                    saveCity((CityBean.DataBean) CityMap.get("江苏"));
                    break;
                case R.id.zhejiang:
                    rg_1.clearCheck();
                    rg_2.clearCheck();
                    rg_4.clearCheck();
                    rg_5.clearCheck();
                    rg_6.clearCheck();
                    rg_7.clearCheck();
                    rg_3.check(R.id.zhejiang);
                    saveCity((CityBean.DataBean) CityMap.get("浙江"));
                    break;
                case R.id.anhui:
                    rg_1.clearCheck();
                    rg_2.clearCheck();
                    rg_4.clearCheck();
                    rg_5.clearCheck();
                    rg_6.clearCheck();
                    rg_7.clearCheck();
                    rg_3.check(R.id.anhui);
                    saveCity((CityBean.DataBean) CityMap.get("安徽"));
                    break;
                case R.id.fujian:

                    rg_1.clearCheck();
                    rg_2.clearCheck();
                    rg_4.clearCheck();
                    rg_5.clearCheck();
                    rg_6.clearCheck();
                    rg_7.clearCheck();
                    rg_3.check(R.id.fujian);
                    saveCity((CityBean.DataBean) CityMap.get("福建"));
                    break;

            }
        }
    }

    /**
     * Same pattern for rg_4's five buttons. The clear order here (1, 3, 2, 5, 6, 7) differs from
     * the other listeners, but every group except rg_4 is still cleared, so the result is the
     * same.
     */
    private class OnMyManholeStateFourCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.shandong:
                    rg_1.clearCheck();
                    rg_3.clearCheck();
                    rg_2.clearCheck();
                    rg_5.clearCheck();
                    rg_6.clearCheck();
                    rg_7.clearCheck();
                    rg_4.check(R.id.shandong);
                    saveCity((CityBean.DataBean) CityMap.get("山东"));
                    break;
                case R.id.henan:

                    rg_1.clearCheck();
                    rg_3.clearCheck();
                    rg_2.clearCheck();
                    rg_5.clearCheck();
                    rg_6.clearCheck();
                    rg_7.clearCheck();
                    rg_4.check(R.id.henan);
                    saveCity((CityBean.DataBean) CityMap.get("河南"));
                    break;
                case R.id.hubei:
                    rg_1.clearCheck();
                    rg_3.clearCheck();
                    rg_2.clearCheck();
                    rg_5.clearCheck();
                    rg_6.clearCheck();
                    rg_7.clearCheck();
                    rg_4.check(R.id.hubei);
                    saveCity((CityBean.DataBean) CityMap.get("湖北"));

                    break;
                case R.id.hunan:
                    rg_1.clearCheck();
                    rg_3.clearCheck();
                    rg_2.clearCheck();
                    rg_5.clearCheck();
                    rg_6.clearCheck();
                    rg_7.clearCheck();
                    rg_4.check(R.id.hunan);
                    saveCity((CityBean.DataBean) CityMap.get("湖南"));
                    break;
                case R.id.jiangxi:
                    rg_1.clearCheck();
                    rg_3.clearCheck();
                    rg_2.clearCheck();
                    rg_5.clearCheck();
                    rg_6.clearCheck();
                    rg_7.clearCheck();
                    rg_4.check(R.id.jiangxi);
                    saveCity((CityBean.DataBean) CityMap.get("江西"));
                    break;
            }
        }
    }

    /**
     * Same pattern for rg_5's five buttons: every group but rg_5 is cleared before rg_5's choice
     * is kept and its bean looked up.
     */
    private class OnMyManholeStateFiveCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.guangdong:
                    rg_1.clearCheck();
                    rg_3.clearCheck();
                    rg_4.clearCheck();
                    rg_2.clearCheck();
                    rg_6.clearCheck();
                    rg_7.clearCheck();
                    rg_5.check(R.id.guangdong);
                    saveCity((CityBean.DataBean) CityMap.get("广东"));
                    break;
                case R.id.guangxi:
                    rg_1.clearCheck();
                    rg_3.clearCheck();
                    rg_4.clearCheck();
                    rg_2.clearCheck();
                    rg_6.clearCheck();
                    rg_7.clearCheck();
                    rg_5.check(R.id.guangxi);
                    saveCity((CityBean.DataBean) CityMap.get("广西"));
                    break;
                case R.id.hainan:
                    rg_1.clearCheck();
                    rg_3.clearCheck();
                    rg_4.clearCheck();
                    rg_2.clearCheck();
                    rg_6.clearCheck();
                    rg_7.clearCheck();
                    rg_5.check(R.id.hainan);
                    saveCity((CityBean.DataBean) CityMap.get("海南"));
                    break;
                case R.id.sichuan:
                    rg_1.clearCheck();
                    rg_3.clearCheck();
                    rg_4.clearCheck();
                    rg_2.clearCheck();
                    rg_6.clearCheck();
                    rg_7.clearCheck();
                    rg_5.check(R.id.sichuan);
                    saveCity((CityBean.DataBean) CityMap.get("四川"));
                    break;
                case R.id.chongqing:
                    rg_1.clearCheck();
                    rg_3.clearCheck();
                    rg_4.clearCheck();
                    rg_2.clearCheck();
                    rg_6.clearCheck();
                    rg_7.clearCheck();
                    rg_5.check(R.id.chongqing);
                    saveCity((CityBean.DataBean) CityMap.get("重庆"));
                    break;
            }
        }
    }

    /**
     * Same pattern for rg_6's five buttons: every group but rg_6 is cleared before rg_6's choice
     * is kept and its bean looked up.
     */
    private class OnMyManholeStateSixCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.guizhou:
                    rg_1.clearCheck();
                    rg_3.clearCheck();
                    rg_4.clearCheck();
                    rg_5.clearCheck();
                    rg_2.clearCheck();
                    rg_7.clearCheck();
                    rg_6.check(R.id.guizhou);
                    saveCity((CityBean.DataBean) CityMap.get("贵州"));
                    break;
                case R.id.yunnan:
                    rg_1.clearCheck();
                    rg_3.clearCheck();
                    rg_4.clearCheck();
                    rg_5.clearCheck();
                    rg_2.clearCheck();
                    rg_7.clearCheck();
                    rg_6.check(R.id.yunnan);
                    saveCity((CityBean.DataBean) CityMap.get("云南"));
                    break;
                case R.id.xizang:
                    rg_1.clearCheck();
                    rg_3.clearCheck();
                    rg_4.clearCheck();
                    rg_5.clearCheck();
                    rg_2.clearCheck();
                    rg_7.clearCheck();
                    rg_6.check(R.id.xizang);
                    saveCity((CityBean.DataBean) CityMap.get("西藏"));
                    break;
                // This id leads to the 陕西 key, distinct from the 山西 key that rg_1's shanxi uses.
                case R.id.shanxi2:
                    rg_1.clearCheck();
                    rg_3.clearCheck();
                    rg_4.clearCheck();
                    rg_5.clearCheck();
                    rg_2.clearCheck();
                    rg_7.clearCheck();
                    rg_6.check(R.id.shanxi2);
                    saveCity((CityBean.DataBean) CityMap.get("陕西"));
                    break;
                case R.id.gansu:
                    rg_1.clearCheck();
                    rg_3.clearCheck();
                    rg_4.clearCheck();
                    rg_5.clearCheck();
                    rg_2.clearCheck();
                    rg_7.clearCheck();
                    rg_6.check(R.id.gansu);
                    saveCity((CityBean.DataBean) CityMap.get("甘肃"));
                    break;
            }
        }
    }

    /**
     * Same pattern for rg_7's four buttons: every group but rg_7 is cleared before rg_7's choice
     * is kept and its bean looked up.
     */
    private class OnMyManholeStateSevenCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.ningxia:
                    rg_1.clearCheck();
                    rg_3.clearCheck();
                    rg_4.clearCheck();
                    rg_5.clearCheck();
                    rg_6.clearCheck();
                    rg_2.clearCheck();
                    rg_7.check(R.id.ningxia);
                    saveCity((CityBean.DataBean) CityMap.get("宁夏"));
                    break;
                case R.id.qinghai:
                    rg_1.clearCheck();
                    rg_3.clearCheck();
                    rg_4.clearCheck();
                    rg_5.clearCheck();
                    rg_6.clearCheck();
                    rg_2.clearCheck();
                    rg_7.check(R.id.qinghai);
                    saveCity((CityBean.DataBean) CityMap.get("青海"));
                    break;
                case R.id.xinjiang:
                    rg_1.clearCheck();
                    rg_3.clearCheck();
                    rg_4.clearCheck();
                    rg_5.clearCheck();
                    rg_6.clearCheck();
                    rg_2.clearCheck();
                    rg_7.check(R.id.xinjiang);
                    saveCity((CityBean.DataBean) CityMap.get("新疆"));
                    break;
                // This choice reads the single combined key 港澳台, so CityMap needs one bean under
                // that whole name for the lookup to return anything other than null.
                case R.id.gaotai:
                    rg_1.clearCheck();
                    rg_3.clearCheck();
                    rg_4.clearCheck();
                    rg_5.clearCheck();
                    rg_6.clearCheck();
                    rg_2.clearCheck();
                    rg_7.check(R.id.gaotai);
                    saveCity((CityBean.DataBean) CityMap.get("港澳台"));
                    break;

            }
        }
    }
}
