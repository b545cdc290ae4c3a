/*
 * Base activity that wraps its context in the selected locale, routes inflation through a factory
 * that enforces the app typefaces, and turns away launches that did not start from the splash
 * screen. onCreate installs the factory before super.onCreate. When s_isFromSplashScreen is false,
 * it calls ActivityManagerEx.finishAll, relaunches the app and finishes. Otherwise it restores the
 * local user if none is held and registers itself with ActivityManagerEx. Keyboard calls go to
 * KeyboardUtils2, and pause and resume feed a channel feature check into TrackUtils.
 */
package com.brirovio.sina.libcommon.mananger;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.LayoutInflaterCompat;

import com.brirovio.compatlibrary.utils.TrackUtils;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.utils.ActivityManagerEx;
import com.brirovio.sina.libcommon.utils.ContextUtil;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;

public abstract class FragmentActivityEx extends BaseActivity {
    /**
     * Process-wide flag read by every subclass's onCreate; while it is false, each such activity
     * relaunches the app and finishes instead of showing.
     */
    public static boolean s_isFromSplashScreen = false;

    // Applies the default typeface to inflated TextViews unless one of the app typefaces is already set.
    private void installTypefaceFactory() {
        LayoutInflaterCompat.setFactory2(LayoutInflater.from(this), new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View view, String name, Context context, AttributeSet attributeSet) {
                // The activity's delegate builds the view first, so its own widget substitution
                // still applies; a null result lets the LayoutInflater fall back to its default
                // inflation.
                View createdView = FragmentActivityEx.this.getDelegate().createView(view, name, context, attributeSet);
                if (createdView != null && (createdView instanceof TextView)) {
                    TextView textView = (TextView) createdView;
                    Typeface typeface = textView.getTypeface();
                    // Typefaces are compared with equals, so only the four ContextUtil instances
                    // survive; a null typeface or any other one, including the platform default,
                    // becomes defaultTypeface.
                    if (typeface == null || (!typeface.equals(ContextUtil.tertiaryTypeface) && !typeface.equals(ContextUtil.quaternaryTypeface) && !typeface.equals(ContextUtil.defaultTypeface) && !typeface.equals(ContextUtil.secondaryTypeface))) {
                        textView.setTypeface(ContextUtil.defaultTypeface);
                    }
                }
                return createdView;
            }

            @Override
            public View onCreateView(String name, Context context, AttributeSet attributeSet) {
                // The parentless callback opts out by returning null, leaving such inflation to
                // the framework.
                return null;
            }
        });
    }

    @Override
    protected void attachBaseContext(Context context) {
        // The base context is wrapped before attachment, so resource lookups resolve in the chosen
        // language from the first call.
        super.attachBaseContext(MultiLanguageUtil.getInstance().wrapWithSelectedLocale(context));
    }

    @Override
    public void hideKeyboard(View view) {
        KeyboardUtils2.hideKeyboard(this, view);
    }

    /**
     * Calls finishAll first, then starts the app through an implicit action with a custom-scheme
     * data URI; FLAG_ACTIVITY_NEW_TASK is needed because all activities have been told to finish.
     */
    protected void restartApp(FragmentActivityEx fragmentActivityEx) {
        ActivityManagerEx.finishAll();
        System.gc();
        Intent intent = new Intent("com.boom.showlive.ENTER");
        intent.setData(Uri.parse("boom://boom.showlive"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Both size getters are called with true after each configuration change and their results
        // are discarded, so the calls matter only for their effect inside LiveUIUtils.
        LiveUIUtils.getScreenHeight(this, true);
        LiveUIUtils.getScreenWidth(this, true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate because a LayoutInflater accepts only one factory; installing
        // this one first keeps it in place while it still forwards to the delegate's createView.
        installTypefaceFactory();
        super.onCreate(savedInstanceState);
        // A launch that skipped the splash screen restarts the app and ends here, without
        // restoring the user or registering this activity.
        if (!s_isFromSplashScreen) {
            restartApp(this);
            finish();
            return;
        }
        // The user is restored only when the static holder is null, so an existing user object is
        // never replaced.
        if (AppKernelManager.localUser == null) {
            LogicCenter.getInstance().restoreLocalUser(this);
        }
        // The activity is registered only on the normal path, so a later finishAll from restartApp
        // reaches it.
        ActivityManagerEx.addActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // On pause, the channel check decides whether tracking is enabled; on resume, the same
        // check sets debug mode instead.
        TrackUtils.setTrackingEnabled(this, ChannelUtil.isChannelFeatureE(getApplicationContext()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackUtils.setDebugEnabled(this, ChannelUtil.isChannelFeatureE(getApplicationContext()));
    }

    @Override
    public void showKeyboard(View view) {
        KeyboardUtils2.showKeyboard(this, view);
    }

    @Override
    public void toggleSoftInput(View view) {
        KeyboardUtils2.toggleSoftInput(this, view);
    }
}
