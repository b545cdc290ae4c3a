/*
 * Decodes Base64 text to bytes with Android's Base64 and its default flags.
 */
package com.brirovio.sina.libcommon.utils.rsa;

import android.util.Base64;

/**
 * Base64 text to bytes.
 */
public class Base64Utils {

    public static byte[] decode(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }
}
