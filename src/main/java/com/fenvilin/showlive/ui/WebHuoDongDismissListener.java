package com.fenvilin.showlive.ui;

import android.content.DialogInterface;

public final class WebHuoDongDismissListener implements DialogInterface.OnDismissListener {
    public final RoomHuoDongDialog f$0;

    public WebHuoDongDismissListener(RoomHuoDongDialog roomHuoDongDialog) {
        this.f$0 = roomHuoDongDialog;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        // Same dialog type as RoomHuoDongDismissListener, but dismissal goes to WebHuoDongWrap's
        // handler instead.
        WebHuoDongWrap.access$3500(this.f$0, dialogInterface);
    }
}
