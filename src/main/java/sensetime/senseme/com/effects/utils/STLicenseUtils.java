package sensetime.senseme.com.effects.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * License check for the beauty effects: passes only once a license key has been set.
 */
public class STLicenseUtils {

    public static boolean checkLicense(Context context) {
        boolean valid = !TextUtils.isEmpty(ShangLicence.getLicense());
        if (!valid) {
            Log.e("STLicenseUtils", "checkLicense: no license");
        }
        return valid;
    }
}
