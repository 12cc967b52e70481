/*
 * Binds each upload TaskInfo in a list shared with the owning screen to a row that shows a file
 * name, a progress bar and a status label. A row counts as finished when its total length is
 * positive and equals its uploaded size. Otherwise its task_statu code picks the label, and codes
 * other than 1, 2 or 4 also show the finished label. Progress is the bytes sent divided by one
 * hundredth of the total length. For every finished row it draws, it calls UploadComplete on the
 * UploadUiInterface, which tells the screen during rendering.
 */
package com.garvavia.network.mywork.mine.baoliao;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;

import java.util.List;

/**
 * The list is kept by reference, so the activity's edits to it show up here after
 * notifyDataSetChanged.
 */
public class FileUpAdapter extends BaseAdapter {

	private List<TaskInfo> list = null;
	// 转换View
	private LayoutInflater inflater = null;
	private Context mContext;
	private UploadUiInterface uiInterface;
	/**
	 * The inflater is fetched once from the given context and reused for every row.
	 */
	public FileUpAdapter(Context mContext, List<TaskInfo> list,UploadUiInterface uiInterface) {
		this.uiInterface = uiInterface;
		this.list = list;
		this.mContext = mContext;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift when a row is removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a freshly inflated row looks up its child views; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fileup_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.titleTv);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressbar);
			holder.state = (TextView) convertView.findViewById(R.id.stateTv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(list.get(position).getFileName());

		String task_length = list.get(position).getTask_length();
		System.out.println("==============" + task_length);

		// An empty length is replaced by "0", so the non-empty check below always passes and the
		// length is always parsed.
		if (TextUtils.isEmpty(task_length)) {
			task_length = "0";
		}
		float blockSize = -1;
		if (!TextUtils.isEmpty(task_length)) {
			Long longTaskLength = Long.parseLong(task_length);
			// One hundredth of the length in bytes, so bytes sent divided by it give a percentage.
			// For example, a length of 1048576 gives 10485.76f.
			blockSize = longTaskLength / 100f;
			Formatter.formatFileSize(mContext, longTaskLength);// 字节格式化
		}

		// Despite the MB names, these hold raw byte counts.
		long taskLengthMB = 0;
		if (IsNonEmptyUtils.isString(task_length))
			taskLengthMB = Long.parseLong(task_length);
		// This starts at -1 so that a missing upload size never equals a byte count taken from a
		// non-negative length.
		long taskUpSizeMB = -1;
		String task_upsize = list.get(position).getTask_upsize();
		if (IsNonEmptyUtils.isString(task_upsize))
			taskUpSizeMB = Long.parseLong(task_upsize);

		// Finishing needs a positive length. With a length of "2048" and an upsize of "2048", the
		// bar shows 100 and the label says finished, whatever the status code.
		if (taskLengthMB > 0 && taskLengthMB == taskUpSizeMB) {
			if (!TextUtils.isEmpty(task_length)) {
				Formatter.formatFileSize(mContext,
						Long.parseLong(task_length));// 字节格式化
			}
			holder.progressBar.setProgress(100);
			holder.state.setText("上传完成");

			// This compares the byte count with the raw upsize value. Completion makes the
			// activity close about 4 seconds later.
			if (taskLengthMB == taskUpSizeMB) {
				// 通知界面 完成
				uiInterface.UploadComplete();
			}

		} else if (list.get(position).getTask_statu() == 1) {
			// Status 1 is uploading, so the bar shows the share sent so far.
			if (!TextUtils.isEmpty(task_length)) {
				Long longTaskLength = Long.parseLong(task_length);
				Formatter.formatFileSize(mContext,
						longTaskLength);// 字节格式化
				Formatter.formatFileSize(mContext, list
						.get(position).getLength());// 字节格式化
				holder.state.setText("正在上传");
			}
			// With a length of 1048576 and 512000 bytes sent, the bar shows 48.
			holder.progressBar.setProgress((int) (list.get(position)
					.getLength()
					/ blockSize));// 此处法BUG!!!
			System.out.println("==============" + list.get(position).getLength()
					/ 102400L);
		} else if (list.get(position).getTask_statu() == 2) {
			// Paused (2) and failed (4) rows keep the bar at the percentage already sent, worked
			// out the same way as for uploading rows.
			holder.state.setText("已暂停");
			holder.progressBar.setProgress((int) (list.get(position)
					.getLength()
					/ blockSize));
		} else if (list.get(position).getTask_statu() == 4) {
			holder.state.setText("上传失败");
			holder.progressBar.setProgress((int) (list.get(position)
					.getLength()
					/ blockSize));
		} else {

			// Reached by any status other than 1, 2 or 4, including 3, when the length check above
			// failed. The label still reads finished while the bar shows the share sent.
			if (!TextUtils.isEmpty(task_length)) {
				Long longTaskLength = Long.parseLong(task_length);
				Formatter.formatFileSize(mContext,
						longTaskLength);// 字节格式化
				Formatter.formatFileSize(mContext, list
						.get(position).getLength());// 字节格式化
				holder.state.setText("上传完成");
			}
			holder.progressBar.setProgress((int) (list.get(position)
					.getLength()
					/ blockSize));// 此处法BUG!!!
			System.out.println("==============" + list.get(position).getLength()
					/ 102400L);

		}

		return convertView;
	}

	/**
	 * Holds one row's three child views and is stored as that row view's tag.
	 */
	public class ViewHolder {
		private TextView title;
		private ProgressBar progressBar;
		private TextView state;
	}

	public List<TaskInfo> getList() {
		return list;
	}

	/**
	 * Only swaps the reference. Callers still call notifyDataSetChanged to redraw.
	 */
	public void setList(List<TaskInfo> list) {
		this.list = list;
	}

}
