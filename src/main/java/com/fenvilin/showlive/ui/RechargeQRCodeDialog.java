/*
 * Framework DialogFragment showing a full-screen QR-code panel for recharging. onCreateDialog
 * builds a centered dialog that closes on an outside touch, onCreateView inflates the layout, and
 * onViewCreated stretches the panel to the screen size and wires the close icon. Each dismissal
 * notifies an optional listener.
 */
package com.fenvilin.showlive.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;

/**
 * Extends android.app.DialogFragment rather than the androidx class, so it must be shown through a
 * framework FragmentManager.
 */
public class RechargeQRCodeDialog extends DialogFragment implements View.OnClickListener {
    private static final String TAG = RechargeQRCodeDialog.class.getSimpleName();

    /**
     * Called after each dismissal, whether from the close icon or an outside tap. When it is null,
     * no callback is made.
     */
    private OnDismissListener dismissListener;

    public RechargeQRCodeDialog() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_recharge_close:
                dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        dialog.setCanceledOnTouchOutside(true);
        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.windowAnimations = R.style.mystyleforred;
        // Width is the full display width in pixels, and gravity keeps the dialog centered on the
        // screen.
        lp.width = getResources().getDisplayMetrics().widthPixels;
        w.setGravity(Gravity.CENTER);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_recharge_qr_code, container);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super runs first, so the fragment finishes its own dismiss handling before the listener
        // fires.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout rlyQRCode = view.findViewById(R.id.rly_recharge_qr);
        ViewGroup.LayoutParams params = rlyQRCode.getLayoutParams();
        // The panel takes the full screen width and height from LiveUIUtils, replacing the size
        // set in the layout.
        params.width = LiveUIUtils.getScreenWidth(getActivity(), true);
        params.height = LiveUIUtils.getScreenHeight(getActivity(), true);
        rlyQRCode.setLayoutParams(params);

        view.findViewById(R.id.iv_recharge_close).setOnClickListener(this);
    }

    public interface OnDismissListener {
        void dismiss();
    }
}
