/*
 * Shows one fixed forum thread in a WebView, after passing its address through
 * DomainCheck.replaceDomain. A WebChromeClient drives a progress bar from the page-load progress.
 * A WebViewClient answers certificate errors with a modal dialog whose every way out cancels the
 * load.
 */
package com.fenvilin.showlive.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.utils.DomainCheck;

public class LiveConventionFragment extends Fragment {
    private ProgressBar progressBar;
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view, the WebView setup and the page load all happen in onCreateView, so each
        // recreation of the view loads the page again.
        View view = inflater.inflate(R.layout.fragment_live_convention, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_web_loading);
        webView = (WebView) view.findViewById(R.id.webView_content);
        webView.loadUrl(DomainCheck.replaceDomain("https://bbs.streamapp.example/forum.php?mod=viewthread&tid=25&extra=page%3D1"));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // At 40 the bar is visible and set to 40; at 100 it is hidden. A later load
                // reporting less than 100 makes the bar visible again.
                if (i == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(i);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(final WebView webView, final SslErrorHandler sslErrorHandler, SslError sslError) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(getString(R.string.webview_ssl_verify_fail));
                builder.setPositiveButton(getString(R.string.webview_ssl_continue),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                sslErrorHandler.cancel();
                            }
                        });
                builder.setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                sslErrorHandler.cancel();
                            }
                        });
                // Reacts only to the key's ACTION_UP, so a single back press is handled once.
                // Returning true consumes it, and the dialog is dismissed by hand.
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_UP
                                && keyCode == KeyEvent.KEYCODE_BACK) {
                            sslErrorHandler.cancel();
                            dialog.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
                AlertDialog dialog = builder.create();
                // An outside touch cannot close the dialog, so it only ends through one of its
                // buttons or the back key.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
