/*
 * A centred update dialog with commit and cancel actions. The message and forced flag are stored
 * at construction; onCreate inflates the layout and initViews binds the views, sizes the window
 * and shows the message. Either button dismisses the dialog before calling the callback.
 */
package com.fenvilin.showlive.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenvilin.showlive.R;

public class UpdateVersionDialog extends Dialog implements View.OnClickListener {

    private String message;//弹窗text

    private boolean forced;

    private TextView msgText;

    private TextView commitText;

    private LinearLayout updateLayout;

    private TextView cancelText;

    private View divider;

    private Context context;

    private onClickListener callback;

    /**
     * Leaves message unset, so showMessage then passes null to the text view.
     */
    public UpdateVersionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Fixes the theme to MyDialog2.
     */
    public UpdateVersionDialog(@NonNull Context context, String message, boolean forced) {
        this(context, R.style.MyDialog2);
        this.context = context;
        this.message = message;
        this.forced = forced;
    }

    private void initViews() {
        msgText = findViewById(R.id.tv_update_msg);
        divider = findViewById(R.id.view_line);
        updateLayout = findViewById(R.id.ll_update);
        cancelText = findViewById(R.id.tv_cancel_update);
        commitText = findViewById(R.id.tv_commit_update);
        commitText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        // setupWindow and showMessage run after the views are bound, since showMessage needs
        // msgText.
        setupWindow();
        showMessage();
    }

    /**
     * Centres the window across the full display width, with a dimAmount of 0.5 for the area
     * behind it.
     */
    private void setupWindow() {
        Window mWindow = getWindow();
        mWindow.setGravity(Gravity.CENTER);
        Display display = mWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = display.getWidth();
        ru.oleg543.utils.Window.addFlags(mWindow, 2);
        lp.dimAmount = 0.5f;
        mWindow.setAttributes(lp);
    }

    /**
     * msgText is bound only in onCreate, so calling this before the dialog is first created throws
     * a NullPointerException.
     */
    public void showMessage() {
        msgText.setText(message);
    }

    /**
     * Optional; with no callback a click only dismisses the dialog.
     */
    public void setCallback(onClickListener listener) {
        this.callback = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, so the dialog closes on either button whether or not a callback is set.
        this.dismiss();
        int id = v.getId();
        if (id == R.id.tv_cancel_update) {
            if (this.callback != null) {
                this.callback.cancel();
            }
        } else if (id == R.id.tv_commit_update) {
            if (this.callback != null) {
                this.callback.commit();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_update_version);
        initViews();
    }

    public interface onClickListener {
        void commit();

        void cancel();
    }
}
