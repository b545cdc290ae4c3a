/*
 * Loads a page for the signed-in user into a WebView, or a fixed rules page when the "isRule"
 * extra is true. onCreate registers for LiveOverEvent, which closes the screen, and then sets up
 * the WebView: a JavaScript bridge named "android", a client that shows the loading view during
 * loads, blanks host-lookup failures, cancels on certificate errors and keeps only same-host links
 * inside, and a progress bar driven by load progress. pageHost comes from the final URL, and
 * nothing is loaded without a network connection.
 */
package com.fenvilin.showlive.liveactivity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.ActivityEx;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.eventbus.LiveOverEvent;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.KeyboardUtils2;
import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.UtilNet;
import com.brirovio.sina.libcommon.utils.WebViewUtils;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.widget.WebLoading;
import com.brirovio.sina.libcommon.zhiboentity.Contants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GradeActivity extends ActivityEx implements View.OnClickListener {
    WebLoading loadingView;
    private ProgressBar progressBar;
    private WebView webView;
    // host of the page loaded at start; links to other hosts open outside the WebView
    private String pageHost;

    @Override
    public void hideKeyboard(View v) {
        KeyboardUtils2.hideKeyboard(this, v);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_grade;
    }

    /**
     * Called on the main thread for each LiveOverEvent posted while this activity is registered,
     * that is, between onCreate and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void liveOver(LiveOverEvent event) {
        finish();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        iniWebView();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus to match the register call in onCreate, then hides the loading
        // view and drops the reference to it.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (this.loadingView != null) {
            this.loadingView.hide();
            this.loadingView = null;
        }
    }

    /**
     * Exposed to page scripts as the object "android"; back() steps back through the WebView
     * history when there is an earlier page and closes the activity otherwise.
     */
    class GradeJsBridge {
        GradeJsBridge() {
        }

        @JavascriptInterface
        public void back() {
            if (GradeActivity.this.webView == null) {
                return;
            }
            // JavaScript interface methods are called on a WebView background thread, so the
            // history check and navigation are posted to the UI thread.
            GradeActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (GradeActivity.this.webView.canGoBack()) {
                        GradeActivity.this.webView.goBack();
                    } else {
                        GradeActivity.this.finish();
                    }
                }
            });
        }
    }

    private void iniWebView() {
        this.progressBar = (ProgressBar) findViewById(R.id.pb_web_loading);
        WebView webView = (WebView) findViewById(R.id.webView);
        this.webView = webView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Mode 2 is WebSettings.LOAD_NO_CACHE, so every load goes to the network.
        settings.setCacheMode(2);
        settings.setDefaultTextEncodingName("UTF-8");
        this.webView.addJavascriptInterface(new GradeJsBridge(), "android");
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView web, String url) {
                super.onPageFinished(web, url);
                if (GradeActivity.this.loadingView != null) {
                    GradeActivity.this.loadingView.hide();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (GradeActivity.this.loadingView != null) {
                    GradeActivity.this.loadingView.show();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Code -2 is ERROR_HOST_LOOKUP; an empty HTML document then replaces the WebView's
                // own error page, and other errors get the default handling.
                if (errorCode == -2) {
                    view.loadData("", "text/html", "UTF-8");
                } else {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }
            }

            // tells the user of a certificate error; either button cancels the load
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                AlertDialog.Builder builder = new AlertDialog.Builder(GradeActivity.this);
                builder.setMessage(GradeActivity.this.getString(R.string.webview_ssl_verify_fail)).setPositiveButton(GradeActivity.this.getString(R.string.webview_ssl_continue), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                }).setNegativeButton(GradeActivity.this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                }).setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Releasing the back key cancels the load and closes the dialog; returning
                        // true stops the dialog's default back handling.
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            handler.cancel();
                            dialog.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                // Links on pageHost load in this WebView. When no page was loaded, pageHost is
                // null and equalsIgnoreCase(null) is false, so every link takes the external
                // route.
                if (host != null && host.equalsIgnoreCase(GradeActivity.this.pageHost)) {
                    view.loadUrl(url);
                    return true;
                }
                String scheme = uri.getScheme();
                // Other http and https links are handed to an external app through ACTION_VIEW,
                // and if no app can open them the error is printed. Any other scheme falls
                // through, and returning true keeps the WebView from loading it.
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    try {
                        GradeActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden; below that it is shown and set to the new value.
                if (newProgress == 100) {
                    GradeActivity.this.progressBar.setVisibility(View.GONE);
                } else {
                    GradeActivity.this.progressBar.setVisibility(View.VISIBLE);
                    GradeActivity.this.progressBar.setProgress(newProgress);
                }
            }
        });
        // isRule picks the fixed rules page; otherwise the page gets the user id and PID, plus
        // country and language codes when the channel feature check passes.
        boolean isRule = getIntent().getBooleanExtra("isRule", false);
        WebViewUtils.addExternalInterface(this.webView, this);
        if (UtilNet.isNetworkAvailable(this)) {
            String urlStr = "https://live.levelhost.example/active/levelSuffer/index.html?user_id=" + AppKernelManager.localUser.getAiUserId() + "&pid=" + Contants.PID;
            if (ChannelUtil.isChannelFeatureE(this)) {
                urlStr = urlStr + "&country_code=" + MultiLanguageUtil.getInstance().getCountryCode() + "&language_code=" + MultiLanguageUtil.getInstance().getLocaleTag();
            }
            String url1 = isRule ? "https://live.levelhost.example/active/levelSuffer/rule.html" : urlStr;
            String url2 = DomainCheck.replaceDomain(url1);
            // Taken from the URL after domain replacement, so the link check in
            // shouldOverrideUrlLoading compares against the host that was actually loaded.
            this.pageHost = Uri.parse(url2).getHost();
            this.webView.loadUrl(url2);
        } else {
            LiveUIUtils.showShortToast(MyApp.application, getResources().getString(R.string.netword_error));
        }
        // The loading view is attached to the rela_web layout here, after loadUrl; the page
        // callbacks check it for null, and onDestroy hides it and clears the reference.
        this.loadingView = new WebLoading(this);
        this.loadingView.attachTo((RelativeLayout) findViewById(R.id.rela_web));
    }

    @Override
    public void showKeyboard(View v) {
        KeyboardUtils2.showKeyboard(this, v);
    }

    @Override
    public void toggleSoftInput(View v) {
        KeyboardUtils2.toggleSoftInput(this, v);
    }


}
