// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core, not served) TwitterSession: a signed-in Twitter
// user (the stand-in signs nobody in).
package com.twitter.sdk.android.core;

public class TwitterSession {
    private final TwitterAuthToken mAuthToken;

    public TwitterSession(TwitterAuthToken authToken) {
        mAuthToken = authToken;
    }

    public TwitterAuthToken getAuthToken() {
        return mAuthToken;
    }
}
