/*
 * Handles permission results for a Fragment and asks the user again through
 * PermissionRequestDialog. A fragment's onRequestPermissionsResult hands its arguments here. Codes
 * 100 to 104 are re-checked against the current permission state, and anything still missing opens
 * the dialog. The dialog's buttons either request again with the same code, open the app's
 * settings page, or report refusal. Other codes are answered at once from grantResults.
 * PermissionGrant receives the outcome, except on the settings path, which reports nothing.
 */
package com.brirovio.sina.dr.lib.permission;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionFragmentUtils {


    private static final String TAG = "PermissionFragmentUtils";


    public interface PermissionGrant {
        /**
         * 回调权限请求结果
         *
         * @param requestCode 请求码
         * @param granted     true为允许
         */
        void onResult(int requestCode, boolean granted);
    }
    //==============================授权回调===========================================================


    /**
     * 授权回调处理结果
     *
     * @param fragment      Fragment
     * @param requestCode   请求
     * @param permissions   权限名称
     * @param grantResults  权限结果
     * @param grant         继续回调
     * @param rescissible   是否可取消权限
     */
    public static void onRequestPermissionsResult(@NonNull final Fragment fragment, int requestCode,
                                                  @NonNull String[] permissions, @NonNull int[] grantResults,
                                                  @NonNull final PermissionGrant grant, boolean rescissible) {
        Log.d(TAG, "requestPermissionsResult requestCode:" + requestCode);
        // Example: code 101 with CAMERA and CONTACTS goes to the re-check below, while code 7 goes
        // to the single-result check.
        if (requestCode == 100 || requestCode == 101
                || requestCode == 102 || requestCode == 103 || requestCode == 104) {
            requestPermissions(fragment, requestCode, permissions, grantResults, grant, rescissible);
        }else{
            // Only a single granted result counts: code 7 with two granted results still reports
            // false.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "onRequestPermissionsResult PERMISSION_GRANTED");
                grant.onResult(requestCode, true);
            } else {
                Log.i(TAG, "onRequestPermissionsResult PERMISSION_DENIED");
                grant.onResult(requestCode, false);
            }
        }
    }


    private static void requestPermissions(final @NonNull Fragment fragment, final int requestCode,
                                           @NonNull final String[] permissions, @NonNull final int[] grantResults,
                                           @NonNull final PermissionGrant grant, boolean rescissible) {
        // An empty array does nothing and never calls grant.
        if (permissions != null && permissions.length > 0) {
            Log.d(TAG, "requestMultiResult:" + permissions + grantResults);
            List<String> rationPermissions = new ArrayList<>();
            List<String> deniedPermissions = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                // grantResults is only logged; the decision comes from each permission's current
                // state.
                if (ContextCompat.checkSelfPermission(fragment.getActivity(), permissions[i])
                        != PackageManager.PERMISSION_GRANTED) {
                    // A false rationale answer covers both never-requested and don't-ask-again
                    // permissions, so both kinds land in the list that leads to the settings page.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(fragment.getActivity(), permissions[i])) {
                        rationPermissions.add(permissions[i]);
                    } else {
                        deniedPermissions.add(permissions[i]);
                    }
                }
            }
            // Rationale permissions take priority. With CAMERA re-askable and CONTACTS permanently
            // refused, the dialog lists only CAMERA, with rationable true. CONTACTS is handled
            // after the repeated request comes back through onRequestPermissionsResult.
            if (rationPermissions.size() > 0) {
                showPermissionDialog(fragment, requestCode, rationPermissions.toArray(new String[rationPermissions.size()]), true, rescissible, grant);
            } else if (deniedPermissions.size() > 0) {
                showPermissionDialog(fragment, requestCode, deniedPermissions.toArray(new String[deniedPermissions.size()]), false, rescissible, grant);
            } else {
                // No permission is still missing, so success is reported whatever grantResults
                // held.
                grant.onResult(requestCode, true);
            }
        }
    }
    /**
     * 显示权限申请弹出框
     * @param fragment Fragment
     * @param requestCode 请求码
     * @param permissions 需授权的权限
     * @param rationable 是否可直接再次申请权限
     * @param rescissible 是否可取消授权
     * @param grant 授权异步回调
     */
    private static void showPermissionDialog(@NonNull final Fragment fragment, final int requestCode, @NonNull String[] permissions,
                                             boolean rationable, boolean rescissible, @NonNull final PermissionGrant grant) {
        PermissionRequestDialog dialog = PermissionRequestDialog.newInstance(permissions, rationable, rescissible);
        dialog.setOnDismissListener(new PermissionRequestDialog.OnDismissListener() {
            @Override
            public void onCancel(String[] permissions) {
                // Cancel is reachable only when rescissible is false, since otherwise the dialog
                // hides that button.
                if (grant != null) {
                    grant.onResult(requestCode, false);
                }
            }

            @Override
            public void onSetting(String[] permissions, boolean rationable) {
                if (rationable) {
                    if (permissions.length > 0) {
                        // Requesting with the same requestCode routes the answer back into
                        // onRequestPermissionsResult, which repeats the check until everything is
                        // granted or the user cancels.
                        fragment.requestPermissions(permissions, requestCode);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Log.d(TAG, "getPackageName(): " + fragment.getActivity().getPackageName());
                    intent.setData(Uri.fromParts("package", fragment.getActivity().getPackageName(), null));
                    // The settings result goes to the activity under code 105, outside 100 to 104,
                    // so grant is never called on this path.
                    fragment.getActivity().startActivityForResult(intent, 105);
                }
            }
        });
        // PermissionRequestDialog is a framework android.app.DialogFragment, so it needs the
        // activity's framework FragmentManager; the fragment must be attached here.
        dialog.show(fragment.getActivity().getFragmentManager(), "PERMISSION.DIALOG");
    }

}
