/*
 * Generic adapter that hands row creation and binding to BaseHolder subclasses. getView either
 * asks getHolder for a new holder, whose constructor builds and tags the row, or reads the holder
 * back from a recycled view's tag, then calls setData with the item and position. getInnerType
 * returns TYPE_NORMAL for every position here, so the TYPE_MORE branch runs only if a subclass
 * overrides it.
 */
package com.garvavia.network.mywork.adpater;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 
 * 基于BaseHolder的通用adapter基类
 * 
 * @param <T>
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

	private final static int TYPE_NORMAL = 0; // 普通布局
    private final static int TYPE_MORE = 1; // 加载更多
    protected List<T> data;
	private boolean isLoadMore = false;
	
	
	public MyBaseAdapter(List<T> list) {
		data = list;
	}

	public int getCount() {
		// data must be non-null; there is no empty fallback.
		return data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}
	@Override
    public int getItemViewType(int position) {
        return getInnerType();
    }
	public int getInnerType() {
		return TYPE_NORMAL;
	}

	@Override
    public int getViewTypeCount() {
        // With one view type, the ListView may recycle any row for any position, so each holder
        // has to rebind everything it shows.
        return 1;
    }
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseHolder holder = null;
		int type=getItemViewType(position);
		if (convertView == null) {
			// 没有view对象，需要自定义的控件
			if(type == TYPE_MORE){
				holder = new MoreHolder(hasMore());
				
            }else{
                holder = getHolder(); // ViewHolder();
            }
		} else {
			// 已经有view对象,复用.取出tag
			holder = (BaseHolder) convertView.getTag();
		}
		// TYPE_MORE rows are not bound to an item.
		if(type != TYPE_MORE){
            holder.setData(getItem(position),position);
        }
		// 把控件返回
		return holder.getRootView();
	}

	/** 获取条目的个数 */
	public int getListSize() {
		return data.size();
	}

	/** 返回一个BaseHolder对应ViewHolder对象 实现时,需要传递一个BaseHolder的泛型 */
	public abstract BaseHolder<T> getHolder();
	
	 /**
	  * Passed to MoreHolder when a TYPE_MORE row is created; returns true unless a subclass
	  * overrides it.
	  */
	 public boolean hasMore() {
	        return true;
	        
	    }

}
