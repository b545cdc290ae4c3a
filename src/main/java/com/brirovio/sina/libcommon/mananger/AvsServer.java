package com.brirovio.sina.libcommon.mananger;

import android.util.Base64;

/**
 * Stand-in for the native audio/video channel client (AppKernelManager.avsServer): hands its
 * requests to the room server stand-in over RoomLink. No media flows here.
 */
public class AvsServer {

    public boolean suspendAvsVideo(int channelId, short type, boolean suspend) {
        return RoomLink.send("avsSuspendVideo", RoomServer.body("channelId", channelId, "type", type, "suspend", suspend));
    }

    public boolean SetKeyFrameSL(byte[] data) {
        return RoomLink.send("avsKeyFrame", RoomServer.body("data", Base64.encodeToString(data, Base64.NO_WRAP)));
    }
}
