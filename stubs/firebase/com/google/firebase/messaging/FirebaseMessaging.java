// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging) FirebaseMessaging:
// there is no push service here, so getToken fails unless a test has set a token.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseMessaging {
    private static FirebaseMessaging sInstance;
    private static String sTestToken;

    private boolean mAutoInitEnabled;

    public static synchronized FirebaseMessaging getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseMessaging();
        }
        return sInstance;
    }

    /** For tests only: the token the push service hands out. */
    public static synchronized void setTokenForTest(String token) {
        sTestToken = token;
    }

    public void setAutoInitEnabled(boolean enable) {
        mAutoInitEnabled = enable;
    }

    public boolean isAutoInitEnabled() {
        return mAutoInitEnabled;
    }

    public Task<String> getToken() {
        synchronized (FirebaseMessaging.class) {
            if (sTestToken != null) {
                return Tasks.forResult(sTestToken);
            }
        }
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
