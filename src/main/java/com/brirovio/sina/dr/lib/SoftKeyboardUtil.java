/*
 * Hides, re-shows or checks the soft keyboard for an activity through InputMethodManager, and acts
 * only when the input method reports itself active. Each static helper except
 * hideSoftKeyboardFromWindow acts only when the focused view is an EditText. An instance holds
 * state for SoftKeyboardUtilLayoutListener, which compares visible window heights and reports
 * keyboard changes to the registered OnSoftKeyBoardChangeListener.
 */
package com.brirovio.sina.dr.lib;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.ref.WeakReference;

/**
 * The static helpers act on the activity's current focus. The instance fields are read and updated
 * by the layout listener SoftKeyboardUtilLayoutListener.
 */
public class SoftKeyboardUtil {

    /**
     * The last visible-frame height the layout listener recorded; 0 means none yet, so the first
     * layout pass only records a height.
     */
    int previousHeight;
    View rootView;


    public static boolean isSoftKeyboardShowing(Activity activity) {
        boolean isShow = false;
        View v = activity.getCurrentFocus();
        if (null != v && v instanceof EditText) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The result comes from InputMethodManager.isActive(), not from a measured keyboard
            // height.
            if (null != inputMethodManager && inputMethodManager.isActive()) {
                isShow = true;
            }
        }
        return isShow;
    }

    public static void hideSoftKeyboard(Activity activity) {
        View v = activity.getCurrentFocus();
        if (null != v && v instanceof EditText) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != inputMethodManager && inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(
                            v.getApplicationWindowToken(), 0);
            }
        }
    }

    public static void hideSoftKeyboardFromWindow(Activity activity) {

        WeakReference<Activity> weakReference = new WeakReference<Activity>(
                activity);

        if (weakReference.get() == null)
            return;

        // Uses the decor view's window token, so this works even when no EditText has focus;
        // nothing happens if the decor view has not been created yet.
        View view = weakReference.get().getWindow().peekDecorView();

        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) weakReference
                    .get().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != inputmanger && inputmanger.isActive()) {
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public static void reshowSoftKeyboard(Activity activity) {
        View v = activity.getCurrentFocus();

        if (null != v && v instanceof EditText) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != inputMethodManager && inputMethodManager.isActive()) {
                // Hiding first and then showing forces the keyboard back up for the focused
                // EditText.
                inputMethodManager.hideSoftInputFromWindow(
                        v.getApplicationWindowToken(), 0);
                inputMethodManager.showSoftInput(v, 2);// InputMethodManager.SHOW_FORCED
            }
        }
    }

    public interface OnSoftKeyBoardChangeListener {
        void onKeyboardShown(int height);
        void onKeyboardHidden(int height);
    }

    /**
     * Receives the height differences that the layout listener computes; when null, changes are
     * still tracked but not reported.
     */
    OnSoftKeyBoardChangeListener listener;

}
