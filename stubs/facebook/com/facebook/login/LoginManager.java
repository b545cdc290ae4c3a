// Stand-in for the Facebook SDK (com.facebook.android:facebook-login) LoginManager: there is no
// Facebook service here, so every login reports to the registered callback that it is not available.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {
    private static LoginManager sInstance;

    private FacebookCallback<LoginResult> mCallback;
    private LoginBehavior mLoginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK;
    private DefaultAudience mDefaultAudience = DefaultAudience.FRIENDS;

    public static synchronized LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManager();
        }
        return sInstance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        mCallback = callback;
    }

    public LoginBehavior getLoginBehavior() {
        return mLoginBehavior;
    }

    public LoginManager setLoginBehavior(LoginBehavior loginBehavior) {
        mLoginBehavior = loginBehavior;
        return this;
    }

    public DefaultAudience getDefaultAudience() {
        return mDefaultAudience;
    }

    public LoginManager setDefaultAudience(DefaultAudience defaultAudience) {
        mDefaultAudience = defaultAudience;
        return this;
    }

    /**
     * Opens no login screen; unlike the SDK, it only posts onError to the main thread, or does
     * nothing when no callback is registered.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> callback = mCallback;
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(new FacebookException("Facebook login is not available"));
            }
        });
    }

    /**
     * Unlike the SDK, clears no access token or profile.
     */
    public void logOut() {
    }
}
