package com.brirovio.sina.dr.lib.permission;

public final class PermissionSetting {

        /**
         * Package-private so PermissionSetting$1 can call onDone when cancel is pressed.
         */
        PermissionSetting.PermissionDialogResult resultCallback;


    public interface PermissionDialogResult {
        void onDone();
    }

}
