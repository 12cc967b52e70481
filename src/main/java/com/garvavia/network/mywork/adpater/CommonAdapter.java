/*
 * A generic BaseAdapter that inflates one layout per row and leaves the binding to a subclass's
 * convertView. getView reuses the recycled view when one is passed in, otherwise inflates
 * layoutId, then hands the view, its item and the position to convertView. setList swaps the whole
 * list and refreshes every row, while the two-argument notifyDataSetChanged rebinds a single
 * visible row in place.
 */
package com.garvavia.network.mywork.adpater;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * 
 * 自定义的CommonAdapter
 * 
 * 
 * @param <T>
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

	private Context context;
	private List<T> datas;
	private int layoutId;

	public CommonAdapter(Context context, List<T> datas, int layoutId) {
		this.context = context;
		this.datas = datas;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows; getItem has no such guard and is
		// only called for positions below this count.
		return datas == null ? 0 : datas.size();
	}

	@Override
	public T getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		if (contentView == null) {
			Log.d("listview", "---------LayoutInflater()-----------"+position);
			// Inflating with a null parent means the layout_ attributes on the layout's root
			// element are not applied.
			contentView = LayoutInflater.from(context).inflate(layoutId, null);
		}
		Log.d("listview", "---------getView()-----------"+position);
		convertView(contentView, getItem(position), position);
		return contentView;
	}

	/**
	 * 这个方法是为了刷新指定的item
	 * @param listView  listview的名字
	 * @param position  刷新的哪一项
	 */
	public void notifyDataSetChanged(ListView listView, int position) {
		/**第一个可见的位置**/
		int firstVisiblePosition = listView.getFirstVisiblePosition();
		/**最后一个可见的位置**/
		int lastVisiblePosition = listView.getLastVisiblePosition();

		/**在看见范围内才更新，不可见的滑动后自动会调用getView方法更新**/
		if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
			/**获取指定位置view对象**/
			View view = listView.getChildAt(position - firstVisiblePosition);
			// Only the visible child is rebound, without refreshing the whole list. The child
			// index is the position minus the first visible position, e.g. position 7 with first
			// visible 5 gives child 2. The returned view is ignored because that row is already
			// attached.
			getView(position, view, listView);
		}
	}

	public void setList(List<T> list) {
		this.datas = list;
		// The given list is stored as the same reference, so later changes the caller makes to it
		// show up after the next refresh.
		this.notifyDataSetChanged();
	}

	/**
	 * 解析数据
	 * 
	 * @param convertView
	 *            条目对象
	 * @param item
	 *            条目对应的数据实体
	 */
	protected abstract void convertView(View convertView, T item, int position);
}
