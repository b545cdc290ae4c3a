/*
 * Holds a single result code parsed from a coin query reply.
 */
package com.brirovio.sina.libcommon.zhiboentity;

public class QueryUCoin {
    public int code;
}
