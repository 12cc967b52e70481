/*
 * Shows a live channel's programme guide as two lists: seven days, from three days back to three
 * ahead, on the left, and the chosen day's programmes on the right. Creating the view builds the
 * day list, asks the server for today's guide (request 1000) and highlights a day. Tapping a day
 * asks for that day's guide (request 10000). Each successful parse stores the list in listProgram
 * and posts message 0 to mHandler, which builds a new RightAdapter over it and scrolls to the live
 * item. A programme picked in the right list comes back through setOnPositionCallBack as message
 * 5, which hands that programme's M3U8 to the host ZhiboDetailActivity.
 */
package com.garvavia.network.mywork.zhibo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.uibase.BaseFragment;
import com.garvavia.network.mywork.untils.TimeUtil;
import com.garvavia.network.mywork.untils.UserToast;
import com.garvavia.network.mywork.zhibo.adpater.LeftAdapter;
import com.garvavia.network.mywork.zhibo.adpater.RightAdapter;
import com.garvavia.network.mywork.zhibo.bean.DrugBean;
import com.garvavia.network.mywork.zhibo.bean.DrugListBean;
import com.garvavia.network.mywork.zhibo.bean.RadioStationProgramBean;
import com.garvavia.network.mywork.zhibo.zhiboinfater.OnPositionAdapterCallbackInterface;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Description：
 * 根据日期查询
 * <p>
 */
public class MenuJieMuFragment extends BaseFragment implements OnPositionAdapterCallbackInterface {

    /**
     * Root view inflated in onCreateView; initView and the failure toast both rely on it.
     */
    private View rootView;
    private RecyclerView mLeftRvRecyclerView;
    private RecyclerView mRightRvRecyclerView;
    /**
     * Stays null until the first message 0 arrives, which is why every notify on it is
     * null-checked.
     */
    private RightAdapter rightAdapter;
    private LeftAdapter leftAdapter;
    private String channid;
    /**
     * Seven day entries, index 0 at three days before today and index 3 at today, built in
     * initData.
     */
    private List<DrugBean> drugBeanList;
    private List<RadioStationProgramBean> listProgram;//节目单
    /**
     * Shared index: a day tap stores the day's position here, and a programme callback stores the
     * programme's position, which message 5 then reads from listProgram.
     */
    private int selectposition;
    /**
     * channid is kept in the fragment arguments, so each instance keeps its own channel across
     * recreation.
     */
    public static MenuJieMuFragment newInstance(String channelId) {
        MenuJieMuFragment fragment = new MenuJieMuFragment();
        Bundle args = new Bundle();
        args.putString("channid", channelId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * initData must run before the LeftAdapter is built because it fills drugBeanList, and
     * selectData must run after, because it writes to leftAdapter.
     */
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            channid = getArguments().getString("channid");
        }
        rootView = inflater.inflate(R.layout.fragment_menu, container, false);
        listProgram=new ArrayList<>();
        initView();
        initData();
        leftAdapter = new LeftAdapter(drugBeanList);
        mLeftRvRecyclerView.setAdapter(leftAdapter);
        mLeftRvRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLeftRvRecyclerView.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The dialog stays up until the reply is parsed: initDataOnSuccess, message 0 or
                // initDataOnFailure dismisses it.
                showLoadingDialog(getActivity(),"","");
                leftAdapter.setSelectPos(position);
                leftAdapter.notifyDataSetChanged();
                if (rightAdapter != null) {
                    rightAdapter.notifyDataSetChanged();
                }
                selectposition=position;
                //查询 url 时间是线下取
                String jiemudan=String.format(Configs.getZhiboJieMudan, channid,drugBeanList.get(position).getSubTitle());
                System.out.println("url"+jiemudan);
                // Request code 10000 marks a day tap, so initDataOnSuccess clears the old list
                // before it parses the new one.
                getData(jiemudan,10000);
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
        //选中时间
        selectData();
        return rootView;
    }
//默认选择时间
    private void selectData() {
        //当前时间
        String time=TimeUtil.getDate();
        // Compares each day's "月/日" title with TimeUtil.getDate() and highlights the one that
        // matches.
        for (int i=0;i<drugBeanList.size();i++){
            if (drugBeanList.get(i).getTitle().equals(time)){
                leftAdapter.setSelectPos(i);
                leftAdapter.notifyDataSetChanged();
            }
        }
        // Runs after the loop, so index 3, which getNewDate(0) fills with today, is the selection
        // this method leaves.
        leftAdapter.setSelectPos(3);
    }

    private void initData() {
        //url接口 时间默认获取
        showLoadingDialog(getActivity(),"","");
        drugBeanList = new ArrayList<>();
        // Offsets -3 through 3 are added in that order, so offset k sits at index k + 3, for
        // example offset -3 at index 0.
        DrugBean newDate = getNewDate(-3);
        DrugBean newDate2 = getNewDate(-2);
        DrugBean newDate3 = getNewDate(-1);
        DrugBean newDate4 = getNewDate(0);
        DrugBean newDate5 = getNewDate(1);
        DrugBean newDate6 = getNewDate(2);
        DrugBean newDate7 = getNewDate(3);
        ArrayList<DrugListBean> drugListBeanList = new ArrayList<>();
        ArrayList<DrugListBean> drugListBeanList1 = new ArrayList<>();
        ArrayList<DrugListBean> drugListBeanList2 = new ArrayList<>();
        ArrayList<DrugListBean> drugListBeanList3 = new ArrayList<>();
        ArrayList<DrugListBean> drugListBeanList4 = new ArrayList<>();
        ArrayList<DrugListBean> drugListBeanList5 = new ArrayList<>();
        newDate4.setmList(drugListBeanList);
        newDate3.setmList(drugListBeanList1);
        newDate2.setmList(drugListBeanList2);
        newDate.setmList(drugListBeanList3);
        newDate5.setmList(drugListBeanList4);
        newDate6.setmList(drugListBeanList5);
        drugBeanList.add(newDate);
        drugBeanList.add(newDate2);
        drugBeanList.add(newDate3);
        drugBeanList.add(newDate4);
        drugBeanList.add(newDate5);
        drugBeanList.add(newDate6);
        drugBeanList.add(newDate7);
        //查询 url 时间是线下取
        String jiemudan=String.format(Configs.getZhiboJieMudan, channid,newDate4.getSubTitle());
        System.out.println("url"+jiemudan);
        getData(jiemudan,1000);



    }

