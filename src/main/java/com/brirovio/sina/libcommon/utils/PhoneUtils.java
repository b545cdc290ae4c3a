/*
 * Checks and extracts mobile numbers of 11 digits starting with 1.
 */
package com.brirovio.sina.libcommon.utils;

import android.text.TextUtils;

public class PhoneUtils {

    public static String extractMobileNumber(String number) {
        String mobileNumber = "";
        int length = number.length();
        if (length >= 11) {
            // Keeps the last 11 characters, so "+8613812345678" yields "13812345678". Shorter
            // input, or a tail not starting with 1, gives "". number must be non-null.
            String substring = number.substring(length - 11, length);
            if (substring.startsWith("1")) {
                mobileNumber = substring;
            }
        }
        return mobileNumber;
    }

    /**
     * 判断手机号码
     *
     * @param phone 目标串
     * @return 是否为手机号码
     */
    public static boolean isMobileNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        //验证手机号
        final String reg = "[1][3456789]\\d{9}";
        return phone.matches(reg);
    }

}
