/*
 * Full-screen popup with a left list of seven dates, from three days before today to three after,
 * and a right list of the chosen date's programmes. The constructor calls initData first, which
 * fills the date list and requests today's programmes, then builds the left adapter with index 3,
 * today, selected. A date tap reports its index through onLeftItemClick and requests that date's
 * programmes. Every response or failure stores listProgram and sends message 0 to mHandler, which
 * builds a new right adapter, scrolls to the live item, forwards programme taps through
 * onRightItemClick and closes the loading dialog.
 */
package com.garvavia.network.mywork.zhibo.zhiboaudio.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.infacet.OnAlarmJIemuPopItemClickListener;
import com.garvavia.network.mywork.untils.DialogUtils;
import com.garvavia.network.mywork.untils.TimeUtil;
import com.garvavia.network.mywork.zhibo.adpater.LeftAdapter;
import com.garvavia.network.mywork.zhibo.adpater.RightAdapter2;
import com.garvavia.network.mywork.zhibo.bean.DrugBean;
import com.garvavia.network.mywork.zhibo.bean.DrugListBean;
import com.garvavia.network.mywork.zhibo.bean.RadioStationProgramBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 节目单选择自定义弹窗
 */
public class RadioSelectJIeMuDanPopupWindow extends PopupWindow {
    private Context mContext;
    /**
     * Receives the left date index on a date tap and the right programme index on a programme tap.
     */
    OnAlarmJIemuPopItemClickListener mOnAlarmSettingPopItemClickListener;
    /**
     * Final, so it is assigned once in the constructor, after initData has filled drugBeanList.
     */
    private final LeftAdapter leftAdapter;
    private RecyclerView lvleft;
    private RecyclerView lvRight;
    /**
     * Seven date entries in offset order, so index i stands for today plus i minus 3.
     */
    private ArrayList<DrugBean> drugBeanList;
    /**
     * Programme list of the last response; the network callbacks set it before posting to
     * mHandler, and failures set an empty list.
     */
    private List<RadioStationProgramBean> listProgram;
    /**
     * Rebuilt by mHandler on every load; null until the first message is handled.
     */
    private RightAdapter2 rightAdapter;
    private int selectposition;
    /**
     * Channel id used by initData; date taps use the constructor parameter, which holds the same
     * value.
     */
    private String mChannid;

