package com.brirovio.sina.libcommon.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time labels and time windows (times in milliseconds unless a name says seconds).
 */
public class TimeUtil {
    /**
     * Messages closer together than this share one time label.
     */
    public static final long MESSAGE_TIME_INTERVAL = 5 * 60 * 1000L;
    public static final long GROUP_INTERVAL = 5 * 60 * 1000L;
    /**
     * The window of isWithinInterval: one minute.
     */
    public static final long INTERVAL = 60 * 1000L;
    private static final long DAYS_180 = 180L * 24 * 60 * 60;

    public static boolean isSameDay(long time1, long time2) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(time1);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(time2);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * "HH:mm" for today, "MM-dd HH:mm" this year, "yyyy-MM-dd" before; withSeconds adds seconds
     * to the clock time.
     */
    public static String formatTime(Context context, long time, boolean withSeconds) {
        long now = System.currentTimeMillis();
        String clock = withSeconds ? "HH:mm:ss" : "HH:mm";
        String pattern;
        if (isSameDay(time, now)) {
            pattern = clock;
        } else {
            Calendar a = Calendar.getInstance();
            a.setTimeInMillis(time);
            pattern = a.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) ? "MM-dd " + clock : "yyyy-MM-dd";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static boolean isWithinInterval(long time, long now) {
        return now - time < INTERVAL;
    }

    /**
     * True for a time (in seconds) within the last 180 days.
     */
    public static boolean isWithinDays(int timeSeconds) {
        return System.currentTimeMillis() / 1000 - timeSeconds < DAYS_180;
    }

    public static boolean isCloseTo180days(int timeSeconds) {
        return isWithinDays(timeSeconds);
    }
}
