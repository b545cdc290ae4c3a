/*
 * Dismiss listener that reports the closing of whatever dialog it is set on to the captured
 * PlayToolBarDialog's onDialogDismissed, passing the dismissed DialogInterface.
 */
package com.fenvilin.showlive.ui;

import android.content.DialogInterface;

public final class PlayToolBarDismissListener implements DialogInterface.OnDismissListener {
    public final PlayToolBarDialog dialog;

    public PlayToolBarDismissListener(PlayToolBarDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.dialog.onDialogDismissed(dialogInterface);
    }
}
