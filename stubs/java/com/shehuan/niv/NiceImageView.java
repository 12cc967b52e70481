// Stand-in for NiceImageView com.shehuan.niv.NiceImageView: a plain ImageView (no rounded corners or borders drawn).
package com.shehuan.niv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NiceImageView extends ImageView {

    public NiceImageView(Context context) {
        super(context);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NiceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
