/*
 * Shows the current user's exchange and withdrawal page in a WebView. onCreate calls initViews,
 * which binds the views, sets the title, configures the WebView with a page client and a progress
 * client, and loads the withdrawals URL built from the local user's id. Every link the page
 * follows is loaded in the same view, a failed host lookup shows a blank page, and the progress
 * bar follows loading. The back arrow finishes the activity directly.
 */
package com.fenvilin.showlive.liveactivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.ActivityEx;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.KeyboardUtils2;
import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.UtilNet;
import com.brirovio.sina.libcommon.utils.WebViewUtils;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.zhiboentity.Contants;

/** 直播平台兑换页面 */
public class ZhiboExchangeActivity extends ActivityEx implements View.OnClickListener {
    private WebView exchangeWebView;
    private ImageView backButton;
    private ProgressBar loadingBar;
    private TextView titleText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_grade;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        loadingBar = findViewById(R.id.pb_web_loading);
        backButton = findViewById(R.id.iv_zhibo_back);
        backButton.setOnClickListener(this);
        titleText = findViewById(R.id.tv_zhibo_money_title);
        titleText.setText(R.string.me_set_exchange);
        // JavaScript is on and caching is off, so each visit fetches the page fresh.
        exchangeWebView = findViewById(R.id.webView);
        WebSettings webSettings = exchangeWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDefaultTextEncodingName("UTF-8");

        exchangeWebView.setWebViewClient(
                new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                    }

                    @Override
                    public void onPageStarted(
                            WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                    }

                    @Override
                    public void onReceivedError(
                            WebView view,
                            int errorCode,
                            String description,
                            String failingUrl) {
                        // A failed host lookup replaces the WebView's default error page with an
                        // empty document; every other error keeps the standard handling.
                        if (errorCode == ERROR_HOST_LOOKUP) {
                            view.loadData("", "text/html", "UTF-8");
                        } else {
                            super.onReceivedError(
                                    view, errorCode, description, failingUrl);
                        }
                    }

                    /**
                     * 处理https请求
                     */
                    @Override
                    public void onReceivedSslError(
                            WebView view, final SslErrorHandler handler, SslError error) {

                        // Asks the user about the certificate error; the load stays paused until
                        // one of the listeners below answers the handler.
                        AlertDialog.Builder builder =
                                new AlertDialog.Builder(ZhiboExchangeActivity.this);
                        builder.setMessage(getString(R.string.webview_ssl_verify_fail));
                        DialogInterface.OnClickListener click =
                                new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {

                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                handler.cancel();
                                                break;
                                        }
                                    }
                                };

                        DialogInterface.OnKeyListener keylistener =
                                new DialogInterface.OnKeyListener() {
                                    public boolean onKey(
                                            DialogInterface p1, int p2, KeyEvent p3) {
                                        // Only the key-up of Back answers the handler and
                                        // dismisses, so a single press acts once; other keys fall
                                        // through.
                                        if ((p3.getAction() == KeyEvent.ACTION_UP)
                                                && (p2 == KeyEvent.KEYCODE_BACK)) {
                                            handler.cancel();
                                            p1.dismiss();
                                            return true;
                                        }
                                        return false;
                                    }
                                };

                        builder.setPositiveButton(getString(R.string.webview_ssl_continue), click);
                        builder.setNegativeButton(
                                getString(R.string.cancel), new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface p1, int p2) {
                                        handler.cancel();
                                    }
                                });

                        builder.setOnKeyListener(keylistener);
                        // Cancelling the dialog also answers the handler, so it is not left
                        // waiting.
                        builder.setOnCancelListener(d -> handler.cancel());
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }

                    /**
                     * 重写URL
                     */
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Every URL, whatever its scheme, loads in this same view, and returning
                        // true stops the original navigation so it does not load twice.
                        view.loadUrl(url);
                        return true;
                    }
                });
        exchangeWebView.setWebChromeClient(
                new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);
                        // At 100 the bar is hidden; lower values show it at that value, e.g. 65
                        // sets its progress to 65.
                        if (newProgress == 100) {
                            loadingBar.setVisibility(View.GONE);
                        } else {
                            loadingBar.setVisibility(View.VISIBLE);
                            loadingBar.setProgress(newProgress);
                        }
                    }
                });
        WebViewUtils.addExternalInterface(exchangeWebView, this);
        if (UtilNet.isNetworkAvailable(this)) {
            // The user id is appended as uid, e.g. id 42 gives withdrawals.html?uid=42.
            String url =
                    "https://live.streamhost.example/withdrawals.html?uid="
                            + AppKernelManager.localUser.getAiUserId();

            // Only channels with feature E also get the country and language codes from
            // MultiLanguageUtil, appended as &country_code=...&language_code=....
            if (ChannelUtil.isChannelFeatureE(this)) {
                url +=
                        "&country_code="
                                + MultiLanguageUtil.getInstance().getCountryCode()
                                + "&language_code="
                                + MultiLanguageUtil.getInstance().getLanguageCode();
            }
            // The host is mapped by DomainCheck.replaceDomain before the load starts.
            exchangeWebView.loadUrl(Contants.standInUrl(DomainCheck.replaceDomain(url)));

        } else {
            // Without a network only a toast is shown and the page stays empty.
            LiveUIUtils.showShortToast(
                    MyApp.application, getResources().getString(R.string.netword_error));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The back arrow finishes the activity at once and does not step back through the
            // page's history.
            case R.id.iv_zhibo_back:
                finish();
                break;
        }
    }

    /**
     * The keyboard overrides only forward to KeyboardUtils2 with this activity.
     */
    @Override
    public void hideKeyboard(View view) {
        KeyboardUtils2.hideKeyboard(this, view);
    }

    @Override
    public void showKeyboard(View view) {
        KeyboardUtils2.showKeyboard(this, view);
    }

    @Override
    public void toggleSoftInput(View view) {
        KeyboardUtils2.toggleSoftInput(this, view);
    }
}
