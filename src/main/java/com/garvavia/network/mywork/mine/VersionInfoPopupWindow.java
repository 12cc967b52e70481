/*
 * Shows available update details in a popup built from version_info_layout and a
 * VersionManagerBean. Both constructors write the version, file size and description into one text
 * view. They also hook the same caller-supplied listener to the cancel and update buttons, so the
 * caller tells them apart by view. The first constructor sizes the popup to its content and lets a
 * touch outside dismiss it; the second fills the parent and fades in the viewtask backdrop.
 */
package com.garvavia.network.mywork.mine;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.untils.AnimationUtils;

public class VersionInfoPopupWindow extends PopupWindow {

    private TextView ftv_update;
    private TextView ftv_cancel;
    private TextView ftv_version_detail;

    public VersionInfoPopupWindow(final Context context, View.OnClickListener listener, VersionManagerBean bean) {

        View view = View.inflate(context, R.layout.version_info_layout, null);
        setContentView(view);
        //宽度占满父控件，高度自适应
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //点击外部可关闭
        this.setOutsideTouchable(true);
        //默认背景
        this.setBackgroundDrawable(new BitmapDrawable());


        ftv_cancel = (TextView) view.findViewById(R.id.ftv_cancel);
        ftv_update = (TextView) view.findViewById(R.id.ftv_update);
        ftv_version_detail= (TextView) view.findViewById(R.id.ftv_version_detail);

        // Carriage returns in the description become line breaks. Example: ver "2.1", size "5M"
        // and desc "a\r\nb" give "最新版本：2.1\n文件大小：5M\n更新内容：a\n\nb".
        ftv_version_detail.setText("最新版本：" + bean.getVer() + "\n文件大小：" + bean.getFilesize()+"\n更新内容："+ bean.getDesc().replace("\r", "\n"));
        // An update type of "1" renames the cancel button to an exit label; what a click does is
        // left to the listener.
        if (bean.getUpdateType().equals("1")) {
            ftv_cancel.setText("退     出");

        }

        ftv_cancel.setOnClickListener(listener);
        ftv_update.setOnClickListener(listener);



        this.setAnimationStyle(R.style.AnimBottom);

    }

    public VersionInfoPopupWindow(final Context context, View.OnClickListener listener, VersionManagerBean bean,String str) {

        View view = View.inflate(context, R.layout.version_info_layout, null);
        setContentView(view);
        //默认占父控件大小
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setAnimationStyle(R.style.AnimBottom);
        View dialog_bg = view.findViewById(R.id.viewtask);
        // Passes the viewtask backdrop to AnimationUtils.showAlpha while the popup is built.
        AnimationUtils.showAlpha(dialog_bg);




        setContentView(view);
        ftv_cancel = (TextView) view.findViewById(R.id.ftv_cancel);
        ftv_update = (TextView) view.findViewById(R.id.ftv_update);
        ftv_version_detail= (TextView) view.findViewById(R.id.ftv_version_detail);

        ftv_version_detail.setText("最新版本：" + bean.getVer() + "\n文件大小：" + bean.getFilesize()+"\n更新内容："+ bean.getDesc().replace("\r", "\n"));
        if (bean.getUpdateType().equals("1")) {
            ftv_cancel.setText("退     出");

        }

        ftv_cancel.setOnClickListener(listener);
        ftv_update.setOnClickListener(listener);
        this.setAnimationStyle(R.style.AnimBottom);

    }

}
