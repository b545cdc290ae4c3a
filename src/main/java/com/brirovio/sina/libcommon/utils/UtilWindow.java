/*
 * Helpers for view hit tests, finding the activity behind a context, a see-through status bar and
 * screen size from display metrics. The point tests all go through getVisibleRect.
 */
package com.brirovio.sina.libcommon.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Screen geometry of views and windows.
 */
public class UtilWindow {

    /**
     * The part of the view visible on screen, in screen coordinates.
     */
    public static Rect getVisibleRect(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect;
    }

    public static Rect getViewRect(View view) {
        return getVisibleRect(view);
    }

    /**
     * True when the screen point (x, y) falls on the visible part of the view.
     */
    public static boolean isPointInView(View view, int x, int y) {
        // A null view or one that is not VISIBLE never matches; x and y must use the same
        // coordinates as the visible rect.
        return view != null && view.getVisibility() == View.VISIBLE && getVisibleRect(view).contains(x, y);
    }

    public static boolean isPointVisible(View view, int x, int y) {
        return isPointInView(view, x, y);
    }

    public static boolean isTouchInView(View view, int x, int y) {
        return isPointInView(view, x, y);
    }

    /**
     * The activity a context belongs to, or null.
     */
    public static Activity getActivity(Context context) {
        // Walks the chain of wrapped base contexts. The application context is not an Activity, so
        // it ends with null, as does any chain that runs out before reaching an Activity.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag is cleared so the colour set below is used. The layout flags let
        // the content draw under the bar, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window
        // paint the bar in that transparent colour.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static int getScreenWidth(Context context) {
        // Read from the context's display metrics, so the value follows that context's current
        // configuration.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
