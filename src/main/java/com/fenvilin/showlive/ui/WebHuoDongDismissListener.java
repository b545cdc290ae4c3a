package com.fenvilin.showlive.ui;

import android.content.DialogInterface;

import com.gyf.immersionbar.ImmersionBar;

public final class WebHuoDongDismissListener implements DialogInterface.OnDismissListener {
    public final RoomHuoDongDialog f$0;

    public WebHuoDongDismissListener(RoomHuoDongDialog roomHuoDongDialog) {
        this.f$0 = roomHuoDongDialog;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        // Releases the status-bar styling that ImmersionBar applied to the dialog.
        ImmersionBar.destroy(WebHuoDongWrap.mActivityRef.get(), this.f$0);
    }
}
