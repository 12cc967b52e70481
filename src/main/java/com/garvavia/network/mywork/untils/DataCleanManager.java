/*
 * Measures and empties the app's internal and external cache directories by walking them
 * recursively. getTotalCacheSize adds the byte totals of both trees and formats the sum with
 * getFormatSize. clearAllCache deletes everything inside both trees but leaves the two top folders
 * in place. A null or missing directory counts as zero bytes and is skipped when clearing.
 */
package com.garvavia.network.mywork.untils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's cache folders (internal and external).
 */
public class DataCleanManager {

    /** Total size as text, e.g. "0KB", "12.5KB", "3.2MB". */
    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir can return null when external storage is unavailable; getFolderSize
        // counts that as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // A subfolder is emptied first because File.delete fails on a non-empty directory.
                deleteDir(child);
            }
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static String getFormatSize(double size) {
        double kb = size / 1024;
        if (kb < 1) {
            return "0KB";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        int i = 0;
        // Divides by 1024 until the value is below 1024 or the unit reaches TB. For example,
        // 5,242,880 bytes is 5120 KB, then 5, giving "5MB".
        while (kb >= 1024 && i < units.length - 1) {
            kb /= 1024;
            i++;
        }
        // Rounds half up to two places, and stripTrailingZeros drops the zeros: 12.50 shows as
        // "12.5" and 5.00 as "5".
        return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + units[i];
    }
}
