/*
 * Builds a title-less, centred dialog with a progress spinner and a hidden message line on a
 * translucent dark panel. The constructor is private, so instances come only from createDialog,
 * which sets messageView before setMessage can be called. setMessage returns the dialog so it can
 * be chained with show().
 */
package com.garvavia.network.mywork.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialog: a spinner on a dark rounded panel with an optional message below it.
 */
public class CustomProgressDialog extends Dialog {
    private TextView messageView;

    private CustomProgressDialog(Context context) {
        super(context);
    }

    public static CustomProgressDialog createDialog(Context context) {
        CustomProgressDialog dialog = new CustomProgressDialog(context);
        // requestWindowFeature must come before setContentView, or the dialog throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(pad / 2);
        layout.setBackground(bg);
        layout.addView(new ProgressBar(context));
        dialog.messageView = new TextView(context);
        dialog.messageView.setTextColor(Color.WHITE);
        dialog.messageView.setVisibility(TextView.GONE);
        layout.addView(dialog.messageView);
        dialog.setContentView(layout);
        // A transparent window background shows the rounded panel without the default dialog
        // frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Touches outside do not close the dialog, but Back can still cancel it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public CustomProgressDialog setMessage(String message) {
        messageView.setText(message);
        // An empty or null message hides the line, so the panel shrinks to just the spinner.
        messageView.setVisibility(TextUtils.isEmpty(message) ? TextView.GONE : TextView.VISIBLE);
        return this;
    }
}
