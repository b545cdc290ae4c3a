/*
 * Turns each room request into a named operation with a field map and hands it to RoomLink.send,
 * returning whether the frame could be written. body builds the maps, keeping the fields in
 * argument order.
 */
package com.brirovio.sina.libcommon.mananger;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonParser;

/**
 * Stand-in for the native room server client (AppKernelManager.roomServer): each call is handed to
 * the room server stand-in over RoomLink (wire format in RoomLink's comment).
 */
public class RoomServer {

    /**
     * Reads alternating keys and values: body("a", 1, "b", 2) gives {a=1, b=2}. An odd count
     * throws ArrayIndexOutOfBoundsException, a non-String key throws ClassCastException, and a
     * repeated key keeps its last value.
     */
    static Map<String, Object> body(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    public boolean Connect(String ip, int port) {
        return RoomLink.send("connect", body("ip", ip, "port", port));
    }

    public boolean loginRoom(int roomId, String ip, int port, String password, String mac, String token, long anchorId, int level) {
        return RoomLink.send("loginRoom", body("roomId", roomId, "ip", ip, "port", port, "password", password, "mac", mac,
                "token", token, "anchorId", anchorId, "level", level));
    }

    public boolean LiveShowOwnerLogin(int roomId, String ip, short port, String password, String mac, String token, String env,
                                      int bang, String city, int width, int height, String codec, int fps, int mediaType,
                                      long level, int sampleRate) {
        return RoomLink.send("ownerLogin", body("roomId", roomId, "ip", ip, "port", port, "password", password, "mac", mac,
                "token", token, "env", env, "bang", bang, "city", city, "width", width, "height", height, "codec", codec,
                "fps", fps, "mediaType", mediaType, "level", level, "sampleRate", sampleRate));
    }

    public boolean LiveShowOwnerLoginReady() {
        return RoomLink.send("ownerReady", body());
    }

    public void logoutRoom() {
        // Sends the logout frame before closing, so it leaves on the open link; the send result is
        // dropped.
        RoomLink.send("logout", body());
        RoomLink.close();
    }

    public boolean sendCommonReq(int cmd, byte[] json) {
        // The bytes are decoded as UTF-8 and parsed as JSON before sending, so malformed JSON
        // throws instead of returning false. cmd goes into the frame beside the body.
        return RoomLink.send("crs", cmd, JsonParser.parseString(new String(json, StandardCharsets.UTF_8)));
    }

    public boolean sendChat(byte type, long toId, String toName, String content, byte[] toPhoto) {
        // toPhoto is sent as its UTF-8 text, so it must not be null.
        return RoomLink.send("chat", body("type", type, "toId", toId, "toName", toName, "content", content,
                "toPhoto", new String(toPhoto, StandardCharsets.UTF_8)));
    }

    public boolean manageUser(long uid, byte op, int duration, String msg) {
        return RoomLink.send("manageUser", body("uid", uid, "op", op, "duration", duration, "msg", msg));
    }

    public boolean changeHermitState(boolean state) {
        return RoomLink.send("hermit", body("state", state));
    }
}
