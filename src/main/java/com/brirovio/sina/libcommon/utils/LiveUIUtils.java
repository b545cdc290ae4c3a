/*
 * Static UI helpers for activities, dialogs, toasts and text. Screen sizes are read from the
 * display once and kept in static fields shared by all overloads, and the refresh overloads
 * overwrite them. The toast methods share one static Toast and show nothing until a screen-height
 * lookup has stored a non-zero value, which they also use to place the toast. getTextLength counts
 * CJK characters as one and all others as a half, and limitInputLength uses it to trim an
 * EditText. The other helpers toggle window flags, guard dialog show and dismiss, and pair
 * activity starts or finishes with transition animations.
 */
package com.brirovio.sina.libcommon.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brirovio.sina.libcommon.R;

import java.lang.Character.UnicodeBlock;
import java.lang.reflect.Method;

/**
 * 界面UI工具类
 */
public class LiveUIUtils {
    /**
     * Cached pixel sizes, where 0 means not yet read; the overloads without refresh read the
     * display only while the value is 0.
     */
    private static int screenWidth;
    private static int screenHeight;
    /**
     * One Toast reused by every show method, so each call replaces the view of the same object.
     */
    static Toast toast;

    /**
     * Starts from the framework resource config_showNavigationBar and lets the system property
     * qemu.hw.mainkeys override it: "1" (hardware keys) means no bar, "0" forces one, and anything
     * else keeps the resource value.
     */
    @SuppressWarnings("rawtypes")
    public static boolean hasNavigationBar(Context context) {
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNav = false;
        if (id > 0) {
            hasNav = rs.getBoolean(id);
        }
        try {
            @SuppressWarnings("unchecked")
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNav = false;
            } else if ("0".equals(navBarOverride)) {
                hasNav = true;
            }
        } catch (Exception e) {
        }
        return hasNav;
    }

    /**
     * Besides ideographs, the blocks include general punctuation and halfwidth and fullwidth
     * forms, so '…' and the fullwidth comma '，' also count as CJK.
     */
    private static boolean isCjkChar(char c) {
        UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || block == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || block == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B || block == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS || block == UnicodeBlock.GENERAL_PUNCTUATION;

    }

    /**
     * Screen y of the top of the activity's content view.
     */
    public static int getContentTop(Activity activity) {
        int[] location = new int[2];
        activity.findViewById(android.R.id.content).getLocationOnScreen(location);
        // Index 1 of the location pair is the y coordinate.
        return location[1];
    }

    /**
     * Screen y of the bottom of the activity's content view.
     */
    public static int getContentBottom(Activity activity) {
        // Before layout the content height is 0, so the result then equals getContentTop.
        return getContentTop(activity) + activity.findViewById(android.R.id.content).getHeight();
    }

    /**
     * With transparent true the content is laid out under a clear status bar; false restores the
     * opaque bar.
     */
    public static void setStatusBar(Activity activity, boolean transparent) {
        if (transparent) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Like setStatusBar, for the on-screen navigation bar, where the device has one.
     */
    public static void setNavigationBar(Activity activity, boolean transparent) {
        if (!hasNavigationBar(activity)) {
            return;
        }
        if (transparent) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * 获取汉字字符个数
     *
     * @param str 输入字符串
     * @return 汉字字符个数
     */
    public static int countCjkChars(CharSequence str) {
        // Null or empty input gives 0.
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        int quantity = 0;
        for (int k = 0; k < str.length(); k++) {
            if (isCjkChar(str.charAt(k))) {
                quantity++;
            }
        }
        return quantity;
    }

    /**
     * 获取输入字符串的长度， 中文算一个字符，英文算半个字符
     *
     * @param src 输入字符串
     * @return 字符串长度
     */
    public static double getTextLength(CharSequence src) {
        if (TextUtils.isEmpty(src)) {
            return 0;
        }
        // Example: "ab中" has one CJK char and two others, so the result is 1 + 2 / 2.0 = 2.0.
        return countCjkChars(src) + (src.length() - countCjkChars(src)) / 2.0;
    }

    public static int dipToPx(Context context, float dp) {

        // Uses the system display metrics rather than the context's, and truncates: 10 dp at
        // density 1.5 gives 15, and 3 dp at 1.5 gives 4 from 4.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        // Dismisses only a showing dialog; null is ignored.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void finishWithSlideAnim(Activity activity) {
        finishWithAnim(activity, R.anim.slide_from_left, R.anim.slide_to_right);
    }

    /**
     * 关闭Activity并播放指定动画
     *
     * @param activity Activity对象
     * @param enterAnim 进入动画
     * @param exitAnim 退出动画
     */
    public static void finishWithAnim(Activity activity, int enterAnim, int exitAnim) {
        activity.finish();
        // overridePendingTransition is called right after finish so the animations apply to this
        // close.
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * 获取屏幕的高度，只取临时变量的值
     *
     * @param act Activity对象
     * @return 屏幕的高度
     */
    @SuppressLint("NewApi")
    public static int getScreenHeight(Activity act) {
        // Once any overload has stored a non-zero height, it is returned without reading the
        // display again; the refresh overload rereads it.
        if (0 == screenHeight) {
            Display display = act.getWindowManager().getDefaultDisplay();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                Point size = new Point();
                display.getSize(size);
                screenHeight = size.y;
            }
            screenHeight = display.getHeight();
        }
        return screenHeight;

    }

    /**
     * 获取屏幕的高度
     *
     * @param act Activity对象
     * @param refresh true 表示强制刷新
     * @return 屏幕的高度
     */
    public static int getScreenHeight(Activity act, boolean refresh) {
        // With refresh false this returns the cached value, which is 0 if nothing has read it yet.
        if (refresh) {
            Display display = act.getWindowManager().getDefaultDisplay();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                Point size = new Point();
                display.getSize(size);
                screenHeight = size.y;
            }
            screenHeight = display.getHeight();
        }
        return screenHeight;
    }

    /**
     * 获取屏幕的高度，只取临时变量的值
     *
     * @param context 上下文对象
     * @return 屏幕的高度
     */
    @SuppressLint("NewApi")
    public static int getScreenHeight(Context context) {
        if (0 == screenHeight) {
            WindowManager viewManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = viewManager.getDefaultDisplay();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                Point size = new Point();
                display.getSize(size);
                screenHeight = size.y;
            }
            screenHeight = display.getHeight();
        }
        return screenHeight;
    }

    /**
     * 获取屏幕的宽度，只取临时变量的值
     *
     * @param act Activity对象
     * @return 屏幕的宽度
     */
    @SuppressLint("NewApi")
    public static int getScreenWidth(Activity act) {
        if (0 == screenWidth) {
            Display display = act.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
        }
        return screenWidth;
    }

    /**
     * 获取屏幕的宽度
     *
     * @param act Activity对象
     * @param refresh true表示强制刷新
     * @return 屏幕的宽度
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public static int getScreenWidth(Activity act, boolean refresh) {
        if (refresh) {
            Display display = act.getWindowManager().getDefaultDisplay();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                Point size = new Point();
                display.getSize(size);
                screenWidth = size.x;
            }
            screenWidth = display.getWidth();
        }
        return screenWidth;
    }

    /**
     * 获取屏幕的宽度，只取临时变量的值
     *
     * @param context 上下文对象
     * @return 屏幕的宽度
     */
    @SuppressLint("NewApi")
    public static int getScreenWidth(Context context) {
        if (0 == screenWidth) {
            // Shares the cached width with the Activity overloads, so whichever runs first decides
            // the value.
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        }
        return screenWidth;
    }

    /**
     * 测量文本宽度
     *
     * @param content 文本
     * @param tvTextSize 文本大小
     * @return 文本宽度
     */
    public static float measureTextWidth(String content, float tvTextSize) {
        // Measures with a default TextPaint at the given size in pixels, so the result ignores any
        // view's typeface.
        if (TextUtils.isEmpty(content)) {
            return 0.0f;
        }
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(tvTextSize);
        return textPaint.measureText(content);
    }

    /**
     * 限制输入的长度
     *
     * @param maxTextLength 最大长度
     * @param dstContent 最终的字符串
     * @param binaryEditText 编辑框
     * @param percentage 未使用
     */
    public static void limitInputLength(CharSequence dstContent, EditText binaryEditText, int maxTextLength, int percentage) {

        if (EmptyUtils.isEmpty(dstContent)) {
            return;
        }

        if (EmptyUtils.isEmpty(binaryEditText)) {
            return;
        }

        // Deletes characters just before the cursor one at a time until getTextLength fits.
        // Example: with max 2, the text "abc中d" (length 3.0) and the cursor after 中 at 4, removing
        // index 3 gives "abcd" at 2.0, so the field becomes "abcd" with the cursor at 3.
        if (getTextLength(dstContent) > maxTextLength) {
            // 截取新字符串，删除光标前多出的字符
            int end = binaryEditText.getSelectionEnd();
            // An unset or out-of-range cursor is treated as the end of the text.
            if (end < 0 || end > dstContent.length()) {
                end = dstContent.length();
            }
            int start = end;
            CharSequence result = dstContent;
            while (getTextLength(result) > maxTextLength && result.length() > 0) {
                if (start > 0) {
                    start--;
                    result = TextUtils.concat(dstContent.subSequence(0, start), dstContent.subSequence(end, dstContent.length()));
                } else {
                    // Once nothing is left before the cursor, trimming moves to the end of the
                    // remaining text.
                    result = result.subSequence(0, result.length() - 1);
                }
            }
            binaryEditText.setText(result);
            // The cursor goes to where the deleted span began, clamped to the new length.
            binaryEditText.setSelection(Math.min(start, result.length()));
        }
    }

    /**
     * 显示对话框
     *
     * @param dialog 对话框对象
     */
    public static void showDialog(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        // Shows only a dialog that is not already showing; null is ignored.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    // 网络信号的Toast
    public static void showWifiToast(Context mContext, boolean isWifiIn) {
        // Nothing is shown until some getScreenHeight call has stored a height.
        if (0 == screenHeight) {
            return;
        }
        try {
            View layout = LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.zhibo_custom_toast_image, null);
            ImageView imageView = (ImageView) layout.findViewById(R.id.tvTextToast); // 图片
            TextView wifi_far = (TextView) layout.findViewById(R.id.tv_wifi_content);
            // isWifiIn selects which drawable and string fill the layout's image and text.
            if (isWifiIn) {
                imageView.setBackgroundResource(R.drawable.image_wifi_small);
                wifi_far.setText(R.string.network_ok);
            } else {
                imageView.setBackgroundResource(R.drawable.image_4g1);
                wifi_far.setText(R.string.network_turn1);
            }
            if (toast == null) {
                // Created from the application context on first use and then reused.
                toast = new Toast(mContext.getApplicationContext());
            }

            // The y offset is half the screen height measured from the bottom, e.g. 960 px on a
            // 1920 px screen, which places the toast near the middle.
            toast.setGravity(Gravity.BOTTOM, 0, screenHeight / 2);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();
        } catch (Exception e) {
            // Any failure cancels the shared toast, hiding whatever it was showing.
            if (toast != null) {
                toast.cancel();
            }
        }
    }

    public interface ListDialogCallBack {

    }

    public interface OneEditDialogCallBack {

    }

    /**
     * Same as showLongToast, with the text taken from a string resource.
     */
    public static void showResToast(Context mContext, int resource) {
        if (0 == screenHeight) {
            return;
        }
        try {
            View layout = LayoutInflater.from(mContext.getApplicationContext().getApplicationContext()).inflate(R.layout.zhibo_custom_toast, null);
            TextView textView = (TextView) layout.findViewById(R.id.tvTextToast);
            if (TextUtils.isEmpty(String.valueOf(resource))) {
                return;
            }
            textView.setText(mContext.getApplicationContext().getResources().getString(resource));
            if (toast == null) {
                toast = new Toast(mContext.getApplicationContext());
            }

            toast.setGravity(Gravity.BOTTOM, 0, screenHeight / 2);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();
        } catch (Exception e) {
            if (toast != null) {
                toast.cancel();
            }
        }
    }

    /**
     * 长时间的Toast
     *
     * @param mContext 上下文对象
     * @param content Toast内容
     */
    public static void showLongToast(Context mContext, String content) {

        if (0 == screenHeight) {
            return;
        }

        try {
            View layout = LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.zhibo_custom_toast, null);
            TextView textView = (TextView) layout.findViewById(R.id.tvTextToast); // TextView

            // Empty content returns after inflating but before the toast is touched, so an earlier
            // toast stays as it was.
            if (TextUtils.isEmpty(content)) {
                return;
            }
            textView.setText(content);
            if (toast == null) {
                toast = new Toast(mContext.getApplicationContext());
            }

            toast.setGravity(Gravity.BOTTOM, 0, screenHeight / 2);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();
        } catch (Exception e) {
            if (toast != null) {
                toast.cancel();
            }
        }

    }

    /**
     * Short-duration version of showResToast.
     */
    public static void showShortResToast(Context mContext, int resource) {
        if (0 == screenHeight) {
            return;
        }
        try {
            View layout = LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.zhibo_custom_toast, null);
            TextView textView = (TextView) layout.findViewById(R.id.tvTextToast);
            if (TextUtils.isEmpty(String.valueOf(resource))) {
                return;
            }
            textView.setText(mContext.getApplicationContext().getResources().getString(resource));
            if (toast == null) {
                toast = new Toast(mContext.getApplicationContext());
            }

            toast.setGravity(Gravity.BOTTOM, 0, screenHeight / 2);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
        } catch (Exception e) {
            if (toast != null) {
                toast.cancel();
            }
        }
    }

    /**
     * 短时间的Toast
     *
     * @param mContext 上下文对象
     * @param content Toast内容
     */
    public static void showShortToast(Context mContext, String content) {

        // Same flow as showLongToast, with LENGTH_SHORT.
        if (0 == screenHeight) {
            return;
        }

        try {
            View layout = LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.zhibo_custom_toast, null);
            TextView textView = (TextView) layout.findViewById(R.id.tvTextToast); // TextView

            if (TextUtils.isEmpty(content)) {
                return;
            }
            textView.setText(content);
            if (toast == null) {
                toast = new Toast(mContext.getApplicationContext());
            }

            toast.setGravity(Gravity.BOTTOM, 0, screenHeight / 2);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
        } catch (Exception e) {
            if (toast != null) {
                toast.cancel();
            }
        }

    }

    /**
     * 启动一个Activity并指定动画和结果的请求码
     *
     * @param activity Activity对象
     * @param resultCode 请求码
     * @param intent Intent对象
     * @param enterAnim 进入动画
     * @param exitAnim 退出动画
     */
    public static void startActivityForResultWithAnim(Activity activity, int resultCode, Intent intent, int enterAnim, int exitAnim) {
        // resultCode is passed as the request code returned to onActivityResult.
        activity.startActivityForResult(intent, resultCode);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * 启动Activity并指定动画
     *
     * @param activity Activity对象
     * @param intents Intent对象
     */
    public static void startActivitiesWithAnim(Activity activity, Intent[] intents) {
        activity.startActivities(intents);
        // Always uses the slide-from-right and slide-to-left animations.
        activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

    }
}
