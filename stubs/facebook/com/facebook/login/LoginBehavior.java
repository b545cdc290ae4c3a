// Stand-in for the Facebook SDK (com.facebook.android:facebook-login) LoginBehavior.
package com.facebook.login;

public enum LoginBehavior {
    NATIVE_WITH_FALLBACK
}
