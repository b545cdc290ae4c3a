package syvavan.senseme.com.effects.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * License check for the camera modules: passes only for a non-empty license key.
 */
public class STLicenseUtils {

    public static boolean checkLicense(Context context, String licenseKey) {
        boolean valid = !TextUtils.isEmpty(licenseKey);
        if (!valid) {
            LogUtils.e("STLicenseUtils", "checkLicense: no license");
        }
        return valid;
    }
}
