/*
 * Shows the about-us image layout as a full-screen popup that closes when the image is tapped. The
 * constructor inflates the layout and wires that tap. It then sets match-parent width and height,
 * and enables outside touches with a background drawable so that taps elsewhere and the back key
 * also dismiss it.
 */
package com.garvavia.network.mywork.mine;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.garvavia.network.mywork.R;

public class AboutAsPopuwindow extends PopupWindow {
    private Context context;
    private Activity activitys;
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){

            }
        }
    };
    public AboutAsPopuwindow(Context context, Activity activitys, final View.OnClickListener itemsOnClick) {
        this.context=context;
        this.activitys=activitys;
       View contentView=View.inflate(context, R.layout.about_us_image,null);
        // The image fills the whole popup, so tapping anywhere on it closes the window.
        contentView.findViewById(R.id.aboutusimage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Outside touches work together with the background drawable set below; on older Android
        // versions PopupWindow only reacts to outside taps and the back key when it has a
        // background.
        this.setOutsideTouchable(true);

        // 点back键和其他地方使其消失
        this.setBackgroundDrawable(new BitmapDrawable());

        }

    private void initData() {

    }
}
