/*
 * When the dialog is shown, calls onDismissed on the stored UserDialog and passes it the
 * DialogInterface that was shown.
 */
package com.fenvilin.showlive.ui;

import android.content.DialogInterface;

public final class UserDialogShowListener implements DialogInterface.OnShowListener {
    public final UserDialog dialog;

    public UserDialogShowListener(UserDialog userDialog) {
        this.dialog = userDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        this.dialog.onDismissed(dialogInterface);
    }
}
