package com.fenvilin.showlive.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;

/**
 * Reminds the user that their avatar is missing or was rejected (avatar state 0 or 1).
 */
public class AvatarCheckTipUtil {
    /**
     * Set once a new avatar has been uploaded; no tip is shown after that.
     */
    public static boolean tipShown;

    /**
     * Shows the tip when it applies and returns whether it was shown.
     */
    public static boolean checkAvatarAndTip(Activity activity, UserInfo userInfo) {
        if (tipShown || activity == null || activity.isFinishing() || userInfo == null || userInfo.data == null
                || (userInfo.data.avatar != 0 && userInfo.data.avatar != 1)) {
            return false;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.tishi)
                .setMessage(R.string.avatar_illegal)
                .setPositiveButton(R.string.confirm, null)
                .show();
        return true;
    }
}
