/*
 * Reports free and total external storage in whole megabytes from StatFs block counts, returning 0
 * when storage is not mounted.
 */
package com.garvavia.network.mywork.download;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class SDCardUtils {
    public static long getAvailaleSize() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File path = Environment.getExternalStorageDirectory();  //取得SDCard文件路径
            StatFs stat = new StatFs(path.getPath());
            // Block size is widened to long, so the product below is computed in long and large
            // volumes do not overflow int.
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            // Integer division truncates: 262144 free blocks of 4096 bytes give 1073741824 bytes,
            // or 1024 MB, and anything under 1 MB reports 0.
            return availableBlocks * blockSize / 1024 / 1024;  //（available*blockSize）/1024/1024 MB
        } else {
            // SD卡无法访问
            return 0;
        }
    }
    public static long getAllSize() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File path = Environment.getExternalStorageDirectory();  //取得SDCard文件路径
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return totalBlocks * blockSize / 1024 / 1024;   //（total*blockSize）/1024/1024 MB
        } else {
            // SD卡无法访问
            return 0;
        }
    }

}
