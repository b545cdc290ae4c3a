package com.brirovio.sina.dr.lib.permission;

public final class PermissionSetting {

        /**
         * Package-private so PermissionSettingDismissListener can call onDone when cancel is pressed.
         */
        PermissionSetting.PermissionDialogResult resultCallback;


    public interface PermissionDialogResult {
        void onDone();
    }

}
