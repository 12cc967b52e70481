/*
 * Column editor over two lists loaded from ChannelManage. Each GridView's adapter wraps the same
 * list object, so every change edits the lists and then calls notifyDataSetChanged. Every change
 * also calls save, which rewrites the table from both lists and sets the result that tells the
 * caller to reload. Position 0 of my columns is never moved or removed.
 */
package com.garvavia.network.mywork.sortmenu;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.adpater.CommonAdapter;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.uiFragment.IndexFragment;
import com.garvavia.network.mywork.uibase.BaseActivity;

import java.util.Collections;
import java.util.List;

/**
 * 栏目管理: tap a column of "my columns" to move it to "more columns", long-press to move it one
 * place forward, tap one of "more columns" to add it. The first column (推荐) stays first. Each change
 * is saved at once and IndexFragment reloads its tabs from the saved lists when this screen closes.
 */
public class ChannelActivity extends BaseActivity {
    private List<ChannelItem> userChannelList;
    private List<ChannelItem> otherChannelList;
    private CommonAdapter<ChannelItem> userAdapter;
    private CommonAdapter<ChannelItem> otherAdapter;
    private ChannelManage channelManage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_name)).setText("栏目管理");
        channelManage = ChannelManage.getManage(MyNetWorkApplication.getApp().getSQLHelper());
        userChannelList = channelManage.getUserChannel();
        otherChannelList = channelManage.getOtherChannel();
        userAdapter = new ChannelAdapter(userChannelList);
        otherAdapter = new ChannelAdapter(otherChannelList);
        GridView gv_user = (GridView) findViewById(R.id.gv_user);
        GridView gv_other = (GridView) findViewById(R.id.gv_other);
        gv_user.setAdapter(userAdapter);
        gv_other.setAdapter(otherAdapter);
        gv_user.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is skipped so the first column stays; the tapped column goes to the
                // end of more columns. Example: with user [推荐, A, B], tapping B leaves [推荐, A] and
                // adds B last in the other list.
                if (position > 0) {
                    otherChannelList.add(userChannelList.remove(position));
                    save();
                    userAdapter.notifyDataSetChanged();
                    otherAdapter.notifyDataSetChanged();
                }
            }
        });
        gv_user.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Requiring position 2 or more keeps the swap away from index 0. Position 2 trades
                // places with 1, while position 1 would swap with the first column and is ignored.
                if (position > 1) {
                    Collections.swap(userChannelList, position, position - 1);
                    save();
                    userAdapter.notifyDataSetChanged();
                }
                // Returning true consumes the long press, so no item click follows and the column
                // is not also moved to the other list.
                return true;
            }
        });
        gv_other.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An added column goes to the end of my columns, so it never takes the first
                // place.
                userChannelList.add(otherChannelList.remove(position));
                save();
                userAdapter.notifyDataSetChanged();
                otherAdapter.notifyDataSetChanged();
            }
        });
    }

    private void save() {
        // All rows are deleted first because saveChannel only inserts; without this step, old rows
        // would remain beside the new ones.
        channelManage.deleteAllChannel();
        channelManage.saveUserChannel(userChannelList);
        channelManage.saveOtherChannel(otherChannelList);
        // Set on every save. Closing without any change leaves the default result in place.
        setResult(IndexFragment.CHANNELRESULT);
    }

    private class ChannelAdapter extends CommonAdapter<ChannelItem> {
        ChannelAdapter(List<ChannelItem> list) {
            super(ChannelActivity.this, list, android.R.layout.simple_list_item_1);
        }

        /**
         * android.R.layout.simple_list_item_1 has a TextView as its root, which is why the row
         * view is cast directly.
         */
        @Override
        protected void convertView(View itemView, ChannelItem item, int position) {
            ((TextView) itemView).setText(item.getName());
        }
    }

    @Override
    protected void initDataOnSuccess(String data, int code) {
    }

    @Override
    protected void initDataOnStart(String star, int code) {
    }

    @Override
    protected void initDataOnFailure(String failure, int code) {
    }
}
