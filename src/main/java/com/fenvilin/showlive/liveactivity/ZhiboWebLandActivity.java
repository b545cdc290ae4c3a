/*
 * Shows a page from the "landurl" intent extra in a WebView, with a loading bar and the page title
 * in the toolbar. onCreate finds the views and reads the URL, then initWebView configures
 * settings, registers a JavaScript bridge whose closeWeb ends the screen, and installs chrome and
 * view clients before loading. The view client decides per URL whether WebView loads it, another
 * app gets it, or the activity ends. File-chooser requests park their callback in uploadMessage
 * until onActivityResult answers it, and payment results arriving through onNewIntent are pushed
 * into the page as payResult calls.
 */
package com.fenvilin.showlive.liveactivity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.brirovio.sina.libcommon.mananger.KeyboardUtils2;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.Settings;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilNet;
import com.brirovio.sina.libcommon.utils.WebViewUtils;
import com.brirovio.sina.libcommon.zhiboentity.Contants;

public class ZhiboWebLandActivity extends FragmentActivityEx implements View.OnClickListener {
    /**
     * Request code for the file chooser; on Lollipop and newer, onActivityResult forwards only
     * results with this code to uploadMessage.
     */
    public static final int REQUEST_SELECT_FILE = 100;
    /**
     * Read from the "landurl" extra in onCreate and passed through DomainCheck.replaceDomain
     * before loading.
     */
    String landUrl;
    WebView webView;
    /**
     * Single-URI callback used only by the pre-Lollipop branch of onActivityResult, which nulls it
     * after one delivery.
     */
    private ValueCallback<Uri> fileCallback;
    /**
     * Pending multi-file callback from onShowFileChooser; at most one is held, and it is nulled
     * after receiving a value so it is never answered twice.
     */
    public ValueCallback<Uri[]> uploadMessage;
    private ProgressBar progressBar;

    public class JavaScriptInterface {

        //通过HTML调用
        @JavascriptInterface
        public void closeWeb() {
            // Bridge calls arrive on a background thread; the web view is used on the main thread.
            runOnUiThread(() -> {
                // Loading stops before finish, because finish destroys the web view.
                webView.stopLoading();
                finish();
            });
        }
    }


    /**
     * Needs webView, progressBar and landUrl set first, as onCreate does, and ends by starting the
     * load.
     */
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(false);
        settings.setUseWideViewPort(true);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(2);
        settings.setDefaultTextEncodingName("UTF-8");
        // The channel code is appended straight onto the default agent string, with no separator
        // added here.
        String mDefaultUa = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(mDefaultUa + Settings.getChannelCode(MyApp.application));
        webView.addJavascriptInterface(new JavaScriptInterface(), "local_kingkr_obj");
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        // Keeps the screen on while this view is shown; onDestroy turns it off again.
        webView.setKeepScreenOn(true);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // At 100 the bar is hidden; any lower value, say 40, shows the bar at 40.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // An earlier chooser request still pending is answered with null first, so it
                // completes as cancelled before its callback is replaced.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }

                uploadMessage = filePathCallback;

