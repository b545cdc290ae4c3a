/*
 * A title-less dialog whose only content is a WebView, pinned to the bottom of the screen at full
 * width and three fifths of the display height. Subclasses build a URL and pass it to load, which
 * rewrites its domain through DomainCheck first.
 */
package com.brirovio.sina.libcommon.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.utils.WebViewUtils;

/**
 * A dialog showing one H5 page in the lower part of the screen; base of the room's web dialogs.
 */
class WebPageDialog extends Dialog {
    protected final WebView webView;

    WebPageDialog(Context context, int themeResId) {
        super(context, themeResId);
        // requestWindowFeature has to run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        webView = new WebView(context);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        WebViewUtils.addExternalInterface(webView, context);
        setContentView(webView);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Example: a 1920px-high display gives a 1152px-high window.
            int height = context.getResources().getDisplayMetrics().heightPixels * 3 / 5;
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
    }

    protected void load(String url) {
        webView.loadUrl(DomainCheck.replaceDomain(url));
    }
}
