/*
 * Shows the caller's info text in an AlertDialog; OK runs the listener's onConfirm, and Cancel
 * only closes the dialog.
 */
package com.brirovio.sina.libcommon.shopping.help;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Tells that an experience card or effect has ended; confirming opens the shop.
 */
public class ExperieceInfoDialog {

    public interface IClickLister {
        void onConfirm();
    }

    private final AlertDialog dialog;

    public ExperieceInfoDialog(Context context, String info, final IClickLister listener) {
        // Built once, with the given text; the listener is called on OK without a null check.
        dialog = new AlertDialog.Builder(context)
                .setMessage(info)
                .setPositiveButton(android.R.string.ok, (d, w) -> listener.onConfirm())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
