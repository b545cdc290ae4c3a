package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's log: e and error always go to logcat; log and debug only in debug mode; writeLog also
 * appends the line to app.log in the app's files folder.
 */
public class UtilLog {
    private static boolean debug;
    private static File logFile;

    public static void init(Context context, boolean isDebug) {
        debug = isDebug;
        logFile = new File(context.getFilesDir(), "app.log");
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        if (debug) Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        if (debug) Log.d(tag, String.valueOf(msg));
    }

    public static synchronized void writeLog(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
        if (logFile == null) return;
        try (FileWriter w = new FileWriter(logFile, true)) {
            w.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + " " + tag + ": " + msg + "\n");
        } catch (Exception ignored) {
        }
    }
}
