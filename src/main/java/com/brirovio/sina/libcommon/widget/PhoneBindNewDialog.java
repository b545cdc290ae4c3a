/*
 * A full-screen, bottom-anchored dialog that hosts a WebView for phone binding. openPhoneBindPage
 * builds the bind page URL from the user's token, mac, id, version and pid, plus locale for one
 * channel. It hands that URL to showUrl, which stores it, sets up the WebView, sizes the window to
 * the display and shows the dialog. The page reports its result by navigating to a URL containing
 * "gouserinfo/?param=". The JSON in that URL supplies a message, a code and, with code 100, the
 * phone, which callers later read through getBoundPhone. A JavaScript object named "external"
 * gives pages user details and can open the external browser. Its user-detail and browser methods
 * check currentPageUrl against the stored URL through isOwnPage.
 */
package com.brirovio.sina.libcommon.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.http.SslError;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.info.InfoLocalUser;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.UtilNet;
import com.brirovio.sina.libcommon.utils.UtilSina;
import com.brirovio.sina.libcommon.utils.WebViewUtils;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.zhiboentity.Contants;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneBindNewDialog extends Dialog implements DialogInterface.OnDismissListener,
        View.OnClickListener {

    /**
     * The constructor casts the context to Activity. Inflation and the display size in showUrl
     * both depend on it, so the dialog must be created with an Activity.
     */
    private Activity activity;
    /**
     * Set by showUrl before setupWebView runs. Both the initial load and isOwnPage pass it through
     * DomainCheck.replaceDomain, so it must not be null when pages call the bridge.
     */
    private String url;
    private String anchorId;
    private String userId;
    /**
     * Null until the page reports code 100.
     */
    private String boundPhone;
    private   WebView               webView;
    private   ProgressBar           progressBar;
    private   LinearLayout          rootLayout;
    private   ImageView             backButton;
    private   Gson                  gson;
    /**
     * Written in onPageStarted and read by bridge methods, which WebView calls on its own
     * background thread.
     */
    private volatile String currentPageUrl;

    public PhoneBindNewDialog(Context context) {
        super(context, R.style.MyphotoDialog);

        activity = (Activity) context;
        // Nothing assigns rootLayout before this point, so the layout is inflated here, with no
        // parent, and becomes the content view.
        if(rootLayout == null){
            rootLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.dialog_phone_bind_new, null);
            rootLayout.findViewById(R.id.iv_zhibo_close).setOnClickListener(this);
        }
        setContentView(rootLayout);
        gson = new Gson();
    }

    // Only a page on the bind page's scheme and host gets the user's details.
    private boolean isOwnPage(String pageUrl) {
        // currentPageUrl is null until the first onPageStarted. Bridge calls made before then pass
        // null here.
        return WebViewUtils.isSameSite(DomainCheck.replaceDomain(url), pageUrl);
    }

    /**
     * Setup web view.
     */
    private void setupWebView() {
        progressBar = rootLayout.findViewById(R.id.pb_web_loading);
        // Dialog.findViewById searches the content view, which is rootLayout, so this finds the
        // same tree as the other lookups.
        backButton = (ImageView) findViewById(R.id.iv_zhibo_back);
        backButton.setOnClickListener(this);

        webView = (WebView) rootLayout.findViewById(R.id.banner_web);
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the "external" bridge to be reachable. Pages load with no
        // cache. On API 21+, mixed HTTP content uses compatibility mode.
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultTextEncodingName("UTF-8");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebViewClient(new WebViewClient() {

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recorded before the superclass call, so bridge methods called during this load
                // are gated by the new page's URL.
                currentPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            // Every exit from this prompt calls handler.cancel(): both buttons, the back key and
            // cancellation. A page with a certificate error is therefore never loaded.
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(getContext().getString(R.string.webview_ssl_verify_fail));
                builder.setPositiveButton(
                        getContext().getResources().getString(R.string.webview_ssl_continue),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        });
                builder.setNegativeButton(
                        getContext().getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        });
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Acts only on key-up for back, so a single press cancels once. Returning
                        // true consumes the key.
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            handler.cancel();
                            dialog.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
                builder.setOnCancelListener(d -> handler.cancel());
                builder.create().show();
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // For a result URL, everything from character 25 onward is URL-decoded and parsed
                // as JSON. The msg field is toasted. Code 100 stores the phone, and any JSON that
                // parses closes the dialog. If parsing fails, only the stack trace is printed.
                if (url.indexOf("gouserinfo/?param=") != -1) {
                    String jsonInfo = url.substring(25);
                    String retjinfo = URLDecoder.decode(jsonInfo);
                    try {
                        JSONObject ret = new JSONObject(retjinfo);
                        int code = ret.optInt("code");
                        String msg = ret.optString("msg");
                        LiveUIUtils.showLongToast(getContext(), msg);

                        if(code == 100){ // 绑定成功
                            // getString throws JSONException if "phone" is absent. That skips
                            // dismiss, so the dialog stays open after the toast.
                            boundPhone = ret.getString("phone");
                        }

                        dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (url.startsWith("photo://")) {
                    // photo:// 链接不加载
                } else {
                    view.loadUrl(url);
                }
                // Returning true for every URL means the WebView never navigates on its own.
                // Ordinary links load only through the explicit loadUrl above.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is hidden at 100 and shown with the current value for anything lower.
                // For example, 40 shows a bar at 40.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });

        addJsBridge(webView);

        // With no network, the dialog is still shown by showUrl but stays blank, with only a
        // toast.
        if (UtilNet.isNetworkAvailable(activity)) {
            webView.loadUrl(DomainCheck.replaceDomain(url));
        } else {
            LiveUIUtils.showShortToast(getContext(),getContext().getString(R.string.netword_error));
        }
    }

    /**
     * Add js bridge. The user info and the external browser go only to the bind page's own
     * pages (isOwnPage); any other page gets an empty string or nothing.
     *
     * @param webview the webview
     */
    public void addJsBridge(final WebView webview) {
        webview.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public String getUserInfo() {
                // Returns five comma-separated fields: user id, token (encrypted then
                // URL-encoded), mac, pid and version name. It returns an empty string for other
                // sites or when no user is signed in.
                if (!isOwnPage(currentPageUrl))
                    return "";
                InfoLocalUser user = AppKernelManager.localUser;
                if (user == null)
                    return "";
                long userid = user.getAiUserId();

                // Reads localUser again, after the null check above.
                String token = AppKernelManager.localUser.getToken();
                String mac = Contants.getMac();
                StringBuffer sb = new StringBuffer();
                return sb.append(userid)
                        .append(",")
                        .append(URLEncoder.encode(UtilSina.encryptToken(webview.getContext().getApplicationContext(), token)))
                        .append(",")
                        .append(mac).append(",")
                        .append(Contants.PID)
                        .append(",")
                        .append(AppUtils.getVersionName(webview.getContext()))
                        .toString();
            }

            @JavascriptInterface
            public String getUserInfo_new() {

                // Every field is encrypted with UtilSina.encrypt and then URL-encoded, so commas
                // inside a value cannot split the list. The result starts with a fixed app tag and
                // has six comma-separated parts in all.
                if (!isOwnPage(currentPageUrl) || AppKernelManager.localUser == null)
                    return "";

                String userid = UtilSina.encrypt(webview.getContext().getApplicationContext(),
                        "" + AppKernelManager.localUser.getAiUserId());
                String token = UtilSina.encrypt(webview.getContext().getApplicationContext(), AppKernelManager.localUser.getToken());
                String mac = UtilSina.encrypt(webview.getContext().getApplicationContext(), Contants.getMac());
                String pid = UtilSina.encrypt(webview.getContext().getApplicationContext(), Contants.PID);
                String ver = UtilSina.encrypt(webview.getContext().getApplicationContext(),
                        AppUtils.getVersionName(webview.getContext()));

                return "liveapp,"
                        + URLEncoder.encode(userid)
                        + ","
                        + URLEncoder.encode(token)
                        + ","
                        + URLEncoder.encode(mac)
                        + ","
                        + URLEncoder.encode(pid)
                        + ","
                        + URLEncoder.encode(ver);
            }


            @JavascriptInterface
            public String getanchorinfo() {//js方法获取主播信息游戏接口
                return "liveapp"//appId
                        + ","
                        + LogicCenter.getInstance().getAllocUserId() //主播userId
                        + ","
                        + LogicCenter.getInstance().getAllocRoomStatus(); //主播房间状态
            }

            @JavascriptInterface
            public void jumpOutBrowser(String url) { //js方法，跳转系统浏览器
                // Pages on other sites cannot make the app open a browser. Calls from them return
                // without doing anything.
                if (!isOwnPage(currentPageUrl))
                    return;
                AppUtils.openExternalUrl(webview.getContext(), url);
            }

        }, "external");
    }





    protected void setWindowFlags(Window window) {

        // On API 21+ the layout extends behind the status bar, which is drawn transparent. On API
        // 19 and 20 only the translucent-status bit is set in the window's attributes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View view = window.getDecorView();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams winParams = window.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
        }


    }
    /**
     * 返回绑定的手机号码,为空表示未绑定，不为空表示已绑定成功
     */
    public String getBoundPhone() {
        // The value is non-null only after the page reported code 100, so read it once the dialog
        // has been dismissed.
        return boundPhone;
    }

    /**
     * 打开手机绑定界面
     *
     */
    public void openPhoneBindPage() {
        // Both values come from singletons. localUser must be non-null here, otherwise this
        // throws.
        anchorId = "" + LogicCenter.getInstance().getAllocUserId();
        userId = "" + AppKernelManager.localUser.getAiUserId();

        String url = "https://app.liveapp.example/frontend/web/index.php?r=phonebind/index&token=" + AppKernelManager.localUser.getToken()
                + "&reg_mac=" + Contants.getMac() + "&user_id=" + userId
                + "&ver="
                + UtilManager.getInstance().getChannelInfo(getContext()).getVersion() + "&pid=" + Contants.PID;
        // The country and language parameters are appended only when isChannelFeatureE returns
        // true, matching the extra fields the other bind dialog sends.
        if (ChannelUtil.isChannelFeatureE(getContext())) {
            url = url +"&country_code=" + MultiLanguageUtil.getInstance().getCountryCode() + "&language_code=" + MultiLanguageUtil.getInstance().getLocaleTag();
        }
        showUrl(url );
    }

    /**
     * Show url.
     *
     * @param url the url
     */
    public void showUrl(String url) {
        // Must be assigned before setupWebView, which loads this URL. isOwnPage also compares
        // against it.
        this.url = url;
        setupWebView();

        Window window = getWindow();
        setWindowFlags(window);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle); // 添加动画
        setCanceledOnTouchOutside(true);
        Display d = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = window.getAttributes();

        Point point = new Point();
        // On API 17 and above, getRealSize includes the system bars. Older versions fall back to
        // getSize, which can report a smaller area.
        if(Build.VERSION.SDK_INT>=17){
            d.getRealSize(point);//获取真实大小，包括状态栏这些
        }else{
            d.getSize(point);
        }
        // The width and height are set to the full display size, so the dialog covers the screen
        // even though its gravity is BOTTOM.
        lp.width = point.x;
        // 设置宽度
         lp.height =  point.y;
        window.setAttributes(lp);

        // Called last, after the content, WebView and window attributes are set, so the first
        // frame already has its final size.
        show();

    }

    @Override
    public void onClick(View v) {
        // The close and back buttons both just dismiss. There is no in-page history navigation.
        if (v.getId() == R.id.iv_zhibo_close) {
            dismiss();
        } else if (v.getId() == R.id.iv_zhibo_back) {
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Stops any load in progress. clearCache(true) also removes the WebView's disk cache
        // files.
        webView.stopLoading();
        webView.clearCache(true);
    }
}
