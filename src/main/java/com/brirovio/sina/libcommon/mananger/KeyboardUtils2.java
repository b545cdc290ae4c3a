/*
 * Static soft-keyboard helpers that act through the InputMethodManager obtained from the view's
 * context. Each call does nothing when the view is null or the manager is unavailable.
 */
package com.brirovio.sina.libcommon.mananger;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils2 {
    public static void hideKeyboard(IKeyboard iKeyboard, View view) {
        if (view != null) {
            // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
            InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService("input_method");
            if (inputMethodManager == null) {
                return;
            }
            // Flag 2 is HIDE_NOT_ALWAYS, so a keyboard the user opened explicitly stays up; the
            // window token ties the request to the view's window.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 2);
        }
    }

    public static void showKeyboard(IKeyboard iKeyboard, View view) {
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService("input_method");
            if (inputMethodManager == null) {
                return;
            }
            // With flags 0 the show request is explicit rather than SHOW_IMPLICIT; the view
            // usually needs focus for it to take effect.
            inputMethodManager.showSoftInput(view, 0);
        }
    }

    public static void toggleSoftInput(IKeyboard iKeyboard, View view) {
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService("input_method");
            if (inputMethodManager == null) {
                return;
            }
            // The toggle carries no show or hide flags, and the view only supplies the context for
            // looking up the manager.
            inputMethodManager.toggleSoftInput(0, 0);
        }
    }
}
