package com.fenvilin.showlive.fragment;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/**
 * Gives the SslErrorHandler, the dialog and the button index to
 * ServiceTermsActivity$1.access$3400.
 */
public final class SslDialogOkListener implements DialogInterface.OnClickListener {
    public final SslErrorHandler sslErrorHandler;

    public SslDialogOkListener(SslErrorHandler sslErrorHandler) {
        this.sslErrorHandler = sslErrorHandler;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        ServiceTermsActivity$1.access$3400(this.sslErrorHandler, dialogInterface, i);
    }
}
