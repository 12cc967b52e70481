/*
 * Lists unfinished downloads, each row with size text, a progress bar and a pause or start toggle,
 * plus buttons to pause or resume all and to delete all. onCreate binds a first adapter and then
 * posts a what == 0 message to mHandler after one second. Each handler run re-queries
 * DownloadTaskManager, replaces downloadingTask, builds a new adapter and posts itself again while
 * the list is not empty. onDestroy drops pending messages, so the loop ends with the activity. The
 * bulk buttons act on whatever downloadingTask holds when clicked, that is, the latest refresh.
 */
package com.garvavia.network.mywork.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.adpater.CommonAdapter;
import com.garvavia.network.mywork.dianbo.dianboaudio.adapter.CommonViewHolder;
import com.garvavia.network.mywork.uibase.BaseActivity;

import java.util.List;

/**
 * 正在下载页面
 * 
 */
public class DownLoadingActivity extends BaseActivity {

	/**
	 * Replaced on every refresh; the bulk click handlers read this field, not a captured copy.
	 */
	private List<DownloadTask> downloadingTask;
	private ListView list_downing;
	/**
	 * Reassigned for each row the refresh adapter binds, so it ends up pointing at the last bound
	 * row's bar.
	 */
	private ProgressBar pro1;
	private TextView all_pause;
	private View all_del;
	

	@Override
	protected void initDataOnStart(String url, int requestCode) {
		
	}

	@Override
	protected void initDataOnSuccess(String response, int requestCode) {
		
	}

	@Override
	protected void initDataOnFailure(String error, int requestCode) {
		
	}

