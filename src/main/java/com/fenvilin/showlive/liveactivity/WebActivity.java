/*
 * Hosts an H5 page in a WebView. The view has script and DOM storage on, no cache, the channel
 * code appended to the user agent, and a script object named local_kingkr_obj; pages of type 6
 * also get the game bridge. Http pages stay in the view unless they point to an apk or carry
 * open=2, and other schemes go to the system. Bus events, received between onCreate and onDestroy,
 * open recharge, hand pay results to the page and close the screen when a live ends. Back walks
 * the page history before leaving.
 */
package com.fenvilin.showlive.liveactivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.ActivityEx;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.eventbus.HangTianPayResultEvent;
import com.fenvilin.showlive.eventbus.LiveOverEvent;
import com.fenvilin.showlive.jsNative.JsCallBack;
import com.fenvilin.showlive.jsNative.NativeBridge;
import com.fenvilin.showlive.manager.EventBusManager;
import com.fenvilin.showlive.pay.GooglePayActivity;
import com.fenvilin.showlive.ui.RechargeDialogFragment;
import com.brirovio.sina.libcommon.event.EventAbroadRecharge;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.KeyboardUtils2;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.utils.Settings;
import com.brirovio.sina.libcommon.utils.UtilNet;
import com.brirovio.sina.libcommon.utils.WebViewUtils;
import com.brirovio.sina.libcommon.zhiboentity.Contants;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows an H5 page in the app. The page comes in the "href" extra; "checkdomain" (default true)
 * runs it through DomainCheck first.
 */
public class WebActivity extends ActivityEx implements View.OnClickListener {
    WebView webView;
    private ProgressBar progressBar;
    private TextView titleView;

    public static void start(Context context, String url) {
        // The one-argument form always runs the domain check.
        start(context, url, true);
    }

    public static void start(Context context, String url, boolean checkDomain) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("href", url);
        intent.putExtra("checkdomain", checkDomain);
        // Starting an activity from a context that is not an activity needs a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Returns the value of one query parameter of a link such as liveroom://?id=5&st=g, or null
     * when the link has no such parameter.
     */
    public static String getValueByName(String url, String name) {
        int start = url.indexOf('?');
        if (start < 0) {
            start = url.indexOf("://");
            if (start < 0) return null;
            start += 2;
        }
        for (String pair : url.substring(start + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return pair.substring(eq + 1);
            }
        }
        return null;
    }

    /**
     * Switches the home page to its game tab through the same broadcast the H5 pages send.
     */
    public static void openGameCenter(Context context, int gameId) {
        Intent intent = new Intent("game.center.jump");
        intent.putExtra("jump", "game");
        intent.putExtra("gameId", gameId);
        context.sendBroadcast(intent);
    }

    public class JavaScriptInterface {

        @JavascriptInterface
        public void closeWeb() {
            // The WebView calls interface methods off the main thread, so closing is posted to the
            // UI thread.
            runOnUiThread(new JavaScriptCloseRunnable(this));
        }

        public void exitFullScreen() {
            webView.stopLoading();
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusManager.register(this);
        webView = (WebView) findViewById(R.id.banner_web);
        progressBar = (ProgressBar) findViewById(R.id.pb_web_loading);
        titleView = findViewById(R.id.tv_zhibo_title);
        findViewById(R.id.tv_zhibo_close).setOnClickListener(this);
        findViewById(R.id.iv_zhibo_back).setOnClickListener(this);
        String url = getIntent().getStringExtra("href");
        if (getIntent().getBooleanExtra("checkdomain", true)) {
            url = DomainCheck.replaceDomain(url);
        }
        initWebView();
        // With no link or no network nothing loads, and the page stays blank.
        if (!TextUtils.isEmpty(url) && UtilNet.isNetworkAvailable(this)) {
            webView.loadUrl(Contants.standInUrl(url));
        }
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultTextEncodingName("UTF-8");
        // Pages see the channel code at the end of the system user agent string.
        settings.setUserAgentString(settings.getUserAgentString() + Settings.getChannelCode(MyApp.application));
        webView.addJavascriptInterface(new JavaScriptInterface(), "local_kingkr_obj");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar hides once loading reaches 100 and shows again as soon as a new load
                // reports less.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The toolbar title follows the title of each finished page.
                titleView.setText(view.getTitle());
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The load stays paused until the handler is answered. A dialog cancelled by back
                // or an outside tap calls handler.cancel().
                AlertDialog.Builder builder = new AlertDialog.Builder(WebActivity.this);
                builder.setMessage(getString(R.string.webview_ssl_verify_fail));
                builder.setPositiveButton(getString(R.string.webview_ssl_continue), new WebSslCancelListener(handler));
                builder.setNegativeButton(getString(R.string.cancel), new WebSslCancelListener(handler));
                builder.setOnKeyListener(new WebSslKeyListener(handler));
                builder.setOnCancelListener(d -> handler.cancel());
                builder.create().show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // "http" also matches https. Links to an apk or with open=2 go to
                // AppUtils.openExternalUrl and return true, so the view does not load them; other
                // web links load in place.
                if (url.startsWith("http")) {
                    if (url.contains(".apk") || url.contains("open=2")) {
                        AppUtils.openExternalUrl(view.getContext(), url);
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }
                // Any other scheme goes to whichever app handles it. If none does, the error is
                // swallowed, and returning true keeps the view from trying to load it.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                }
                return true;
            }
        });
        WebViewUtils.addExternalInterface(webView, this);
        // A game of the game centre (type 6) talks to the app through the game bridge as a player (mode 2).
        if (getIntent().getIntExtra("type", 0) == 6) {
            webView.addJavascriptInterface(new NativeBridge(this, "2", new GameCallBack()), "NativeBridge");
        }
    }

    /** Runs the game's script calls in the page and closes the page when the game ends. */
    private class GameCallBack extends JsCallBack {
        @Override
        public void runJsFunction(String jsfun) {
            // A null callback means the script's return value is ignored.
            webView.evaluateJavascript(jsfun, null);
        }

        @Override
        public void onDestroy() {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAbroadRecharge(EventAbroadRecharge event) {
        // Users shown web recharge go to GooglePayActivity with the event's product id and the
        // room status from LogicCenter; others get the recharge dialog.
        if (AppKernelManager.localUser.isDisplayWebRecharge()) {
            GooglePayActivity.Companion.startRecharge(this, String.valueOf(event.getProductId()), LogicCenter.getInstance().getAllocRoomStatus());
        } else {
            new RechargeDialogFragment().show(getSupportFragmentManager(), "rechargeDialog");
        }
    }

    /**
     * Hands the pay result to the page, 1 for success and 3 for anything else.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HangTianPayResultEvent event) {
        // Calls the page's global payResult function; a null result also gives 3.
        webView.loadUrl("javascript:payResult(" + ("success".equals(event.getResult()) ? 1 : 3) + ")");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void liveOver(LiveOverEvent event) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history before it closes the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_zhibo_close:
                finish();
                break;
            case R.id.iv_zhibo_back:
                // The back icon shares the back key's path, so it too walks page history first;
                // the close text finishes at once.
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before teardown so no bus event reaches a destroyed view; the field is
        // nulled after destroy.
        EventBusManager.unregister(this);
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void showKeyboard(View view) {
        // These three keyboard calls go to KeyboardUtils2 with this activity.
        KeyboardUtils2.showKeyboard(this, view);
    }

    @Override
    public void toggleSoftInput(View view) {
        KeyboardUtils2.toggleSoftInput(this, view);
    }

    @Override
    public void hideKeyboard(View view) {
        KeyboardUtils2.hideKeyboard(this, view);
    }
}
