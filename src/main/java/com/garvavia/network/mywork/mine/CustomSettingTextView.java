/*
 * Builds a settings row with two texts by inflating setting_text_view into this RelativeLayout.
 * initView always hides the icon. The two-argument constructor then copies the desc, desc2 and
 * image attributes from the custom namespace into the views.
 */
package com.garvavia.network.mywork.mine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.network.mywork.R;

/**
 * 设置项使用的带两段文字的自定义RelativeLayout
 */
public class CustomSettingTextView extends RelativeLayout {
    private ImageView iv;
    private TextView tv, tv2;
    private static final String PRE = "http://schemas.android.com/apk/com.garvavia.network.mywork";

    public CustomSettingTextView(Context context) {
        super(context);
        initView(context);
    }

    public CustomSettingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public CustomSettingTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        String desc = attrs.getAttributeValue(PRE, "desc");
        String desc2 = attrs.getAttributeValue(PRE, "desc2");
        int image = attrs.getAttributeResourceValue(PRE, "image", 0);
        // The image is set, but the icon stays GONE from initView, so it does not show unless a
        // caller makes it visible.
        iv.setImageResource(image);
        tv.setText(desc);
        tv2.setText(desc2);

    }

    private void initView(Context context) {
        View.inflate(context, R.layout.setting_text_view, this);
        iv = (ImageView) findViewById(R.id.iv);
        iv.setVisibility(View.GONE);
        tv = (TextView) findViewById(R.id.tv);
        // The second text is bound to the view with id tv_time, so desc2 lands there.
        tv2 = (TextView) findViewById(R.id.tv_time);
    }

}
