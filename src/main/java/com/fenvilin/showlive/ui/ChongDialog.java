/*
 * Builds a full-width dialog anchored to the bottom of the screen, with two choice rows and a
 * background area. Clicks on all three are passed to the listener. The layout is inflated in
 * onCreate, so its views exist only once the dialog is first shown. The two counts given to the
 * constructor only decide whether the second row is visible.
 */
package com.fenvilin.showlive.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenvilin.showlive.R;

public class ChongDialog extends Dialog implements
        View.OnClickListener {

    private Context context;
    public ChongDialogListener listener;
    private LinearLayout zhiLayout, weiLayout;
    private int zhiCount, weiCount;
    private RelativeLayout backgroundLayout;

    protected ChongDialog() {
        super(null);
    }

    public ChongDialog(Context context, int zhiCount, int weiCount,
            ChongDialogListener listener) {
        super(context);
        this.context = context;
        this.zhiCount = zhiCount;
        this.weiCount = weiCount;
        this.listener = listener;
    }

    private void initViews() {
        zhiLayout = (LinearLayout) findViewById(R.id.ll_dia_zhi);
        weiLayout = (LinearLayout) findViewById(R.id.ll_dia_wei);
        backgroundLayout = (RelativeLayout) findViewById(R.id.rela_bg);

        // Only a strictly larger zhiCount hides the wei row: 4 and 3 hides it, while 3 and 3 shows
        // both.
        if (zhiCount > weiCount) {
            weiLayout.setVisibility(View.GONE);

        }

        zhiLayout.setOnClickListener(this);
        weiLayout.setOnClickListener(this);
        backgroundLayout.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        // The constructor's context must be an Activity, or this cast throws ClassCastException.
        Display display = ((Activity) context).getWindowManager()
                .getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // Setting the window width to the display width makes the dialog span the screen.
        p.width = display.getWidth();
        window.setAttributes(p);
    }

    @Override
    public void onClick(View v) {
        // The listener gets the clicked view, whether a row or the background, and decides what to
        // do with it; nothing is dismissed here.
        listener.onChoose(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhibo_chong_dialog);
        initViews();
    }

    public interface ChongDialogListener {
        public void onChoose(View v);
    }

}
