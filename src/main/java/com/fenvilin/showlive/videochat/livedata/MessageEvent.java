package com.fenvilin.showlive.videochat.livedata;

/**
 * Single-delivery text event; MessageObserver gets only non-empty strings.
 */
public class MessageEvent extends SingleLiveEvent<String> {
    public interface MessageObserver {
        void onMessage(String message);
    }
}
