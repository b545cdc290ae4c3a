/*
 * Reacts to the permission request dialog being dismissed. Cancelling shows a deny dialog, which
 * either finishes the activity or reopens the original request dialog. The settings path either
 * requests the permissions again or opens the app's system settings page. The three fields are
 * package-visible and must be set by whoever creates the listener before either callback runs.
 */
package com.brirovio.sina.libcommon.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.brirovio.sina.libcommon.widget.PermissionDenyDialog;
import com.brirovio.sina.libcommon.widget.PermissionRequestDialog;

class PermissionUtilsDismissListener implements PermissionRequestDialog.OnDismissListener {
    Activity activity;
    int requestCode;
    PermissionRequestDialog requestDialog;

    @Override
    public void onCancel(String[] permission) {
        PermissionDenyDialog denyDialog = PermissionDenyDialog.newInstance(permission);
        denyDialog.setOnDismissListener(new PermissionDenyDialog.OnDismissListener() {
            @Override
            public void onConfirm() {
                PermissionUtilsDismissListener.this.activity.finish();
            }

            @Override
            public void cancel() {
                PermissionUtilsDismissListener.this.requestDialog.show(PermissionUtilsDismissListener.this.activity.getFragmentManager(), "PERMISSION.DIALOG");
            }
        });
        denyDialog.show(this.activity.getFragmentManager(), "PERMISSIONDENY.DIALOG");
    }

    @Override
    public void onSetting(String[] permission, boolean permanent) {
        // When permanent is true, the permissions are requested again through ActivityCompat, and
        // an empty array is skipped. Otherwise the app details settings screen opens, and its
        // result returns to the activity with request code 105.
        if (permanent) {
            if (permission.length > 0) {
                ActivityCompat.requestPermissions(this.activity, permission, this.requestCode);
            }
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Log.d(PermissionUtils.TAG, "getPackageName(): " + this.activity.getPackageName());
        intent.setData(Uri.fromParts("package", this.activity.getPackageName(), null));
        this.activity.startActivityForResult(intent, 105);
    }
}
