// Stand-in for the Facebook SDK (com.facebook.android:facebook-core) FacebookSdk: there is no Facebook
// service here; the application id is only kept.
package com.facebook;

public final class FacebookSdk {
    private static volatile String sApplicationId;

    private FacebookSdk() {
    }

    public static void setApplicationId(String applicationId) {
        sApplicationId = applicationId;
    }

    public static String getApplicationId() {
        return sApplicationId;
    }
}
