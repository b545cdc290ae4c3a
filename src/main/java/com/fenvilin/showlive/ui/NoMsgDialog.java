package com.fenvilin.showlive.ui;

import android.app.AlertDialog;
import android.content.Context;

import com.fenvilin.showlive.R;

/**
 * Tells the user that the anchor they were sent to is not live now.
 */
public class NoMsgDialog {
    private final AlertDialog dialog;

    public NoMsgDialog(Context context, int theme, String anchorName) {
        dialog = new AlertDialog.Builder(context, theme)
                .setTitle(anchorName)
                .setMessage(R.string.live_is_ended)
                .setPositiveButton(R.string.confirm, null)
                .create();
    }

    public void showDialog() {
        dialog.show();
    }
}
