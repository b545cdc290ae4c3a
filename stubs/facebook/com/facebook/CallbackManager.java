// Stand-in for the Facebook SDK (com.facebook.android:facebook-core) CallbackManager: hands activity
// results to the SDK; the stand-ins start no Facebook activity, so no result is theirs.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
