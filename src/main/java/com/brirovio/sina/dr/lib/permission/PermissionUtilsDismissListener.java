/*
 * Handles the two ways a permission explanation dialog can close: cancelling reports a denial to
 * the stored callback, and the settings action either repeats the system permission request or
 * opens this app's details page in system settings.
 */
package com.brirovio.sina.dr.lib.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.ActivityCompat;

class PermissionUtilsDismissListener implements PermissionRequestDialog.OnDismissListener {
    /**
     * There is no constructor, so the creator must set grant, requestCode and activity before the
     * dialog can be dismissed.
     */
    PermissionUtils.PermissionGrant grant;
    int requestCode;
    Activity activity;

    @Override
    public void onCancel(String[] permissions) {
        this.grant.onResult(this.requestCode, false);
    }

    @Override
    public void onSetting(String[] permissions, boolean requestAgain) {
        if (requestAgain) {
            int length = permissions.length;
            if (length > 0) {
                // Reusing the same request code sends the answer to the activity's
                // onRequestPermissionsResult, like the first request did; an empty array asks for
                // nothing and just returns.
                ActivityCompat.requestPermissions(this.activity, permissions, this.requestCode);
                return;
            }
            return;
        }
        // 跳转到应用详情设置页
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");

        Log.d(PermissionUtils.TAG, "getPackageName(): " + this.activity.getPackageName());
        intent.setData(Uri.fromParts("package", this.activity.getPackageName(), null));
        this.activity.startActivityForResult(intent, 105);
    }
}
