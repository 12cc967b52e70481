// Stand-in for CardBanner com.xuezj.cardbanner.adapter.BannerViewHolder: the base view holder of a card banner page.
package com.xuezj.cardbanner.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BannerViewHolder extends RecyclerView.ViewHolder {

    public BannerViewHolder(View itemView) {
        super(itemView);
    }
}
