/*
 * Reusable RecyclerView holder that caches child views by id and offers chainable setters for
 * text, colour, images and clicks. Instances come only from the static factory, because the
 * constructor is private. Every setter goes through getView, so the first access to an id runs
 * findViewById and later accesses read the cache.
 */
package com.garvavia.network.mywork.zhuanti;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * RecyclerView ViewHolder通用类 以及各种包装方法
 *
 */
public class CommonRecyclerHolder extends RecyclerView.ViewHolder {

    /**
     * Id-to-view cache that getView fills lazily, created with an initial capacity of 8.
     */
    private SparseArray<View> mViews;
    private Context context;

    private CommonRecyclerHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        mViews = new SparseArray<View>(8);
    }

    public static CommonRecyclerHolder getRecyclerHolder(Context context, View itemView) {
        return new CommonRecyclerHolder(context, itemView);
    }

    /**
     * Returns the cache object itself, so changes made through it affect later getView lookups.
     */
    public SparseArray<View> getViews() {
        return this.mViews;
    }

    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // An id that findViewById cannot find stores null, so the search repeats on every later
        // call for that id.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast to T is unchecked, so asking for the wrong view type fails with
        // ClassCastException where the result is assigned, not here.
        return (T) view;
    }

    /**
     * Each setter returns this so calls can be chained, for example setText(id,
     * s).setTextColor(id, c); the id must name a view of the matching widget type.
     */
    public CommonRecyclerHolder setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public CommonRecyclerHolder setTextColor(int viewId, int color) {
        TextView textView = getView(viewId);
        textView.setTextColor(color);
        return this;
    }

    public CommonRecyclerHolder setImageResource(int viewId, int resourceId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resourceId);
        return this;
    }

    public CommonRecyclerHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView imageView = getView(viewId);
        imageView.setImageBitmap(bitmap);
        return this;
    }

    public CommonRecyclerHolder setOnRecyclerItemClickListener(int viewId, View.OnClickListener onClickListener) {
        View view = getView(viewId);
        view.setOnClickListener(onClickListener);
        return this;
    }
}
