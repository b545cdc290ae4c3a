/*
 * Shows a full-screen, non-cancelable agreement dialog. Its text has two tappable ranges that open
 * agreement web pages, and it has decline and accept buttons that dismiss the dialog and post
 * EventShowAgree codes 11 and 13. Accepting also stores "true" under AGREEMENT_USER_AGREE in
 * ACache before the event is posted. showAtCenter builds the spans and click handlers, then show()
 * triggers onCreate, which fills two more text views with the app name.
 */
package com.fenvilin.showlive.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.eventbus.EventShowAgree;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.web.WebActivity;
import com.brirovio.sina.libcommon.zhiboentity.Contants;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class AgreementDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {

    private WeakReference<Context> contextRef;
    private View contentView;
    private ACache cache;

    public AgreementDialog(Context context, int theme) {
        super(context, theme);
        contextRef = new WeakReference<>(context);
        if (contentView == null){
            contentView = View.inflate(contextRef.get(), R.layout.dialog_agreement, null);
        }
        cache = ACache.get(contextRef.get());
        this.setContentView(contentView);
    }

    /**
     * Joins four string resources and makes the second and third of them clickable; the first and
     * fourth stay plain text.
     */
    private void setupText() {
        TextView tv_content4  = (TextView) this.findViewById(R.id.tv_content4);
        String s1 = contextRef.get().getResources().getString(R.string.agreement_content4);
        String s2 = contextRef.get().getResources().getString(R.string.agreement_content5);
        String s3 = contextRef.get().getResources().getString(R.string.agreement_content6);
        String s4 = contextRef.get().getResources().getString(R.string.agreement_content7);
        String s = s1+s2+s3+s4;
        SpannableString ss = new SpannableString(s);
        // Span offsets come from the string lengths. With s1, s2 and s3 of 10, 6 and 8 chars, the
        // service link covers [10, 16) and the app link covers [16, 24). Each click rewrites the
        // domain through DomainCheck and appends the app name as the name query parameter.
        ss.setSpan(new ClickableTextSpan(contextRef.get(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String linkServiceAgreement = DomainCheck.replaceDomain(Contants.URL_SERVICE_PROVISION);
                WebActivity.start(contextRef.get(), linkServiceAgreement+"?name="+ AppUtils.getAppName(contextRef.get()));
            }
        }), s1.length(), s1.length()+s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ClickableTextSpan(contextRef.get(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String linkAppAgreement = DomainCheck.replaceDomain(Contants.URL_APPPROTOCOL);
                WebActivity.start(contextRef.get(), linkAppAgreement+"?name="+AppUtils.getAppName(contextRef.get()));
            }
        }), s1.length()+s2.length(), s1.length()+s2.length()+s3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content4.setText(ss);
        // Without LinkMovementMethod the TextView does not pass touches to ClickableSpan, so the
        // links would not respond; the transparent highlight hides the tint shown on press.
        tv_content4.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content4.setHighlightColor(contextRef.get().getResources().getColor(android.R.color.transparent));

        findViewById(R.id.tv_no).setOnClickListener(this);
        findViewById(R.id.tv_yes).setOnClickListener(this);
    }

    public void showAtCenter(){
        setupText();
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle_ad);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = LiveUIUtils.getScreenWidth(contextRef.get());
        lp.height = LiveUIUtils.getScreenHeight(contextRef.get());
        window.setAttributes(lp);
        show();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_no:
                dismiss();
                EventBus.getDefault().post(new EventShowAgree(11));
                break;
            case R.id.tv_yes:
                dismiss();
                // The flag is written after dismissal but before the event, so it is already in
                // the cache when code 13 is posted.
                cache.put("AGREEMENT_USER_AGREE", "true");
                EventBus.getDefault().post(new EventShowAgree(13));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appName = AppUtils.getAppName(getContext());
        ((TextView) findViewById(R.id.tv_content1)).setText(getContext().getString(R.string.agreement_content1, appName));
        ((TextView) findViewById(R.id.tv_content2)).setText(getContext().getString(R.string.agreement_content2, appName, appName));
    }

    /**
     * Forwards span clicks to the wrapped listener. updateDrawState replaces the default link
     * look, drawing the text in a fixed purple with no underline.
     */
    public static class ClickableTextSpan extends ClickableSpan implements View.OnClickListener {

        private View.OnClickListener clickListener = null;
        private Context context;

        public ClickableTextSpan(Context context, View.OnClickListener clickListener){
            this.clickListener = clickListener;
            this.context = context;
        }

        @Override
        public void onClick(View view) {
            // Because the class also implements View.OnClickListener, this single onClick serves
            // both ClickableSpan and the interface.
            clickListener.onClick(view);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#9E55FC"));
            ds.setUnderlineText(false);
        }
    }

}
