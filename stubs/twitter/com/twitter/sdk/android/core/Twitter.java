// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core, not served) Twitter: there is no Twitter
// service here; initializing keeps only the context.
package com.twitter.sdk.android.core;

import android.content.Context;

public class Twitter {
    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }
}
