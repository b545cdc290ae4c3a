/*
 * Shows a caller-supplied view in a transparent, full-width dialog pinned to the top of the
 * screen. show builds a LayerDialog and can mark its window secure. It adjusts layout attributes
 * after show, tints the system bars through ImmersionBar when the content's context is an
 * Activity, and sends Back presses to an IListener. LayerDialog supplies the full-screen theme and
 * the translucent status bar.
 */
package com.fenvilin.showlive.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.gyf.immersionbar.ImmersionBar;
import com.fenvilin.showlive.R;

import ru.oleg543.utils.Window;

public class ZhiBoPopupWindows {
    private static int clickState; // click

    /**
     * @param canTouchable false 时窗口外的触摸传递给下层窗口
     */
    public static Dialog show(boolean isSecurety, View content, View parent, final IListener backListener, boolean canTouchable) {
        //not touch
        clickState = 0;

        // full screen
        Dialog window = new LayerDialog(parent.getContext(), content);
        window.setContentView(content);
        // The dialog is not cancelable, so Back never dismisses it on its own; closing it is left
        // to the IListener.
        window.setCancelable(false);
        window.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        window.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        if (isSecurety) {
            Window.addFlags(window.getWindow(), WindowManager.LayoutParams.FLAG_SECURE);
        }

        // Layout attributes are changed after show, so the width and gravity below replace the
        // values set by the theme.
        window.show();
        Display display = window.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        lp.gravity = Gravity.TOP;
        // When canTouchable is false, the flags are replaced rather than added to. Only
        // FLAG_SECURE is kept, joined by FLAG_NOT_TOUCH_MODAL; for example, SECURE | DIM_BEHIND
        // becomes SECURE | NOT_TOUCH_MODAL.
        if (!canTouchable) {
            lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | (lp.flags & WindowManager.LayoutParams.FLAG_SECURE);
        }
        window.getWindow().setAttributes(lp);

        // ImmersionBar needs an Activity; with any other context the bar colours stay as they are.
        if (content.getContext() instanceof Activity) {
            ImmersionBar.with((Activity) content.getContext(), window).statusBarColor(R.color.transparent)
               .navigationBarColor(R.color.white).init();
        }



        window.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (backListener != null) {
                            backListener.onBack();
                        }
                    }
                    // Both down and up Back events are consumed, but onBack fires only on down, so
                    // it runs once per press.
                    return true;
                }
                return false;
            }
        });
        return window;
    }

    private static class LayerDialog extends Dialog {
        private View content;

        public LayerDialog(Context context, View content) {
            super(context, R.style.FullScreenDialog);
            this.content = content;
        }

        @Override protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            android.view.Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(params);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            setContentView(content);
        }
    }

    public interface IListener {
        /**
         * Back key pressed.
         */
        boolean onBack();
    }


}
