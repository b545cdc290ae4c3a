/*
 * Shows a full-width, top-aligned report form for one user and, on submit, files the report and
 * records the time of the report. showReport inflates the layout once, wires it through bindViews
 * and then shows the window; bindViews must run before show because its delayed title adjustment
 * and click handlers depend on the bound views. The six preset rows and the free-text box share
 * one selection array, so choosing one clears the others. A submit passes the user id, reason and
 * text to UserFollow.reportUser, stores the report time in MMKV, tells a parent UserDialog, and
 * closes the dialog.
 */
package com.fenvilin.showlive.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.net.http.SslError;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.util.MyLruCache;
import com.fenvilin.showlive.util.UserFollow;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.tencent.mmkv.MMKV;

public class ReportDialog extends Dialog {

    /**
     * Seven selection indicators: indices 0 to 5 match the six preset rows, and index 6 is the
     * free-text box.
     */
    private View[] itemViews;
    /**
     * Optional callback that dismiss() runs after the dialog itself closes; it is skipped while
     * null.
     */
    private OnDismissListener reasonText;
    private final Context context;
    private final UserInfo userInfo;
    /**
     * Dialog that opened this one; if it is a UserDialog it is notified after a successful report.
     */
    private Dialog parentDialog;
    /**
     * Inflated once by showReport and reused on later shows.
     */
    private View layoutView;
    /**
     * The six preset reason strings, in the same order as indices 0 to 5 of itemViews.
     */
    private final String[] reasons;
    /**
     * Reason sent with the report; empty means no preset is chosen, which is the case when the
     * free-text box is selected.
     */
    private String selectedReason = "";
    /**
     * Text typed into the report box, kept current by the text watcher.
     */
    private String reportContent = "";

    public ReportDialog(Context context, int themeResId, UserInfo data, Dialog completeDialog) {
        super(context, themeResId);
        this.context = context;
        this.userInfo = data;
        this.parentDialog = completeDialog;
        // Resolved once from resources in the constructor, so every call to selectReason reads the
        // same six strings.
        this.reasons = new String[]{
                this.context.getString(R.string.jubao1),
                this.context.getString(R.string.jubao2),
                this.context.getString(R.string.jubao3),
                this.context.getString(R.string.jubao4),
                this.context.getString(R.string.jubao5),
                this.context.getString(R.string.jubao6),
        };
    }

