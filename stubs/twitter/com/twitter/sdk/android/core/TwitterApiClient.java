// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core, not served) TwitterApiClient.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.services.AccountService;

public class TwitterApiClient {
    private final AccountService mAccountService = new AccountService();

    public AccountService getAccountService() {
        return mAccountService;
    }
}
