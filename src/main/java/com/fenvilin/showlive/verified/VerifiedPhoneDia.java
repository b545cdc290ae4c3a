/*
 * Dialog that shows the verified_phone_dia layout at full display width, centred with the mystyle
 * animation, and closes when its close area is tapped.
 */
package com.fenvilin.showlive.verified;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.fenvilin.showlive.R;

public class VerifiedPhoneDia extends Dialog implements View.OnClickListener {

    private FrameLayout closeLayout;

    private Context context;

    /**
     * The constructor is protected, so only classes in this package or subclasses can create the
     * dialog.
     */
    protected VerifiedPhoneDia(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verified_phone_dia);

        initViews();
    }

    private void initViews() {
        closeLayout=(FrameLayout) findViewById(R.id.fl_close);
        closeLayout.setOnClickListener(this);

        // Outside taps do not close it, but Back still cancels it because cancelable keeps its
        // default value.
        this.setCanceledOnTouchOutside(false);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);
        Display display = window.getWindowManager()
           .getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Only the width is changed; the height keeps the layout's value.
        lp.width = display.getWidth(); //设置宽度
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fl_close:
                dismiss();
                break;
        }

    }
}
