/*
 * Finds a row's child views by id and caches them in a SparseArray kept as the row view's tag, so
 * later lookups skip findViewById.
 */
package com.garvavia.network.mywork.adpater;

import android.util.SparseArray;
import android.view.View;

/**
 * 
 * 按id缓存条目中子控件的工具类
 *
 */
public class CommonViewHolder {
	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		// The tag must be unset or a SparseArray; any other tag object makes this cast throw.
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			view.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = view.findViewById(id);
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}
}
