/*
 * Centered, full-width dialog that plays a shake animation on an image. The animation is loaded
 * and started once the layout is set in onCreate, restarted on each show, and cleared on dismiss.
 */
package com.fenvilin.showlive.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.fenvilin.showlive.R;

public class RedShakeDialog  extends Dialog {
    /**
     * Loaded once in initShakeView and reused for each show.
     */
    Animation shakeAnimation;

    public RedShakeDialog(Context context, int theme) {
        super(context, theme);
        this.theme = theme;
    }

    private ImageView shakeImage;
    private int theme;
    private void initShakeView() {
        // The view exists only after setContentView in onCreate, which is why this runs from
        // there.
        shakeImage = (ImageView) findViewById(R.id.iv_red_shake);
        shakeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.red_shake_ani1);
        shakeAnimation.setFillAfter(true);// 动画完成后停留在最后一帧
        shakeImage.startAnimation(shakeAnimation);
        setCanceledOnTouchOutside(true);
        Window w = getWindow();
        w.setGravity(Gravity.CENTER);
        Display d = w.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = w.getAttributes();
        p.width =  d.getWidth();
        w.setAttributes(p);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the animation lets the next show() start the shake from its first frame.
        shakeImage.clearAnimation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhibo_red_shake);
        initShakeView();
    }

    @Override
    public void show() {
        // On first use super.show() runs onCreate, which already starts the animation; this call
        // restarts it on later shows.
        super.show();
        shakeImage.startAnimation(shakeAnimation);
    }
}
