/*
 * Shows the service terms page in a JavaScript-enabled WebView, with caching off and UTF-8 as the
 * default encoding. When the network is available, it picks one of two page URLs by channel
 * feature, appends the app name as a URL-encoded name parameter, and passes the result through
 * DomainCheck.replaceDomain before loading. Page start and finish show and dismiss a progress
 * dialog, and load progress drives a progress bar. The back button finishes the activity, and
 * onDestroy detaches and destroys the WebView.
 */
package com.fenvilin.showlive.fragment;

import android.app.AlertDialog;
import android.app.Application;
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

import com.gyf.immersionbar.ImmersionBar;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.ActivityEx;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.brirovio.sina.libcommon.mananger.KeyboardUtils2;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.UtilNet;
import com.brirovio.sina.libcommon.utils.WebViewUtils;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;

import java.net.URLEncoder;

public class ServiceTermsActivity extends ActivityEx implements View.OnClickListener {

    private WebView webView;
    LiveProgressDialog progressDialog;
    private ProgressBar progressBar;
    private ImageView backButton;

    /**
     * The three keyboard methods pass this activity and the given decor view to KeyboardUtils2.
     */
    @Override
    public void hideKeyboard(View decorView) {
        KeyboardUtils2.hideKeyboard(this, decorView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zfragment_service_terms;
    }

    @Override
    public void showKeyboard(View decorView) {
        KeyboardUtils2.showKeyboard(this, decorView);
    }

    @Override
    public void toggleSoftInput(View decorView) {
        KeyboardUtils2.toggleSoftInput(this,decorView);
    }

    /**
     * Looks up the progress bar, WebView and back button, then configures and loads the page.
     */
    private void initWebView() {
        progressBar = (ProgressBar) findViewById(R.id.pb_web_loading);
        webView = (WebView) findViewById(R.id.wv_guanzhu);
        backButton = (ImageView) findViewById(R.id.iv_zhibo_back);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultTextEncodingName("UTF-8");

        backButton.setOnClickListener(this);
        // 重写一个WebView Client
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The dialog is touched only while the activity is not finishing, so page
                // callbacks that arrive during shutdown leave it alone.
                if (!isFinishing())
                    LiveUIUtils.dismissDialog(progressDialog);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (!isFinishing())
                    LiveUIUtils.showDialog(progressDialog);

            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                AlertDialog.Builder alet = new AlertDialog.Builder(ServiceTermsActivity.this);
                alet.setMessage(getString(R.string.webview_ssl_verify_fail));
                alet.setPositiveButton(getString(R.string.webview_ssl_continue), (dialog, which) -> handler.cancel());
                alet.setNegativeButton(getString(R.string.cancel), (dialog, which) -> handler.cancel());
                // Pressing back while the SSL dialog is open cancels the load and closes the
                // dialog, and returning true consumes that key release.
                alet.setOnKeyListener((dialog, keyCode, event) -> {
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        handler.cancel();
                        dialog.dismiss();
                        return true;
                    }
                    return false;
                });
                alet.create().show();
            }

            // if can continue loading url ,not call system broswer
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);// 返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Anything below 100 keeps the bar visible at that value, for example 40, and
                // exactly 100 hides it.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });

        // The external interface is added before loadUrl, so it is already attached when the first
        // page loads.
        WebViewUtils.addExternalInterface(webView, this);
        if (UtilNet.isNetworkAvailable(this)) {
            final String url ;
            // The channel feature check decides which terms page is loaded.
            if(ChannelUtil.isChannelFeatureE(this)){
                 url = "https://www.partnersite.example/ageement.html";
            }else{
                 url = "https://live.streamsite.example/regother_provision.html";
            }
            webView.loadUrl(DomainCheck.replaceDomain(url + "?name="+ URLEncoder.encode(AppUtils.getAppName(this))));
        } else {
            // With no network, nothing is loaded and a toast is shown through the application
            // context.
            Application application = MyApp.application;
            LiveUIUtils.showShortToast(application, application.getResources().getString(R.string.netword_error));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarColor(R.color.transparent).init();
        // progressDialog is created before initWebView so the page callbacks installed there find
        // it set.
        progressDialog = new LiveProgressDialog(this);
        initWebView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_zhibo_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView clients are cleared before destroy so no callback reaches this activity
        // afterwards. Any exception is swallowed so super.onDestroy still runs.
        try {
            webView.stopLoading();
            webView.setWebChromeClient(null);// 先置空webview的设置
            webView.setWebViewClient(null);
            webView.destroy();
            LiveUIUtils.dismissDialog(progressDialog);
        } catch (Exception e) {
        }
        super.onDestroy();
    }
}
