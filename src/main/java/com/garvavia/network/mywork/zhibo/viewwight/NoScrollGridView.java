package com.garvavia.network.mywork.zhibo.viewwight;

import android.content.Context;
import android.util.AttributeSet;

import com.garvavia.network.mywork.fuwu.MyGridView;

/**
 * GridView measured at the height of all its rows, for image grids inside list rows.
 */
public class NoScrollGridView extends MyGridView {
    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
