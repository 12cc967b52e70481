/*
 * Wraps one RecyclerView row, makes the whole row clickable and passes clicks to an
 * AdapterView.OnItemClickListener. It also offers chainable setters that fill, show or hide child
 * views by id. A click reports the adapter position when RecyclerView knows it, or else the
 * position last given to setPosition.
 */
package com.garvavia.network.mywork.xrecycleview;

import android.content.res.Resources;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

public class SmartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * May be null, and clicks are then ignored.
     */
    private final AdapterView.OnItemClickListener mListener;
    /**
     * -1 means no fallback position has been set, so a click that has no adapter position is
     * dropped.
     */
    private int mPosition = -1;

    public SmartViewHolder(View itemView, AdapterView.OnItemClickListener listener) {
        super(itemView);
        mListener = listener;
        itemView.setOnClickListener(this);
        // The themed selectable background is added only when the row has none, so a background
        // set in the layout is kept.
        if(itemView.getBackground() == null) {
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = itemView.getContext().getTheme();
            int top = itemView.getPaddingTop();
            int bottom = itemView.getPaddingBottom();
            int left =  itemView.getPaddingLeft();
            int right = itemView.getPaddingRight();
            if(theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)) {
                itemView.setBackgroundResource(typedValue.resourceId);
            }
            // Setting a background drawable can replace the view's padding with the drawable's own
            // padding, so the padding read above is put back.
            itemView.setPadding(left, top, right, bottom);
        }
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    @Override
    public void onClick(final View v) {
        if (mListener != null) {
            // getAdapterPosition is negative when the holder is unbound or a layout is pending,
            // and mPosition is used in that case.
            final int position = getAdapterPosition();
            if(position >= 0) {
                // The parent argument is always null, so listeners must not rely on it.
                mListener.onItemClick(null, v, position, getItemId());
            } else if (mPosition > -1) {
                mListener.onItemClick(null, v, mPosition, getItemId());
            }
        }
    }

    private View findViewById(int id) {
        // Id 0 selects the row view itself, so each setter below can act on the root.
        if(id == 0) return itemView;
        return itemView.findViewById(id);
    }

    public SmartViewHolder text(int id, CharSequence text) {
        View view = findViewById(id);
        // Each setter skips a view that is missing or of the wrong type and returns this, so calls
        // can be chained.
        if(view instanceof TextView ) {
            ((TextView)view).setText(text);
        }
        return this;
    }

    /**
     * A plain int argument picks this overload and is read as a string resource id.
     */
    public SmartViewHolder text(int id, @StringRes int text) {
        View view = findViewById(id);
        if(view instanceof TextView ) {
            ((TextView)view).setText(text);
        }
        return this;
    }

    public SmartViewHolder textColorId(int id, int textColorId) {
        View view = findViewById(id);
        if(view instanceof TextView ) {
            ((TextView)view).setTextColor(ContextCompat.getColor(view.getContext(), textColorId));
        }
        return this;
    }

    public SmartViewHolder image(int id, int resId) {
        View view = findViewById(id);
        if(view instanceof ImageView) {
            ((ImageView)view).setImageResource(resId);
        }
        return this;
    }

    public SmartViewHolder gone(int id) {
        View view = findViewById(id);
        if(view != null) {
            view.setVisibility(View.GONE);
        }
        return this;
    }

    public SmartViewHolder visible(int id) {
        View view = findViewById(id);
        if(view != null) {
            view.setVisibility(View.VISIBLE);
        }
        return this;
    }

}
