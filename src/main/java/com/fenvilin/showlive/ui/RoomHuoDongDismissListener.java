/*
 * On dialog dismissal, calls ImmersionBar.destroy with the activity currently held by
 * WebHuoDongBannerWrap.mActivityRef and the RoomHuoDongDialog given at construction.
 */
package com.fenvilin.showlive.ui;

import android.content.DialogInterface;

import com.gyf.immersionbar.ImmersionBar;

public final class RoomHuoDongDismissListener implements DialogInterface.OnDismissListener {
    public final RoomHuoDongDialog dialog;

    public RoomHuoDongDismissListener(RoomHuoDongDialog roomHuoDongDialog) {
        this.dialog = roomHuoDongDialog;
    }

    /**
     * The dialog is fixed at construction, but the activity is read only when dismissal happens,
     * so it reflects whatever mActivityRef holds at that moment.
     */
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Releases the status-bar styling that ImmersionBar applied to the dialog.
        ImmersionBar.destroy(WebHuoDongBannerWrap.mActivityRef.get(), this.dialog);
    }
}
