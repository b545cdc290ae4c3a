package com.fenvilin.showlive.ui;

import android.content.DialogInterface;

public final class RoomHuoDongDismissListener implements DialogInterface.OnDismissListener {
    public final RoomHuoDongDialog f$0;

    public RoomHuoDongDismissListener(RoomHuoDongDialog roomHuoDongDialog) {
        this.f$0 = roomHuoDongDialog;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        // Dismiss events go to WebHuoDongBannerWrap's handler, with the RoomHuoDongDialog passed
        // as its first argument.
        WebHuoDongBannerWrap.access$3900(this.f$0, dialogInterface);
    }
}
