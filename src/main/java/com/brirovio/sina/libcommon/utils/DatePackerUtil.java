/*
 * Builds label lists for a date picker: day numbers with a localized suffix for months of 28 to 31
 * days, months 1 to 12, and the last 100 years in ascending order. It also offers a Gregorian
 * leap-year test on a year string.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;

import com.brirovio.sina.libcommon.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/************************************
 * 日期选择工具类
 *
 ***/
public class DatePackerUtil {

    private static List<String> getDays(Context ctx, int dayCount) {
        List<String> days = new ArrayList<>();
        // Each label is the number followed by the day suffix resource; for example, dayCount 3
        // gives three entries numbered 1, 2 and 3.
        for (int i = 1; i <= dayCount; i++) {
            days.add(i + ctx.getString(R.string.day));
        }
        return days;
    }

    public static List<String> getDays28(Context ctx) {
        return getDays(ctx, 28);
    }

    public static List<String> getDays29(Context ctx) {
        return getDays(ctx, 29);
    }

    public static List<String> getDays30(Context ctx) {
        return getDays(ctx, 30);
    }

    public static List<String> getDays31(Context ctx) {
        return getDays(ctx, 31);
    }

    public static List<String> getMonths(Context ctx) {
        List<String> months = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            months.add(i + ctx.getString(R.string.month));
        }
        return months;
    }

    public static List<String> getYears(Context ctx) {
        List<String> years = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);//获取当前年份
        int len = 100;
        // Fills from the current year Y downward, so years holds Y, Y-1, ..., Y-99.
        for (int i = 0; i < len; i++) {
            years.add(year - i + ctx.getString(R.string.year));
        }

        List<String> newYears = new ArrayList<>();
        newYears.addAll(years);

        // Replaces each slot i with years[99-i], which reverses the copy so newYears runs from
        // Y-99 first to Y last.
        for (int i = 0; i < len; i++) {
            newYears.remove(i);
            newYears.add(i, years.get(len - 1 - i));
        }

        return newYears;
    }

    /**
     * Text that does not parse as an integer, such as a label with a suffix, returns false; 1900
     * is false (divisible by 100 but not 400) and 2000 is true.
     */
    public static boolean isLeapYear(String year) {
        try {
            int y = Integer.parseInt(year);
            if ((y % 4 == 0 && y % 100 != 0) || y % 400 == 0) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }
}
