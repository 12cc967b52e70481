// Stand-in for BaseRecyclerViewAdapterHelper 1.x com.chad.library.adapter.base.BaseViewHolder: row view plus setters by view id.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public View convertView;

    public BaseViewHolder(View view) {
        super(view);
        this.convertView = view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        ((TextView) convertView.findViewById(viewId)).setText(value);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int textColor) {
        ((TextView) convertView.findViewById(viewId)).setTextColor(textColor);
        return this;
    }

    /** Visible, or invisible (keeping its space). */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        convertView.findViewById(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }
}
