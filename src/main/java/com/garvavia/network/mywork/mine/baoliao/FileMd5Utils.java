/*
 * Computes MD5 digests of strings and files and renders them as lowercase hex through
 * byteArrayToHex.
 */
package com.garvavia.network.mywork.mine.baoliao;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileMd5Utils {

    /**
     * 获取字符串的MD5值
     *
     * @param str
     * @return
     */
    public static String stringMD5(String str) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so for non-ASCII text the digest depends
            // on that charset.
            md5.update(str.getBytes());
        } catch (NoSuchAlgorithmException e) {
            // Returns null only if the runtime lacks MD5.
            return null;
        }
        byte[] byteDigest = md5.digest(); // 得到MD5摘要，也就是MD5运算得到的字节数组
        return byteArrayToHex(byteDigest);
    }

    /**
     * 二进制字节数组转换成16进制表示形式
     *
     * @param byteArray
     * @return
     */
    public static String byteArrayToHex(byte[] byteArray) {
        String result = "";
        for (int i = 0; i < byteArray.length; i++) {
            // Masking with 0xFF stops sign extension, so byte -1 gives ff, and a single digit is
            // zero-padded, so 0x0A gives 0a; a 16-byte MD5 digest yields 32 characters.
            String h = Integer.toHexString(0xFF & byteArray[i]);
            if (h.length() == 1)
                result += ("0" + h);
            else
                result += h;
            if (i < byteArray.length - 1) {
                result = "" + result;
            }
        }
        return result;
    }

    /**
     * 大文件MD5加密
     *
     * @param file
     * @return
     * @throws IOException
     */
    public static String getFileMD5(File file) throws IOException {
        DigestInputStream dis = null;
        FileInputStream fis = null;
        try {
            // 拿到一个MD5转换器（同样，这里可以换成SHA1）
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            // 使用DigestInputStream
            fis = new FileInputStream(file);
            // Every byte read through this stream updates the digest, so the loop below only has
            // to drain the file in 256 KiB chunks.
            dis = new DigestInputStream(fis, messagedigest);
            // read的过程中进行MD5处理，直到读完文件
            byte[] buffer = new byte[1024 * 256];
            // read returns -1 at end of file, which ends the loop.
            while (dis.read(buffer) > 0)
                ;
            // 获取最终的MessageDigest
            messagedigest = dis.getMessageDigest();
            byte[] resultByteArray = messagedigest.digest();
            String hex = byteArrayToHex(resultByteArray);
            return hex;
        } catch (NoSuchAlgorithmException e) {
        } finally {
            // Closing the digest stream also closes fis; the second close below is harmless.
            if (dis != null) {
                try {
                    dis.close();
                } catch (Exception e) {
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                }
            }
        }
        // Reached only when MD5 is unavailable; read failures propagate as IOException instead.
        return null;
    }
}
