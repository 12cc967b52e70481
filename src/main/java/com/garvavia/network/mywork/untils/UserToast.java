/*
 * Shows short toasts, either plain text or a rounded panel with an icon and a points label. Both
 * public methods pass their work to runOnMain. It runs the work at once on the main thread, or
 * otherwise posts it to a Handler on the main looper, so background threads can ask for toasts.
 */
package com.garvavia.network.mywork.untils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavia.network.mywork.R;

/**
 * Toasts. Callable from any thread: the toast is shown on the main thread.
 */
public class UserToast {

    public static void toSetToast(final Context context, final String msg) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Points toast: an icon and "+N 积分". */
    public static void showImageToast(final Context context, final String num) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setGravity(Gravity.CENTER_VERTICAL);
                // 12 dp in pixels. It sets the padding and corner radius, and doubled it sets the
                // icon size: at density 2, pad is 24 px and the icon 48 px.
                int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
                layout.setPadding(pad, pad / 2, pad, pad / 2);
                GradientDrawable bg = new GradientDrawable();
                // Black with 0xCC alpha, about 80% opaque.
                bg.setColor(0xCC000000);
                bg.setCornerRadius(pad);
                layout.setBackground(bg);
                ImageView icon = new ImageView(context);
                icon.setImageResource(R.drawable.icon_jf_huodong);
                layout.addView(icon, new LinearLayout.LayoutParams(pad * 2, pad * 2));
                TextView text = new TextView(context);
                text.setTextColor(Color.WHITE);
                text.setPadding(pad / 2, 0, 0, 0);
                text.setText("+" + num + " 积分");
                layout.addView(text);
                // A Toast made with new has no view until setView, and setView must come before
                // show.
                Toast toast = new Toast(context);
                toast.setView(layout);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    private static void runOnMain(Runnable r) {
        // Comparing loopers tells whether the caller is already on the main thread. If so, the
        // toast shows at once rather than one message later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
