/*
 * Holds a reply's code and message strings, both public and null until filled.
 */
package com.brirovio.sina.libcommon.zhiboentity;

public class TouImageInfo {
    public String code;
    public String msg;
}
