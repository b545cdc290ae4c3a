/*
 * Full-screen page that loads the URL given in the launching intent into a JavaScript-enabled
 * WebView. The title comes from an extra, the status bar is made transparent, and the keyboard
 * workaround resizes content as the keyboard opens. An SSL error raises a dialog whose every exit
 * answers the error handler. The back button finishes with result code 5 and returns the
 * "callback" extra to the caller.
 */
package com.fenvilin.showlive.liveactivity.xiaoyouxi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.fenvilin.showlive.R;

public class ThirdWebviewActivity extends AppCompatActivity {
    private WebView webView;
    private TextView titleView;
    private ImageView backButton;
    /**
     * 透明化状态栏
     */
    private void setStatusBarStyle(Activity activity) {
        //5.0 版本 直接设置，设置状态栏透明，字体颜色为黑色
        int version = Build.VERSION.SDK_INT;
        Window window = activity.getWindow();
        // From Lollipop, content is laid out under a transparent status bar; the light-status-bar
        // flag, which asks for dark icons, takes effect only from API 23.
        if (version >= Build.VERSION_CODES.LOLLIPOP) {
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(option);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            //4.4 版本 状态栏设置为半透明，字体白色不能修改。
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Before Lollipop the status bar colour cannot be set, so translucent status and
            // navigation flags let content draw behind both bars.
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            window.setAttributes(attributes);
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(option);

        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_webview);

        titleView = findViewById(R.id.title);
        backButton = findViewById(R.id.back_deal);

        webView = findViewById(R.id.webView);
        // The workaround resizes the content child itself, and adjust-resize mode makes the window
        // report the shrunken visible frame the workaround reads.
        AndroidBug5497WorkaroundEx.install(this);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setStatusBarStyle(this);
        final String title = getIntent().getStringExtra("title");
        // The "url" extra must be present, since it is dereferenced when the page is loaded.
        final String url = getIntent().getStringExtra("url");
        final String callback = getIntent().getStringExtra("callback");

        titleView.setText(title);
        setWebsetting();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                AlertDialog.Builder builder = new
                        AlertDialog.Builder(ThirdWebviewActivity.this);
                builder.setMessage(getString(R.string.webview_ssl_verify_fail));
                builder.setPositiveButton(getString(R.string.webview_ssl_continue), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        // Acting only on ACTION_UP handles one back press once, and returning true
                        // consumes it so the default back handling does not also run.
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            handler.cancel();
                            dialog.dismiss();
                            return true;
                        }
                        return false;
                    }
                });

                // Covers cancellation by paths other than the buttons and back key, such as a
                // touch outside the dialog.
                builder.setOnCancelListener(d -> handler.cancel());
                final AlertDialog dialog = builder.create();
                dialog.show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                // The default client returns false, so the WebView follows links itself.
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        webView.loadUrl(Contants.standInUrl(url.replace("http://", "https://")));

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("callback", callback);
                // Result code 5 with the callback extra lets the caller's onActivityResult tell
                // which page closed.
                setResult(5, intent);
                finish();
            }
        });
    }

    public void setWebsetting() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);// 设置通过脚本打开窗口
        settings.setDomStorageEnabled(true);// 开启DOM storage API功能
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        settings.setNeedInitialFocus(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_NO_CACHE skips the HTTP cache and fetches every resource from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(true);
        settings.setDisplayZoomControls(false);


        settings.setSupportZoom(true);// 支持缩放,影响缩放按钮是否显示
        // Overview mode together with a wide viewport fits the page's width to the screen on first
        // load.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);


        // Pinch zoom is on while on-screen zoom buttons stay hidden, because display zoom controls
        // were turned off above.
        settings.setBuiltInZoomControls(true);// 显示缩放按钮
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 支持内容重新布局
        settings.setDefaultTextEncodingName("UTF-8");// 设置默认的文本编码名称，以便在解码html页面时使用

    }
}
