package com.brirovio.sina.libcommon.utils;

/**
 * 最简运行时权限处理Util
 */
public class PermissionUtils {
    /**
     * Package-visible so PermissionUtils$1 logs under the same tag.
     */
    final static String TAG = "PermissionUtils";

    public interface PermissionGrant {
    }

}
