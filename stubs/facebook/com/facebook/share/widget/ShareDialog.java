// Stand-in for the Facebook SDK (com.facebook.android:facebook-share) ShareDialog: there is no
// Facebook service here, so every share reports to the registered callback that it is not available.
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    private FacebookCallback<Sharer.Result> mCallback;

    public ShareDialog(Activity activity) {
    }

    /**
     * Only logs a warning; the SDK shows a dialog.
     */
    public static void show(Activity activity, ShareLinkContent shareContent) {
        Log.w("ShareDialog", "Facebook sharing is not available");
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        mCallback = callback;
    }

    /**
     * Opens no dialog: only posts onError to the main thread, or logs without a callback.
     */
    public void show(ShareLinkContent content) {
        final FacebookCallback<Sharer.Result> callback = mCallback;
        if (callback == null) {
            Log.w("ShareDialog", "Facebook sharing is not available");
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(new FacebookException("Facebook sharing is not available"));
            }
        });
    }
}