    public RadioSelectJIeMuDanPopupWindow(Context mContext, View.OnClickListener itemsOnClick, boolean selectday,
                                          String channid,
                                          OnAlarmJIemuPopItemClickListener onAlarmSettingPopItemClickListener) {
        super();
        this.mContext = mContext;
        mChannid = channid;
        mOnAlarmSettingPopItemClickListener = onAlarmSettingPopItemClickListener;
        View menuView = View.inflate(mContext, R.layout.live_jiemudan_layout, null);
        // Must run before the left adapter is created, since it builds drugBeanList; mHandler
        // already exists here because field initializers run before the constructor body.
        initData();
        setContentView(menuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        // With a background set, setOutsideTouchable lets a tap outside the content close the
        // popup.
        setBackgroundDrawable(new BitmapDrawable());
        lvleft = (RecyclerView) menuView.findViewById(R.id.main_left_rv_pop);

        View iv_close = menuView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        leftAdapter = new LeftAdapter(drugBeanList);
        lvleft.setAdapter(leftAdapter);
        // Index 3 is the zero-offset entry, so today is marked selected at start.
        leftAdapter.setSelectPos(3);
        leftAdapter.notifyDataSetChanged();
        lvleft.setLayoutManager(new LinearLayoutManager(mContext));
        lvleft.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The dialog is closed in mHandler, which runs when a programme list arrives
                // or the request fails.
                DialogUtils.showLoadingDialog(mContext, "", "");
                // Marks the tapped date and redraws the left list.
                leftAdapter.setSelectPos(position);
                leftAdapter.notifyDataSetChanged();
                // 首次加载失败时右侧列表尚未创建
                if (rightAdapter != null) {
                    rightAdapter.notifyDataSetChanged();
                }
                selectposition = position;
                // The listener hears of the tap before the request starts, so it cannot rely on
                // the new programme list yet.
                onAlarmSettingPopItemClickListener.onLeftItemClick(position);
                // The date goes in as the entry's hyphen-separated subTitle, filled into the
                // getZhiboJieMudan format together with the channel id.
                String url = String.format(Configs.getZhiboJieMudan, channid, drugBeanList.get(position).getSubTitle());
                System.out.println("url" + url);
                // With REQUEST_FAILED_READ_CACHE OkGo tries the network first and, when that
                // fails, returns the response cached under this URL-based key.
                OkGo.<String>get(url).tag(this)
                        .cacheKey(url + "get")
                        .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                        .execute(new StringCallback() {

                            @Override
                            public void onSuccess(Response<String> response) {
                                // Expected shape: a top-level channel object whose programes field
                                // holds the programme array.
                                JSONObject jsonObject = JSON.parseObject(response.body());
                                String channel = jsonObject.getString("channel");
                                JSONObject channels = JSON.parseObject(channel);
                                String id = channels.getString("id");
                                String programes = channels.getString("programes");
                                listProgram = JSON.parseArray(programes, RadioStationProgramBean.class);
                                // listProgram is replaced before this check; a missing list is
                                // treated as empty so the handler still refreshes the right list.
                                if (listProgram == null) {
                                    listProgram = new ArrayList<RadioStationProgramBean>();
                                }
                                Message message = new Message();
                                message.what = 0;
                                mHandler.sendMessage(message);

                            }

                            @Override
                            public void onError(Response<String> response) {
                                // A failure still posts message 0 with an empty list, so the right
                                // list is cleared and the loading dialog closed.
                                listProgram = new ArrayList<RadioStationProgramBean>();
                                mHandler.sendEmptyMessage(0);
                                Toast.makeText(mContext, "节目单加载失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onStart(Request<String, ? extends Request> request) {
                            }

                        });


            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        lvRight = (RecyclerView) menuView.findViewById(R.id.main_right_rv_pop);

        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
    }

    /**
     * Bound to the looper of the thread that builds the popup, so the right list is changed only
     * on that thread; message 0 is the only one handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // A new adapter is made each time rather than updating the old one, so
                // rightAdapter always matches the latest listProgram.
                rightAdapter = new RightAdapter2(mContext, listProgram);
                lvRight.setAdapter(rightAdapter);
                lvRight.setLayoutManager(new LinearLayoutManager(mContext));
                rightAdapter.notifyDataSetChanged();
                //自动定位到直播
                for (int i = 0; i < listProgram.size(); i++){
                    if (listProgram.get(i).getType().equals("live")){
                        lvRight.scrollToPosition(i);
                        // scrollToPosition jumps at once and smoothScrollToPosition then animates
                        // to the same index.
                        lvRight.smoothScrollToPosition(i);
                    }
                }
                rightAdapter.setOnRecyclerItemClickListener(new RightAdapter2.OnRecyclerItemClickListener() {
                    @Override
                    public void onItemClick(int position, List<RadioStationProgramBean> mList) {
                        // Forwards only the index within the current list, then closes the popup.
                        mOnAlarmSettingPopItemClickListener.onRightItemClick(position);
                        dismiss();
                    }
                });
                // Closes the dialog opened by initData or by a date tap.
                DialogUtils.dismisLoadingDialog();
            }
        }

    };

    /**
     * Builds the seven date entries and requests today's programmes; the loading dialog opened
     * here is closed by mHandler once the response or failure arrives.
     */
    private void initData() {
        DialogUtils.showLoadingDialog(mContext, "", "");
        drugBeanList = new ArrayList();
        // Offsets run from -3 to 3 around today.
        DrugBean selectDrug_3 = getNewDate(-3);
        DrugBean selectDrug_2 = getNewDate(-2);
        DrugBean selectDrug_1 = getNewDate(-1);
        DrugBean selectDrug_0 = getNewDate(0);
        DrugBean selectDrug1 = getNewDate(1);
        DrugBean selectDrug2 = getNewDate(2);
        DrugBean selectDrug3 = getNewDate(3);
        ArrayList<DrugListBean> leftList_3 = new ArrayList<DrugListBean>();
        ArrayList<DrugListBean> leftList_2 = new ArrayList<DrugListBean>();
        ArrayList<DrugListBean> leftList_1 = new ArrayList<DrugListBean>();
        ArrayList<DrugListBean> leftList0 = new ArrayList<DrugListBean>();
        ArrayList<DrugListBean> leftList1 = new ArrayList<DrugListBean>();
        ArrayList<DrugListBean> leftList2 = new ArrayList<DrugListBean>();
        selectDrug_0.setmList(leftList_3);
        selectDrug_1.setmList(leftList_2);
        selectDrug_2.setmList(leftList_1);
        selectDrug_3.setmList(leftList0);
        selectDrug1.setmList(leftList1);
        selectDrug2.setmList(leftList2);
        // Added in offset order, so index 3 holds today, matching the initial selection in the
        // constructor.
        drugBeanList.add(selectDrug_3);
        drugBeanList.add(selectDrug_2);
        drugBeanList.add(selectDrug_1);
        drugBeanList.add(selectDrug_0);
        drugBeanList.add(selectDrug1);
        drugBeanList.add(selectDrug2);
        drugBeanList.add(selectDrug3);
        //按当天日期请求节目单
        String url = String.format(Configs.getZhiboJieMudan, mChannid, selectDrug_0.getSubTitle());
        System.out.println("url" + url);
        // Same cache key form and cache mode as date taps, so tapping today's date can fall back
        // to this cached response.
        OkGo.<String>get(url).tag(this)
                .cacheKey(url + "get")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject jsonObject = JSON.parseObject(response.body());
                        String channel = jsonObject.getString("channel");
                        JSONObject channels = JSON.parseObject(channel);
                        String id = channels.getString("id");
                        String programes = channels.getString("programes");
                        listProgram = JSON.parseArray(programes, RadioStationProgramBean.class);
                        // A missing list is treated as empty so the handler still closes the
                        // loading dialog.
                        if (listProgram == null) {
                            listProgram = new ArrayList<RadioStationProgramBean>();
                        }
                        Message message = new Message();
                        message.what = 0;
                        mHandler.sendMessage(message);

                    }

                    @Override
                    public void onError(Response<String> response) {
                        listProgram = new ArrayList<RadioStationProgramBean>();
                        mHandler.sendEmptyMessage(0);
                        Toast.makeText(mContext, "节目单加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                    }

                });

    }

    // 根据相对今天的偏移天数生成日期项
    public DrugBean getNewDate(int pos) {
        // Builds one date entry for today plus pos days: preTitle joins year, month and day with
        // slashes, subTitle with hyphens, and title shows month and day with the Chinese month and
        // day marks.
        DrugBean selectDrug = new DrugBean();
        Calendar calendar = Calendar.getInstance();
        // Calendar.add carries across month and year ends, so -3 on the first of a month lands in
        // the previous month.
        calendar.add(Calendar.DATE, pos);
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, hence the +1 for display; lastmonth below keeps the
        // zero-based value.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int lastmonth = calendar.get(Calendar.MONTH);
        System.out.println("sting" + lastmonth);
        selectDrug.setPreTitle(year + "/" + TimeUtil.toAppZero(month) + "/" + TimeUtil.toAppZero(day));
        selectDrug.setSubTitle(year + "-" + TimeUtil.toAppZero(month) + "-" + TimeUtil.toAppZero(day));
        // The title uses the raw numbers without TimeUtil, so month 3 and day 5 give 3月5日.
        selectDrug.setTitle(month + "月" + day + "日");
        return selectDrug;
    }
}
