/*
 * Hosts one WebView that fills the screen and loads the URL passed in the "url" extra. The back
 * key steps through the page history before closing the screen.
 */
package com.brirovio.sina.libcommon.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.utils.WebViewUtils;
import com.brirovio.sina.libcommon.zhiboentity.Contants;

/**
 * A full-screen page for an H5 link (agreements, notices). Needs its manifest entry.
 */
public class WebActivity extends AppCompatActivity {
    private static final String EXTRA_URL = "url";
    private WebView webView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // Starting an activity from a context that is not an Activity, such as an Application,
        // needs a new task, or startActivity throws.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        // The WebViewUtils interface is set up before setContentView and before any page loads.
        WebViewUtils.addExternalInterface(webView, this);
        setContentView(webView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // The URL goes through DomainCheck and then a Contants helper before loading. With no
        // extra, the page stays blank.
        if (url != null) webView.loadUrl(Contants.standInUrl(DomainCheck.replaceDomain(url)));
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first and closes the screen only from its first page.
        if (webView.canGoBack()) webView.goBack();
        else super.onBackPressed();
    }
}
