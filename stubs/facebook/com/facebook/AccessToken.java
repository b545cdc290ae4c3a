// Stand-in for the Facebook SDK (com.facebook.android:facebook-core) AccessToken: a Facebook login
// token (the stand-in logs nobody in, so there is no current token).
package com.facebook;

public final class AccessToken {
    private final String mToken;
    private final String mUserId;
    private final long mExpires;

    AccessToken(String token, String userId, long expires) {
        mToken = token;
        mUserId = userId;
        mExpires = expires;
    }

    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public String getToken() {
        return mToken;
    }

    public String getUserId() {
        return mUserId;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() > mExpires;
    }
}
