package cn.callalin.android.common.util;

import java.security.MessageDigest;

/**
 * MD5 工具类。
 */
public final class Md5Utils {

    /**
     * 计算字符串（UTF-8）的 MD5，返回32位大写十六进制串；出错时返回空串。
     */
    public static String md5(String text) {
        // A null input gives "" just as a failure does, so callers cannot tell the two apart.
        if (text == null) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes("UTF-8"));
            StringBuilder hash = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two uppercase hex digits, so 16 digest bytes give 32
                // characters, and a negative byte such as -1 prints as "FF".
                hash.append(String.format("%02X", b));
            }
            return hash.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
