package com.brirovio.sina.libcommon.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.brirovio.sina.libcommon.info.JSExternalInvoke;

/**
 * Web view set-up for the app's H5 pages, which call back into the app through the "external"
 * JavaScript object (JSExternalInvoke).
 */
public class WebViewUtils {

    @SuppressLint("SetJavaScriptEnabled")
    public static void initWebView(WebView webView, Context context) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public static void addExternalInterface(WebView webView, Context context) {
        initWebView(webView, context);
        webView.addJavascriptInterface(new JSExternalInvoke(context), "external");
    }

    /**
     * Whether pageUrl has baseUrl's scheme and host, the test for giving a page the user's details.
     * Port and path are ignored, so any page on the same scheme and host counts. A missing url, or
     * a base url without a host, never matches.
     */
    public static boolean isSameSite(String baseUrl, String pageUrl) {
        if (baseUrl == null || pageUrl == null) return false;
        Uri base = Uri.parse(baseUrl);
        Uri page = Uri.parse(pageUrl);
        return base.getHost() != null
                && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getScheme().equalsIgnoreCase(page.getScheme());
    }
}
