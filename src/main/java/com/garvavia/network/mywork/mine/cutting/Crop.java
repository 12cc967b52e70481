/*
 * Reads back the Uri that CropImageActivity stores in its result Intent under
 * MediaStore.EXTRA_OUTPUT.
 */
package com.garvavia.network.mywork.mine.cutting;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 裁剪结果读取
 */
public class Crop {

    /**
     * 裁剪页返回的图片Uri
     */
    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }
}
