package com.garvavia.network.mywork.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.garvavia.network.mywork.untils.BitmapUtils;
import com.garvavia.network.mywork.xiangce.PhotoUtils;

import java.io.File;

/**
 * Turns a picked or shot picture into a file path and a scaled-down Bitmap.
 */
public class CreateBmpFactory {
    private final Activity activity;

    public CreateBmpFactory(Activity activity, Activity caller) {
        this.activity = activity;
    }

    /**
     * The file behind the returned Uri (gallery, crop); with no Uri, the camera's output file.
     */
    public String getBitmapFilePath(int requestCode, int resultCode, Intent data) {
        if (data != null && data.getData() != null) {
            return PhotoUtils.getPath(activity, data.getData());
        }
        return new File(activity.getExternalFilesDir(null), "camera.jpg").getAbsolutePath();
    }

    public Bitmap getBitmapByOpt(String path) {
        return BitmapUtils.yasuoimg(path);
    }
}
