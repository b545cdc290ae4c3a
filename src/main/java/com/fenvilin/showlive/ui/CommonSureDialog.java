/*
 * A one-button message dialog built as a framework DialogFragment. newInstance stores the message
 * and button text in the arguments bundle; onCreate reads them back, and onViewCreated puts them
 * into the inflated layout. Pressing the button dismisses the fragment and then calls the optional
 * onSure listener. The listener is a plain field and is not stored in the bundle, so if the
 * fragment is recreated it is lost and must be set again.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvilin.showlive.R;

/**
 * 一个Button的对话框
 */
public class CommonSureDialog extends DialogFragment implements View.OnClickListener {
    private static final String TAG = CommonSureDialog.class.getSimpleName();

    private static final String PARAMS_CONTENT = "PARAMS_CONTENT";
    private static final String PARAMS_BTN = "PARAMS_BTN";

    private String content;
    private String buttonText;
    private OnDismissListener dismissListener;

    /**
     * Needs at least two strings, the message and then the button text. Fewer throws
     * ArrayIndexOutOfBoundsException, and any extra strings are ignored.
     */
    public static CommonSureDialog newInstance(String ... params) {
        CommonSureDialog dialog = new CommonSureDialog();
        Bundle bundle = new Bundle();
        bundle.putString(PARAMS_CONTENT, params[0]);
        bundle.putString(PARAMS_BTN, params[1]);
        dialog.setArguments(bundle);
        return dialog;
    }

    private void initViews(View view) {
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView btnSure = view.findViewById(R.id.btn_sure);

        tvContent.setText(content);
        btnSure.setText(buttonText);

        btnSure.setOnClickListener(this);
    }

    public void setDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_sure) {
            // dismiss is called first, so onSure runs after the dismissal has been requested.
            dismiss();
            if (dismissListener != null) {
                dismissListener.onSure();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, both texts stay null, and the TextViews show empty text.
        if (getArguments() != null) {
            this.content = getArguments().getString(PARAMS_CONTENT);
            this.buttonText = getArguments().getString(PARAMS_BTN);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain Dialog with the AppCompat dialog theme; the view returned by onCreateView
        // becomes its content.
        Dialog dialog = new Dialog(getActivity(), R.style.Theme_AppCompat_Dialog);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.getAttributes().windowAnimations = R.style.mystyle;
        // The width is set to the screen's pixel width by editing the window's attributes object
        // directly.
        window.getAttributes().width = this.getResources().getDisplayMetrics().widthPixels;
        window.setGravity(Gravity.CENTER);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain tv_content and btn_sure, which initViews looks up.
        return inflater.inflate(R.layout.dialog_common_sure, container);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * onSure fires only from the button; a tap outside or the back key closes the dialog without
     * calling it.
     */
    public interface OnDismissListener {
        /**
         * 确定
         */
        void onSure();
    }
}