                // createIntent builds the picker intent from the page's file input settings.
                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    // With no picker app the callback is dropped and false returned, telling
                    // WebView the chooser was not shown.
                    uploadMessage = null;
                    LiveUIUtils.showShortToast(MyApp.application, getString(R.string.open_album_fail));
                    return false;
                }
                return true;
            }

        });
        webView.setWebViewClient(new WebViewClient() {


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The toolbar title follows the loaded page's title.
                getToolBar2().setTitleText(view.getTitle());
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                UtilLog.e("urlurl", "url=" + url);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
                // The handler waits for an answer; each dialog path set below gets a listener
                // holding that same handler.
                AlertDialog.Builder builder = new AlertDialog.Builder(ZhiboWebLandActivity.this);
                builder.setMessage(getString(R.string.webview_ssl_verify_fail));
                builder.setPositiveButton(getString(R.string.webview_ssl_continue), new ZhiboWebLandSslCancelListener(handler));
                builder.setNegativeButton(getString(R.string.cancel), new ZhiboWebLandSslCancelListener(handler));
                // Releasing the back key cancels the request and closes the dialog.
                builder.setOnKeyListener(new ZhiboWebLandSslKeyListener(handler));
                // Covers cancellation outside the buttons, so the handler is still answered.
                builder.setOnCancelListener(d -> handler.cancel());
                builder.create().show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("open=2")) {
                    AppUtils.openExternalUrl(view.getContext(), url);
                } else if (url.startsWith("weixin://wap/pay?")) {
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
                        // Adding the browsable category and clearing component and selector leaves
                        // the target to system matching rather than a class named in the URL. On
                        // failure the trace is printed and the method falls through to return
                        // true.
                        Intent intent = Intent.parseUri(url,
                                Intent.URI_INTENT_SCHEME);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (url.startsWith("onauthsuc://") || url.startsWith("yaoguo://Suc") || url.startsWith("yaoguo://")) {
                    // These callback schemes end the screen after requesting portrait orientation.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    finish();
                    return true;
                } else if (url.startsWith("https") || url.startsWith("http")) {

                    if (url.contains(".apk")) {
                        AppUtils.openExternalUrl(webView.getContext(), url);
                    } else {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                } else {
                    try {
                        // Any other scheme is offered to an app through ACTION_VIEW; a missing app
                        // is ignored.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);

                    } catch (ActivityNotFoundException e) {
                    }

                }
                // Every branch that reaches here keeps WebView from loading the URL itself.
                return true;
            }
        });
        WebViewUtils.addExternalInterface(webView, this);
        // Offline, no URL is loaded; the web view is only made visible.
        if (UtilNet.isNetworkAvailable(this)) {
            webView.loadUrl(DomainCheck.replaceDomain(landUrl));
        } else {
            webView.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Destroys the web view as the activity finishes, removing its child views first. The field
     * still refers to the destroyed view until onDestroy clears it.
     */
    @Override
    public void finish() {
        super.finish();
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }

    }

    public boolean parseScheme(String url) {
        if (url.contains("platformapi/startapp")) {
            return true;
        } else if (Build.VERSION.SDK_INT > 23 && url.contains("platformapi") && url.contains("startapp")) {
            return true;
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_land;
    }

    /**
     * On Lollipop and newer, only REQUEST_SELECT_FILE with a pending uploadMessage is handled;
     * parseResult turns the result into a URI array or null. On older versions, request code 2
     * gives fileCallback one URI, or null when not RESULT_OK or no intent came back, and any other
     * code shows the upload failure toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode != REQUEST_SELECT_FILE) return;
            if (uploadMessage == null) return;
            uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            uploadMessage = null;

        } else {
            if (requestCode == 2) {
                if (null == fileCallback) return;
                Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                fileCallback.onReceiveValue(result);
                fileCallback = null;

            } else {
                LiveUIUtils.showShortToast(MyApp.application, getString(R.string.upload_pic_fail));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views and URL must be in place before initWebView, which uses them and starts the
        // load.
        super.onCreate(savedInstanceState);
        webView = (WebView) findViewById(R.id.banner_web);
        progressBar = (ProgressBar) findViewById(R.id.pb_web_loading);
        landUrl = getIntent().getStringExtra("landurl");
        initWebView();
    }

    @Override
    public void onBackPressed() {
        // On the payment address from Contants, back closes the screen instead of going back;
        // elsewhere it steps back through history and leaves only when none is left.
        String currentUrl = webView.getUrl();
        if (currentUrl != null && currentUrl.contains(Contants.standInUrl("https://pay.example/thirdparty/index.php?token="))) {
            finish();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View arg0) {

    }


    @Override
    protected void onDestroy() {
        // Clearing the field makes the null checks in finish and onNewIntent skip the destroyed
        // view.
        super.onDestroy();
        if (webView != null) {
            webView.setKeepScreenOn(false);
            webView = null;
        }
    }

    /**
     * Maps the "pay_result" extra onto the page's payResult function: "success" passes 1, "cancel"
     * 2 and "fail" 3; a missing or other value, or no web view, sends nothing. setIntent makes
     * getIntent return this newer intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            setIntent(intent);
            String result = intent.getStringExtra("pay_result");
            UtilLog.e("WebActivity", result);
            if (webView != null && result != null && result.equals("success")) {
                webView.loadUrl("javascript:payResult(1)");
            } else if (webView != null && result != null && result.equals("cancel")) {
                webView.loadUrl("javascript:payResult(2)");
            } else if (webView != null && result != null && result.equals("fail")) {
                webView.loadUrl("javascript:payResult(3)");
            }
        }

    }

    @Override
    public void onRightClick(@NonNull View v) {
        super.onRightClick(v);
        // Stops loading before finish destroys the web view, as closeWeb does.
        webView.stopLoading();
        finish();
    }

    @Override
    public void showKeyboard(View view) {
        // The three keyboard methods delegate to KeyboardUtils2 with this activity.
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
