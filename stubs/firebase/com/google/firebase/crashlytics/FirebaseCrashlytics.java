// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics): there is no crash
// reporting service here; the user id is only kept.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static FirebaseCrashlytics sInstance;

    private String mUserId;

    public static synchronized FirebaseCrashlytics getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseCrashlytics();
        }
        return sInstance;
    }

    public void setUserId(String identifier) {
        mUserId = identifier;
    }
}
