/*
 * View key listener that calls an optional ZhiBoPopupWindows.IListener when the Back key is
 * released.
 */
package com.fenvilin.showlive.util;

import android.view.KeyEvent;
import android.view.View;

class BackKeyUpListener implements View.OnKeyListener {
    ZhiBoPopupWindows.IListener listener;

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (listener != null) {
                    listener.onBack();
                }
            }
            // Back is never consumed, so the view's normal Back handling still runs after the
            // callback.
            return false;
        }
        return false;
    }
}
