/*
 * Supplies the list footer: initView builds a centred TextView with 12dp padding above and below,
 * and the constructor sets its text once from hasMore.
 */
package com.garvavia.network.mywork.adpater;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.garvavia.network.mywork.untils.UIUtils;

/**
 * The "load more" footer row of MyBaseAdapter.
 */
public class MoreHolder extends BaseHolder<Object> {

	public MoreHolder(boolean hasMore) {
		super();
		((TextView) getRootView()).setText(hasMore ? "加载更多..." : "没有更多了");
	}

	@Override
	public View initView() {
		TextView view = new TextView(UIUtils.getContext());
		view.setGravity(Gravity.CENTER);
		view.setPadding(0, UIUtils.dip2px(12), 0, UIUtils.dip2px(12));
		return view;
	}

	/**
	 * Empty, because the text never changes after construction.
	 */
	@Override
	public void refreshView(Object data, int position) {
	}
}
