/*
 * Shows a dialog the user cannot cancel, telling them which permissions were denied and naming
 * them in one localized sentence along with the app name. newInstance passes the permission array
 * through the arguments bundle, and onCreate reads it back before onViewCreated builds the text
 * from it. Only the cancel and confirm buttons close it. Each one dismisses the dialog and then
 * calls the matching OnDismissListener method, if a listener was set.
 */
package com.brirovio.sina.libcommon.widget;

import android.Manifest;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.utils.AppUtils;

public class PermissionDenyDialog extends DialogFragment implements View.OnClickListener {
    private static final String TAG = PermissionDenyDialog.class.getSimpleName();
    private String[] permissions;
    private OnDismissListener dismissListener;

    /**
     * The listener is not stored in the arguments, so a fragment recreated by the framework starts
     * without one.
     */
    public void setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            dismiss();
            if (dismissListener != null) {
                dismissListener.cancel();
            }
        } else if (id == R.id.btn_sure) {
            dismiss();
            if (dismissListener != null) {
                dismissListener.onConfirm();
            }
        }
    }

    /**
     * cancel comes from btn_cancel and onConfirm from btn_sure, each after the dialog has been
     * dismissed.
     */
    public interface OnDismissListener {
        void cancel();

        void onConfirm();
    }

    /**
     * The framework recreates fragments through this no-argument constructor, which is why the
     * data travels through setArguments.
     */
    public PermissionDenyDialog() {
    }

    /**
     * These are compile-time constants, so they can be used as case labels in getPermissionName.
     */
    public final String phonePermission = Manifest.permission.READ_PHONE_STATE;
    public final String storagePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public final String cameraPermission = Manifest.permission.CAMERA;
    public final String audioPermission = Manifest.permission.RECORD_AUDIO;

    public static PermissionDenyDialog newInstance(String[] permissions) {
        PermissionDenyDialog dialog = new PermissionDenyDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArray("PARAMS_PERMISSION", permissions);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Joins the display names with the "、" separator and then strips the trailing one, so camera
     * and record audio give "<camera name>、<record name>". Returns null when no array was read
     * from the arguments.
     */
    private String getPermissionNames() {
        if (permissions == null) {
            return null;
        }
        String names = "";
        int length = permissions.length;
        for (int i = 0; i < length; i++) {
            names += getPermissionName(permissions[i]) + "、";
        }
        if (names != "") {
            names = names.substring(0, names.length() - 1);
        }
        return names;
    }

    private void setupViews(View view) {
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_sure).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.tv_content)).setText(String.format(getString(R.string.permission_deny_tip), getPermissionNames(), AppUtils.getAppName(getActivity())));
    }

    /**
     * Permissions other than these four yield null.
     */
    private String getPermissionName(String permission) {
        switch (permission) {
            case phonePermission:
                return getString(R.string.permission_name_phone);
            case storagePermission:
                return getString(R.string.permission_name_storage);
            case audioPermission:
                return getString(R.string.permission_name_record);
            case cameraPermission:
                return getString(R.string.permission_name_camera);
            default:
                return null;
        }
    }

    /**
     * onCreate runs before the view is created, so permissions is ready when setupViews runs.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            permissions = getArguments().getStringArray("PARAMS_PERMISSION");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mDialog = new Dialog(getActivity(), R.style.request_permission_dialog);
        // Consuming every key event, including Back, keeps the dialog open until a button is
        // pressed.
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        mDialog.setCanceledOnTouchOutside(false);
        Window mWindow = mDialog.getWindow();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams attributes = mWindow.getAttributes();
        // Stretches the window to the full screen width and centers it.
        attributes.width = dm.widthPixels;
        mWindow.setGravity(Gravity.CENTER);
        return mDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_permission_deny, container);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }


}
