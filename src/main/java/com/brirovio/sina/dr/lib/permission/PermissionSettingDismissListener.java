/*
 * Handles PermissionRequestDialog buttons for PermissionSetting. Cancel calls the owner's
 * resultCallback when it is set. The settings button always opens the app's details page in system
 * settings, ignoring rationable. context and owner must be set before either callback runs.
 */
package com.brirovio.sina.dr.lib.permission;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.brirovio.sina.dr.mvpbase.baseImpl.BaseFragment;

class PermissionSettingDismissListener implements PermissionRequestDialog.OnDismissListener {
  Object context;
  PermissionSetting owner;

  public void onCancel(String[] permissions) {
    if (this.owner.resultCallback != null)
      this.owner.resultCallback.onDone();
  }

  public void onSetting(String[] permissions, boolean rationable) {
    Intent intent = new Intent();
    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
    String packageName = "";
    // Only an AppCompatActivity or a BaseFragment context is recognized; any other object leaves
    // the package name empty and starts no activity.
    if (this.context instanceof AppCompatActivity) {
      packageName = ((AppCompatActivity)this.context).getPackageName();
    } else if (this.context instanceof BaseFragment) {
      packageName = ((BaseFragment)this.context).getActivity().getPackageName();
    }
    intent.setData(Uri.fromParts("package", packageName, null));
    if (this.context instanceof AppCompatActivity) {
      ((AppCompatActivity)this.context).startActivity(intent);
    } else if (this.context instanceof BaseFragment) {
      ((BaseFragment)this.context).getActivity().startActivity(intent);
    }
  }
}
