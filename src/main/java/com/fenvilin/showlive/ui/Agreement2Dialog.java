/*
 * Shows a full-screen, non-cancelable dialog with HTML-formatted text that includes the app name,
 * plus two buttons. Each button dismisses the dialog and posts an EventShowAgree with its own code
 * on the default EventBus. showAtCenter is the only method that binds the text and click handlers
 * before calling show(), so it is the way to display this dialog.
 */
package com.fenvilin.showlive.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.eventbus.EventShowAgree;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class Agreement2Dialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {

    private WeakReference<Context> contextRef;
    private View contentView;
    private ACache cache;

    public Agreement2Dialog(Context context, int theme) {
        super(context, theme);
        contextRef = new WeakReference<>(context);
        if (contentView == null){
            contentView = View.inflate(contextRef.get(), R.layout.dialog_agreement2, null);
        }
        cache = ACache.get(contextRef.get());
        // Setting the content here lets bindViews look up its views before show() is ever called.
        this.setContentView(contentView);
    }

    private void bindViews() {
        TextView myTextView = (TextView) findViewById(R.id.tv_content5);
        myTextView.setText(Html.fromHtml(contextRef.get().getResources().getString(R.string.agreement_content8, AppUtils.getAppName(getContext()))));
        findViewById(R.id.tv_noexit).setOnClickListener(this);
        findViewById(R.id.tv_think).setOnClickListener(this);
    }

    public void showAtCenter(){
        bindViews();
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle_ad);
        // Together these block the back key and outside taps, so the dialog closes only through
        // tv_noexit or tv_think.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        WindowManager.LayoutParams lp = window.getAttributes();
        // Width and height are set to the screen size, so the window covers the whole screen.
        lp.width = LiveUIUtils.getScreenWidth(contextRef.get());
        lp.height = LiveUIUtils.getScreenHeight(contextRef.get());
        window.setAttributes(lp);
        setOnDismissListener(this);
        show();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_noexit:
                dismiss();
                // The dialog is dismissed first and the event with code 12 is posted after;
                // tv_think below posts code 10 instead.
                EventBus.getDefault().post(new EventShowAgree(12));
                break;
            case R.id.tv_think:
                dismiss();
                EventBus.getDefault().post(new EventShowAgree(10));
                break;
        }
    }
}
