/*
 * Shows the comment list for the MainJsonBean passed in the "newList" extra. onCreate reads the
 * logged-in user from the application, sets up the views, and then runs initData. With a user,
 * initData requests the comment list URL under tag 10002; without one, it opens LoginActivity. On
 * a successful response for that tag, the JSON is parsed into MakingListBean and a
 * MakingCommentAdapter is attached when there are messages.
 */
package com.garvavia.network.mywork.paikepackage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.bean.MainJsonBean;
import com.garvavia.network.mywork.mine.LoginActivity;
import com.garvavia.network.mywork.mine.LoginResultBean;
import com.garvavia.network.mywork.uibase.BaseActivity;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class MakingCommentActivity extends BaseActivity{
    private MakingCommentAdapter rbAdapter;
    private ListView listview;
    private MyNetWorkApplication application;
    private LoginResultBean loginResultBean;
    MainJsonBean newList;
    private MakingListBean makingListBean;
    @Override
    protected void initDataOnSuccess(String result, int tag) {
        switch (tag) {
            case 10002:
                // fastjson maps the JSON fields onto MakingListBean by name. A new adapter is
                // created on each success rather than the existing one being updated.
                makingListBean = JSON.parseObject(result, MakingListBean.class);
                // An empty message list leaves the list view without an adapter, so nothing is
                // shown.
                if(IsNonEmptyUtils.isList(makingListBean.getMsgList())){
                    rbAdapter = new MakingCommentAdapter(MakingCommentActivity.this,makingListBean.getMsgList());
                    listview.setAdapter(rbAdapter);
                }
                break;
        }
    }


    @Override
    protected void initDataOnStart(String msg, int tag) {

    }

    @Override
    protected void initDataOnFailure(String msg, int tag) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_making_comment);
        application = (MyNetWorkApplication) getApplication();
        loginResultBean = application.getLoginResultBean();
        // Must be present whenever a user is logged in, because initData reads its id to build the
        // URL.
        newList = (MainJsonBean) getIntent().getSerializableExtra("newList");
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        listview = (ListView) findViewById(R.id.listview);
        RefreshLayout refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // Only the colours are set here; no refresh or load-more listener is attached in this
        // activity.
        refreshLayout.setPrimaryColorsId(R.color.sql_text, android.R.color.black);//设置主题颜色
    }

    private void initData() {
        if(loginResultBean!=null){
            // Fills the URL template, in order, with the user id, the item id and the fixed values
            // 0, 20 and 6; the placeholders in Configs must follow this order.
            String format = String.format(Configs.Url_paike_comment_list, loginResultBean.getUserID(),newList.getId(),0,20,6);
            // 10002 is the tag that initDataOnSuccess switches on to handle this response.
            getData(format, 10002);
        }else{
            // Opens login without finishing this screen. initData runs only from onCreate, so
            // coming back here does not load comments by itself.
            startActivity(new Intent(MakingCommentActivity.this, LoginActivity.class));
        }
    }
}
