/*
 * Holds one public int, photo; InfoLocalUser keeps an instance of it.
 */
package com.brirovio.sina.libcommon.info;

public class Examine {
    public int photo;
}
