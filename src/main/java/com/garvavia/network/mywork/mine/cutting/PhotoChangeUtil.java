/*
 * Shows the photo-source popup at the bottom centre of the window that holds anchor. It returns
 * the popup so the caller can dismiss it later; button taps go to the given listener.
 */
package com.garvavia.network.mywork.mine.cutting;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.garvavia.network.mywork.mine.viewwight.SelectPhotoPopupWindow;

/**
 * 更换头像：弹出“拍照 / 从相册选择 / 取消”
 */
public class PhotoChangeUtil {

    /**
     * 在anchor底部显示选择弹窗，按钮点击交给listener
     */
    public static SelectPhotoPopupWindow getPicPopupWindow(Activity activity, View.OnClickListener listener, View anchor) {
        SelectPhotoPopupWindow window = new SelectPhotoPopupWindow(activity, listener);
        window.showAtLocation(anchor, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
        return window;
    }
}
