// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth) GoogleSignInAccount: a
// signed-in Google account (the stand-in signs nobody in).
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    private final String mId;
    private final String mIdToken;
    private final String mDisplayName;
    private final Uri mPhotoUrl;

    GoogleSignInAccount(String id, String idToken, String displayName, Uri photoUrl) {
        mId = id;
        mIdToken = idToken;
        mDisplayName = displayName;
        mPhotoUrl = photoUrl;
    }

    public String getId() {
        return mId;
    }

    public String getIdToken() {
        return mIdToken;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public Uri getPhotoUrl() {
        return mPhotoUrl;
    }
}
