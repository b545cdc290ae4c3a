/*
 * Shows a dialog the user cannot cancel. It lists permissions in a RecyclerView through
 * PermissionAdapter, where each row can request its own permission, and has a close button and a
 * settings button. The arguments from newInstance carry the permissions and two flags, which
 * onCreate reads. rationale is passed on to onSetting, and rescissible decides whether closing
 * reports onCancel. Both listener calls pass null for the permission array.
 */
package com.brirovio.sina.libcommon.widget;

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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirovio.sina.libcommon.R;

public class PermissionRequestDialog extends DialogFragment implements View.OnClickListener {
    private static final String TAG = PermissionRequestDialog.class.getSimpleName();
    private String[] permissions;
    private OnDismissListener dismissListener;
    /**
     * Read from PARAMS_RATIONABLE; it defaults to false when the key is absent.
     */
    private boolean rationale;
    /**
     * Read from PARAMS_RESCISSIBLE; it defaults to true when the key is absent, and in that case
     * closing sends no callback.
     */
    private boolean rescissible;

    public void setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onClick(View v) {
        // Any exception from dismissing or from the listener is swallowed.
        try {
            int id = v.getId();
            if (id == R.id.fly_close) {
                dismiss();
                // With rescissible true, the close button only dismisses; onCancel is reported
                // only when it is false.
                if (dismissListener != null && !rescissible) {
                    dismissListener.onCancel(null);
                }
            } else if (id == R.id.btn_permission_setting) {
                dismiss();
                if (dismissListener != null) {
                    dismissListener.onSetting(null, rationale);
                }
            }
        } catch (Exception e) {
        }
    }

    public interface OnDismissListener {
        void onCancel(String[] permissions);

        void onSetting(String[] permissions, boolean rationale);
    }

    public PermissionRequestDialog() {
    }

    public static PermissionRequestDialog newInstance(String[] permissions, boolean rationale, boolean rescissible) {
        PermissionRequestDialog dialog = new PermissionRequestDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArray("PARAMS_PERMISSION", permissions);
        bundle.putBoolean("PARAMS_RATIONABLE", rationale);
        bundle.putBoolean("PARAMS_RESCISSIBLE", rescissible);
        dialog.setArguments(bundle);
        return dialog;
    }

    private void setupViews(View view) {
        view.findViewById(R.id.fly_close).setOnClickListener(this);
        view.findViewById(R.id.btn_permission_setting).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.tv_setting_tip)).setVisibility(View.GONE);
        RecyclerView permissionRV = view.findViewById(R.id.rv_permission);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        permissionRV.setItemAnimator(new DefaultItemAnimator());
        permissionRV.setLayoutManager(manager);
        permissionRV.setHasFixedSize(true);
        // Each row handles its own permission request through PermissionAdapter, and this dialog
        // is not told the results.
        permissionRV.setAdapter(new PermissionAdapter(permissions));
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            permissions = getArguments().getStringArray("PARAMS_PERMISSION");
            rationale = getArguments().getBoolean("PARAMS_RATIONABLE", false);
            rescissible = getArguments().getBoolean("PARAMS_RESCISSIBLE", true);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mDialog = new Dialog(getActivity(), R.style.request_permission_dialog);
        // Consuming every key event, including Back, leaves the close and settings buttons as the
        // only ways out.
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
        attributes.width = dm.widthPixels;
        mWindow.setGravity(Gravity.CENTER);
        return mDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_permission_request, container);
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
