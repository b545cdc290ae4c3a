/*
 * Shows a full-height dialog docked to the right edge of the screen, with its content inflated
 * from a layout. Arguments read in onCreate choose a display type, and type 1 also carries a list
 * of room audience members. An optional OnDismissListener hears show() when the dialog window
 * appears and dismiss() when the fragment is dismissed.
 */
package com.fenvilin.showlive.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.fenvilin.showlive.R;

import java.util.ArrayList;

import norvitec.info.UserLiveInRoom;

public class RightShowDialog extends DialogFragment implements View.OnClickListener {

    /**
     * show() runs from the dialog's show listener and dismiss() from onDismiss, so a listener sees
     * each open and close of the dialog.
     */
    public interface OnDismissListener {
        void dismiss();

        void show();
    }

    /**
     * Display type read from the SHOW_TYPE argument; it stays 0 when no arguments were supplied.
     */
    public int showType;
    /**
     * Filled only when showType is 1; otherwise it stays null.
     */
    private ArrayList<UserLiveInRoom> audienceList;
    private FragmentTransaction fragmentTransaction;
    private OnDismissListener dismissListener;

    /**
     * Should be set before the dialog is shown, because the show callback reads this field when
     * the window appears.
     */
    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    private void commitTransaction() {
        fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.commit();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds its own Dialog with the TransDialog theme and docks it to the right with a
        // landscape slide style.
        Dialog d = new Dialog(getActivity(), R.style.TransDialog);
        d.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (dismissListener != null) {
                    dismissListener.show();
                }
            }
        });
        Window w = d.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.windowAnimations = R.style.mystyle_land;
        w.setGravity(Gravity.RIGHT);
        return d;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(R.style.MyphotoDialog, R.style.FullscreenTheme);

        // With no arguments, showType keeps its default of 0 and no list is read.
        if (null != getArguments()) {
            showType = getArguments().getInt("SHOW_TYPE");
            if (this.showType == 1) {
                audienceList = getArguments().getParcelableArrayList("SHOW_AUDIENCE");
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_right_show, container);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.dismiss();
        }
    }

    /**
     * Height is set here, after the dialog exists. For example, a display 1920 pixels tall gives a
     * 1920-pixel dialog, while the width keeps the window's current width attribute.
     */
    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int dialogHeight = metrics.heightPixels;
        int dialogWidth = getDialog().getWindow().getAttributes().width;
        //对话框宽度，对话框长度，根据需求自行修改
        getDialog().getWindow().setLayout(dialogWidth, dialogHeight);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        commitTransaction();
    }
}
