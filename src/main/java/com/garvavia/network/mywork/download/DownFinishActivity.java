/*
 * Shows the completed downloads for the parent id passed in the intent, and opens the playback
 * detail screen when one is tapped. onCreate fetches the list once from DownloadTaskManager,
 * stores that same list on the application object and binds it to a CommonAdapter. A tap passes
 * the whole list and the tapped index to DownLoadPlayDetailSecondActivity, then marks the app as
 * playing a completed download. The three BaseActivity network callbacks are empty because the
 * data comes from the local manager, not from a request.
 */
package com.garvavia.network.mywork.download;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.dianbo.DownLoadPlayDetailSecondActivity;
import com.garvavia.network.mywork.adpater.CommonAdapter;
import com.garvavia.network.mywork.dianbo.dianboaudio.adapter.CommonViewHolder;
import com.garvavia.network.mywork.uibase.BaseActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 已完成列表
 * 
 */
public class DownFinishActivity extends BaseActivity {
	/**
	 * Loaded once in onCreate and never replaced, so a row position in the list view indexes
	 * straight into this list.
	 */
	private List<DownloadTask> parentIdDinishDownloadTask;
	private ListView list_down_finish;
	private CommonAdapter<DownloadTask> commonAdapter;
	private MyNetWorkApplication application;

	@Override
	protected void initDataOnStart(String url, int requestCode) {
		
	}

	@Override
	protected void initDataOnSuccess(String response, int requestCode) {
		
	}

	@Override
	protected void initDataOnFailure(String error, int requestCode) {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_down_finish);
		application=(MyNetWorkApplication) getApplication();
		findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Null if the caller omits the extra; the value is passed unchanged to the manager query.
		String parentId = getIntent().getStringExtra("parentId");
		
		list_down_finish = (ListView) findViewById(R.id.list_down_finish);
		//获取parentId已完成并且一级栏目一致的下载对象集合
		parentIdDinishDownloadTask = DownloadTaskManager.getInstance(
				DownFinishActivity.this).getParentIdDinishDownloadTask(parentId);
		// Calling size() here assumes the manager returns a non-null list, even when nothing
		// matches.
		System.out.println("parentIdDinishDownloadTask====="+parentIdDinishDownloadTask.size());
		//将音频下载集合保存起来
		application.setDownloadCompeleteList(parentIdDinishDownloadTask);
		
		commonAdapter = new CommonAdapter<DownloadTask>(DownFinishActivity.this,
				parentIdDinishDownloadTask, R.layout.down_finish_layout) {

			@Override
			protected void convertView(View itemView, DownloadTask item,int amposition) {

				TextView tv_time = CommonViewHolder.get(itemView,R.id.tv_time);
				TextView title_tv = CommonViewHolder.get(itemView,R.id.title_tv);
				//视频大小
				TextView tv_size = CommonViewHolder.get(itemView,R.id.tv_size);
				//时长
				TextView tv_play_time = CommonViewHolder.get(itemView,R.id.tv_play_time);

				title_tv.setText(item.getFileName());
				//下载时获取到的时长
				String putTime = item.getPutTime();
				long totalSize = item.getTotalSize();
				tv_time.setText(item.getUpdateTime());
				// Integer division truncates to whole megabytes, e.g. 5,767,168 bytes / 1024 /
				// 1024 = 5, giving "5M"; any file under 1 MiB shows "0M".
				tv_size.setText(totalSize / 1024 / 1024 + "M");
				tv_play_time.setText("时长:"+putTime);

			}
		};

		list_down_finish.setAdapter(commonAdapter);
		list_down_finish.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				
				Intent intent=new Intent();
				//点击进入详情页面
				intent.setClass(DownFinishActivity.this, DownLoadPlayDetailSecondActivity.class);
				// Every extra is read at the clicked position, which matches the row because the
				// adapter was built from this same list.
				intent.putExtra("lanmutitle", parentIdDinishDownloadTask.get(position).getTitle());
				intent.putExtra("name", parentIdDinishDownloadTask.get(position).getFileName());
				intent.putExtra("img", parentIdDinishDownloadTask.get(position).getThumbnail());
				intent.putExtra("actor", parentIdDinishDownloadTask.get(position).getActor());
				intent.putExtra("nodeid", parentIdDinishDownloadTask.get(position).getParentId());
				// The cast requires the runtime list and its DownloadTask elements to be
				// serializable, or writing the intent extras fails.
				intent.putExtra("listData", (Serializable)parentIdDinishDownloadTask);
				// The index travels as a string, e.g. position 3 becomes "3", so the receiver must
				// parse it back.
				intent.putExtra("bean", position+"");
				// startActivity only queues the launch, so the play flag and play state set below
				// are already in place when the detail screen starts.
				startActivity(intent);
				//设置正在播放是下载完的播放
				application.setPlayFlag(Configs.DownloadCompleteLeiXiang);
				//设置为播放状态
				MyNetWorkApplication.setPlayOrPause(true);
				
				
			}
		});
	}

}
