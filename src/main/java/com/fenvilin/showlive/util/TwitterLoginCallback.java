/*
 * Receives the Twitter session result. On success it hands off to the owner's
 * verifyTwitterCredentials, which fetches the account and submits it; on failure it shows the
 * login-failed toast.
 */
package com.fenvilin.showlive.util;

import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

class TwitterLoginCallback extends Callback<TwitterSession> {
    /**
     * Nothing here sets it and both callbacks dereference it, so it must be assigned before the
     * login starts.
     */
    ThreedLoginUtil owner;
    @Override
    public void failure(TwitterException exception) {
        LiveUIUtils.showShortToast(owner.context.getApplicationContext(),
                                         owner.context.getString(R.string.login_failed));
    }

    @Override
    public void success(Result<TwitterSession> result) {
        owner.verifyTwitterCredentials();
    }
}
