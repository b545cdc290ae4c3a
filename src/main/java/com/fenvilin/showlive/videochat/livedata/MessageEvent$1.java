package com.fenvilin.showlive.videochat.livedata;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

/**
 * Drops both null and empty strings. The observer field must be set before any value arrives.
 */
class MessageEvent$1 implements Observer<String> {

    MessageEvent.MessageObserver observer;
    
    @Override
    public void onChanged(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        observer.onMessage(message);
    }
}
