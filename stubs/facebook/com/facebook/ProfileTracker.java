// Stand-in for the Facebook SDK (com.facebook.android:facebook-core) ProfileTracker: told when the
// current profile changes (with nobody logged in, it never does).
package com.facebook;

public abstract class ProfileTracker {
    private boolean mTracking;

    public ProfileTracker() {
        startTracking();
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void startTracking() {
        mTracking = true;
    }

    public void stopTracking() {
        mTracking = false;
    }
}
