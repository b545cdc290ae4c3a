package com.brirovio.sina.libcommon.bin;

import com.brirovio.sina.libcommon.mananger.RoomLink;

/**
 * Asks the room kernel to pick its best media server address again; here the request goes to the
 * room server stand-in over RoomLink.
 */
public class AvsBestIpBin {

    public void Update() {
        RoomLink.send("avsBestIp", new java.util.HashMap<String, Object>());
    }
}
