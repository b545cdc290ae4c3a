// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core, not served) TwitterCore: there is no Twitter
// service here, so nobody is signed in and API calls fail.
package com.twitter.sdk.android.core;

public class TwitterCore {
    private static TwitterCore sInstance;

    private final SessionManager<TwitterSession> mSessionManager = new SessionManager<>();
    private final TwitterApiClient mApiClient = new TwitterApiClient();

    public static synchronized TwitterCore getInstance() {
        if (sInstance == null) {
            sInstance = new TwitterCore();
        }
        return sInstance;
    }

    public SessionManager<TwitterSession> getSessionManager() {
        return mSessionManager;
    }

    public TwitterApiClient getApiClient() {
        return mApiClient;
    }
}
