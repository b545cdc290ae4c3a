package com.fenvilin.showlive.liveactivity;

import android.app.AlertDialog;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.ui.UserPopupWndOut;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.brirovio.sina.libcommon.mananger.KeyboardUtils2;
import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilNet;
import com.brirovio.sina.libcommon.utils.WebViewUtils;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.widget.WebLoading;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.Contants;

public class ContributionActivity extends FragmentActivityEx {
    private Activity activity;
    private WebView webView;
    private ProgressBar progressBar;
    private Gson gson;
    private UserInfo userInfo;
    WebLoading webLoading;
    private UserPopupWndOut userPopup;
    /**
     * At field initialisation userId is still empty, so this first webUrl has empty ids; onCreate
     * rebuilds both once the local user is known.
     */
    private String userId = "";
    private String webUrl = "https://live.showhost.example/active/Role/index.html?r=rankinglist/contribution&user_id="+userId+"&uid="+userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_gxb;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        gson = new Gson();
        // Restores the saved local user if it is not in memory, since the next line reads its id.
        if (AppKernelManager.localUser == null) {
            LogicCenter.getInstance().restoreLocalUser(MyApp.application);
        }
        userId = ""+AppKernelManager.localUser.getAiUserId();
        // Must run before initWebView, which reads webUrl and may replace it.
        webUrl = "https://live.showhost.example/active/Role/index.html?r=rankinglist/contribution&user_id="+userId+"&uid="+userId;
        initWebView();
    }

    private void initWebView() {
        progressBar = (ProgressBar) findViewById(R.id.pb_web_loading);
        webView = (WebView) findViewById(R.id.banner_web);

        //https、http混合模式
        WebSettings webSettings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setJavaScriptEnabled(true);
        // Skips the cache so the ranking is fetched again on every load.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDefaultTextEncodingName("UTF-8");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // webLoading is created only after loadUrl is issued and is cleared in onDestroy,
                // so both page callbacks check it for null.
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
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a host lookup failure the view loads an empty page instead of the WebView's
                // default error page; other errors keep the default handling.
                if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                    view.loadData("", "text/html", "UTF-8");
                } else {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Shows no dialog once the activity is finishing.
                if (isFinishing()) return;
                AlertDialog.Builder builder = new AlertDialog.Builder(ContributionActivity.this);
                builder.setMessage(getString(R.string.webview_ssl_verify_fail));
                builder.setPositiveButton(getString(R.string.webview_ssl_continue), (dialog, which) -> handler.cancel());
                builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> handler.cancel());
                // Back key on release cancels the load and closes the dialog. Returning true
                // consumes the event so that the default back handling does not also run.
                builder.setOnKeyListener((dialog, keyCode, event) -> {
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        handler.cancel();
                        dialog.dismiss();
                        return true;
                    }
                    return false;
                });
                AlertDialog ad = builder.create();
                ad.show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://")
                        || url.startsWith("https://")) {
                    view.loadUrl(url);
                } else if (url.startsWith("showuserinfo://")) {
                    String targetUserId = url.split("://")[1];
                    UtilLog.e("gongxianbang", "a=" + targetUserId);
                    loadUserInfo(targetUserId);

                }

                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // The bar is hidden only at 100; every lower value shows it again with the new
                // progress.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        // Feature-E channels use the overseas ranking path with country and language codes. The
        // current time in milliseconds is appended so that each URL differs.
        if (ChannelUtil.isChannelFeatureE(getApplicationContext())) {
            webUrl = "https://live.showhost.example/active/Role/index.html?r=rankinglistoversea/contribution&user_id="+userId
                    +"&uid="+userId+"&country_code="
                    +MultiLanguageUtil.getInstance().getCountryCode()+"&language_code="
                    +MultiLanguageUtil.getInstance().getLocaleTag()+"&"+(System.currentTimeMillis());
        }

        WebViewUtils.addExternalInterface(webView, ContributionActivity.this);
        // Without a network only a toast is shown and no page is loaded.
        if (UtilNet.isNetworkAvailable(activity)) {
            String loadUrl = DomainCheck.replaceDomain(webUrl);
            // After DomainCheck has rewritten the domain, a remaining old host segment is swapped
            // for the new one.
            if (loadUrl.contains("oldhost.example/")) {
              loadUrl=  loadUrl.replace("oldhost.example/","newhost.example/");
            }

            UtilLog.e("gongxianbang", loadUrl);
            webView.loadUrl(Contants.standInUrl(loadUrl));
        } else {
            LiveUIUtils.showShortToast(MyApp.application, getResources().getString(R.string.netword_error));
        }

        // The loading overlay is attached to the rela_web container after the load request has
        // been made.
        webLoading = new WebLoading(this);
        webLoading.attach((ViewGroup) findViewById(R.id.rela_web));
    }


    /**
     * Looks up the user without forcing a refresh (false) and shows the result in the profile
     * popup; lookup errors are ignored.
     */
    final void loadUserInfo(String targetUserId) {

        UserSet.instatnce().getUserInfo(targetUserId, false, new UserSet.IUserlisnter() {

            @Override
            public void onSuc(UserInfo info) {

                userInfo = info;
                // The popup is created on first use and reused, so repeated taps update a single
                // window.
                if (userPopup == null) {
                    userPopup = UserPopupWndOut.create(ContributionActivity.this);
                }

                userPopup.setUserInfo((FragmentActivity) activity, userInfo);
                userPopup.showWithCallback(0, null);


            }

            @Override
            public void onStateError(String state) {

            }
        });
    }



    @Override
    public void onRightClick(@NonNull View view) {
        super.onRightClick(view);
        // Stops loading before finishing so the page gets no further callbacks.
        webView.stopLoading();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is removed from its parent before destroy, and the reference is set to null
        // so later calls do not reach a destroyed view.
        if (webView != null) {
            webView.stopLoading();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        if (webLoading != null) {
            webLoading.hide();
            webLoading = null;
        }
    }

    @Override
    public void showKeyboard(View et) {
        // Keyboard actions are delegated to KeyboardUtils2 with this activity as context.
        KeyboardUtils2.showKeyboard(this, et);
    }

    @Override
    public void hideKeyboard(View et) {
        KeyboardUtils2.hideKeyboard(this, et);
    }

    @Override
    public void toggleSoftInput(View view) {
        KeyboardUtils2.toggleSoftInput(this, view);
    }

}
