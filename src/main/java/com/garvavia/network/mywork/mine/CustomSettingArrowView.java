/*
 * Builds one settings row by inflating setting_arrow_view into this RelativeLayout and caching its
 * icon, dot, arrow and three text views. Only the two-argument constructor, which Android uses
 * when the view comes from XML, reads custom attributes from the PRE namespace: it sets the icon,
 * the left text, the blue right text and their visibility. The other two constructors only
 * inflate. setDot_visibility works at any time after construction, because initView has already
 * bound iv_dot.
 */
package com.garvavia.network.mywork.mine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;

/**
 * 设置项使用的带箭头的自定义RelativeLayout
 */
public class CustomSettingArrowView extends RelativeLayout {
    private ImageView iv, iv_dot,arr;
    private TextView tv, tv_right_grey, tv_right_blue;
    private boolean dot_visibility;
    /**
     * The attributes are read by raw namespace and name from the AttributeSet instead of through a
     * styleable array, so the names in XML must match the strings below exactly.
     */
    private static final String PRE = "http://schemas.android.com/apk/com.garvavia.network.mywork";

    public boolean isDot_visibility() {
        return dot_visibility;
    }

    /**
     * Showing uses VISIBLE and hiding uses GONE, which removes the dot from layout; the
     * constructor's initial hide uses INVISIBLE instead.
     */
    public void setDot_visibility(boolean dot_visibility) {
        this.dot_visibility = dot_visibility;
        if (dot_visibility) {
            iv_dot.setVisibility(View.VISIBLE);
        } else {
            iv_dot.setVisibility(View.GONE);
        }
    }

    public CustomSettingArrowView(Context context) {
        super(context);
        initView(context);
    }

    public CustomSettingArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public CustomSettingArrowView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // The attribute name "liftis" is used as it stands and must be written that way in XML.
        String lift = attrs.getAttributeValue(PRE, "liftis");
        String desc = attrs.getAttributeValue(PRE, "desc");
        String score = attrs.getAttributeValue(PRE, "score");
        int image = attrs.getAttributeResourceValue(PRE, "image", 0);
        boolean text_visibility = attrs.getAttributeBooleanValue(PRE, "text_visibility", false);
        iv.setImageResource(image);
        // The icon is shown only when liftis is exactly "0"; a missing, empty or any other value,
        // for example "1", leaves it GONE.
        if (IsNonEmptyUtils.isString(lift)) {
            if (lift.equals("0")) {
                iv.setVisibility(View.VISIBLE);
            } else {
                iv.setVisibility(View.GONE);
            }
        } else {
            iv.setVisibility(View.GONE);
        }
        tv.setText(desc);
        tv_right_blue.setText(score);
        // Nothing in this constructor sets dot_visibility first, so it is still false here and the
        // dot always starts INVISIBLE, still taking up space.
        if (!dot_visibility) {
            iv_dot.setVisibility(View.INVISIBLE);
        }
        // text_visibility defaults to false, so both right-hand texts stay hidden unless the XML
        // sets it to true.
        if (!text_visibility) {
            tv_right_grey.setVisibility(View.INVISIBLE);
            tv_right_blue.setVisibility(View.INVISIBLE);
        }
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.setting_arrow_view, this);
        iv = (ImageView) findViewById(R.id.iv);
        tv = (TextView) findViewById(R.id.tv);
        iv_dot = (ImageView) findViewById(R.id.iv_dot);
        tv_right_grey = (TextView) findViewById(R.id.tv_right_grey);
        tv_right_blue = (TextView) findViewById(R.id.tv_right_blue);
        arr = (ImageView) findViewById(R.id.arr);
    }

}
