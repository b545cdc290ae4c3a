/*
 * Builds the bottom-anchored red packet form and keeps its total display up to date. Edits to the
 * total are reflected in the count view, and the custom fee is added when customOn is set. Clicks
 * on the switch and on send are passed to one listener together with the fee, which decides what
 * to do with them. The view getters return null until onCreate has run on the first show.
 */
package com.fenvilin.showlive.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvilin.showlive.R;

/**
 * The send-red-packet form: total coins, coins per packet and the custom switch; the count shows
 * what the user pays, the total plus the custom fee when the switch is on. The switch and send
 * clicks go to the listener with the fee.
 */
public class RedbagSendDialog extends Dialog implements View.OnClickListener {
    /**
     * Fee added to the displayed total while customOn is true, and passed to the listener with
     * every click.
     */
    private static final int RED_FEE = 2000;

    private EditText totalView;
    private EditText perView;
    private TextView countView;
    private ImageView customSwitch;
    private boolean customOn;
    private RedbagSendListener listener;

    public RedbagSendDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.redbag_send_dialog);
        setCanceledOnTouchOutside(true);
        // Pins the dialog window to the bottom of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        totalView = findViewById(R.id.et_red_total);
        perView = findViewById(R.id.et_red_per);
        countView = findViewById(R.id.tv_red_count);
        customSwitch = findViewById(R.id.iv_jdy);
        customSwitch.setOnClickListener(this);
        findViewById(R.id.btn_red_send).setOnClickListener(this);
        totalView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // The count is recomputed only when the total is edited. For example, total "500"
            // shows 2500 with customOn and 500 without it, and an empty total shows an empty
            // count.
            @Override
            public void afterTextChanged(Editable s) {
                String total = s.toString();
                countView.setText(total.isEmpty() ? "" : Long.parseLong(total) + (customOn ? RED_FEE : 0) + "");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both the switch and the send button arrive here; the listener tells them apart by the
        // view. setListener must have been called before any click, because the listener is used
        // without a null check.
        listener.onClick(v, RED_FEE);
    }

    public void setListener(RedbagSendListener listener) {
        this.listener = listener;
    }

    public boolean isCustomOn() {
        return customOn;
    }

    /**
     * Only stores the flag; the count picks it up at the next edit of the total.
     */
    public void setCustomOn(boolean customOn) {
        this.customOn = customOn;
    }

    public ImageView getCustomSwitch() {
        return customSwitch;
    }

    public TextView getCountView() {
        return countView;
    }

    public EditText getTotalView() {
        return totalView;
    }

    public EditText getPerView() {
        return perView;
    }

    public interface RedbagSendListener {
        void onClick(View v, int red_FEE);
    }
}
