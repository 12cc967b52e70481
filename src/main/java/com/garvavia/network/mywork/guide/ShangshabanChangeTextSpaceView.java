/*
 * TextView that widens letter spacing by putting a no-break space between each pair of characters
 * and scaling those spaces horizontally, while getText still returns the text as it was set.
 */
package com.garvavia.network.mywork.guide;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class ShangshabanChangeTextSpaceView extends TextView{
    public ShangshabanChangeTextSpaceView( Context context) {
        super(context);
    }

    public ShangshabanChangeTextSpaceView( Context context,  AttributeSet attrs) {
        super(context, attrs);
    }

    public ShangshabanChangeTextSpaceView( Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    private float spacing = Spacing.NORMAL;
    /**
     * The text as last passed to setText, without inserted spaces.
     */
    private CharSequence originalText;

    public float getSpacing( ) {
        return this.spacing;
    }

    /**
     * Re-renders the current text at once with the new spacing.
     */
    public void setSpacing(float spacing) {
        this.spacing = spacing;
        applySpacing();
    }

    @Override
    public void setText( CharSequence text,  BufferType type) {
        originalText = text;
        applySpacing();
    }

    @Override
    public CharSequence getText() {
        return originalText;
    }

    // Inserts a no-break space between characters and scales those spaces horizontally
    private void applySpacing() {
        if (this == null) return;
        // Null text clears the view and skips the spacing.
        if (originalText == null) {
            super.setText(null, BufferType.SPANNABLE);
            return;
        }
        StringBuilder builder = new StringBuilder();
        // For abc this builds a, space, b, space, c: five characters with the spaces at the odd
        // indices 1 and 3.
        for (int i = 0; i < originalText.length(); i++) {
            builder.append(originalText.charAt(i));
            if (i+1 < originalText.length()) {
                builder.append("\u00A0");
            }
        }
        SpannableString finalText = new SpannableString(builder.toString());
        // A single character has no inserted space, so it gets no spans.
        if (builder.toString().length() > 1) {
            for (int i = 1; i < builder.toString().length(); i+=2) {
                // Scale is (spacing+1)/10: spacing 0 gives the spaces a tenth of their width,
                // spacing 9 gives full width.
                finalText.setSpan(new ScaleXSpan((spacing+1)/10), i, i+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        super.setText(finalText, BufferType.SPANNABLE);
    }

    public class Spacing {
        public static final float NORMAL = 0f;
    }
}
