// Stand-in for the video player library's casting-scan ripple view (com.shuyu.gsyvideoplayer fork); a plain View.
package com.shuyu.gsyvideoplayer.view;

import android.content.Context;
import android.view.View;

public class RippleBackground extends View {

    public RippleBackground(Context context) {
        super(context);
    }
}
