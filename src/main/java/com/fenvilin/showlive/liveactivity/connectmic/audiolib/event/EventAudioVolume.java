package com.fenvilin.showlive.liveactivity.connectmic.audiolib.event;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * The speaker volumes the RTC engine reports; uid 0 is the local user.
 */
public class EventAudioVolume {
    IRtcEngineEventHandler.AudioVolumeInfo[] volumes;
    int totalVolume;

    public EventAudioVolume(IRtcEngineEventHandler.AudioVolumeInfo[] volumes, int totalVolume) {
        this.volumes = volumes;
        this.totalVolume = totalVolume;
    }

    public IRtcEngineEventHandler.AudioVolumeInfo[] getVolumes() {
        return volumes;
    }

    public int getTotalVolume() {
        return totalVolume;
    }
}
