/*
 * Computes MD5 digests as lowercase hexadecimal text; digestString encodes the string with the
 * platform default charset and delegates to digestHex, which prints any exception and returns
 * null.
 */
package com.brirovio.sina.libcommon.utils;

/**
 * MD5相关工具类
 */
public class MD5 {
    /**
     * MD5算法
     *
     * @param s 原始字符串
     * @return MD5摘要的十六进制字符串
     */
    public static String digestString(String s) {
        return digestHex(s.getBytes());
    }

    /**
     * MD5算法
     *
     * @param bytes 原始字节数组
     * @return MD5摘要的十六进制字符串
     */
    public static String digestHex(byte[] bytes) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            java.security.MessageDigest sha = java.security.MessageDigest.getInstance("MD5");
            sha.update(bytes);
            byte[] md = sha.digest();
            int digestLength = md.length;
            char hexChars[] = new char[digestLength * 2];
            int k = 0;
            for (int i = 0; i < 16; i++) {
                byte byte0 = md[i];
                // Each byte yields two digits, high nibble first, and the mask drops sign
                // extension, e.g. byte 0xA5 gives 'a' then '5'; 16 digest bytes give 32
                // characters.
                hexChars[k++] = hexDigits[byte0 >>> 4 & 0xf];
                hexChars[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(hexChars);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
