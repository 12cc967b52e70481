// Stand-in for the video player fork's control-less player used in the floating window (com.shuyu.gsyvideoplayer): the standard player with a close button.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class EmptyControlVideo extends StandardGSYVideoPlayer {

    public View close;

    public EmptyControlVideo(Context context) {
        super(context);
        TextView tv = new TextView(context);
        tv.setText("关闭");
        tv.setTextColor(Color.WHITE);
        tv.setBackgroundColor(0x66000000);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        close = tv;
    }
}
