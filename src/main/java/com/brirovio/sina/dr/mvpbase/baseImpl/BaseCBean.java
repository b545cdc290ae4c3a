/*
 * Same shape as BaseBean: a code, a message and a typed data payload, read only by toString.
 */
package com.brirovio.sina.dr.mvpbase.baseImpl;

public class BaseCBean<T> {
    private int code;
    private String msg;
    private T    data;

    @Override
    public String toString() {
        return "BaseBean{" + "code=" + code
               + ", msg='" + msg + '\''
               + ", data=" + data + '}';
    }
}
