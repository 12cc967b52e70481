/*
 * Bottom popup with three buttons (take new, from album, cancel), all wired to the one listener
 * the host passes in, so the host tells them apart by view id. It spans the screen width, wraps
 * its height and slides in with AnimBottom.
 */
package com.garvavia.network.mywork.mine.viewwight;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.garvavia.network.mywork.R;

/**
 * 拍照 / 从相册选择 / 取消 弹窗，三个按钮的点击都交给宿主的监听
 */
public class SelectPhotoPopupWindow extends PopupWindow {

    public SelectPhotoPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        View view = View.inflate(context, R.layout.select_photo_popup, null);
        view.findViewById(R.id.tv_take_new).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.tv_from_album).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.tv_cancel).setOnClickListener(itemsOnClick);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.AnimBottom);
    }
}