    private void bindViews(View view) {
        RelativeLayout titleLayout = view.findViewById(R.id.rela_title);
        // The 100 ms delay lets the window be shown, since showReport calls show() only after
        // bindViews, and the visible frame can then be measured. Its top is used as the title's
        // top margin. The cast needs the title's parent to be a FrameLayout.
        titleLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) titleLayout.getLayoutParams();
                params.topMargin = getVisibleTop();
                titleLayout.setLayoutParams(params);
            }
        }, 100);

        RelativeLayout relativeLayout1 = view.findViewById(R.id.rl_1);
        RelativeLayout relativeLayout2 = view.findViewById(R.id.rl_2);
        RelativeLayout relativeLayout3 = view.findViewById(R.id.rl_3);
        RelativeLayout relativeLayout4 = view.findViewById(R.id.rl_4);
        RelativeLayout relativeLayout5 = view.findViewById(R.id.rl_5);
        RelativeLayout relativeLayout6 = view.findViewById(R.id.rl_6);
        final ImageView imageView1 = view.findViewById(R.id.imageView11);
        final ImageView imageView2 = view.findViewById(R.id.imageView12);
        final ImageView imageView3 = view.findViewById(R.id.imageView13);
        final ImageView imageView4 = view.findViewById(R.id.imageView14);
        final ImageView imageView5 = view.findViewById(R.id.imageView15);
        final ImageView imageView6 = view.findViewById(R.id.imageView16);
        final ImageView imageView7 = view.findViewById(R.id.imageView17);
        final EditText editText = view.findViewById(R.id.et_report);
        final TextView tv_count = view.findViewById(R.id.tv_count);
        // The order of this array must match the indices that the click handlers below pass to
        // selectReason.
        this.itemViews = new View[]{imageView1, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7};

        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectReason(0);
            }
        });

        relativeLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectReason(1);
            }
        });

        relativeLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectReason(2);
            }
        });

        relativeLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectReason(3);
            }
        });

        relativeLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectReason(4);
            }
        });

        relativeLayout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectReason(5);
            }
        });

        // Tapping the text box selects index 6, which clears the preset reason so that only the
        // typed text describes the report.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectReason(6);
            }
        });

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length followed by a suffix from resources, for
                // example 12 typed characters give 12 plus that suffix.
                tv_count.setText(editText.getText().length() + context.getString(R.string.zishu));
                reportContent = editText.getText().toString();
            }
        });

        final TextView tv_12308_view = view.findViewById(R.id.tv_gov_report);
        final WebView webView = view.findViewById(R.id.wb_12308_view);
        // A page SSL error opens a prompt whose buttons, back key and cancel each end by calling
        // handler.cancel().
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(getContext().getString(R.string.webview_ssl_verify_fail));
                builder.setPositiveButton(getContext().getString(R.string.webview_ssl_continue),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        });
                builder.setNegativeButton(getContext().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        });
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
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
        });

        // Each bind starts with the form visible and the web view hidden.
        final FrameLayout mainLayout = view.findViewById(R.id.fl_main);
        mainLayout.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);

        // The government-report link appears only when the remote switch enables it.
        if (!UtilSwitch.getInstance().isGovReportEnabled()) {
            tv_12308_view.setVisibility(View.GONE);
        }

        // Tapping the link swaps the form for the web view and loads the report site inside the
        // dialog.
        tv_12308_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);

                webView.loadUrl("https://jb.ccm.gov.cn/");
            }
        });
        ImageView imageView = view.findViewById(R.id.tv_dimiss);
        view.findViewById(R.id.tv_report_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check uses the live text length, so 41 or more characters are rejected with
                // a toast before anything is sent.
                if (editText.getText().length() > 40) {
                    LiveUIUtils.showShortToast(context, context.getString(R.string.jubao_long));
                    return;
                }

                // A report needs a preset reason or some typed text. Selecting the text box and
                // leaving it empty fails this check.
                if (selectedReason.isEmpty() && reportContent.isEmpty()) {
                    LiveUIUtils.showShortToast(context, context.getString(R.string.jubao7));
                    return;
                }

                // Ignores taps that arrive after the dialog has closed.
                if (isShowing()) {
                    if (editText.getText().length() > 0) {
                        reportContent = String.valueOf(editText.getText());
                    }
                    UserFollow.reportUser(context, String.valueOf(userInfo.data.user_id), selectedReason, reportContent);
                    // Remember when this user was reported
                    MyLruCache sendRecordCache = MMKV.defaultMMKV().decodeParcelable("block_list", MyLruCache.class, new MyLruCache<Long, Long>(10));
                    // The cached list is keyed by user id with the current time in milliseconds;
                    // if nothing is stored yet, a new cache created with 10 is used, and the
                    // updated cache is written back under the same key.
                    sendRecordCache.put(Long.valueOf(userInfo.data.user_id), System.currentTimeMillis());
                    MMKV.defaultMMKV().encode("block_list", sendRecordCache);
                    // Lets the opening user dialog refresh its report button for this user id.
                    if (parentDialog instanceof UserDialog) {
                        ((UserDialog)parentDialog).updateReportButton(userInfo.data.user_id);
                    }
                    dismiss();
                }
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        // Preselects the first preset, so selectedReason starts as reasons[0] and a submit with no
        // other input passes the empty check.
        relativeLayout1.performClick();
    }

    /**
     * Closes the window first, then runs the optional callback.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (null != reasonText) {
            reasonText.dismiss();
        }

    }

    /**
     * Returns the top edge of the window's visible display frame in pixels, which is 0 if nothing
     * covers the top of the screen.
     */
    public int getVisibleTop() {
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.top;
    }

    /**
     * Marks only the chosen indicator as selected and updates selectedReason. For example,
     * selectReason(2) selects the third row and sets reasons[2], while selectReason(6) selects the
     * text box and sets "".
     */
    public void selectReason(int index) {
        for (int i = 0; i < itemViews.length; i++) {
            if (i == index) {
                itemViews[i].setSelected(true);
                // The last index has no preset string, because reasons has one fewer entry than
                // itemViews.
                selectedReason = (i == itemViews.length - 1) ? "" : reasons[i];
            } else {
                itemViews[i].setSelected(false);
            }
        }
    }

    /**
     * Showing twice is a no-op, so the views are not bound again while the dialog is open.
     */
    public void showReport() {
        if (isShowing()) {
            return;
        }

        if (layoutView == null) {
            layoutView = LayoutInflater.from(context).inflate(R.layout.zhibo_pop_report, null);
        }
        setContentView(layoutView);

        bindViews(layoutView);

        // The context must be an Activity, or this cast throws.
        AppUtils.setupActivity((Activity) context);

        Window window = getWindow();
        // The keyboard stays hidden at first, and the window resizes when the keyboard opens, so
        // the text box and submit button stay reachable.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_RESIZE);

        window.setGravity(Gravity.TOP);
        window.setWindowAnimations(R.style.mystyle);
        setCanceledOnTouchOutside(true);

        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Widens the dialog to the full display width; the top gravity and the title margin above
        // place it at the top edge.
        wl.width = display.getWidth();
        wl.alpha = 1f;//设置透明度，0.0为完全透明，1.0为完全不透明
        window.setAttributes(wl);
        show();
    }

    /**
     * Callback run by dismiss() after this dialog closes.
     */
    public interface OnDismissListener {
        void dismiss();
    }
}
