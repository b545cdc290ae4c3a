/*
 * Shows a web page inside a fragment. The address comes from the "href" argument that newInstance
 * sets, and onCreateView reads it. initWebView then configures the WebView, attaches the progress,
 * title and loading-overlay callbacks, and loads the page. Page navigation passes through
 * shouldOverrideUrlLoading, which sends custom schemes and certain query markers to other apps,
 * activities, a broadcast or a permission request before letting plain http(s) load in place. The
 * back arrow shows only while the loaded page differs from the start address, and initWebView
 * needs the views and url bound first, which onCreateView does before calling it.
 */
package com.fenvilin.showlive.main.homepage;

import android.Manifest;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.liveactivity.WebActivity;
import com.fenvilin.showlive.liveactivity.ZhiboWebLandActivity;
import com.fenvilin.showlive.liveactivity.xiaoyouxi.XyxGameWebviewActivity;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.utils.Settings;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilNet;
import com.brirovio.sina.libcommon.utils.WebViewUtils;
import com.brirovio.sina.libcommon.widget.WebLoading;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

public class WebFragment extends Fragment implements View.OnClickListener {

    private WebView webView;
    private ImageView backButton;
    private TextView titleView;
    private ProgressBar progressBar;
    /**
     * Overlay shown while a page loads; onDestroy sets it to null, so the page callbacks check it
     * before use.
     */
    private WebLoading loading;
    /**
     * Start address from the "href" argument, and also the reference that onProgressChanged
     * compares against to decide whether the back arrow shows.
     */
    private String url;
    private boolean defaultFlag = false;


