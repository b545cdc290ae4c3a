/*
 * Cannot be instantiated: the private constructor always throws UnsupportedOperationException.
 */
package com.brirovio.sina.libcommon.utils;

public class StringUtils {

    private StringUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }
}
