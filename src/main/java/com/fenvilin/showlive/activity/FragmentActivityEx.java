/*
 * Base activity for the app's screens. It wraps the base context in the user's selected locale and
 * installs an inflater factory that gives text views the default app typeface. Its onCreate then
 * either restarts the whole app or restores the local user and registers with the activity
 * manager, depending on a static splash flag. Resume and pause are reported to the tracking
 * utility with the install channel, and configuration changes reapply the status and navigation
 * bar styling.
 */
package com.fenvilin.showlive.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.LayoutInflaterCompat;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.fenvilin.showlive.videochat.activity.LiveDataActivity;
import com.brirovio.compatlibrary.utils.TrackUtils;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.KeyboardUtils2;
import com.brirovio.sina.libcommon.utils.ActivityManagerEx;
import com.brirovio.sina.libcommon.utils.ContextUtil;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;

import org.jetbrains.annotations.NotNull;

public abstract class FragmentActivityEx extends LiveDataActivity {

    /**
     * Read in onCreate: while it is false, every activity derived from this class restarts the app
     * and finishes instead of starting normally. This class only reads it and never sets it.
     */
    public static boolean s_isFromSplashScreen = false;

    // Applies the app's default typeface to inflated TextViews that don't already use one of the app typefaces
    private void installTypefaceFactory() {
        LayoutInflaterCompat.setFactory2(LayoutInflater.from(this), new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                // Returning null for the variant without a parent leaves those views to the
                // inflater's normal handling.
                return null;
            }

            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                // Lets the activity's delegate create the view, so its usual widget mapping is
                // kept before the typeface is adjusted.
                View view = getDelegate().createView(parent, name, context, attrs);
                if (view != null && view instanceof TextView) {
                    TextView textView = (TextView) view;
                    Typeface tf = textView.getTypeface();
                    // A text view whose inflated typeface is any of the four app faces keeps it.
                    // Anything else, including the platform default face, is replaced with the
                    // default app face.
                    if (tf != null && (tf.equals(ContextUtil.boldTypeface) || tf.equals(ContextUtil.lightTypeface) || tf.equals(ContextUtil.defaultTypeface) || tf.equals(ContextUtil.mediumTypeface))) {
                        return view;
                    }
                    textView.setTypeface(ContextUtil.defaultTypeface);
                }
                return view;
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping before super means the resources of this activity resolve strings in the
        // selected language rather than the system locale.
        base = MultiLanguageUtil.getInstance().wrapWithSelectedLocale(base);
        super.attachBaseContext(base);
    }

    @NotNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // An inflater accepts a factory only once, so this runs before super.onCreate, which could
        // otherwise set one first.
        installTypefaceFactory();
        super.onCreate(savedInstanceState);
        if(!s_isFromSplashScreen) {
            // In this branch the activity is never added to the activity manager, and it closes
            // right after the new entry task is launched.
            restartApplication(this);
            finish();
        } else {
            // The user is restored only when the shared field is empty, so a user already in
            // memory is kept.
            if(AppKernelManager.localUser == null) {
                LogicCenter.getInstance().restoreLocalUser(this);
            }
            ActivityManagerEx.addActivity(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackUtils.onResume(this, ChannelUtil.getChannel(getApplicationContext()));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the resume report above; both are tagged with the same channel.
        TrackUtils.onPause(this, ChannelUtil.getChannel(getApplicationContext()));
    }

    /**
     * Finishes every activity tracked by the activity manager, hints a garbage collection, then
     * starts the entry screen through an implicit action with a data URI in a new task.
     */
    protected void restartApplication(FragmentActivityEx fragmentActivityEx) {
        ActivityManagerEx.finishAll();
        System.gc();
        android.content.Intent intent = new android.content.Intent("com.boom.showlive.ENTER");
        intent.setData(Uri.parse("boom://boom.showlive"));
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void showKeyboard(View view) {
        KeyboardUtils2.showKeyboard(this, view);
    }

    @Override
    public void hideKeyboard(View view) {
        KeyboardUtils2.hideKeyboard(this, view);
    }

    @Override
    public void toggleSoftInput(View view) {
        KeyboardUtils2.toggleSoftInput(this, view);
    }

    /**
     * Returns the pixel size of the android system dimen named by key, or 0. If this activity's
     * resources report a larger size than the system ones, that size is rescaled by system density
     * over activity density and rounded half away from zero. For example, 72 px at density 3 with
     * a system density of 2 gives 72*2/3 = 48; otherwise the system size is returned.
     */
    protected int getInternalDimensionSize(String key) {
        int result = 0;
        try {
            int resourceId;
            int sizeOne;
            int sizeTwo;
            float densityOne;
            float densityTwo;
            float scaledSize;
            resourceId = Resources.getSystem().getIdentifier(key, "dimen", "android");

            // getIdentifier returns 0 for an unknown name, which leaves the result at 0.
            if (resourceId > 0) {
                sizeOne = getResources().getDimensionPixelSize(resourceId);
                sizeTwo = Resources.getSystem().getDimensionPixelSize(resourceId);

                if (sizeTwo < sizeOne) {
                    densityOne = getResources().getDisplayMetrics().density;
                    densityTwo = Resources.getSystem().getDisplayMetrics().density;
                    scaledSize = sizeOne * densityTwo / densityOne;

                    if (scaledSize >= 0) {
                        result = (int) (scaledSize + 0.5f);
                    } else {
                        result = (int) (scaledSize - 0.5f);
                    }
                } else {
                    result = sizeTwo;
                }
            }
        } catch (Resources.NotFoundException e) {
            // A failed lookup gives the same 0 as an unknown key.
            return 0;
        }

        return result;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Runs on every configuration change, such as a rotation, so both bars are styled again
        // afterwards.
        super.onConfigurationChanged(newConfig);

        // 设置手机状态栏
        LiveUIUtils.setStatusBar(this, true);
        // 设置虚拟导航栏
        LiveUIUtils.setNavigationBar(this, true);
    }
}
