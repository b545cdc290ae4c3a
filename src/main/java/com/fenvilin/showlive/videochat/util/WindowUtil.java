package com.fenvilin.showlive.videochat.util;

import android.view.Window;
import android.view.WindowManager;

/**
 * Window set-up of the call screens: the screen stays on and the keyboard resizes the content.
 */
public class WindowUtil {

    public static void initWindow(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
