/*
 * When the dialog closes, calls the PlayRoomFloat's onHuoDongDismiss with the RoomHuoDongDialog
 * captured at construction and the DialogInterface that reported the dismissal.
 */
package com.fenvilin.showlive.fragment;

import android.content.DialogInterface;

import com.fenvilin.showlive.ui.RoomHuoDongDialog;

public final class PlayRoomDismissListener implements DialogInterface.OnDismissListener {
    /**
     * Held so the handler gets the concrete dialog type, while the callback supplies only a
     * DialogInterface.
     */
    public final RoomHuoDongDialog dialog;
    public final PlayRoomFloat playRoomFloat;

    public PlayRoomDismissListener(PlayRoomFloat playRoomFloat, RoomHuoDongDialog dialog) {
        this.playRoomFloat = playRoomFloat;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.playRoomFloat.onHuoDongDismiss(this.dialog, dialogInterface);
    }
}
