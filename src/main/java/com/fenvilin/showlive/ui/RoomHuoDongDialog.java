/*
 * Hosts an H5 page in a dialog that has a toolbar, a progress bar and a WebView. The constructor
 * builds all of the views and configures the WebView up front, but the page is loaded only when
 * showDialog or showFullWidth is called. The toolbar's left button and the page's script bridge
 * both end in dismiss. dismiss stops any page load before closing the dialog.
 */
package com.fenvilin.showlive.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.draromex.widget.toolBar.OnToolBarListener;
import com.draromex.widget.toolBar.ToolBar;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.info.JSLocal_kingkr_obj;
import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.utils.WebViewUtils;

import java.lang.ref.WeakReference;

/**
 * Activity (H5) page shown over the room in a dialog. The page can close it through
 * local_kingkr_obj.closeWeb().
 */
public class RoomHuoDongDialog extends android.app.Dialog {
    /**
     * The title bar; ImmersionBar places it below the status bar.
     */
    public final ToolBar titleView;
    private final WebView webView;
    private final ProgressBar progressBar;
    private final String url;

    /**
     * The content view is set here rather than in onCreate, so the toolbar and WebView fields are
     * usable as soon as the dialog is constructed.
     */
    public RoomHuoDongDialog(Context context, String url) {
        super(context, R.style.mystyle);
        this.url = url;
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.activity_web_gxb, null);
        titleView = contentView.findViewById(R.id.toolbar);
        titleView.setTitle("");
        titleView.setOnToolBarListener(new OnToolBarListener() {
            @Override
            public void onLeftClick(View view) {
                dismiss();
            }

            @Override
            public void onTitleClick(View view) {
            }

            @Override
            public void onRightClick(View view) {
            }
        });
        progressBar = contentView.findViewById(R.id.pb_web_loading);
        webView = contentView.findViewById(R.id.banner_web);
        setContentView(contentView);
        initWebView();
    }

    /**
     * For a banner entry; the banner's logo is not shown in the page.
     */
    public RoomHuoDongDialog(Context context, String url, String logoUrl, boolean fromBanner) {
        // The logo url and the banner flag are accepted but not used, so this behaves exactly like
        // the two-argument constructor.
        this(context, url);
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The page is always fetched from the network rather than from the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultTextEncodingName("UTF-8");
        // The bridge object receives only a weak reference to the dialog, so the page cannot keep
        // the dialog alive. Scripts reach the bridge under the name local_kingkr_obj.
        webView.addJavascriptInterface(new JSLocal_kingkr_obj(new WeakReference<>(this)), "local_kingkr_obj");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The toolbar title starts empty and takes the page's own title once the page has
                // loaded.
                titleView.setTitle(view.getTitle());
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is visible while loading and hidden at exactly 100; any lower value
                // shows it again.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        });
        WebViewUtils.addExternalInterface(webView, getContext());
    }

    public void showDialog() {
        // The url goes through DomainCheck.replaceDomain on every call, so each showDialog reloads
        // the page.
        webView.loadUrl(DomainCheck.replaceDomain(url));
        show();
    }

    /**
     * Shows the page at the bottom, as wide as the screen.
     */
    public void showFullWidth() {
        Window window = getWindow();
        // Gravity and width must be written back through setAttributes before show for the window
        // to take them.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        showDialog();
    }

    @Override
    public void dismiss() {
        // Halts any page still loading before the dialog closes. This runs on every close path,
        // including the toolbar's back button.
        webView.stopLoading();
        super.dismiss();
    }
}
