/*
 * Hex MD5 digest of UTF-8 text, used by DatabaseUtil for signatures and the device id.
 */
package com.dorrevik.util;

import java.security.MessageDigest;

public final class SignUtil {

    /**
     * MD5, 小写十六进制.
     */
    public static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // OR with 0x100 forces three hex digits so substring(1) keeps the leading zero:
                // byte 0x0A gives "10a", then "0a".
                sb.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
