// Stand-in for the Facebook SDK (com.facebook.android:facebook-core) Profile: the logged-in user's
// Facebook profile (the stand-in logs nobody in, so there is no current profile).
package com.facebook;

import android.net.Uri;

public final class Profile {
    private final String mId;
    private final String mName;

    Profile(String id, String name) {
        mId = id;
        mName = name;
    }

    public static Profile getCurrentProfile() {
        return null;
    }

    public String getName() {
        return mName;
    }

    public Uri getProfilePictureUri(int width, int height) {
        return Uri.parse("https://graph.facebook.com/" + mId + "/picture?width=" + width + "&height=" + height);
    }
}
