package com.brirovio.sina.libcommon.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.brirovio.sina.libcommon.R;

/**
 * The real-name verification before going live: OK opens the app's verification screen (name, id
 * number and the face step), looked up by name as this library does for the splash screen.
 */
public class AuthenticateDialog extends DialogFragment {

    public static AuthenticateDialog newInstance() {
        return new AuthenticateDialog();
    }

    public void showDialog(FragmentManager manager, String tag) {
        if (!isAdded()) show(manager, tag);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.moresetting_txt_auth)
                .setMessage(R.string.please_intput_real_name)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    try {
                        startActivity(new Intent(requireContext(), Class.forName("com.fenvilin.showlive.verified.VerifiedActivity")));
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
