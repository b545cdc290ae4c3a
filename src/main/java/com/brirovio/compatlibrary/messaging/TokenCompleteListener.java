/*
 * A single shared OnCompleteListener that forwards every completed task, successful or not, to
 * FirebaseMessagingUtil.onTokenTaskComplete; the private constructor keeps INSTANCE the only one.
 */
package com.brirovio.compatlibrary.messaging;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TokenCompleteListener implements OnCompleteListener {
    public static final TokenCompleteListener INSTANCE =
            new TokenCompleteListener();

    private TokenCompleteListener() {
    }

    @Override
    public final void onComplete(Task task) {
        FirebaseMessagingUtil.onTokenTaskComplete(task);
    }
}
