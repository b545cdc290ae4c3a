/*
 * Dialog key listener that passes a Back key press on to an optional ZhiBoPopupWindows.IListener.
 */
package com.fenvilin.showlive.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyDownListener implements DialogInterface.OnKeyListener {
        ZhiBoPopupWindows.IListener listener;

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (listener != null) {
                        listener.onBack();
                    }
                }
                // Both down and up Back events are consumed, so the dialog never handles Back
                // itself.
                return true;
            }
            return false;
        }
    }
