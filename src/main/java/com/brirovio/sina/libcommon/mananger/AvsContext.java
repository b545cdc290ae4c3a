package com.brirovio.sina.libcommon.mananger;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the native local audio/video context (AppKernelManager.avsContext). It keeps the
 * speaking and camera state of each channel and tells the room server stand-in over RoomLink; no
 * media is captured here.
 */
public class AvsContext {
    private final Map<Integer, Boolean> speaking = new HashMap<>();

    public boolean BeginAvsSpeakSL(int channelId) {
        speaking.put(channelId, true);
        return RoomLink.send("avsSpeak", RoomServer.body("channelId", channelId, "speak", true));
    }

    public boolean StopAvsSpeakSL(int channelId) {
        speaking.put(channelId, false);
        return RoomLink.send("avsSpeak", RoomServer.body("channelId", channelId, "speak", false));
    }

    public boolean SetAvsMicVideoStateSL(int channelId, byte state) {
        return RoomLink.send("avsVideoState", RoomServer.body("channelId", channelId, "state", state));
    }

    public boolean OpenAvsLocalVideoSL(String device, short index, int channelId) {
        return Boolean.TRUE.equals(speaking.get(channelId));
    }

    public boolean suspendAvsAudioSL(int channelId, short type, boolean suspend) {
        return RoomLink.send("avsSuspendAudio", RoomServer.body("channelId", channelId, "type", type, "suspend", suspend));
    }

    public boolean suspendAvsVideoSL(int channelId, short type, boolean suspend) {
        return RoomLink.send("avsSuspendVideo", RoomServer.body("channelId", channelId, "type", type, "suspend", suspend));
    }
}
