/*
 * Shows the comments of the MainJsonBean passed as "newList" and posts new ones. Every load goes
 * through initData: on resume, on pull-to-refresh and after a successful send. BaseActivity's
 * getData hands each reply to initDataOnSuccess with its request code, 1000 for the list and 10002
 * for a send. Tapping the comment bar opens the reusable input popup when a user is logged in, or
 * LoginActivity otherwise.
 */
package com.garvavia.network.mywork.pinglunlist;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.bean.MainJsonBean;
import com.garvavia.network.mywork.mine.LoginActivity;
import com.garvavia.network.mywork.mine.LoginResultBean;
import com.garvavia.network.mywork.paikepackage.MakingListBean;
import com.garvavia.network.mywork.uibase.BaseActivity;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.untils.UserToast;
import com.garvavia.network.mywork.zhibo.emoji.FaceRelativeLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;


/**
 * 评论列表 of a news or on-demand item ("newList", a MainJsonBean): lists its comments (type 6) and
 * sends a new one from the bottom popup. Sending asks for a login first.
 */
public class CommentListActivity extends BaseActivity implements View.OnClickListener {
    private MainJsonBean newList;
    private MyNetWorkApplication application;
    private ListView listview;
    private LinearLayout ll_zanwu;
    private CommentListAdapter rbAdapter;
    private PopupWindow popupWindow;
    private View mMenuView;
    private EditText comment_content;
    private FaceRelativeLayout faceRelativeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        application = (MyNetWorkApplication) getApplication();
        // Required: initData and sendComment read its id and name without a null check.
        newList = (MainJsonBean) getIntent().getSerializableExtra("newList");
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_name)).setText("评论");
        listview = (ListView) findViewById(R.id.listview);
        ll_zanwu = (LinearLayout) findViewById(R.id.ll_zanwu);
        findViewById(R.id.rl_comments).setOnClickListener(this);
        RefreshLayout refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setPrimaryColorsId(R.color.sql_text, android.R.color.black);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
                // Ends the refresh animation right after getData is called rather than when the
                // reply arrives.
                refreshLayout.finishRefresh();
            }
        });
        // Inflated once here, so the popup built later, and any text typed into it, are reused
        // across openings.
        mMenuView = LayoutInflater.from(this).inflate(R.layout.popuwindowsendmessage, null);
        faceRelativeLayout = (FaceRelativeLayout) mMenuView.findViewById(R.id.FaceRelativeLayout);
        comment_content = (EditText) mMenuView.findViewById(R.id.et_sendmessage);
        mMenuView.findViewById(R.id.comment_send).setOnClickListener(this);
        mMenuView.findViewById(R.id.ll_sendmessage).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also reloads after returning from LoginActivity.
        initData();
    }

    private void initData() {
        LoginResultBean loginResultBean = application.getLoginResultBean();
        // When nobody is logged in, the user id part of the URL is left empty.
        String userId = loginResultBean != null ? loginResultBean.getUserID() : "";
        // Code 1000 routes the reply to the list branch of initDataOnSuccess; 6 is the comment
        // type, which sending uses as well.
        getData(String.format(Configs.Url_paike_comment_list, userId, newList.getId(), 0, 20, 6), 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_comments:
                if (application.getLoginResultBean() != null) {
                    // Only reached while logged in, which sendComment relies on when it reads the
                    // user id without a check.
                    showPopu(findViewById(R.id.ll_root));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.comment_send:
                // The popup is dismissed and the emoji panel hidden even when sendComment rejected
                // empty text, so the user must reopen it after the toast.
                sendComment();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                faceRelativeLayout.ViewGone();
                break;
            case R.id.ll_sendmessage:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
        }
    }

    private void sendComment() {
        String trim = comment_content.getText().toString().trim();
        if (trim.equals("")) {
            UserToast.toSetToast(this, "评论不能为空！");
            return;
        }
        String name = newList.getName() != null ? newList.getName() : "";
        // The text is URL-encoded so spaces, Chinese characters and symbols such as & cannot break
        // the query string; a null item name is sent as empty.
        String url = String.format(Configs.Url_paike_comment_send, newList.getId(), 6, 1,
                application.getLoginResultBean().getUserID(), Uri.encode(trim), name);
        // Code 10002 sends the reply to the message branch of initDataOnSuccess, which reloads the
        // list when sending succeeded.
        getData(url, 10002);
        comment_content.setText("");
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void showPopu(View v) {
        if (popupWindow == null) {
            // Focusable, so the EditText can take typing; the full-screen size lets ll_sendmessage
            // catch taps that close the popup.
            popupWindow = new PopupWindow(mMenuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // ADJUST_PAN moves the window up so the keyboard does not cover the input, and
        // STATE_HIDDEN keeps the keyboard from opening on its own.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        comment_content.requestFocus();
    }

    @Override
    protected void initDataOnSuccess(String data, int code) {
        if (code == 1000) {
            MakingListBean makingListBean = JSON.parseObject(data, MakingListBean.class);
            // A null reply or an empty list shows ll_zanwu instead. The adapter is rebuilt on
            // every non-empty load rather than updated.
            if (makingListBean != null && IsNonEmptyUtils.isList(makingListBean.getMsgList())) {
                ll_zanwu.setVisibility(View.GONE);
                rbAdapter = new CommentListAdapter(this, makingListBean.getMsgList());
                listview.setAdapter(rbAdapter);
            } else {
                ll_zanwu.setVisibility(View.VISIBLE);
            }
        } else if (code == 10002) {
            // The send reply is a JSON array whose first object carries a message, which is shown
            // as it is; only the exact text "发送成功" triggers a reload.
            JSONArray jsonArray = JSON.parseArray(data);
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            String message = jsonObject.getString("message");
            UserToast.toSetToast(this, message);
            if ("发送成功".equals(message)) {
                initData();
            }
        }
    }

    @Override
    protected void initDataOnStart(String star, int code) {
    }

    /**
     * Failures get no handling here, so a failed load or send leaves the screen unchanged and
     * shows no message.
     */
    @Override
    protected void initDataOnFailure(String failure, int code) {
    }
}
