// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core, not served) User: a Twitter user.
package com.twitter.sdk.android.core.models;

public class User {
    public final String idStr;
    public final String name;
    public final String profileImageUrl;

    public User(String idStr, String name, String profileImageUrl) {
        this.idStr = idStr;
        this.name = name;
        this.profileImageUrl = profileImageUrl;
    }
}
