package com.garvavia.network.mywork.view;

import android.content.Context;

import com.garvavia.network.mywork.mine.DividerItemDecoration;

/**
 * The theme's list divider between the rows of a vertical RecyclerView.
 */
public class RclDividerItemDecoration extends DividerItemDecoration {
    public RclDividerItemDecoration(Context context) {
        super(context, VERTICAL_LIST);
    }
}
