/*
 * Turns numeric counts into short display strings with a unit suffix, choosing the unit from the
 * digit count or the value and, in three of the four methods, from the current language reported
 * by MultiLanguageUtil. Each method is static and stateless, and none of them round up. The three
 * string methods work on decimal digit strings and slice them by length, so input with signs,
 * separators or leading zeros shifts the result. Unit words come from string resources, except for
 * the literal "w" and "Mn" suffixes.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;

import com.brirovio.sina.libcommon.R;

import java.text.DecimalFormat;

public class ZhiboCustomUtil {

    /**
     * Cuts off whole digits without rounding: more than 8 digits drops the last 8 and appends the
     * yi resource ("123456789" becomes "1" plus yi), while 7 or 8 digits drops the last 4 and
     * appends wan ("1234567" becomes "123" plus wan). Strings of up to 6 digits come back
     * unchanged.
     */
    public static String truncateWithUnit(Context context, String tanyuanString) {
        String allScoreList = "";
        if (tanyuanString.length() > 8) {
            allScoreList = tanyuanString.substring(0, tanyuanString.length() - 8) + context.getString(R.string.yi);
        } else if (tanyuanString.length() > 6) {
            allScoreList = tanyuanString.substring(0, tanyuanString.length() - 4) + context.getString(R.string.wan);
        } else {
            allScoreList = tanyuanString;
        }
        return allScoreList;
    }

    public static String formatCount(Context context, long count) {
        String tempBefore;
        // Values below 10000, including any negative value, are shown as plain digits.
        if (count < 10000) {
            tempBefore = String.valueOf(count);
        } else {
            // "#.#" keeps at most one decimal and drops a trailing zero; DecimalFormat rounds
            // half-even, so in Chinese 12345 becomes "1.2" plus wan and in other languages "12.3"
            // plus qian.
            DecimalFormat df = new DecimalFormat("#.#");
            if (MultiLanguageUtil.getInstance().isChinese()) {
                tempBefore = df.format(count * 1.0 / 10000) + context.getString(R.string.wan);
            } else {
                tempBefore = df.format(count * 1.0 / 1000) + context.getString(R.string.qian);
            }
        }
        return tempBefore;
    }

    public static String formatCountVariantK(Context context,String tanyuanString) {
        String allScoreList;
        // In English, more than 3 digits become thousands, millions or billions with two truncated
        // decimals: "12345" becomes "12.34" plus qian, and "1234567" becomes "1.23" plus baiwan.
        if(MultiLanguageUtil.getInstance().isEnglish()){
            if (tanyuanString.length() > 3) {
                if (tanyuanString.length() <= 6) {
                    allScoreList = tanyuanString.substring(0, tanyuanString.length() - 3) + "." + tanyuanString.substring(tanyuanString.length() - 3, tanyuanString.length() - 2) + tanyuanString.substring(tanyuanString.length() - 2, tanyuanString.length() - 1);
                    allScoreList = allScoreList + context.getString(R.string.qian);
                } else if (tanyuanString.length() <= 9) {
                    allScoreList = tanyuanString.substring(0, tanyuanString.length() - 6) + "." + tanyuanString.substring(tanyuanString.length() - 6, tanyuanString.length() - 5) + tanyuanString.substring(tanyuanString.length() - 5, tanyuanString.length() - 4);
                    allScoreList = allScoreList + context.getString(R.string.baiwan);
                } else {
                    allScoreList = tanyuanString.substring(0, tanyuanString.length() - 9) + "." + tanyuanString.substring(tanyuanString.length() - 9, tanyuanString.length() - 8) + tanyuanString.substring(tanyuanString.length() - 8, tanyuanString.length() - 7);
                    allScoreList = allScoreList + context.getString(R.string.shiyi);
                }
            } else {
                allScoreList = tanyuanString;
            }
        }else{
            // Every language other than English, Chinese included, takes this branch: one
            // truncated decimal of ten-thousands with a literal "w", so "123456" becomes "12.3w".
            if (tanyuanString.length() > 4) {
                allScoreList = tanyuanString.substring(0, tanyuanString.length() - 4) + "." + tanyuanString.substring(tanyuanString.length() - 4, tanyuanString.length() - 3);
                allScoreList = allScoreList + "w";
            } else {
                allScoreList = tanyuanString;
            }
        }

        return allScoreList;
    }

    /**
     * Mirrors formatCountVariantK with the language test inverted: Chinese gets one truncated
     * decimal plus wan, while every other language gets the thousands, millions or billions form,
     * where the millions suffix is the literal "Mn".
     */
    public static String formatCountVariantN(Context context, String tanyuanString) {
        String allScoreList  = "";
        if(MultiLanguageUtil.getInstance().isChinese()){
            if (tanyuanString.length() > 4) {
                allScoreList = tanyuanString.substring(0, tanyuanString.length() - 4) + "." + tanyuanString.substring(tanyuanString.length() - 4, tanyuanString.length() - 3);
                allScoreList = allScoreList + context.getString(R.string.wan);
            } else {
                allScoreList = tanyuanString;
            }
        }else{
            if (tanyuanString.length() > 3) {
                if (tanyuanString.length() <= 6) {
                    allScoreList = tanyuanString.substring(0, tanyuanString.length() - 3) + "." + tanyuanString.substring(tanyuanString.length() - 3, tanyuanString.length() - 2) + tanyuanString.substring(tanyuanString.length() - 2, tanyuanString.length() - 1);
                    allScoreList = allScoreList + context.getString(R.string.qian);
                } else if (tanyuanString.length() <= 9) {
                    allScoreList = tanyuanString.substring(0, tanyuanString.length() - 6) + "." + tanyuanString.substring(tanyuanString.length() - 6, tanyuanString.length() - 5) + tanyuanString.substring(tanyuanString.length() - 5, tanyuanString.length() - 4);
                    allScoreList = allScoreList + "Mn";
                } else {
                    allScoreList = tanyuanString.substring(0, tanyuanString.length() - 9) + "." + tanyuanString.substring(tanyuanString.length() - 9, tanyuanString.length() - 8) + tanyuanString.substring(tanyuanString.length() - 8, tanyuanString.length() - 7);
                    allScoreList = allScoreList + context.getString(R.string.shiyi);
                }
            } else {
                allScoreList = tanyuanString;
            }
        }

        return allScoreList;
    }

}
