package com.brirovio.sina.dr.lib.permission;

public class PermissionUtils {

    /**
     * Package-private so PermissionUtilsDismissListener logs under the same tag.
     */
    static final String TAG = "PermissionUtils";

    public interface PermissionGrant {
        /**
         * requestCode is the code the request was made with; granted is false when the dialog is
         * cancelled.
         */
        void onResult(int requestCode, boolean granted);
    }

}
