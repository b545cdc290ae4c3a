/*
 * Generic response holder with a code, a message and a typed payload; only toString reads them.
 */
package com.brirovio.sina.dr.mvpbase.baseImpl;

public class BaseBean<T> {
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
