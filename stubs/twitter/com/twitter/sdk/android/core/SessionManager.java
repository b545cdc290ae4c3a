// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core, not served) SessionManager: with nobody signed
// in there is no active session.
package com.twitter.sdk.android.core;

public class SessionManager<T> {
    private T mActiveSession;

    public T getActiveSession() {
        return mActiveSession;
    }
}
