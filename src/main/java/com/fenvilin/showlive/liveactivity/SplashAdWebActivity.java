/*
 * Shows a web page given by the href extra and decides what happens to every link that page opens.
 * onCreate binds the views and reads the href and towitch extras, then initWebView sets up the
 * WebView, its page and progress clients and a JavaScript bridge, and loads the page when a
 * network is available. For each URL the WebViewClient either hands it to another app, broadcasts
 * a tab jump, opens the landscape activity, closes this screen or loads it in place. A file-picker
 * request goes out through startActivityForResult and comes back in onActivityResult through the
 * shared uploadMessage field. A payment result that arrives in a new intent is passed to the page
 * as a payResult call.
 */
package com.fenvilin.showlive.liveactivity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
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
import com.brirovio.sina.libcommon.mananger.KeyboardUtils2;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.Settings;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilNet;
import com.brirovio.sina.libcommon.utils.WebViewUtils;
import com.brirovio.sina.libcommon.zhiboentity.Contants;

public class SplashAdWebActivity extends ActivityEx implements View.OnClickListener {

    private TextView titleView;
    private TextView closeView;
    private ImageView backView;

    private WebView webView;
    private ProgressBar progressBar;


    /**
     * Read from the towitch extra and -1 when that extra is absent; it is handed to exitPage on
     * each exit.
     */
    private int witchId;
    String pageUrl;
    /**
     * Callback for the page's open file-chooser request; onShowFileChooser sets it and
     * onActivityResult answers and clears it, so at most one request is pending.
     */
    public ValueCallback<Uri[]> uploadMessage;

    private ValueCallback<Uri> uploadCallback;

    /**
     * Request code that ties the picker started in onShowFileChooser to its result in
     * onActivityResult.
     */
    public static final int REQUEST_SELECT_FILE = 100;
    private final static int FILECHOOSER_RESULTCODE = 2;

    /**
     * Ends the screen with the slide animation from LiveUIUtils; the close button, the JS bridge,
     * back handling and the onauthsuc and opentab schemes all finish the screen here.
     */
    private void exitPage(int witchId) {

        LiveUIUtils.finishWithSlideAnim(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(true); // 设置显示缩放按钮
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDefaultTextEncodingName("UTF-8"); // 设置编码格式
        // Appends the channel code to the WebView's default user agent, so each request from this
        // page carries it in the User-Agent header.
        webSettings.setUserAgentString(
                webView.getSettings()
                        .getUserAgentString() + Settings.getChannelCode(MyApp.application));
        // Page scripts reach the bridge as local_kingkr_obj, for example
        // local_kingkr_obj.closeWeb().
        webView.addJavascriptInterface(new JavaScriptInterface(), "local_kingkr_obj");
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setKeepScreenOn(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the load is done and the bar is hidden; any lower value shows the bar at
                // that value, e.g. 40 sets its progress to 40.
                if (newProgress
                        == 100) progressBar.setVisibility(View.GONE);
                else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

            @TargetApi(21)
            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // An earlier request that is still open must be answered before it is replaced;
                // null tells that page nothing was picked.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                uploadMessage = filePathCallback;
                // The picker intent is built from the page's own parameters, such as its accepted
                // types.
                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    // Clearing the field and returning false marks the request as not handled, so
                    // no stale callback waits for a result that will never come.
                    uploadMessage = null;
                    LiveUIUtils.showShortToast(
                            MyApp.application, getString(R.string.open_album_fail));
                    return false;
                }
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                UtilLog.e("webView", view.getUrl());
                // The header shows the document title of the page once it has finished loading.
                titleView.setText(view.getTitle());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                UtilLog.e("urlurl", "url=" + url);
            }

            @Override
            public void onReceivedSslError(
                    WebView view, final SslErrorHandler handler, SslError error) {

                // Asks the user about the certificate error; the load stays paused until one of
                // the listeners below answers the handler.
                AlertDialog.Builder builder = new AlertDialog.Builder(SplashAdWebActivity.this);

                builder.setMessage(getString(R.string.webview_ssl_verify_fail));
                DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        switch (which) {
                            case DialogInterface
                                    .BUTTON_POSITIVE:
                                handler.cancel();
                                break;
                        }
                    }
                };

