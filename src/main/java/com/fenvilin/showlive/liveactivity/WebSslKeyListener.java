/*
 * Handles the back key on a certificate-error dialog: on its release the pending WebView request
 * is cancelled and the dialog closed.
 */
package com.fenvilin.showlive.liveactivity;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;

public final class WebSslKeyListener implements DialogInterface.OnKeyListener {
    public final SslErrorHandler handler;

    public WebSslKeyListener(SslErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            handler.cancel();
            dialog.dismiss();
            // True consumes the release; the key-down and other keys return false for the dialog's
            // normal handling.
            return true;
        }
        return false;
    }
}
