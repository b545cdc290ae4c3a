/*
 * Shows a bottom sheet with three buttons and reports the choice through IOnConnectMicListener:
 * true for the anchor option, false for the user option. Every click closes the sheet first, and
 * cancel only closes it. The caller sets the listener with setListener; with none set, choices are
 * not reported.
 */
package com.fenvilin.showlive.liveactivity.connectmic.videolib.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.fenvilin.showlive.R;

/**
 * The anchor chooses how to connect mic: with another anchor or with the room's viewers.
 */
public class ConnectMicConfirmDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Null until setListener is called; onClick then just dismisses.
     */
    private IOnConnectMicListener listener;

    public void setListener(IOnConnectMicListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.dialog1);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.getAttributes().windowAnimations = R.style.mystyle;
        window.setGravity(Gravity.BOTTOM);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_connect_mic_confirm, container, false);
        view.findViewById(R.id.tv_connect_anchor).setOnClickListener(this);
        view.findViewById(R.id.tv_connect_user).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setLayout(getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        // Dismisses before reporting so the sheet closes on every button, including cancel, whose
        // id matches neither branch below.
        dismiss();
        if (listener == null) return;
        if (v.getId() == R.id.tv_connect_anchor) {
            listener.onConnectModeSelected(true);
        } else if (v.getId() == R.id.tv_connect_user) {
            listener.onConnectModeSelected(false);
        }
    }

    public interface IOnConnectMicListener {
        /**
         * isAnchor true means connect with another anchor, false with the room's viewers.
         */
        void onConnectModeSelected(boolean isAnchor);
    }
}
