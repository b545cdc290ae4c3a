package com.brirovio.sina.libcommon.info;

/**
 * Generic response wrapper with no defaults. data and msg stay null until assigned.
 */
public class AppResponse<T> {
    public long code;
    public T data;
    public String msg;
}
