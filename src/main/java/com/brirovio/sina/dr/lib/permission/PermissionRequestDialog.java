/*
 * A framework DialogFragment that lists permissions with PermissionAdapter and offers a settings
 * button and an optional cancel button. newInstance stores the permissions and the two flags in
 * the arguments bundle, and onCreate reads them back. onCreateDialog builds a dialog that closes
 * neither on Back nor on an outside touch, and onViewCreated binds the views. A click dismisses
 * the dialog, then passes the result to the OnDismissListener the caller set.
 */
package com.brirovio.sina.dr.lib.permission;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.utils.AppUtils;

public class PermissionRequestDialog extends DialogFragment implements View.OnClickListener {

    private static final String TAG = PermissionRequestDialog.class.getSimpleName();

    private String[] permissions;

    private boolean rationable;

    private boolean rescissible;

    private static final String PARAMS_PERMISSION = "PARAMS_PERMISSION";
    private static final String PARAMS_RATIONABLE = "PARAMS_RATIONABLE";
    private static final String PARAMS_RESCISSIBLE = "PARAMS_RESCISSIBLE";

    private OnDismissListener listener;


    /**
     * Keeping the values in arguments lets them survive recreation of the fragment. The listener
     * is only a field, so a recreated dialog has none and its buttons just dismiss.
     */
    public static PermissionRequestDialog newInstance(String[] permissions, boolean rationable, boolean rescissible) {
        Bundle b = new Bundle();
        b.putStringArray(PARAMS_PERMISSION, permissions);
        b.putBoolean(PARAMS_RATIONABLE, rationable);
        b.putBoolean(PARAMS_RESCISSIBLE, rescissible);
        PermissionRequestDialog dialog = new PermissionRequestDialog();
        dialog.setArguments(b);
        return dialog;
    }

    public interface OnDismissListener {
        void onCancel(String[] permissions);

        void onSetting(String[] permissions, boolean rationable);
    }

    private void initViews(View view) {
        view.findViewById(R.id.btn_permission_setting).setOnClickListener(this);
        // When rescissible is true the cancel button is hidden, so the settings button is the only
        // way out.
        if (!rescissible) {
            view.findViewById(R.id.btn_permission_cancle).setOnClickListener(this);
            view.findViewById(R.id.btn_permission_cancle).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.btn_permission_cancle).setVisibility(View.GONE);
        }
        TextView tvTip = (TextView) view.findViewById(R.id.tv_setting_tip);
        String content = getString(R.string.permission_setting_tip);
        tvTip.setText(String.format(content, AppUtils.getAppName(getActivity())));
        // The settings tip appears only when rationable is false, which PermissionFragmentUtils
        // uses for permissions that can no longer be requested directly.
        if (rationable) {
            tvTip.setVisibility(View.GONE);
        } else {
            tvTip.setVisibility(View.VISIBLE);
        }
        RecyclerView rvPermission = (RecyclerView) view.findViewById(R.id.rv_permission);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPermission.setItemAnimator(new DefaultItemAnimator());
        rvPermission.setLayoutManager(layoutManager);
        rvPermission.setHasFixedSize(true);
        PermissionAdapter adapter = new PermissionAdapter(permissions);
        rvPermission.setAdapter(adapter);
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dismissal happens first for both buttons, even when no listener is set.
        dismiss();
        if (id == R.id.btn_permission_cancle) {
            // The !rescissible check matches the visibility rule, so onCancel never fires for a
            // dialog created with rescissible true.
            if (listener != null && !rescissible) {
                listener.onCancel(permissions);
            }
        } else if (id == R.id.btn_permission_setting) {
            if (listener != null) {
                listener.onSetting(permissions, rationable);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            permissions = getArguments().getStringArray(PARAMS_PERMISSION);
            // The true defaults apply only to a bundle that lacks these keys; with no arguments at
            // all the flags stay false and permissions stays null.
            rationable = getArguments().getBoolean(PARAMS_RATIONABLE, true);
            rescissible = getArguments().getBoolean(PARAMS_RESCISSIBLE, true);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.request_permission_dialog);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming every key, Back included, keeps the dialog open until a button is
                // pressed.
                return true;
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.getAttributes().windowAnimations = R.style.mystyleforred; // 添加动画
        window.getAttributes().width = getResources().getDisplayMetrics().widthPixels;
        window.setGravity(Gravity.CENTER);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_permission_request, container);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Committing with commitAllowingStateLoss means a call after the activity saved its state
        // does not throw; a null manager or an empty tag shows nothing.
        if (manager != null && !TextUtils.isEmpty(tag)) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        }
    }
}
