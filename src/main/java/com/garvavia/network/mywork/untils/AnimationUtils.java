/*
 * Fades a view in or out over 300 ms. The view is made visible before it fades in and GONE after
 * it fades out.
 */
package com.garvavia.network.mywork.untils;

import android.view.View;

/**
 * Fades the dimming mask behind a popup in and out.
 */
public class AnimationUtils {

    public static void showAlpha(View view) {
        // Alpha is set to 0 before the view becomes visible, so it never flashes at full opacity.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(300);
    }

    public static void hideAlpha(final View view) {
        view.animate().alpha(0f).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
            }
        });
    }
}
