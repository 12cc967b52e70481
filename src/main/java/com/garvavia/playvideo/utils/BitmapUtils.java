/*
 * Decodes an image file at a path into a Bitmap in one call.
 */
package com.garvavia.playvideo.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    /**
     * 读取存储卡上的图片文件，读不出时返回null
     */
    public static Bitmap getSDCardToBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