	/**
	 * Created with the no-argument constructor while the activity is being constructed, so it runs
	 * on the main thread's looper and may update views directly.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Refresh is the only message code sent here.
		if (msg.what == 0) {
			//获取正在下载的任务
			downloadingTask = DownloadTaskManager.getInstance(
					DownLoadingActivity.this).getDownloadingTask();
			//实例化适配器
			CommonAdapter adapter = new CommonAdapter<DownloadTask>(
					DownLoadingActivity.this, downloadingTask,
					R.layout.downloading_layout) {
	
				private TextView title ;
				private TextView pro_tv ;
				private TextView status_tv ;
				
				@Override
				protected void convertView(View itemView,
						final DownloadTask item, final int position) {
					
					 title = CommonViewHolder.get(itemView,R.id.title);
					 pro_tv = CommonViewHolder.get(itemView,R.id.pro_tv);
					 status_tv = CommonViewHolder.get(itemView,R.id.status_tv);
					 pro1 = CommonViewHolder.get(itemView,R.id.pro);
					
					title.setText(item.getFileName());
					
					// Both sizes are truncated to whole megabytes, e.g. 3,145,728 of 10,485,760
					// bytes reads "3M/10M".
					pro_tv.setText(item.getFinishedSize() / 1024 /1024 +"M"+ "/" +item.getTotalSize()/ 1024 /1024 +"M");
					//状态判断
					DownloadState downloadState = item.getDownloadState();
					if (downloadState.equals(DownloadState.DOWNLOADING.toString())) {
						status_tv.setText("暂停");
						status_tv.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
							}
						});
	
					} 
					
					if (downloadState.equals(DownloadState.PAUSE.toString())) {
						status_tv.setText("开始");
					} 
					//进度条加载
					pro1.setMax((int) (item.getTotalSize() / 1024));
					pro1.setProgress((int) (item.getFinishedSize() / 1024));
					
					System.out.println(item.getTotalSize()+"====="+item.getFinishedSize());
					
				}
			};
			list_downing.setAdapter(adapter);
			// Polling continues only while tasks remain; once a query returns an empty list, no
			// further refresh is scheduled for the rest of this activity's life.
			if (downloadingTask.size()>0) {
				Message message = Message.obtain();
				message.what=0;
				// Each run schedules the next one, one second apart.
				mHandler.sendMessageDelayed(message, 1000);
			}
			
		}
		}
	};
	@Override
	protected void onDestroy() {
		// A null token removes every pending message and callback, stopping the refresh loop so it
		// no longer queries the manager or touches this activity's views.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_down_loading);
		list_downing = (ListView) findViewById(R.id.list_downing);
		// Bound straight away so the screen is filled during the first second, before the
		// handler's first refresh.
		downloadingTask = DownloadTaskManager.getInstance(DownLoadingActivity.this).getDownloadingTask();
		//返回
		findViewById(R.id.img_back_loding).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// This adapter only lasts until the first refresh, when handleMessage sets a newly built
		// adapter on the list view.
		CommonAdapter adapter = new CommonAdapter<DownloadTask>(DownLoadingActivity.this, downloadingTask,R.layout.downloading_layout) {
					
			private TextView title ;
			private TextView pro_tv ;
			private TextView status_tv ;
			private ProgressBar pro ;
			
			@Override
			protected void convertView(View itemView,
					final DownloadTask item, final int position) {
			
				 title = CommonViewHolder.get(itemView,R.id.title);
				 pro_tv = CommonViewHolder.get(itemView,R.id.pro_tv);
				 status_tv = CommonViewHolder.get(itemView,R.id.status_tv);
				 pro = CommonViewHolder.get(itemView,R.id.pro);
				
				title.setText(item.getFileName());
				
				pro_tv.setText(item.getFinishedSize() / 1024 / 1024 + "M" +
						       "/" +item.getTotalSize()/ 1024 / 1024+"M");
				//状态判断
				DownloadState downloadState = item.getDownloadState();
				if (downloadState.equals(DownloadState.DOWNLOADING.toString())) {
					status_tv.setText("暂停");
					status_tv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// After the manager call the label is flipped locally, not re-read
							// from the task's state.
							DownloadTaskManager.getInstance(DownLoadingActivity.this).pauseDownload(item);
							status_tv.setText("开始");
						}
					});
		
				}else {
					status_tv.setText("开始");
					status_tv.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The same pattern in reverse: resume through the manager, then set
							// the label to pause.
							DownloadTaskManager.getInstance(DownLoadingActivity.this).continueDownload(item);
							status_tv.setText("暂停");
						}
					});
				}
				 System.out.println(item.getTotalSize()+"====="+item.getFinishedSize());
			}
		};
		list_downing.setAdapter(adapter);
		//一秒后开始定时刷新列表
		Message message = Message.obtain();
		message.what=0;
		mHandler.sendMessageDelayed(message, 1000);
		//全部暂停与开始
		all_pause = (TextView) findViewById(R.id.all_Pause);
		//全部删除
		all_del = findViewById(R.id.all_del);
		//全部暂停
		all_pause.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//判断是点击的全部暂停还是全部开始
				if ("全部暂停".equals(all_pause.getText().toString().trim())) {
					//点击全部暂停，for循环告诉每一个是否点击暂停了
					for (int i = 0; i < downloadingTask.size(); i++) {
						DownloadTaskManager.getInstance(DownLoadingActivity.this).pauseDownload(downloadingTask.get(i));
					}
					//将全部暂停文字改成全部开始
					all_pause.setText("全部开始");
				}else {
					// The label changes before the resume calls, the reverse of the pause branch's
					// order.
					all_pause.setText("全部暂停");
					//点击全部开始，for循环告诉每一个是否点击开始了
					for (int i = 0; i < downloadingTask.size(); i++) {
						DownloadTaskManager.getInstance(DownLoadingActivity.this).continueDownload(downloadingTask.get(i));
					}
				}
			}
		});
		
		all_del.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each task is removed from the manager and its file deleted; the rows on screen
				// change only when the handler next rebuilds the adapter.
				for (int i = 0; i < downloadingTask.size(); i++) {
					DownloadTaskManager.getInstance(DownLoadingActivity.this).deleteDownloadTask(downloadingTask.get(i));
					DownloadTaskManager.getInstance(DownLoadingActivity.this).deleteDownloadTaskFile(downloadingTask.get(i));
				}
			}
		});
		
	}
	
	
}