    /**
     * The address is stored under "href" so it survives fragment re-creation and is read back in
     * onCreateView.
     */
    public static WebFragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("href", url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs from onCreateView after the views and url are bound, because the callbacks below use
     * them and the last step loads url.
     */
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(1 == 1);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(false);
        settings.setUseWideViewPort(true);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // The channel code is appended straight onto the default user agent with no separator, so
        // pages can see the distribution channel in requests.
        String userAgentString = webView.getSettings().getUserAgentString();
        userAgentString += Settings.getChannelCode(MyApp.application);
        settings.setUserAgentString(userAgentString);
        // Page script reaches the JavaScriptInterface below through the global name
        // local_kingkr_obj.
        webView.addJavascriptInterface(new JavaScriptInterface(), "local_kingkr_obj");
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setKeepScreenOn(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the page is done. The bar hides, and the back arrow shows only when the
                // current address differs from the start address, ignoring case, as after
                // following a link.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    if (view.getUrl().compareToIgnoreCase(url) != 0) {
                        backButton.setVisibility(View.VISIBLE);
                    } else {
                        backButton.setVisibility(View.GONE);
                    }
                } else {
                    progressBar.setVisibility(View.VISIBLE);//进度未到100时显示进度条
                    progressBar.setProgress(newProgress);//设置进度值
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleView.setText(title);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // loading is null once onDestroy has run.
                if (loading != null) {
                    loading.dismiss();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                UtilLog.e("urlurl", "url=" + url);
                if (loading != null) {
                    loading.show();
                }
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           final SslErrorHandler handler, SslError error) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        getContext());
                builder.setMessage(getString(R.string.webview_ssl_verify_fail));
                builder.setPositiveButton(
                        getString(R.string.webview_ssl_continue),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                handler.cancel();
                            }
                        });
                builder.setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                handler.cancel();
                            }
                        });
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        // Only the release of the back key is consumed here; returning false
                        // leaves other keys and the key-down event to default handling.
                        if (event.getAction() == KeyEvent.ACTION_UP
                                && keyCode == KeyEvent.KEYCODE_BACK) {
                            handler.cancel();
                            dialog.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
                builder.setOnCancelListener(d -> handler.cancel());
                AlertDialog dialog = builder.create();
                dialog.show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (url.contains("open=2")) {
                        AppUtils.openExternalUrl(view.getContext(), url);
                        return true;
                    }
                    if (url.startsWith("weixin://wap/pay?")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } else if (isPlatformPayUrl(url)) {
                        // These are intent: URIs. Adding BROWSABLE and clearing the component and
                        // selector limits the parsed intent to activities that accept browsable
                        // links, rather than a component named inside the URI.
                        Intent intent = Intent.parseUri(url,
                                Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            intent.setSelector(null);
                        }
                        startActivity(intent);
                        return true;
                    } else if (url.startsWith("onauthsuc://") || url.startsWith("yaoguo://Suc") || url.startsWith("yaoguo://")) {
                        // These schemes only force portrait orientation; nothing is loaded.
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        return true;
                    } else if (url.toLowerCase().startsWith("opentab://")) {
                        String jumpTab = url.toLowerCase().substring("opentab://".length());
                        UtilLog.e("TabFragment","tab=" + jumpTab);
                        Intent intent = new Intent();
                        intent.setAction("game.center.jump");
                        intent.putExtra("jump", jumpTab);
                        getActivity().sendBroadcast(intent);
                        return true;
                    } else if (url.startsWith("https") || url.startsWith("http")) {
                        if (url.contains(".apk")) {
                            AppUtils.openExternalUrl(webView.getContext(), url);
                            return true;
                        }
                        // island=1 opens the address in ZhiboWebLandActivity under the extra
                        // landurl instead of in this view.
                        if (url.contains("island=1")) {
                            final Intent intent = new Intent(getActivity(), ZhiboWebLandActivity.class);
                            intent.putExtra("landurl", url);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            return true;
                        }
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        return super.shouldOverrideUrlLoading(view, url);
                    } else if (url.startsWith("liveroom://")) {
                        return true;
                    } else if (url.toLowerCase().startsWith("gofindactivity://")) {
                        String newUrl = url.toLowerCase();
                        newUrl = newUrl.replace("gofindactivity", "http");
                        WebActivity.start(getContext(), newUrl);
                        return true;
                    } else if(url.startsWith("gogameofo://")) {
                        // The game opens only after the permission request succeeds.
                        requestPermissionsAndStartGame();
                        return true;
                    }
                    // Any other scheme goes to whichever app handles it. If no app does, the
                    // address is still consumed by returning true.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } catch (ActivityNotFoundException e) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        WebViewUtils.addExternalInterface(webView, getContext());
        // Without a network the page is never loaded and the WebView is only made visible. With
        // one, the address passes through DomainCheck.replaceDomain first.
        if (UtilNet.isNetworkAvailable(getActivity())) {
            webView.loadUrl(DomainCheck.replaceDomain(url));
        } else {
            webView.setVisibility(View.VISIBLE);
        }
    }

    // 判断url是否为需要以intent方式打开的platformapi/startapp调用
    public boolean isPlatformPayUrl(String url) {
        // Any address containing platformapi/startapp matches. Above API level 23 the two parts
        // may also appear apart, so ...platformapi/x?startapp=1 matches only there.
        if (url.contains("platformapi/startapp")) {
            return true;
        }
        boolean isPay = false;
        if (Build.VERSION.SDK_INT > 23 && url.contains("platformapi")
                && url.contains("startapp")) {
            isPay = true;
        }
        return isPay;
    }

    private void requestPermissionsAndStartGame(){
        // Request code 1111 ties the result back to this request. onSucceed starts
        // XyxGameWebviewActivity only for that code, and onFailed shows a retry hint.
        AndPermission.with(getContext()).requestCode(1111).permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO).rationale(new RationaleListener() {
            @Override
            public void showRequestPermissionRationale(int arg0, Rationale rationale) {
                try {
                    // A failure to show the rationale dialog, for example when getActivity()
                    // returns null, is printed and swallowed.
                    AndPermission.rationaleDialog(getActivity(), rationale).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).callback(new PermissionListener() {
            @Override
            public void onSucceed(int arg0, @NonNull List<String> arg1) {
                if (1111 == arg0) {
                    //打开游戏
                    XyxGameWebviewActivity.start(getContext());
                }
            }

            @Override
            public void onFailed(int arg0, @NonNull List<String> arg1) {
                Toast.makeText(getActivity(), getString(R.string.retry_after_permission_granted), Toast.LENGTH_SHORT).show();
            }
        }).start();

    }

    private class JavaScriptInterface {

        @JavascriptInterface
        public void closeWeb() {
            // Bridge calls arrive on a background thread; the web view is used on its own thread.
            webView.post(() -> webView.stopLoading());
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the root's XML layout parameters are not
        // resolved against the container.
        View v = inflater.inflate(R.layout.fragment_web, null);
        webView = (WebView) v.findViewById(R.id.wb_main);

        titleView = (TextView) v.findViewById(R.id.tv_zhibo_title);
        progressBar = (ProgressBar) v.findViewById(R.id.pb_web_loading);
        backButton = (ImageView) v.findViewById(R.id.iv_zhibo_back);
        backButton.setOnClickListener(this);
        // Starts INVISIBLE; onProgressChanged switches it to VISIBLE or GONE once a page
        // completes.
        backButton.setVisibility(View.INVISIBLE);
        // getArguments() is non-null only when arguments were set, as newInstance does.
        url = getArguments().getString("href");
        loading = new WebLoading(getContext());
        RelativeLayout parentLayout = (RelativeLayout) v.findViewById(R.id.rela_web);
        // The overlay is attached before initWebView because the first onPageStarted may show it.
        loading.attach(parentLayout);
        initWebView();
        return v;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_zhibo_back) {
            goBack();
        }
    }

    public void goBack() {
        // Does nothing at the first history entry, so the arrow never leaves the fragment.
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing and clearing loading keeps page callbacks that arrive later from touching the
        // overlay.
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
