/*
 * Bottom-anchored dialog that hosts a WebView page chosen by mode: mode 0 builds a ranking URL
 * carrying the user id, the local user's id and token, a MAC value and locale codes, while any
 * other mode builds a mission page URL with locale codes only. After construction, showDialog
 * builds the URL and creates the loading overlay, then initWebView configures the WebView and
 * loads the page. Page links are intercepted: http(s) links reload in place, a showuserinfo link
 * fetches that user and opens a UserPopupWnd, and an onauthsuc link closes the dialog. Dismissal
 * stops loading and drops the overlay.
 */
package com.fenvilin.showlive.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.http.SslError;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.BaseActivity;
import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilNet;
import com.brirovio.sina.libcommon.utils.WebViewUtils;
import com.brirovio.sina.libcommon.widget.WebLoading;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;

/**
 * 周星榜
 */
public class ZhouxingbangDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {
    /**
     * Host activity; supplies the window manager for the screen size, the network check and the
     * context for the user popup.
     */
    final BaseActivity activity;
    private final String[] heightScripts = {"document.body.clientHeight", "document.body.offsetHeight", "document.body.scrollHeight", "document.body.scrollTop", "window.screen.availHeight",
            "document.documentElement.scrollHeight"};
    private ProgressBar progressBar;
    /**
     * Built by showDialog and read by initWebView, so it stays null until showDialog runs.
     */
    private String url;
    private CircleWebview webView;
    private String userId;
    private String aiUserId;
    UserPopupWnd userPopupWnd;
    private ConstraintLayout contentView;
    /**
     * 0 selects the ranking page; any other value selects the mission page and also triggers a
     * setRadius(100) call on the WebView.
     */
    private int mode = 0;

    /**
     * Inflates the layout and installs it as content; the no-title feature is requested before
     * setContentView because Android requires window features to be requested before content is
     * added, and the transparent background leaves only the layout's own drawing visible.
     */
    public ZhouxingbangDialog(BaseActivity activity, int theme, int mode) {
        super(activity, theme);
        this.activity = activity;
        if (contentView == null) {
            contentView = (ConstraintLayout) LayoutInflater.from(activity).inflate(R.layout.activity_web_zxb, null);
        }
        this.mode = mode;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(contentView);
    }

