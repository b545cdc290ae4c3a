/*
 * Turns on automatic Firebase Messaging initialization and requests the current registration
 * token. TokenCompleteListener.INSTANCE passes the finished task to onTokenTaskComplete, which
 * posts the token on the default EventBus or logs the failure.
 */
package com.brirovio.compatlibrary.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import org.greenrobot.eventbus.EventBus;

public class FirebaseMessagingUtil {
    public static void initialize() {
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(TokenCompleteListener.INSTANCE);
    }

    // Posts the fetched token on success, otherwise logs the failure
    static void onTokenTaskComplete(Task task) {
        if (task.isSuccessful()) {
            // A successful getToken task carries the token string, so the raw Task result is cast
            // to String.
            String token = (String) task.getResult();
            Log.d("MainBaseActivity", "FirebaseMessaging:" + token);
            EventBus.getDefault().post(new EventFirebaseMessaging(token));
        } else {
            Log.w("MainBaseActivity", "getInstanceId failed", task.getException());
        }
    }
}
