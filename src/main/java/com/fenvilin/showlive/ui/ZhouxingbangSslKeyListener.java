/*
 * When the back key is released, cancels the pending WebView SSL error through the stored
 * SslErrorHandler and dismisses the dialog.
 */
package com.fenvilin.showlive.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;

public final class ZhouxingbangSslKeyListener implements DialogInterface.OnKeyListener {
    public final SslErrorHandler handler;

    public ZhouxingbangSslKeyListener(SslErrorHandler sslErrorHandler) {
        this.handler = sslErrorHandler;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // One back press sends a down event and an up event; acting only on the up event runs
        // cancel and dismiss once per press.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            this.handler.cancel();
            dialogInterface.dismiss();
            // Returning true consumes the event, so the dialog's own back handling does not also
            // run; other keys and the down event return false and are handled normally.
            return true;
        }
        return false;
    }
}
