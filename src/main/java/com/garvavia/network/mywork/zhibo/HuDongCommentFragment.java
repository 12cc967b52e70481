/*
 * Shows the comment list for one channel and lets the user post a comment from a bottom popup.
 * initData builds the list URL from the channel, the signed-in user and the current size, then
 * sends it with tag 1000. That reply either replaces the adapter or shows the empty view ll_zanwu.
 * sendComment posts with tag 10002, and a reply carrying the expected success text reloads the
 * list. Pull-to-refresh resets the size and load-more grows it, each after a 2-second delay.
 * onResume rereads the login and reloads.
 */
package com.garvavia.network.mywork.zhibo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.garvavia.network.mywork.uibase.BaseFragment;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.zhibo.adpater.CommentAdapter;
import com.garvavia.network.mywork.zhibo.bean.LiveDataBean;
import com.garvavia.network.mywork.zhibo.emoji.FaceRelativeLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class HuDongCommentFragment extends BaseFragment implements  View.OnClickListener {
    private View rootView;
    private RelativeLayout rl_comments;
    private MyNetWorkApplication application;
    private String channid ;
    private List<LiveDataBean> mData = null;
    private ListView listview;
    private Button comment_send;
    private com.garvavia.network.mywork.zhibo.emoji.FaceRelativeLayout faceRelativeLayout;
    private EditText comment_content;
    private CommentAdapter rbAdapter;
    private PopupWindow popupWindow;
    private View mMenuView;
    private LayoutInflater inflater;
    private RelativeLayout ll_root; private RelativeLayout rl_nochatmessage;
    private ImageView img_gift;
    private RelativeLayout rl_title;private LinearLayout ll_sendmessage
            ;
    private LoginResultBean loginResultBean;
    private List<MakingListBean.MsgListBean> makingListBean;

    private LinearLayout ll_zanwu;
    public HuDongCommentFragment(){

    }
    /**
     * channid is kept in the fragment arguments, so each instance keeps its own channel across
     * recreation.
     */
    public static HuDongCommentFragment newInstance(String channid){
        HuDongCommentFragment fragment = new HuDongCommentFragment();
        Bundle args = new Bundle();
        args.putString("channid", channid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initDataOnSuccess(String message, int flag) {
        Log.e("TAG","===-=code=="+flag+",result="+message);
        // Tag 10002 is the reply to sendComment; only the first object of the JSON array is read,
        // and its "message" field is used.
        if (flag==10002){
            try {
                JSONArray array=JSONArray.parseArray(message);
                JSONObject jsonObject=(JSONObject) array.get(0);
                String status=jsonObject.getString("message");
                // Both branches toast the server's message, but only the fixed success text also
                // reloads the list so the new comment appears.
                if ("\u53d1\u9001\u6210\u529f".equals(status)) {
                    Toast.makeText(getActivity(), status, Toast.LENGTH_SHORT).show();
                    initData();
                } else {
                    Toast.makeText(getActivity(), status, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // A reply that cannot be parsed as a JSON array is only logged, and no toast is
                // shown.
                e.printStackTrace();
            }
        }else if (flag==1000){
            MakingListBean makingListBean= JSON.parseObject(message,MakingListBean.class);
            if (IsNonEmptyUtils.isList(makingListBean.getMsgList())){
                ll_zanwu.setVisibility(View.GONE);
                rbAdapter = new CommentAdapter(getContext(),makingListBean.getMsgList());
                listview.setAdapter(rbAdapter);
                rbAdapter.notifyDataSetChanged();
            }else {
                // On an empty list the empty view is shown, but any earlier adapter stays on the
                // ListView.
                ll_zanwu.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initDataOnFailure(String message, int flag) {

    }

    @Override
    protected void initDataOnStart(String message, int flag) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereading the login here means that after a user signs in through the LoginActivity
        // opened by sendComment, the next list and send requests use that user.
        loginResultBean=application.getLoginResultBean();
        initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments channid stays null, and sendComment then sends nothing.
            channid = getArguments().getString("channid");
        }
    }
    private String url;
    /** How many comments the list asks for; each load-more asks for 20 more. */
    private int size = 20;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragment_comment,container,false);
        // The application is cached here for onResume, which runs after onCreateView.
        application= (MyNetWorkApplication) getActivity().getApplication();
        loginResultBean=application.getLoginResultBean();
        initView();
        return rootView;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initData(){
        if (loginResultBean!=null){
            // A signed-out user gets an empty string in the user slot. The remaining slots are the
            // channel, 0, the current size and 5, so after one load-more the size slot holds 40.
            url= String.format(Configs.Url_paike_comment_list,loginResultBean.getUserID(),channid, 0,size,5);
        }else {
            url= String.format(Configs.Url_paike_comment_list,"",channid, 0,size,5);
        }
        getData(url,1000);
    }
    private void initView(){
        RefreshLayout refreshLayout = (RefreshLayout)rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setPrimaryColorsId(R.color.sql_text, android.R.color.black);//全局设置主题颜色
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // The reload runs 2 seconds after the pull. The header is then closed and any
                // earlier no-more-data state is cleared, so load-more works again.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting drops whatever load-more added; for example, 60 after two
                        // load-mores goes back to 20.
                        size = 20;
                        initData();
                        refreshLayout.finishRefresh();
                        refreshLayout.resetNoMoreData();
                    }
                }, 2000);

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                // Load-more asks for the shown comments and the next 20.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The footer is closed before the larger request is sent, and the longer
                        // list arrives later through the tag 1000 reply.
                        refreshLayout.finishLoadMore();
                        size += 20;
                        initData();
                    }
                }, 2000);
            }
        });
        listview= (ListView) rootView.findViewById(R.id.listview);
        ll_root= (RelativeLayout) rootView.findViewById(R.id.ll_root);
        ll_zanwu= (LinearLayout) rootView.findViewById(R.id.ll_zanwu);
        rl_comments = (RelativeLayout)rootView.findViewById(R.id.rl_comments);
        rl_comments.setOnClickListener(this);
        inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The popup content is inflated once and reused, so the send button, text box and face
        // layout are the same instances every time the popup opens.
        mMenuView = inflater.inflate(R.layout.popuwindowsendmessage, null);
        faceRelativeLayout= (com.garvavia.network.mywork.zhibo.emoji.FaceRelativeLayout) mMenuView.findViewById(R.id.FaceRelativeLayout);
        comment_send= (Button) mMenuView.findViewById(R.id.comment_send);
        comment_send.setOnClickListener(this);
        comment_content= (EditText) mMenuView.findViewById(R.id.et_sendmessage);
        comment_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button uses send_bg when there is any text and send_hui_bg when empty.
                // This check counts spaces, while sendComment trims them.
                if (s.toString().length()!=0){
                    comment_send.setBackground(getResources().getDrawable(R.drawable.send_bg));
                }else{
                    comment_send.setBackground(getResources().getDrawable(R.drawable.send_hui_bg));
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        ll_sendmessage= (LinearLayout) mMenuView.findViewById(R.id.ll_sendmessage);
        ll_sendmessage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_comments:
                showPopu(ll_root);
                break;
            // Tapping ll_sendmessage only closes the popup.
            case R.id.ll_sendmessage:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.comment_send:
                // The popup closes and the face layout hides after every send attempt, including
                // an empty one that sendComment rejects.
                sendComment();
                if (popupWindow != null) { popupWindow.dismiss(); }
                faceRelativeLayout.ViewGone();
                break;

        }
    }
    private void sendComment() {
        String comment_message = comment_content.getText().toString().trim();
        // The text is trimmed, so whitespace-only text is rejected as empty.
        if (comment_message.equals("")) {
            Toast.makeText(getContext(),"\u8bc4\u8bba\u4e0d\u80fd\u4e3a\u7a7a\uff01", Toast.LENGTH_SHORT).show();
            return;
        }
        // With a null channel nothing is sent and no login is asked for, but the text is still
        // cleared below.
        if (channid != null) {
            if (loginResultBean != null) {
                // The comment is URL-encoded with Uri.encode before it is put into the request;
                // the slots after the channel are 5 and 1.
                getData(String.format(Configs.sendZhiboPingLun, loginResultBean.getUserID(),channid,5,1,Uri.encode(comment_message)),10002);
            } else {
                // A signed-out user is sent to LoginActivity, and the typed text is cleared below,
                // so it has to be typed again after signing in.
                Intent it = new Intent(getContext(), LoginActivity.class);
                startActivity(it);
            }
        }
        comment_content.setText("");
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's state rather than forcing it closed.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    private void showPopu(View view) {//显示评论框的pupupWindow
        if (popupWindow == null) {
            // The popup is built once, full-screen and focusable so its text box can take keyboard
            // input, and later opens reuse it.
            popupWindow = new PopupWindow(mMenuView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
        }
        popupWindow.setAnimationStyle(R.style.AnimBottom);//设置动画
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);//设置在最底部显示
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Posting with no delay queues the focus request behind the current work, so it runs after
        // showAtLocation has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) comment_content.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    comment_content.setFocusable(true);
                    comment_content.requestFocus();
                    inputManager.showSoftInput(comment_content, 0);
                }
            }
        }, 0);
    }

}
