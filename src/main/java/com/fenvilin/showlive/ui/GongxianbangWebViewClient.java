package com.fenvilin.showlive.ui;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.utils.UtilLog;

class GongxianbangWebViewClient extends WebViewClient {
    final GongxianbangDialog dialog;

    GongxianbangWebViewClient(GongxianbangDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (dialog.webLoading != null) {
            dialog.webLoading.hide();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (dialog.webLoading != null) {
            dialog.webLoading.show();
        }
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        // Each way out of this alert calls handler.cancel(), whether through either button, the
        // back key or a cancel, so the request that hit the certificate error is not resumed.
        AlertDialog.Builder builder = new AlertDialog.Builder(dialog.getContext());
        builder.setMessage(dialog.getContext().getString(R.string.webview_ssl_verify_fail));
        builder.setPositiveButton(dialog.getContext().getString(R.string.webview_ssl_continue), (di, which) -> handler.cancel());
        builder.setNegativeButton(dialog.getContext().getString(R.string.cancel), (di, which) -> handler.cancel());
        builder.setOnKeyListener((di, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                handler.cancel();
                di.dismiss();
                return true;
            }
            return false;
        });
        builder.setOnCancelListener(d -> handler.cancel());
        AlertDialog dialog1 = builder.create();
        dialog1.show();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            view.loadUrl(url);
            return true;
        } else if (url.startsWith("showuserinfo://")) {
            String u = url.split("://")[1];
            UtilLog.e("gongxianbang", "a=" + u);
            dialog.loadUserInfo(u);
            return true;
        }
        return true;
    }


}
