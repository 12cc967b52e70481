/*
 * Adapts a list to RecyclerView rows that are all inflated from one layout. onCreateViewHolder
 * wraps each new row view in a CommonRecyclerHolder, and onBindViewHolder hands the holder, the
 * item at that position and the position itself to the subclass's convert.
 */
package com.garvavia.network.mywork.zhuanti;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over one row layout; subclasses fill each row through its
 * CommonRecyclerHolder.
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<CommonRecyclerHolder> {
    private Context context;
    private List<T> list;
    private int layoutId;

    public CommonRecyclerAdapter(Context context, List<T> list, int layoutId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
    }

    @Override
    public CommonRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return CommonRecyclerHolder.getRecyclerHolder(context,
                LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(CommonRecyclerHolder holder, int position) {
        // The position is below getItemCount, so the list is non-null whenever this runs.
        convert(holder, list.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is created or bound.
        return list == null ? 0 : list.size();
    }

    public abstract void convert(CommonRecyclerHolder holder, T item, int position);
}
