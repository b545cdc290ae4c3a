package com.brirovio.sina.libcommon.utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 打印log工具类
 */
public final class LogUtil {

    /** The Constant VERBOSE. */
    public final static int VERBOSE = 1;

    /** The Constant DEBUG. */
    public final static int DEBUG = 2;

    /** The Constant INFO. */
    public final static int INFO = 4;

    /** The Constant WARN. */
    public final static int WARN = 8;

    /** The Constant ERROR. */
    public final static int ERROR = 16;
    /** The Constant enable. */
    public static boolean enabled = true;
    /** 默认的tag. */
    public static String defaultTag = "LogUtil";

    /**
     * Shared and not thread-safe. "hh" is a 12-hour clock. It is only used when write is true.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("[MM-dd hh:mm:ss]", Locale.CHINA);

    /**
     * 不允许实列化.
     */
    private LogUtil() {
    }

    /**
     * 打印调试信息.
     * 
     * @param msg 输出的文本内容
     */
    public static void debug(String msg) {
        printLog(defaultTag, msg, DEBUG, false);
    }

    /**
     * 使用指定的tag打印调试信息.
     * 
     * @param tag 标签,一般为类名、方法名等
     * @param msg 输出的文本内容
     */
    public static void debugWithTag(String tag, String msg) {
        printLog(tag, msg, DEBUG, false);
    }

    /**
     * 打印错误日志.
     * 
     * @param msg 输出的文本内容
     */
    public static void error(String msg) {
        printLog(defaultTag, msg, ERROR, false);
    }

    /**
     * 使用指定的tag打印错误信息.
     * 
     * @param tag 标签,一般为类名、方法名等
     * @param msg 输出的文本内容
     */
    public static void errorWithTag(String tag, String msg) {
        printLog(tag, msg, ERROR, false);
    }

    /**
     * 打印info信息.
     * 
     * @param msg 输出的文本内容
     */
    public static void info(String msg) {
        printLog(defaultTag, msg, INFO, false);
    }

    /**
     * 使用指定的tag打印信息.
     * 
     * @param tag 标签,一般为类名、方法名等
     * @param msg 输出的文本内容
     */
    public static void infoWithTag(String tag, String msg) {
        printLog(tag, msg, INFO, false);
    }

    /**
     * 打印自定义信息.
     * 
     * @param tag 标签,一般为类名、方法名等
     * @param msg 输出的文本内容
     * @param level 原始的输出等级,如ERROR,DEBUG等等
     * @param write 是否生成带时间的日志文本
     */
    private static void printLog(String tag, String msg, int level, boolean write) {
        if (!enabled) {
            return;
        }
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        // Index 4 assumes exactly one public wrapper such as debug() between the caller and
        // printLog. A call from any other depth labels the wrong frame.
        StackTraceElement stack = elements[4];
        String title = "[" + stack.getFileName() + "(" + stack.getLineNumber() + ") " + stack.getMethodName() + "] ";

        msg = title + msg;

        // Levels other than the five constants log nothing.
        switch (level) {
            case VERBOSE:
                Log.v(tag, msg);
                break;
            case DEBUG:
                Log.d(tag, msg);
                break;
            case INFO:
                Log.i(tag, msg);
                break;
            case WARN:
                Log.w(tag, msg);
                break;
            case ERROR:
                Log.e(tag, msg);
                break;
            default:
                break;
        }
        if (write) {
            String date = dateFormat.format(new Date());
            date = date + "  ";
            date = date + tag;
            date = date + "  ";
            date = date + msg;
            date = date + "\n";
        }
    }
}
