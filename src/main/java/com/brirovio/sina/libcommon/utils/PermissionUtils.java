package com.brirovio.sina.libcommon.utils;

import android.Manifest;
import android.os.Build;

/**
 * 最简运行时权限处理Util
 */
public class PermissionUtils {
    /**
     * Package-visible so PermissionUtilsDismissListener logs under the same tag.
     */
    final static String TAG = "PermissionUtils";

    public interface PermissionGrant {
    }

    /**
     * The storage permission the app needs on this Android version: the media permission from 13
     * on, external storage before.
     */
    public static String[] getRequiredPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

}
