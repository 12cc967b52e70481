package com.garvavia.network.mywork.pinglunlist;

import android.content.Context;

import com.garvavia.network.mywork.paikepackage.MakingListBean;
import com.garvavia.network.mywork.zhibo.adpater.CommentAdapter;

import java.util.List;

/**
 * Comment rows of CommentListActivity: the same rows as the live comment tab.
 */
public class CommentListAdapter extends CommentAdapter {
    public CommentListAdapter(Context context, List<MakingListBean.MsgListBean> list) {
        super(context, list);
    }
}
