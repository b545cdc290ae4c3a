// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging) RemoteMessage: a
// push message, read from its Bundle like the real class.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Bundle mBundle;

    public RemoteMessage(Bundle bundle) {
        mBundle = bundle;
    }

    public String getFrom() {
        return mBundle.getString("from");
    }

    /**
     * Unlike the Firebase class, the keys message_type and collapse_key are not left out of the
     * data.
     */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : mBundle.keySet()) {
            Object value = mBundle.get(key);
            if (value instanceof String && !key.equals("from") && !key.startsWith("google.")
                    && !key.startsWith("gcm.")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    public Notification getNotification() {
        String body = mBundle.getString("gcm.n.body");
        if (body == null) {
            body = mBundle.getString("gcm.notification.body");
        }
        return body == null ? null : new Notification(body);
    }

    public static class Notification {
        private final String mBody;

        Notification(String body) {
            mBody = body;
        }

        public String getBody() {
            return mBody;
        }
    }
}
