/*
 * Receives Firebase Messaging callbacks. Incoming messages are only logged. A refreshed token is
 * posted on the default EventBus as the same EventFirebaseMessaging event that
 * FirebaseMessagingUtil posts after its first fetch, so one subscriber sees both tokens.
 */
package com.brirovio.compatlibrary.messaging;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.greenrobot.eventbus.EventBus;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private void postTokenEvent(String token) {
        EventBus.getDefault().post(new EventFirebaseMessaging(token));
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());
        // The data map is logged only when it is non-empty, and the body only when a notification
        // part exists.
        if (remoteMessage.getData().size() > 0) {
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());
        }
        if (remoteMessage.getNotification() != null) {
            Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public void onNewToken(String token) {
        Log.d("MyFirebaseMsgService", "Refreshed token: " + token);
        postTokenEvent(token);
    }
}
