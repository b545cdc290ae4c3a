// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth) GoogleSignInOptions:
// what a sign-in asks for.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    /**
     * Here DEFAULT_SIGN_IN asks for neither email nor profile, while the library's default asks
     * for the user ID and basic profile.
     */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false, false, null);

    private final boolean mEmail;
    private final boolean mProfile;
    private final String mServerClientId;

    private GoogleSignInOptions(boolean email, boolean profile, String serverClientId) {
        mEmail = email;
        mProfile = profile;
        mServerClientId = serverClientId;
    }

    public static final class Builder {
        private boolean mEmail;
        private boolean mProfile;
        private String mServerClientId;

        public Builder(GoogleSignInOptions options) {
            mEmail = options.mEmail;
            mProfile = options.mProfile;
            mServerClientId = options.mServerClientId;
        }

        public Builder requestEmail() {
            mEmail = true;
            return this;
        }

        public Builder requestProfile() {
            mProfile = true;
            return this;
        }

        public Builder requestIdToken(String serverClientId) {
            mServerClientId = serverClientId;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(mEmail, mProfile, mServerClientId);
        }
    }
}
