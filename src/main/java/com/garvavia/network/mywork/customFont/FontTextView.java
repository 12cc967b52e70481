/*
 * Sets one font, loaded from the app's assets, on every instance whichever constructor built it;
 * each constructor runs init after super, so this font replaces any typeface the XML attributes
 * set.
 */
package com.garvavia.network.mywork.customFont;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in the app's bundled font (assets/fonts/msyh.ttf).
 */
public class FontTextView extends TextView {
    /**
     * Static, so the asset font is decoded once and then shared by all instances.
     */
    private static Typeface typeface;

    public FontTextView(Context context) {
        super(context);
        init(context);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/msyh.ttf");
        }
        setTypeface(typeface);
    }
}