                DialogInterface.OnKeyListener keylistener =
                        new DialogInterface.OnKeyListener() {
                            public boolean onKey(DialogInterface arg0, int key, KeyEvent arg2) {
                                // Only the key-up of Back counts, so one press answers the handler
                                // once and dismisses; every other key returns false and gets the
                                // dialog's normal handling.
                                if ((arg2.getAction() == KeyEvent.ACTION_UP)
                                        && (key == KeyEvent.KEYCODE_BACK)) {
                                    handler.cancel();
                                    arg0.dismiss();
                                    return true;
                                }
                                return false;
                            }
                        };

                builder.setPositiveButton(
                        getString(R.string.webview_ssl_continue), click);
                builder.setNegativeButton(
                        getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface p1, int p2) {
                                handler.cancel();
                            }
                        });

                builder.setOnKeyListener(keylistener);
                // Cancelling the dialog also answers the handler, so it is not left waiting when
                // the dialog goes away without a button press.
                builder.setOnCancelListener(d -> handler.cancel());
                AlertDialog dialog = builder.create();
                dialog.show();
            }

            /**
             * 重写URL *
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // This rule is checked before all others, so any URL containing open=2, even an
                // ordinary http link, goes to AppUtils.openExternalUrl and is not loaded here.
                if (url.contains("open=2")) {

                    AppUtils.openExternalUrl(view.getContext(), url);
                    return true;
                }
                // 微信支付接入
                if (url.startsWith("weixin://wap/pay?")) {

                    // The payment scheme is handed to whichever app handles it through
                    // ACTION_VIEW; if none is installed the exception is swallowed and the WebView
                    // still does not load the URL.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                    return true;
                } else if (parseScheme(url)) {

                    try {

                        // Clearing component and selector and adding CATEGORY_BROWSABLE means the
                        // parsed intent is resolved only by its action, data and categories, to
                        // activities that accept browser links, not to a component named inside
                        // the URL.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    return true;
                } else if (url.startsWith("onauthsuc://")) {
                    // Forces portrait before closing the screen.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    exitPage(witchId);
                    return true;
                } else if (url.toLowerCase()
                        .startsWith("opentab://")) {
                    String tab =
                            url.toLowerCase()
                                    .substring("opentab://".length());
                    UtilLog.e("TabFragment", "tab=" + tab);
                    Intent mIntent = new Intent();
                    mIntent.setAction("game.center.jump");
                    mIntent.putExtra("jump", tab);
                    sendBroadcast(mIntent);
                    exitPage(witchId);
                    return true;
                } else {
                    // startsWith("http") on its own already matches https, so every http or https
                    // URL reaches this branch.
                    if (url.startsWith("https") || url.startsWith("http")) {
                        // .apk anywhere in the URL sends it out through AppUtils.openExternalUrl
                        // instead of loading it here.
                        if (url.contains(".apk")) AppUtils.openExternalUrl(webView.getContext(), url);
                        else if (url.contains("island=1")) {
                            // island=1 opens the URL in ZhiboWebLandActivity through the landurl
                            // extra; this screen stays open underneath.
                            Intent intentLand = new Intent(SplashAdWebActivity.this, ZhiboWebLandActivity.class);
                            intentLand.putExtra("landurl", url);
                            intentLand.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intentLand);

                        } else {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            // Any other web link loads inside this WebView after
                            // DomainCheck.replaceDomain maps it, with orientation forced back to
                            // portrait.
                            url = DomainCheck.replaceDomain(url);
                            view.loadUrl(url);
                        }
                    } else {
                        try {
                            // A URL with any other scheme goes to the system as ACTION_VIEW; if
                            // nothing can handle it, nothing happens.
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                        }

                    }
                    // Returning true keeps the WebView from loading the original URL itself; the
                    // in-place case above already started its own load through view.loadUrl.
                    return true;
                }
            }
        });

        WebViewUtils.addExternalInterface(webView, this);
        if (UtilNet.isNetworkAvailable(this)) {
            webView.loadUrl(Contants.standInUrl(pageUrl.replace("http://", "https://")));
        } else {
            webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestFeature must run before any content view is set, so it comes ahead of
        // super.onCreate, after which the views can be found.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        webView = findViewById(R.id.banner_web);
        titleView = findViewById(R.id.tv_zhibo_title);
        closeView = findViewById(R.id.tv_zhibo_close);
        backView = findViewById(R.id.iv_zhibo_back);
        progressBar = findViewById(R.id.pb_web_loading);
        closeView.setOnClickListener(this);
        backView.setOnClickListener(this);
        pageUrl = getIntent().getStringExtra("href");
        witchId = getIntent().getIntExtra("towitch", -1);
        initWebView();
    }

    public boolean parseScheme(String url) {
        if (url.contains("platformapi/startapp")) return true;
        else if (android.os.Build.VERSION.SDK_INT
                > android.os.Build.VERSION_CODES.M) {
            if (url.contains("platformapi") && url.contains("startapp")) return true;
            else return false;
        } else return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On API 21 and later parseResult turns an OK result into the picked Uri array and any
        // other result into null; clearing the field afterwards makes a later result with this
        // code a no-op.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == REQUEST_SELECT_FILE) {
                if (uploadMessage == null) return;
                uploadMessage.onReceiveValue(
                        WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                uploadMessage = null;
            }
        } else {
            if (requestCode == FILECHOOSER_RESULTCODE) {
                if (null == uploadCallback) return;
                // Below API 21 the page gets the picked Uri only for RESULT_OK with data, and null
                // otherwise; any other request code shows the upload-failed toast.
                Uri result =
                        data == null || resultCode != RESULT_OK ? null : data.getData();
                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
            } else {
                LiveUIUtils.showShortToast(MyApp.application, getString(R.string.upload_pic_fail));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_zhibo_close:
                // Close stops loading and exits at once; the back arrow uses onBackPressed, which
                // first steps back through web history.
                webView.stopLoading();
                exitPage(witchId);
                break;
            case R.id.iv_zhibo_back:
                onBackPressed();
                break;
        }
    }

    public class JavaScriptInterface {

        @JavascriptInterface
        public void closeWeb() {
            // Bridge calls arrive on a background thread; the web view is used on the main thread.
            runOnUiThread(() -> {
                webView.stopLoading();
                exitPage(witchId);
            });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            setIntent(intent);
            // Maps pay_result to the page's payResult argument: success gives 1, cancel gives 2,
            // fail gives 3; any other value or none calls nothing.
            String result = intent.getStringExtra("pay_result");
            UtilLog.e("WebActivity", result);
            if (webView != null && result != null && result.equals("success"))
                webView.loadUrl("javascript:payResult(1)");
            else if (webView != null && result != null && result.equals("cancel"))
                webView.loadUrl("javascript:payResult(2)");
            else if (webView != null && result != null && result.equals("fail"))
                webView.loadUrl("javascript:payResult(3)");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops keeping the screen on, detaches children and destroys the view; setting the field
        // to null makes the null check in onNewIntent skip a destroyed view.
        if (this.webView != null) {
            webView.setKeepScreenOn(false);
            this.webView.removeAllViews();
            this.webView.destroy();
            this.webView = null;
        }
    }

    @Override
    public void onBackPressed() {

        String currentUrl = webView.getUrl();
        // While the page is under the payment token URL built by Contants.standInUrl, Back closes
        // the screen instead of stepping back through history.
        if (currentUrl != null && currentUrl.contains(Contants.standInUrl("https://buy.payhost.example/thirdparty/index.php?token="))) {

            exitPage(witchId);
            return;
        }

        // Otherwise Back moves one step back in web history and closes the screen only when there
        // is none left.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            exitPage(witchId);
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
