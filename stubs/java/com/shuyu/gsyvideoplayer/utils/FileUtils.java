// Stand-in for the video player library's file helper (com.shuyu.gsyvideoplayer fork).
package com.shuyu.gsyvideoplayer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /** Folder for screenshots and GIFs (the phone's Pictures folder), ending with a separator. */
    public static String getPath() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /** Writes the bitmap as a PNG file in the app's own pictures folder and returns its path, or null if writing fails. */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "img_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }
}
