/*
 * Writes a bitmap as a PNG at full quality, naming the file from the current millisecond time, and
 * returns its absolute path.
 */
package com.garvavia.playvideo.utils;

import android.graphics.Bitmap;

import com.shuyu.gsyvideoplayer.utils.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CommonUtil {

    /**
     * 把截图保存为PNG文件（截图/GIF目录下），返回文件路径
     */
    public static String saveBitmap(Bitmap bitmap) throws FileNotFoundException {
        File file = new File(FileUtils.getPath(), "GSY-" + System.currentTimeMillis() + ".png");
        FileOutputStream out = new FileOutputStream(file);
        boolean saved = false;
        try {
            boolean compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            saved = compressed;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A failed compress or close leaves no partial file behind: the file is deleted and the
        // failure surfaces as FileNotFoundException carrying that path.
        if (!saved) {
            file.delete();
            throw new FileNotFoundException(file.getAbsolutePath());
        }
        return file.getAbsolutePath();
    }
}
