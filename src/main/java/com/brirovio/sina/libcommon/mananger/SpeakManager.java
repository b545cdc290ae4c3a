package com.brirovio.sina.libcommon.mananger;

/**
 * Stand-in for the native speak manager (AppKernelManager.speakManager): stopping speech tells the
 * room server stand-in over RoomLink.
 */
public class SpeakManager {

    public void stopSpeak() {
        RoomLink.send("stopSpeak", RoomServer.body());
    }
}
