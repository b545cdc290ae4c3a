/*
 * A singleton whose verify() does nothing and whose getCheckLevel() returns the constant 10,
 * independent of status and checked.
 */
package com.brirovio.sina.libcommon.utils;

/**
 * 安全检查类
 */
public class SafeCheck {

    int status = -1;

    boolean checked = false;

    private static SafeCheck instance = new SafeCheck();

    private SafeCheck(){

    }

    public static SafeCheck getInstance(){
        return instance;
    }

    public void verify(){
    }

    /**
     * @return 检查结果
     */
    public int getCheckLevel(){
        return 10;
    }
}
