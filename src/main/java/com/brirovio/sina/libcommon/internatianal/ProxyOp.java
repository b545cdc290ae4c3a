package com.brirovio.sina.libcommon.internatianal;

import com.brirovio.sina.libcommon.mananger.RoomLink;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Room login and close through the international proxy; the proxy is a native client in the
 * original, here the commands go to the room server stand-in over RoomLink.
 */
public class ProxyOp {

    public static void visitorLogin(int userId, int userType) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("userId", userId);
        body.put("userType", userType);
        RoomLink.send("proxyVisitorLogin", body);
    }

    public static void ownerLogin(int width, int height, String codec, int fps, int bitrate, int gop, int audioChannels, int audioBitrate) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("width", width);
        body.put("height", height);
        body.put("codec", codec);
        body.put("fps", fps);
        body.put("bitrate", bitrate);
        body.put("gop", gop);
        body.put("audioChannels", audioChannels);
        body.put("audioBitrate", audioBitrate);
        RoomLink.send("proxyOwnerLogin", body);
    }

    public static void closeConnect(boolean networkAlive) {
        if (networkAlive) RoomLink.send("logout", new LinkedHashMap<String, Object>());
        RoomLink.close();
    }
}
