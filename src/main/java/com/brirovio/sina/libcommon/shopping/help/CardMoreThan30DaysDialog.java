/*
 * Wraps an AlertDialog with OK and Cancel buttons; only OK calls the listener's onConfirm, while
 * Cancel just closes the dialog.
 */
package com.brirovio.sina.libcommon.shopping.help;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Asks before using a card while more than 30 days of the current one are left.
 */
public class CardMoreThan30DaysDialog {

    public interface IClickLister {
        void onConfirm();
    }

    private final AlertDialog dialog;

    public CardMoreThan30DaysDialog(Context context, final IClickLister listener) {
        // The dialog is built once, here, so show can be called again on the same instance; OK
        // calls the listener without a null check.
        dialog = new AlertDialog.Builder(context)
                .setMessage(context.getString(com.brirovio.sina.libcommon.R.string.vip_card_small_than_self))
                .setPositiveButton(android.R.string.ok, (d, w) -> listener.onConfirm())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
