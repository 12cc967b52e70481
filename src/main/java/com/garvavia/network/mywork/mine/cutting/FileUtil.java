/*
 * Static file helpers for preparing report uploads. The main one, packageFile, streams a list of
 * files into one flat zip archive. The others are one-line wrappers for names, deletion and string
 * encoding.
 */
package com.garvavia.network.mywork.mine.cutting;

import com.garvavia.network.mywork.mine.baoliao.CommonUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 文件工具：UUID、UTF-8转换、删除文件、打包上传文件
 */
public class FileUtil {

    public static String getUUID() {
        return CommonUtil.getUUID();
    }

    /**
     * 子页面返回的文字按UTF-8重新编码，null原样返回
     */
    public static String toUtf8(String str) {
        if (str == null) {
            return null;
        }
        try {
            return new String(str.getBytes("UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    /**
     * 删除单个文件
     */
    public static void delFile1(String path) {
        // The boolean result of delete is ignored, so a missing file or a failed delete passes
        // without notice.
        new File(path).delete();
    }

    /**
     * 由路径取文件名：/a/b/c.zip -> c.zip
     */
    public static String getFileName(String path) {
        // With no slash in path, lastIndexOf returns -1 and the whole string is returned.
        return path.substring(path.lastIndexOf("/") + 1);
    }

    /**
     * 把稿件的文件（媒体文件和稿件XML）打成一个zip包，放在dir目录下，名为zipName
     */
    public static File packageFile(String dir, ArrayList<String> files, String zipName) throws IOException {
        File folder = new File(dir);
        folder.mkdirs();
        File zip = new File(folder, zipName);
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        try {
            byte[] buffer = new byte[64 * 1024];
            for (String path : files) {
                File file = new File(path);
                // Missing paths and directories are skipped rather than failing the whole package.
                if (!file.isFile()) {
                    continue;
                }
                // Entries use only the file name, so the archive is flat. Two paths with the same
                // name make putNextEntry throw a ZipException for the duplicate entry.
                out.putNextEntry(new ZipEntry(file.getName()));
                InputStream in = new FileInputStream(file);
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                in.close();
                out.closeEntry();
            }
        } finally {
            // Closing in finally writes the zip's central directory and releases the file even
            // when copying fails.
            out.close();
        }
        return zip;
    }
}
