package com.fenvilin.showlive.liveactivity;

import android.content.DialogInterface;

import com.fenvilin.showlive.ui.RoomHuoDongDialog;

/**
 * When the activity dialog closes, calls LookRoomActivity.applyImmersionBar with both the dialog
 * captured at construction and the DialogInterface the framework passes to onDismiss.
 */
public final class LookRoomDismissListener implements DialogInterface.OnDismissListener {
    public final LookRoomActivity activity;
    public final RoomHuoDongDialog dialog;

    public LookRoomDismissListener(LookRoomActivity activity, RoomHuoDongDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        activity.applyImmersionBar(dialog, dialogInterface);
    }
}
