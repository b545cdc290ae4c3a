/*
 * SingleLiveEvent carrying strings, with a MessageObserver callback and an Observer wrapper that
 * drops null or empty messages before calling it.
 */
package com.fenvilin.showlive.videochat.livedata;

import android.text.TextUtils;
import androidx.lifecycle.Observer;

public class MessageEvent extends SingleLiveEvent<String> {
    public interface MessageObserver {
        void onMessage(String message);
    }

    static class NonEmptyObserver implements Observer<String> {
        MessageEvent.MessageObserver observer;

        @Override
        public void onChanged(String message) {
            if (TextUtils.isEmpty(message)) {
                return;
            }
            observer.onMessage(message);
        }
    }
}
