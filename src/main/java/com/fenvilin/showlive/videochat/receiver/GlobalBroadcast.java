/*
 * Receiver whose onReceive reads the action of each delivered intent and tests it with
 * TextUtils.isEmpty.
 */
package com.fenvilin.showlive.videochat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class GlobalBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        TextUtils.isEmpty(action);
    }
}