    private void initView() {
        mLeftRvRecyclerView = (RecyclerView) rootView.findViewById(R.id.main_left_rv);
        mRightRvRecyclerView = (RecyclerView) rootView.findViewById(R.id.main_right_rv);
    }

    /**
     * Works from Calendar.getInstance(), the current time in the default zone, and shifts it by
     * the given number of days. Calendar.MONTH counts from 0, hence the +1 before the month is
     * formatted. Each entry gets three forms of the same day: slash-separated for display,
     * dash-separated for the request URL, and "月/日" for matching in selectData.
     */
    public  DrugBean getNewDate(int day) {
        DrugBean date=new DrugBean();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, day);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH)+1;
        int date1 = calendar.get(Calendar.DATE);
        int month2 = calendar.get(Calendar.MONTH);
        System.out.println("sting"+month2);
        date.setPreTitle(year+"/"+TimeUtil.toAppZero(month)+"/"+TimeUtil.toAppZero(date1));
        date.setSubTitle(year+"-"+TimeUtil.toAppZero(month)+"-"+TimeUtil.toAppZero(date1));
        date.setTitle(month+"月"+date1+"日");

       return date;
    }



    @Override
    protected void initDataOnSuccess(String result, int requestCode) {
        if (requestCode==1000){
            //解析 channel
            JSONObject jsonObject = JSON.parseObject(result);
            String channel = jsonObject.getString("channel");
            JSONObject jsonObject1 = JSON.parseObject(channel);
            String channelId = jsonObject1.getString("id");
            //取节目单
            String programes = jsonObject1.getString("programes");
            listProgram = JSON.parseArray(programes, RadioStationProgramBean.class);
            // Message 0 is only sent for a non-empty list, and dismisses the loading dialog. An
            // empty or missing list dismisses it here.
            if(listProgram!=null&&listProgram.size()>0){
                Message message = new Message();
                message.what = 0;
                mHandler.sendMessage(message);
            } else {
                dismisLoadingDialog();
            }
        }else if (requestCode==10000){
            // This empties the list the current RightAdapter still holds, and tells the adapter,
            // before the reference is replaced by the new parse. A day without programmes left
            // no list to empty.
            if (listProgram != null) {
                listProgram.clear();
            }
            if (rightAdapter != null) {
                rightAdapter.notifyDataSetChanged();
            }
            //解析 channel
            JSONObject jsonObject = JSON.parseObject(result);
            String channel = jsonObject.getString("channel");
            JSONObject jsonObject1 = JSON.parseObject(channel);
            String channelId = jsonObject1.getString("id");
            //取节目单
            String programes = jsonObject1.getString("programes");
            listProgram = JSON.parseArray(programes, RadioStationProgramBean.class);
            if(listProgram!=null&&listProgram.size()>0){
                Message message = new Message();
                message.what = 0;
                mHandler.sendMessage(message);
            } else {
                dismisLoadingDialog();
            }
        }

    }

    @Override
    protected void initDataOnStart(String url, int requestCode) {

    }

    /**
     * Covers both request codes: the dialog is dismissed and a network-error toast is shown, and
     * the current list is left as it is.
     */
    @Override
    protected void initDataOnFailure(String url, int requestCode) {
        dismisLoadingDialog();
        UserToast.toSetToast(rootView.getContext(), "网络异常，请稍后重试");
    }

    @Override
    public void setOnPositionCallBack(RadioStationProgramBean programBean, int position) {
        System.out.println("position"+position);
        selectposition=position;
        mHandler.sendEmptyMessage(5);

    }

    /**
     * A Handler made with no arguments is bound to the looper of the thread that constructs the
     * fragment. Its messages run there, one after another.
     */
    private Handler mHandler=new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //节目展示
                    rightAdapter = new RightAdapter(getActivity(),listProgram, MenuJieMuFragment.this);
                    mRightRvRecyclerView.setAdapter(rightAdapter);
                    mRightRvRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    rightAdapter.notifyDataSetChanged();
                    //滑动到正在播放的节目
                    for (int i=0;i<listProgram.size();i++){
                        String type = listProgram.get(i).getType();
                        if (type.equals("live")){
                            mRightRvRecyclerView.scrollToPosition(i);
                            mRightRvRecyclerView.smoothScrollToPosition(i);
                        }
                    }
                    dismisLoadingDialog();
                    break;
                case 5:
                    //进行切换
                    ((ZhiboDetailActivity)getActivity()).setPlayUrl(listProgram.get(selectposition).getM3U8());
                    break;
            }
        }
    };
}
