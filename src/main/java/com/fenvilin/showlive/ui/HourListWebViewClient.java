/*
 * WebView client for HourListDialog. Page start and finish only defer to the default behaviour,
 * and certificate errors raise an alert built on the dialog's context.
 */
package com.fenvilin.showlive.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvilin.showlive.R;

class HourListWebViewClient extends WebViewClient {
    /**
     * Must be set before a certificate error arrives, since the alert is built from its context.
     */
    HourListDialog dialog;

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        // Either button, the back key or a cancel calls handler.cancel(), so the request with the
        // certificate error is not resumed.
        AlertDialog.Builder builder = new AlertDialog.Builder(dialog.getContext());
        builder.setMessage(dialog.getContext().getString(R.string.webview_ssl_verify_fail));
        builder.setPositiveButton(dialog.getContext().getString(R.string.webview_ssl_continue), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.cancel();
            }
        });
        builder.setNegativeButton(dialog.getContext().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.cancel();
            }
        });
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The parameter named dialog hides the field here, so dismiss() closes the alert
                // and not HourListDialog; only back-key releases are consumed.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    handler.cancel();
                    dialog.dismiss();
                    return true;
                } else {
                    return false; // 默认处理按键
                }
            }
        });
        builder.setOnCancelListener(d -> handler.cancel());
        AlertDialog dialog1 = builder.create();
        dialog1.show();
    }
}
