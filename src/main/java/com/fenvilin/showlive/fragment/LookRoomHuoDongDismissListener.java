/*
 * When the dialog closes, calls the float window's onHuoDongDismiss with the RoomHuoDongDialog
 * captured at construction and the DialogInterface that reported the dismissal.
 */
package com.fenvilin.showlive.fragment;

import android.content.DialogInterface;

import com.fenvilin.showlive.ui.RoomHuoDongDialog;

public final class LookRoomHuoDongDismissListener implements DialogInterface.OnDismissListener {
    /**
     * Held so the handler gets the concrete dialog type, since the callback itself supplies only a
     * DialogInterface.
     */
    public final RoomHuoDongDialog dialog;
    public final LookRoomFloatWnd floatWindow;

    public LookRoomHuoDongDismissListener(LookRoomFloatWnd floatWindow, RoomHuoDongDialog dialog) {
        this.floatWindow = floatWindow;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.floatWindow.onHuoDongDismiss(this.dialog, dialogInterface);
    }
}
