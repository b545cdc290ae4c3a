/*
 * Shows or hides the on-screen keyboard through the input method service.
 */
package com.brirovio.sina.libcommon.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class UtilSoftInput {

    public static void showSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED toggles the keyboard whether or not a view has focus, so calling this while
        // it is shown closes it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void hideSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        Activity activity = UtilWindow.getActivity(context);
        View focus = activity == null ? null : activity.getCurrentFocus();
        // Hides only when the context leads to an activity with a focused view; an application
        // context finds no activity, and then nothing happens.
        if (focus != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }
}
