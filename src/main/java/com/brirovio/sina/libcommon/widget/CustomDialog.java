/*
 * Builder collects the texts and listeners, and create assembles the dialog in code: a white,
 * rounded vertical LinearLayout holding an optional title, the message, and a row with the
 * negative and then the positive button at equal widths. A button with no listener just dismisses
 * the dialog. A button with a listener passes the dialog and BUTTON_NEGATIVE or BUTTON_POSITIVE to
 * it.
 */
package com.brirovio.sina.libcommon.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's confirm dialog: optional title, a message and up to two buttons, built with Builder.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Converts dp to pixels, truncating: 10 dp at density 3 gives 30 px.
         */
        private int dp(float v) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.getResources().getDisplayMetrics());
        }

        private TextView text(String s, float sp, int color) {
            TextView tv = new TextView(context);
            tv.setText(s);
            // The one-argument setTextSize takes sp.
            tv.setTextSize(sp);
            tv.setTextColor(color);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(dp(16), dp(12), dp(16), dp(12));
            return tv;
        }

        private TextView button(final CustomDialog dialog, String s, final DialogInterface.OnClickListener listener, final int which) {
            TextView b = text(s, 16, Color.parseColor("#FF3F7F"));
            // Width 0 with weight 1 makes two buttons split the row evenly, or lets one button
            // fill it.
            b.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When a listener is set, the dialog stays open unless that listener dismisses
                    // it.
                    if (listener != null) listener.onClick(dialog, which);
                    else dialog.dismiss();
                }
            });
            return b;
        }

        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(context);
            // Must come before setContentView, because a window feature requested after content is
            // added throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(dp(10));
            root.setBackground(bg);
            // A null or empty title adds no title row. The message row is always added, even when
            // message is null.
            if (!TextUtils.isEmpty(title)) root.addView(text(title, 17, Color.BLACK));
            root.addView(text(message, 15, Color.DKGRAY));
            LinearLayout buttons = new LinearLayout(context);
            // The negative button is added before the positive one, so it sits on the left. An
            // empty text leaves that button out, and with neither text the row is empty.
            if (!TextUtils.isEmpty(negativeText)) buttons.addView(button(dialog, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE));
            if (!TextUtils.isEmpty(positiveText)) buttons.addView(button(dialog, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE));
            root.addView(buttons);
            dialog.setContentView(root);
            // A transparent window background lets root's rounded corners show in place of the
            // default dialog frame.
            if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            return dialog;
        }
    }
}
