/*
 * Base for list row holders: the constructor builds the row through initView and stores the holder
 * as that view's tag, so an adapter can fetch it back from a recycled view and rebind it with
 * setData.
 */
package com.garvavia.network.mywork.adpater;

import android.view.View;

/**
 * 
 * 列表条目的ViewHolder基类
 * 
 *
 * @param <T>
 */
public abstract class BaseHolder<T> {
	private View mRootView; // 条目布局对象
	private T data;
	public BaseHolder() {
		// initView runs inside the base constructor, before subclass field initializers, so a
		// subclass field given a value at its declaration would overwrite what initView set.
		mRootView = initView();
		mRootView.setTag(this);
	}

	public View getRootView() {
		return mRootView;
	}

	public void setData(T data,int position) {
		this.data = data;
		refreshView(data,position);
	}

	public T getData() {
		return data;
	}

	/** 初始化条目控件 */
	public abstract View initView();

	/** 绑定数据刷新控件 */
	public abstract void refreshView(T data,int position);
}
