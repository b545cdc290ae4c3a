// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core, not served) TwitterLoginButton: the sign-in
// button; with no Twitter service no sign-in flow starts, so no activity result is its own.
package com.twitter.sdk.android.core.identity;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

public class TwitterLoginButton extends Button {

    public TwitterLoginButton(Context context) {
        super(context);
    }

    public TwitterLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
