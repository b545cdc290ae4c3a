/*
 * Dialog that can hold a WebView and a progress bar. Dismissal stops and clears the WebView when
 * one is set, and a click on the back view closes the dialog.
 */
package com.fenvilin.showlive.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.fenvilin.showlive.R;

public class HourListDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {
    private WebView webView;
    /**
     * 网页加载进度控件
     */
    ProgressBar progressBar;

    protected HourListDialog(Context context) {
        super(context);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // webView is not assigned in this class, so the check keeps dismissal from failing when no
        // page was set up.
        if (webView != null) {
            webView.stopLoading();
            webView.clearCache(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_zhibo_back) {
            dismiss();
            return;
        }
    }
}
