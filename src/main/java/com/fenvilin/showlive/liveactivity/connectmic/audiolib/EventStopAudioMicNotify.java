/*
 * Holds the ID of an anchor whose stream stopped.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib;

//语音连麦，别的主播停播通知
public class EventStopAudioMicNotify {
    long anchorId;

    public EventStopAudioMicNotify(long anchorId) {
        this.anchorId = anchorId;
    }

}