    /**
     * Converts dp to pixels by screen density, rounding half up through the added 0.5 before
     * truncation; for 475 dp at density 2.75 this gives 1306.25 + 0.5 = 1306.75, truncated to
     * 1306.
     */
    public static int dipToPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) ((dip) * density + 0.5f);
    }

    /**
     * Looks up user a (passing false as the second argument) and stores the result in userInfo; a
     * null result shows nothing and errors are ignored. The popup is created once and reused on
     * later lookups, set up with a no-op follow callback and gifts disabled, then shown for that
     * user.
     */
    final void requestUserInfo(String a) {
        UserSet.instatnce().getUserInfo(a, false, new UserSet.IUserlisnter() {
            @Override
            public void onSuc(final UserInfo t) {
                ZhouxingbangDialog.this.userInfo = t;
                if (t != null) {
                    if (ZhouxingbangDialog.this.userPopupWnd == null)
                        ZhouxingbangDialog.this.userPopupWnd = UserPopupWnd.newInstance(ZhouxingbangDialog.this.activity);
                    ZhouxingbangDialog.this.userPopupWnd.setup(ZhouxingbangDialog.this.activity, ZhouxingbangDialog.this.userInfo, true, followed -> {
                    }, false, 1);
                    ZhouxingbangDialog.this.userPopupWnd.setGiftEnabled(false);
                    ZhouxingbangDialog.this.userPopupWnd.showWithUser(true, ZhouxingbangDialog.this.userInfo);
                }
            }

            @Override
            public void onStateError(String err) {
            }
        });
    }

    /**
     * Loading overlay created in showDialog and set to null on dismiss; the page callbacks
     * null-check it so callbacks arriving after dismissal do nothing.
     */
    WebLoading webLoading;
    UserInfo userInfo;
    /**
     * Latest WebView zoom factor reported by onScaleChanged; it stays 0 until the first change.
     */
    float scale;

    /**
     * Requires contentView and url to be set: it binds the progress bar and WebView, configures
     * settings and clients, then loads url only when the network is available.
     */
    private void initWebView() {
        progressBar = contentView.findViewById(R.id.pb_web_loading);
        webView = contentView.findViewById(R.id.banner_web);
        if(mode!=0){
            webView.setRadius(100);
        }
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // With no cache, together with the timestamp appended in showDialog, each open fetches the
        // page afresh.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                if (webLoading != null) {
                    webLoading.hide();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (webLoading != null) {
                    webLoading.show();
                }
            }

            @Override
            public void onReceivedSslError(final WebView webView, final SslErrorHandler sslErrorHandler, SslError sslError) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(getContext().getString(R.string.webview_ssl_verify_fail));
                builder.setPositiveButton(getContext().getString(R.string.webview_ssl_continue), (dialog, which) -> sslErrorHandler.cancel());
                builder.setNegativeButton(getContext().getString(R.string.cancel), (dialog, which) -> sslErrorHandler.cancel());
                // Only a released Back key is consumed: it cancels the handler and closes the
                // prompt; other keys return false and pass on.
                builder.setOnKeyListener((dialog, keyCode, event) -> {
                    // back key released: cancel the request and close the prompt
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        sslErrorHandler.cancel();
                        dialog.dismiss();
                        return true;
                    }
                    return false;
                });
                // Cancelling the prompt another way, such as a touch outside, also answers the
                // handler with cancel.
                builder.setOnCancelListener(d -> sslErrorHandler.cancel());
                builder.create().show();
            }

            @Override
            public void onScaleChanged(WebView webView, float oldScale, float newScale) {
                super.onScaleChanged(webView, oldScale, newScale);
                scale = newScale;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    webView.loadUrl(url);
                } else if (url.startsWith("showuserinfo://")) {
                    String a = url.split("://")[1];
                    UtilLog.e("gongxianbang", "a=" + a);
                    requestUserInfo(a);
                } else if (url.startsWith("onauthsuc://")) {
                    dismiss();
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // At 100 the bar hides; any lower value shows it and sets the progress, so a new
                // load makes it visible again.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        WebViewUtils.addExternalInterface(webView, getContext());
        // Offline, a toast is shown and the page is not loaded at all.
        if (UtilNet.isNetworkAvailable(activity)) {
            webView.loadUrl(DomainCheck.replaceDomain(url));
        } else {
            LiveUIUtils.showShortToast(MyApp.application, getContext().getString(R.string.netword_error));
        }
    }

    /**
     * Order matters: the overlay is created before initWebView so the first onPageStarted can show
     * it, and url is built before initWebView because initWebView loads it; the window is then
     * sized and the dialog shown.
     */
    public void showDialog() {
        webLoading = new WebLoading(getContext());
        webLoading.attachTo((ViewGroup) findViewById(R.id.rela_web));
        // Appending "" turns the numeric ids into strings for the query.
        userId = LogicCenter.getInstance().getAllocUserId() + "";
        aiUserId = AppKernelManager.localUser.getAiUserId() + "";
        if (mode == 0) {
            url = "https://live.ranking.example/overConsumerList/zhouxing.html?r=rankinglistoversea/contribution" + "&user_id=" + userId + "&uid=" + aiUserId + "&token=" + AppKernelManager.localUser.getToken() + "&mac=" + Contants.getMac() + "&country_code=" + MultiLanguageUtil.getInstance().getCountryCode() + "&language_code=" + MultiLanguageUtil.getInstance().getLocaleTag()+"&";
        }else {
            // replace swaps every "in" in the locale tag for "id", so a tag of "in-ID" becomes
            // "id-ID".
            url = "https://live.mission.example/active/MissionSystem2/index.html?country_code=" + MultiLanguageUtil.getInstance().getCountryCode() + "&language_code=" + MultiLanguageUtil.getInstance().getLocaleTag().replace("in","id")+"&t=";
        }
        // The mode 0 URL ends in "&" and the other ends in "&t=", so the millisecond timestamp
        // becomes a trailing bare parameter or the t value; either way each open requests a
        // distinct URL.
        url = url+System.currentTimeMillis();
        initWebView();

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        // Touching outside the bottom sheet cancels the dialog.
        setCanceledOnTouchOutside(true);
        WindowManager wm = activity.getWindowManager();//获取屏幕宽高用
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        Point point = new Point();
        // getRealSize reports the full display including system bars, so the dialog spans the
        // whole physical width.
        display.getRealSize(point);
        lp.width = point.x; //设置宽度
        // Fixed 475 dp height converted with dipToPx, for example 475 × 3 + 0.5 = 1425.5,
        // truncated to 1425 px at density 3.
        lp.height = dipToPx(getContext(), 475);
        window.setAttributes(lp);
        this.show();
    }


    /**
     * Any click routed here closes the dialog; no view id is distinguished.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
        dismiss();
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        webView.stopLoading();
        webView.clearCache(true);
        if (webLoading != null) {
            webLoading.hide();
            webLoading = null;
        }
    }

    // JavaScript bridge that logs the page content height
    private class Mobile {
        @android.webkit.JavascriptInterface
        public void onGetWebContentHeight(String type, int height) {
            Log.i("zzz", "onGetWebContentHeight type=" + type + " height=" + (scale * height));
        }
    }
}
