package com.fenvilin.showlive.fragment;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/**
 * Gives the SslErrorHandler, the dialog and the button index to ServiceTermsActivity$1.access$3300
 * when cancel is chosen.
 */
public final class SslDialogCancelListener implements DialogInterface.OnClickListener {
    public final SslErrorHandler sslErrorHandler;

    public SslDialogCancelListener(SslErrorHandler sslErrorHandler) {
        this.sslErrorHandler = sslErrorHandler;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        ServiceTermsActivity$1.access$3300(this.sslErrorHandler, dialogInterface, i);
    }
}
