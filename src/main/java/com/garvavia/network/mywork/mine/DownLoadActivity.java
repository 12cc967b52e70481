/*
 * Rebuilds its list from DownloadTaskManager in onResume, so returning from the other download
 * screens shows current groups; onCreate only binds views and the back and downloading clicks. A
 * group tap passes its parentId to DownFinishActivity.
 */
package com.garvavia.network.mywork.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.adpater.CommonAdapter;
import com.garvavia.network.mywork.download.DownFinishActivity;
import com.garvavia.network.mywork.download.DownLoadingActivity;
import com.garvavia.network.mywork.download.DownloadTaskManager;
import com.garvavia.network.mywork.download.downloadbean.DownLoadParentBean;
import com.garvavia.network.mywork.uibase.BaseActivity;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;

import java.util.List;

/**
 * 我的下载: an entry to the running downloads, then one row per column with finished downloads,
 * which opens that column's finished list.
 */
public class DownLoadActivity extends BaseActivity implements View.OnClickListener {
    private ListView lv_finish;
    private View ll_zanwu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        ((TextView) findViewById(R.id.tv_name)).setText("我的下载");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_downloading).setOnClickListener(this);
        lv_finish = (ListView) findViewById(R.id.lv_finish);
        ll_zanwu = findViewById(R.id.ll_zanwu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // groups is final so the click handler below indexes the same list the adapter shows.
        final List<DownLoadParentBean> groups = DownloadTaskManager.getInstance(this).getDownLoadParentId();
        // The empty-state view is hidden when IsNonEmptyUtils.isList accepts the groups, and shown
        // otherwise.
        ll_zanwu.setVisibility(IsNonEmptyUtils.isList(groups) ? View.GONE : View.VISIBLE);
        // The root view of simple_list_item_1 is a TextView, which is why convertView can cast the
        // row directly.
        lv_finish.setAdapter(new CommonAdapter<DownLoadParentBean>(this, groups, android.R.layout.simple_list_item_1) {
            @Override
            protected void convertView(View itemView, DownLoadParentBean item, int position) {
                ((TextView) itemView).setText(item.getParentName());
            }
        });
        // A new listener is set on every resume, replacing the previous one along with its old
        // groups list.
        lv_finish.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DownLoadActivity.this, DownFinishActivity.class);
                // The extra key parentId is what the opened screen receives to choose its group.
                intent.putExtra("parentId", groups.get(position).getParentId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_downloading:
                startActivity(new Intent(this, DownLoadingActivity.class));
                break;
        }
    }

    /**
     * The screen loads only local data, so these request callbacks of BaseActivity do nothing.
     */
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
