package com.brirovio.sina.libcommon.mananger;

/**
 * Stand-in for the native mic client (AppKernelManager.micServer): hands mic requests to the room
 * server stand-in over RoomLink.
 */
public class MicServer {

    public boolean resetChannels(short session) {
        return RoomLink.send("resetChannels", RoomServer.body("session", session));
    }

    public boolean applyMic() {
        return RoomLink.send("applyMic", RoomServer.body());
    }

    public boolean manageMic(long uid, byte micIndex, byte op) {
        return RoomLink.send("manageMic", RoomServer.body("uid", uid, "micIndex", micIndex, "op", op));
    }

    public boolean insertMic(long uid, byte micIndex) {
        return RoomLink.send("insertMic", RoomServer.body("uid", uid, "micIndex", micIndex));
    }
}
