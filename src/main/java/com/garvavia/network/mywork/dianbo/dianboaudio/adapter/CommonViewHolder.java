/*
 * Finds a child view of a reused row view and caches it in a SparseArray kept in that view's tag,
 * so later lookups skip findViewById.
 */
package com.garvavia.network.mywork.dianbo.dianboaudio.adapter;

import android.util.SparseArray;
import android.view.View;

public class CommonViewHolder {
	public static <T extends View> T get(View view, int id) {
		// The tag must be unused or hold this SparseArray. Any other tag object makes this cast
		// throw ClassCastException.
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();	
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			view.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		// A missing id caches null, so the lookup is tried again on every call.
		if (childView == null) {
			childView = view.findViewById(id);
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}

}
