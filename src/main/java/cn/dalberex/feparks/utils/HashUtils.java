/*
 * Computes the MD5 digest of a string's UTF-8 bytes as lowercase hex text.
 */
package cn.dalberex.feparks.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    /**
     * MD5，返回32位小写十六进制
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff maps the signed byte to 0–255 and %02x pads it to two digits, so byte
                // -1 becomes "ff" and byte 10 becomes "0a"; 16 digest bytes give 32 characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // On this failure the caller gets an empty string instead of an exception.
            return "";
        }
    }
}
