// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth) GoogleSignIn: there are
// no Google Play services here, so nobody is signed in and every sign-in reports that it is not
// available.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    /** CommonStatusCodes.SERVICE_MISSING: Google Play services is missing on this device. */
    static final int SERVICE_MISSING = 1;

    private GoogleSignIn() {
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return null;
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        return Tasks.forException(new ApiException(new Status(SERVICE_MISSING, "Google Sign-In is not available")));
    }
}
