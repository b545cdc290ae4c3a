/*
 * Date helpers that work in the device's default time zone and locale: a same-day test, ages
 * counted by calendar year only, getters for the local user's birthday parts from
 * AppKernelManager.localUser, and string formatting and parsing. getUserAge combines the birthday
 * getters with calculateAge, so its result depends on whichever user is loaded at call time.
 */
package com.brirovio.sina.libcommon.utils;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.info.InfoLocalUser;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeUtil {
    public static boolean isToday(long milliseconds) {
        Calendar now = Calendar.getInstance();
        now.setTime(new Date(System.currentTimeMillis()));

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(milliseconds));

        // Same day means same year and same day-of-year; a timestamp from yesterday fails the
        // day-of-year check.
        if (cal.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            return cal.get(Calendar.DAY_OF_YEAR) - now.get(Calendar.DAY_OF_YEAR) == 0 ? true :
            false;
        } else {
            return false;
        }
    }

    // 只按年份计算年龄
    private static int calculateAge(int birthYear, int birthMonth, int birthDay) {
        Calendar cal = Calendar.getInstance();
        int yearNow = cal.get(Calendar.YEAR);  //当前年份
        // Month and day are not used; for example, birth year Y-30 gives 30 even before this
        // year's birthday.
        int age = yearNow - birthYear;
        return age;
    }

    public static int getAge(Date date) {
        Calendar cal = Calendar.getInstance();
        int yearNow = cal.get(Calendar.YEAR);
        // Date.getYear counts from 1900, so 1900 is added back to get the calendar year.
        int year = date.getYear() + 1900;
        int age = yearNow - year;
        return age;
    }

    public static int getUserAge() {
        // With no local user the birth year is 0, so the result equals the current year.
        return calculateAge(getUserBirthdayYear(), getUserBirthdayMonth(), getUserBirthdayDay());
    }

    public static int getUserBirthdayDay() {
        InfoLocalUser user = AppKernelManager.localUser;
        // Each getter returns 0 when no user is loaded, and callers cannot tell that apart from a
        // stored 0.
        return user != null ? (int) user.getMbyBirthdayDay() : 0;
    }

    public static int getUserBirthdayMonth() {
        InfoLocalUser user = AppKernelManager.localUser;
        return user != null ? (int) user.getMbyBirthdayMonth() : 0;
    }

    public static int getUserBirthdayYear() {
        InfoLocalUser user = AppKernelManager.localUser;
        return user != null ? user.getMwBirthdayYear() : 0;
    }

    public static String formatDate(long date, String format) {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared across
        // threads; an invalid pattern throws IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(date));
    }

    public static Date parseDate(String date) {
        Date result = null;
        try {
            // The default formatter is lenient, so an out-of-range field rolls over (month 13
            // becomes January of the next year) and text after the date is ignored; unparseable
            // input leaves result null.
            result = new SimpleDateFormat("yyyy-MM-dd").parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // 起始日期的字符串资源
    private static int[] dateStartIds = new int[] {
        R.string.date_start_1,
        R.string.date_start_2,
        R.string.date_start_3,
        R.string.date_start_4,
        R.string.date_start_5,
        R.string.date_start_6,
        R.string.date_start_7,
        R.string.date_start_8,
        R.string.date_start_9,
        R.string.date_start_10,
        R.string.date_start_11,
        R.string.date_start_12
    };
}
