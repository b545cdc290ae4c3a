package com.brirovio.sina.libcommon.mananger;

import com.brirovio.sina.libcommon.bin.BinManager;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the native room kernel's network link (the original is a native library). The
 * clients RoomServer, UserServer, MicServer, GiftServer and AvsServer hand each command to this
 * link, which sends it as one JSON line to the room server stand-in (standin.backend) and hands
 * each JSON line it receives to BinManager's RoomInBin. Wire format: one JSON object per line,
 * {"op":..,"cmd":..,"body":{..}} out and {"cmd":..,"ok":..,"body":{..}} in. Address: property or
 * environment roomserver.host / ROOMSERVER_HOST (default 127.0.0.1) and roomserver.port / ROOMSERVER_PORT (default 9555).
 */
public final class RoomLink {
    private static final Gson gson = new Gson();
    private static Socket socket;
    private static OutputStream out;

    static String setting(String property, String env, String def) {
        String v = System.getProperty(property);
        if (v == null) v = System.getenv(env);
        return v == null || v.isEmpty() ? def : v;
    }

    /** Sends one frame; opens the link first if it is not open. Returns false if it cannot. */
    public static synchronized boolean send(String op, Integer cmd, Object body) {
        JsonObject frame = new JsonObject();
        frame.addProperty("op", op);
        if (cmd != null) frame.addProperty("cmd", cmd);
        frame.add("body", body instanceof JsonElement ? (JsonElement) body : gson.toJsonTree(body));
        try {
            if (socket == null || socket.isClosed()) open();
            out.write((frame.toString() + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            return true;
        } catch (Exception e) {
            UtilLog.e("RoomLink", "send " + op + " failed: " + e);
            close();
            return false;
        }
    }

    public static boolean send(String op, Map<String, Object> body) {
        return send(op, null, body);
    }

    private static void open() throws Exception {
        final Socket s = new Socket(setting("roomserver.host", "ROOMSERVER_HOST", "127.0.0.1"),
                Integer.parseInt(setting("roomserver.port", "ROOMSERVER_PORT", "9555")));
        socket = s;
        out = s.getOutputStream();
        Thread reader = new Thread("roomlink") {
            @Override
            public void run() {
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                    String line;
                    while ((line = in.readLine()) != null) {
                        if (line.trim().isEmpty()) continue;
                        JsonObject frame = JsonParser.parseString(line).getAsJsonObject();
                        BinManager.getInstance()._roomInBin.onFrame(frame.get("cmd").getAsInt(),
                                !frame.has("ok") || frame.get("ok").getAsBoolean(), frame.get("body"));
                    }
                } catch (Exception e) {
                    UtilLog.e("RoomLink", "read failed: " + e);
                }
                synchronized (RoomLink.class) {
                    if (socket == s) {
                        close();
                        BinManager.getInstance()._roomInBin.onFrame(204, true, null);
                    }
                }
            }
        };
        reader.setDaemon(true);
        reader.start();
    }

    public static synchronized void close() {
        try {
            if (socket != null) socket.close();
        } catch (Exception ignored) {
        }
        socket = null;
        out = null;
    }
}
