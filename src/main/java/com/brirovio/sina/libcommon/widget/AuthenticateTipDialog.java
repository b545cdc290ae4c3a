/*
 * Builds an alert whose OK button calls onAuthenticate. When newInstance was given hasAuth false,
 * it also adds a Cancel button that calls onStartLive. The flag travels in the fragment arguments,
 * while the listener is a plain field set through setAuthListener.
 */
package com.brirovio.sina.libcommon.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.brirovio.sina.libcommon.R;

/**
 * Asks for real-name verification before going live. Where the auth switch does not require it
 * (hasAuth false, the lenient check), the user may also start the live show.
 */
public class AuthenticateTipDialog extends DialogFragment {

    public interface AuthListener {
        void onAuthenticate();

        void onStartLive();
    }

    private AuthListener listener;

    public static AuthenticateTipDialog newInstance(boolean hasAuth) {
        AuthenticateTipDialog dialog = new AuthenticateTipDialog();
        Bundle args = new Bundle();
        // Kept in the arguments rather than a field, so the flag is still there when the system
        // recreates the fragment.
        args.putBoolean("hasAuth", hasAuth);
        dialog.setArguments(args);
        return dialog;
    }

    public void setAuthListener(AuthListener listener) {
        this.listener = listener;
    }

    public void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requireArguments throws if the fragment was created without newInstance.
        boolean hasAuth = requireArguments().getBoolean("hasAuth");
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setMessage(R.string.moresetting_txt_auth)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    // Both buttons check for null, so with no listener they just close the dialog.
                    if (listener != null) listener.onAuthenticate();
                });
        // With hasAuth true, OK is the only choice.
        if (!hasAuth) {
            builder.setNegativeButton(android.R.string.cancel, (d, w) -> {
                if (listener != null) listener.onStartLive();
            });
        }
        return builder.create();
    }
}
