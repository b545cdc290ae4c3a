// Stand-in for the Facebook SDK (com.facebook.android:facebook-login) DefaultAudience.
package com.facebook.login;

public enum DefaultAudience {
    FRIENDS
}
