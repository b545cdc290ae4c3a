package com.fenvilin.showlive.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.draromex.widget.toolBar.OnToolBarListener;
import com.draromex.widget.toolBar.ToolBar;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.BaseActivity;
import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.UtilNet;
import com.brirovio.sina.libcommon.utils.WebViewUtils;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.widget.WebLoading;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;

public class GongxianbangDialog extends Dialog implements DialogInterface.OnDismissListener {
    private WebView webView;
    private LinearLayout contentView;
    /**
     * 网页加载进度控件
     */
    private ProgressBar progressBar;
    public ToolBar toolBar;

    /**
     * Used for its window manager, for the network check and as the owner passed to UserPopupWnd.
     */
    final BaseActivity activity;
    /**
     * Package-visible so GongxianbangWebViewClient can show it on page start and hide it on page
     * finish; it is null before showContributionRank and after dismissal, and the client checks
     * for that.
     */
    WebLoading webLoading;
    private boolean ready;
    private String url;
    private final Gson gson;
    private String userId;
    private String uid;

    /**
     * Written by GongxianbangUserCallback on each successful lookup, null results included.
     */
    UserInfo userInfo;
    /**
     * Created on the first successful user lookup and reused for later ones.
     */
    UserPopupWnd userPopupWnd;

    public GongxianbangDialog(BaseActivity activity, int theme) {
        super(activity, theme);
        this.activity = activity;
        // The field is still unset at this point, so the layout is inflated once per dialog; the
        // toolbar's left button closes the dialog and its other actions do nothing.
        if (contentView == null) {
            contentView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.activity_web_gxb, null);

            toolBar = contentView.findViewById(R.id.toolbar);
            toolBar.setOnToolBarListener(new OnToolBarListener() {
                @Override
                public void onLeftClick(@NonNull View view) {
                    dismiss();
                }

                @Override
                public void onRightClick(@NonNull View view) {
                }

                @Override
                public void onTitleClick(@NonNull View view) {
                }
            });
            toolBar.setTitle("");
        }
        setContentView(contentView);
        gson = new Gson();
    }


    final void loadUserInfo(String userId) {
        UserSet.instatnce().getUserInfo(userId, false, new GongxianbangUserCallback(this));
    }


    /**
     * Reads url when loading, so showContributionRank has to assign it before calling this.
     */
    private void initWebView() {
        progressBar = contentView.findViewById(R.id.pb_web_loading);
        webView =  contentView.findViewById(R.id.banner_web);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // With no HTTP cache and the timestamp suffix on url, each load requests the page from the
        // network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new GongxianbangWebViewClient(this));
        // 使用 WebChromeClient 处理加载进度
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress runs from 0 to 100; at 100 the bar is hidden, and any other value, e.g.
                // 35, shows the bar filled to 35.
                if (newProgress == 100) {
                    // 加载完成，隐藏进度条
                    progressBar.setVisibility(View.GONE);
                } else {
                    // 加载中，显示进度条并更新进度
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        WebViewUtils.addExternalInterface(webView, getContext());
        // Without a network the page is not requested and only a toast appears, though
        // showContributionRank still opens the dialog.
        if (UtilNet.isNetworkAvailable(activity)) {
            webView.loadUrl(DomainCheck.replaceDomain(url));
        } else {
            LiveUIUtils.showShortToast(MyApp.application, getContext().getString(R.string.netword_error));
        }
    }

    public void showContributionRank() {
        // A new overlay is made on each call; onDismiss hides it and clears the field.
        webLoading = new WebLoading(getContext());
        // 将加载框添加到要降低透明度的布局中
        webLoading.attach((ViewGroup) findViewById(R.id.rela_web));
        // Both ids are read at call time, so the URL matches the account signed in when the dialog
        // opens.
        userId =  LogicCenter.getInstance().getAllocUserId() + "";
        uid = AppKernelManager.localUser.getAiUserId() + "";
        // Channels with feature E use the overseas route and add country and language codes, with
        // every "in" in the language tag replaced by "id", so "in-ID" becomes "id-ID". Both routes
        // end with "&" plus the current milliseconds, e.g. "&123456".
        url = (ChannelUtil.isChannelFeatureE(getContext())
                ? "https://rank.streamhost.example/active/Role/index.html?r=rankinglistoversea/contribution&user_id="
                + userId + "&uid=" + uid + "&country_code=" + MultiLanguageUtil.getInstance().getCountryCode()
                + "&language_code=" + MultiLanguageUtil.getInstance().getLocaleTag().replace("in", "id")
                : "https://rank.streamhost.example/active/Role/index.html?r=rankinglist/contribution&user_id="
                + userId + "&uid=" + uid) + "&" + System.currentTimeMillis();
        // Runs before show(), so the page starts loading while the window is being sized.
        initWebView();

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        setCanceledOnTouchOutside(true);
        Display d = activity.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        Point point = new Point();
        // getRealSize includes system bar areas, so the dialog width equals the full physical
        // screen width in the current orientation.
        d.getRealSize(point);
        p.width = point.x;
        window.setAttributes(p); // 设置生效
        show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Stops any load still in progress and clears the WebView cache, disk files included
        // (true).
        webView.stopLoading();
        webView.clearCache(true);
        // 移除加载框和背景
        if (webLoading != null) {
            webLoading.hide();
            webLoading = null;
        }
    }
}
