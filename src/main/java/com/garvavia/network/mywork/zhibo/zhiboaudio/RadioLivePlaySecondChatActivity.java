/*
 * Shows the comment list of one live channel and lets a logged-in user post to it from a bottom
 * popup. onCreate stores the channel id and builds the views, and every onResume refreshes the
 * login snapshot and calls initData, which formats the list URL and hands it to getData under
 * request code 1000. initDataOnSuccess dispatches on the code: 1000 rebuilds the list adapter,
 * while 10002, the code sendComment uses, shows the server message and reloads the list on
 * success. Refresh and load-more rerun initData with a changed size, and the popup content is
 * inflated once but wrapped in a PopupWindow only on first use.
 */
package com.garvavia.network.mywork.zhibo.zhiboaudio;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.mine.LoginActivity;
import com.garvavia.network.mywork.mine.LoginResultBean;
import com.garvavia.network.mywork.paikepackage.MakingListBean;
import com.garvavia.network.mywork.uibase.BaseActivity;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.zhibo.adpater.CommentAdapter;
import com.garvavia.network.mywork.zhibo.bean.LiveDataBean;
import com.garvavia.network.mywork.zhibo.emoji.FaceRelativeLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 *聊天Activity
 */
public class RadioLivePlaySecondChatActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Source of the login state: onResume copies it into loginResultBean, while the comment-entry
     * click reads it directly each time.
     */
    private MyNetWorkApplication application;
    private List<LiveDataBean> mData = null;
    /**
     * Held per instance of this activity. onCreate sets it from the
     * "channid" extra, and it is null when the extra is absent.
     */
    private String channid;
    private ListView listview;
    private CommentAdapter rbAdapter;
    private List<MakingListBean.MsgListBean> makingListBean;
    /**
     * Last comment-list URL built by initData; each call overwrites it before the request.
     */
    private String url;
    /** How many comments the list asks for; each load-more asks for 20 more. */
    private int size = 20;
    private ImageView img_gift;
    private LinearLayout ll_sendmessage;
    private Button comment_send;
    private EditText comment_content;
    /**
     * Content of the send popup, inflated once in initView; the send button, input field and emoji
     * layout are looked up inside it rather than in the activity layout.
     */
    private View mMenuView;
    private RelativeLayout rl_nochatmessage;
    private View rootView;
    /**
     * Created by the first showPopu call and reused afterwards, so it stays null until the user
     * opens the input once; the dismiss calls in onClick check for that.
     */
    private PopupWindow popupWindow;
    private RelativeLayout ll_root;
    private RelativeLayout rl_comments;
    private FaceRelativeLayout faceRelativeLayout;
    private RelativeLayout rl_title;
    private LayoutInflater inflater;
    /**
     * Login snapshot taken in onResume and used by initData and sendComment, so a login finished
     * in LoginActivity is picked up when this activity resumes.
     */
    private LoginResultBean loginResultBean;

    @Override
    protected void initDataOnStart(String TAG, int requestCode) {

    }

    /**
     * Receives responses by the request code given to getData: 10002 for a posted comment and 1000
     * for the comment list; any other code is ignored.
     */
    @Override
    protected void initDataOnSuccess(String result, int requestCode) {

        Log.e("TAG", "===-" + "=code==" + requestCode + ",result=" + result);
        if (requestCode == 10002){
            try {
                // The send response is read as a JSON array whose first element carries a message
                // field; badly formed JSON is caught below and only printed, so no toast appears.
                JSONArray jsonarray = JSONArray.parseArray(result);
                JSONObject jsonobject = (JSONObject) jsonarray.get(0);
                String msg = jsonobject.getString("message");
                // Only this exact success text triggers a reload; any other message is shown but
                // the list is left as it is.
                if ("发送成功".equals(msg)){
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                    initData();

                }else {
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (requestCode == 1000){
            // An empty body skips parsing, and a list that IsNonEmptyUtils.isList rejects also
            // leaves the previous adapter and rows on screen.
            if (!result.equals("")){
                MakingListBean makingListBean = JSON.parseObject(result, MakingListBean.class);
                List<MakingListBean.MsgListBean> msgList = makingListBean.getMsgList();
                if (IsNonEmptyUtils.isList(msgList)){
                    // A fresh adapter replaces the old one on every load instead of updating it in
                    // place.
                    rbAdapter = new CommentAdapter(this,msgList);
                    listview.setAdapter(rbAdapter);
                    rbAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    @Override
    protected void initDataOnFailure(String TAG, int requestCode) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_live_play_second_chat);
        application = (MyNetWorkApplication) getApplication();
        channid = getIntent().getStringExtra("channid");

        // Only views are set up here; the first load happens in onResume, which always follows
        // onCreate.
        initView();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so both the list request and sending use the current login.
        loginResultBean = application.getLoginResultBean();
        // Reloads the list each time the activity comes back, for example after returning from
        // LoginActivity.
        initData();
    }

    /**
     * Builds the list URL from the login snapshot, channid and size and requests it under code
     * 1000; initDataOnSuccess then replaces the adapter with the result.
     */
    private void initData() {
        //获取直播聊天接口
        if (loginResultBean != null){
            // The list starts at 0 and asks for size comments: refresh asks for 20 again and
            // load-more for 20 more.
            url = String.format(Configs.Url_paike_comment_list,
                    loginResultBean.getUserID(), channid, 0, size, 5);
        }else {
            // Without a login the user-ID slot is filled with an empty string, so the list still
            // loads for guests.
            url = String.format(Configs.Url_paike_comment_list,
                    "", channid, 0, size, 5);
        }
        getData(url,1000);
    }

    private void initView() {
        //下拉刷新及上拉加载
        final RefreshLayout refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setPrimaryColorsId(R.color.sql_text, android.R.color.black);//设置主题颜色
        // Pull-to-refresh waits two seconds, then shrinks the request back to 20 comments and
        // reloads.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {//刷新
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        size = 20;
                        initData();
                        // The header is closed as soon as the request is started, not when the
                        // response arrives.
                        refreshlayout.finishRefresh();
                        // Clears the no-more-data state so load-more works again after a refresh.
                        refreshlayout.resetNoMoreData();//恢复上拉状态
                    }
                }, 2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {//加载
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshlayout) {
                // Load-more closes its footer first and then asks for 20 more comments.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshlayout.finishLoadMore();
                        // Example: starting from 20, two load-mores make size 60, so the next
                        // request fetches the first 60 comments again rather than only the new
                        // ones.
                        size += 20;
                        initData();

                    }
                }, 2000);
            }
        });

        listview = (ListView) findViewById(R.id.listview);
        View img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Anchor view that showPopu uses to place the popup at the bottom of the window.
        ll_root = findViewById(R.id.ll_root);


        //评论输入入口
        rl_comments = findViewById(R.id.rl_comments);
        // Opens the input popup for logged-in users, otherwise LoginActivity; see onClick.
        rl_comments.setOnClickListener(this);
        //弹出框初始化
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // No parent is given because the view becomes the PopupWindow's content in showPopu.
        mMenuView = inflater.inflate(R.layout.popuwindowsendmessage, null);

        //添加表情
        faceRelativeLayout = (FaceRelativeLayout) mMenuView.findViewById(R.id.FaceRelativeLayout);
        comment_send = (Button) mMenuView.findViewById(R.id.comment_send);
        comment_send.setOnClickListener(this);
        comment_content = (EditText) mMenuView.findViewById(R.id.et_sendmessage);
        // Switches the send button background by whether the field holds any text; the check is
        // untrimmed, so a lone space shows the active background though sendComment rejects it.
        comment_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length()!=0){

                    comment_send.setBackground(getResources().getDrawable(R.drawable.send_bg));
                }else {

                    comment_send.setBackground(getResources().getDrawable(R.drawable.send_hui_bg));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ll_sendmessage = (LinearLayout) mMenuView.findViewById(R.id.ll_sendmessage);
        // A tap on this area of the popup closes it without sending.
        ll_sendmessage.setOnClickListener(this);
    }


    /**
     * Handles the comment entry in the activity and the send button and close area inside the
     * popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_comments://聊天输入框
                // Reads the application directly rather than the onResume snapshot.
                if (application.getLoginResultBean() != null) {
                    showPopu(ll_root);
                } else {
                    Intent intent = new Intent(RadioLivePlaySecondChatActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.comment_send://发送评论
                // The popup is closed and the emoji panel hidden after every send attempt,
                // including an empty one that sendComment rejects with a toast.
                sendComment();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                faceRelativeLayout.ViewGone();
                break;
            case R.id.ll_sendmessage://关闭弹窗
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
        }
    }

//-----------------------------发送评论--------------------------------------------

    private void sendComment() {

        // Posts the input under request code 10002, whose response initDataOnSuccess handles.
        String message_str = comment_content.getText().toString().trim();
        // The text is trimmed, so whitespace-only text is rejected as empty.
        if (message_str.equals("")) {
            Toast.makeText(this, "评论不能为空！", Toast.LENGTH_SHORT).show();
        } else {
            // With no channel id nothing is sent, yet the input is still cleared and the keyboard
            // toggled below.
            if (channid != null) {
                if (loginResultBean != null) {
                    // The text is encoded with Uri.encode so spaces and non-ASCII characters fit
                    // into the query string.
                    getData(String.format(Configs.sendZhiboPingLun, loginResultBean.getUserID(),
                            channid,5, 1, Uri.encode(message_str)), 10002);
                } else {
                    Intent intent = new Intent(RadioLivePlaySecondChatActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
            // The field is cleared whether or not a request was made, which also turns the send
            // button grey through the TextWatcher.
            comment_content.setText("");
            InputMethodManager inputMethodManager = (InputMethodManager)
                    getSystemService(INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard's state: an open keyboard is hidden, with
            // HIDE_NOT_ALWAYS as the hide flag.
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    //---------------------------------弹窗------------------------------------------

    private void showPopu(View v) {
        // The window is built once around mMenuView; the true focusable flag lets the EditText
        // inside receive typed input.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(mMenuView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        // Anchored at the bottom centre of the given view's window, and filling the screen because
        // of the MATCH_PARENT size.
        popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The window starts with the keyboard hidden and pans rather than resizes when it appears;
        // the keyboard is then shown explicitly below.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // 自动弹出软键盘
        Handler handler = new Handler();
        // Posting with zero delay runs the focus request on a later pass of the main loop, after
        // showAtLocation has attached the popup, so showSoftInput targets a field in a shown
        // window.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) comment_content.getContext()
                        .getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    comment_content.setFocusable(true);
                    comment_content.requestFocus();
                    inputManager.showSoftInput(comment_content, 0);
                }
            }

        }, 0);
    }
}
