// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core, not served) AccountService: there is no Twitter
// service here, so verifying credentials fails with "not available".
package com.twitter.sdk.android.core.services;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.models.User;

import java.io.IOException;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Unlike Twitter Kit, where verifyCredentials sends a real request, each call here fails with an
 * IOException, delivered on the main thread for enqueue, and its three arguments are ignored.
 */
public class AccountService {

    public Call<User> verifyCredentials(Boolean includeEntities, Boolean skipStatus, Boolean includeEmail) {
        return new UnavailableCall();
    }

    private static class UnavailableCall implements Call<User> {
        private boolean mExecuted;
        private boolean mCanceled;

        @Override
        public Response<User> execute() throws IOException {
            mExecuted = true;
            throw new IOException("Twitter sign-in is not available");
        }

        @Override
        public void enqueue(final Callback<User> callback) {
            mExecuted = true;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(UnavailableCall.this, new IOException("Twitter sign-in is not available"));
                }
            });
        }

        @Override
        public boolean isExecuted() {
            return mExecuted;
        }

        @Override
        public void cancel() {
            mCanceled = true;
        }

        @Override
        public boolean isCanceled() {
            return mCanceled;
        }

        @Override
        public Call<User> clone() {
            return new UnavailableCall();
        }

        @Override
        public Request request() {
            return new Request.Builder().url("https://api.twitter.com/1.1/account/verify_credentials.json").build();
        }

        @Override
        public Timeout timeout() {
            return Timeout.NONE;
        }
    }
}
