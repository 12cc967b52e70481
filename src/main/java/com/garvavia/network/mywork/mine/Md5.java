/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns the 16-byte digest in hex.
 */
package com.garvavia.network.mywork.mine;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of a string as 32 lower-case hex digits.
 */
public class Md5 {

    public String getMD5ofStr(String in) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(in.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask gives the unsigned value, for example byte -1 becomes 255 and is
                // written as ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
