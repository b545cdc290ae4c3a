// Stand-in for the live-room server ("CRS") the app's room-server client (AppKernelManager.roomServer & co)
// talks to (issue 10). Wire format as in /tmp/roomserver-protocol.md: JSON lines over TCP; client frames
// {"op":..,"cmd":..,"body":{..}}, server frames {"cmd":..,"ok":..,"body":{..}}. It logs users into rooms,
// keeps who is in which room and who is live, charges gifts, and relays chat, gifts, mic, PK and red-packet
// commands to everyone in the room with the command ids the app registers for.
package standin.backend;

import standin.backend.Store.Room;
import standin.backend.Store.User;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import static standin.backend.Json.obj;

public class RoomServer {
    private final BackendServer server;
    private final Store store;
    private final int port;
    private ServerSocket socket;
    private final List<Client> clients = new CopyOnWriteArrayList<>();

    class Client {
        final Socket s;
        final OutputStream out;
        long uid;
        String nick = "";
        int photo;
        int roomId = -1;
        boolean owner;

        Client(Socket s) throws IOException {
            this.s = s;
            this.out = s.getOutputStream();
        }

        void send(int cmd, boolean ok, Object body) {
            String line = Json.write(obj("cmd", cmd, "ok", ok, "body", body)) + "\n";
            try {
                synchronized (out) {
                    out.write(line.getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Request id -> the id of its answer (the Crs*RS class the app registers), where they differ. */
    private static final Map<Integer, Integer> ANSWER = Map.ofEntries(
            Map.entry(5456, 5457), Map.entry(5465, 5467), Map.entry(5470, 5471), Map.entry(5481, 5482),
            Map.entry(5484, 5485), Map.entry(5683, 5684), Map.entry(5740, 5741), Map.entry(6000, 6001),
            Map.entry(6006, 6007), Map.entry(6010, 6011), Map.entry(6012, 6013));

    public RoomServer(BackendServer server, int port) {
        this.server = server;
        this.store = server.store;
        this.port = port;
    }

    public void start() throws IOException {
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        Thread t = new Thread(this::acceptLoop, "standin-roomserver");
        t.setDaemon(true);
        t.start();
    }

    public void close() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
        for (Client c : clients) {
            c.close();
        }
    }

    public java.util.Set<Long> userIds() {
        java.util.Set<Long> ids = new java.util.LinkedHashSet<>();
        for (Client c : clients) {
            if (c.roomId >= 0) {
                ids.add(c.uid);
            }
        }
        return ids;
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                Client c = new Client(s);
                clients.add(c);
                Thread t = new Thread(() -> read(c), "standin-roomclient");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void read(Client c) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(c.s.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                if (line.isBlank()) {
                    continue;
                }
                try {
                    handle(c, Json.parseObject(line));
                } catch (RuntimeException e) {
                    System.err.println("standin.backend room server: bad frame " + line + ": " + e);
                }
            }
        } catch (IOException ignored) {
        } finally {
            leave(c);
            clients.remove(c);
        }
    }

    @SuppressWarnings("unchecked")
    private void handle(Client c, Map<String, Object> f) {
        String op = Json.str(f.get("op"));
        Map<String, Object> b = f.get("body") instanceof Map ? (Map<String, Object>) f.get("body") : obj();
        switch (op) {
            case "connect":
                c.send(2001, true, obj());
                break;
            case "initUser": {
                c.uid = Json.num(b.get("uid")) != 0 ? Json.num(b.get("uid")) : Json.num(b.get("userId"));
                c.nick = Json.str(b.get("nick"));
                c.photo = (int) Json.num(b.get("photo"));
                break;
            }
            case "loginRoom":
            case "ownerLogin": {
                // Viewer: 203 login result, then 253 with everyone in the room (ok true: the list) and 253 to
                // the others with the one who came in (ok false: one user). Anchor: 249 and 5376
                // (CrsAuchorLogin, res 0). A refused login: 203 / 5376 failed and 202 with the reason.
                boolean owner = op.equals("ownerLogin");
                User u = store.auth(String.valueOf(c.uid), Json.str(b.get("token")));
                int roomId = (int) Json.num(b.get("roomId"));
                Room room = owner && u != null ? store.roomOf(u.id) : store.roomById(roomId);
                if (u == null || room == null || (!owner && !room.live) || (owner && room.roomId != roomId)) {
                    String why = u == null ? "token check failed" : "room is not live";
                    if (owner) {
                        c.send(5376, false, obj("res", -1, "reason", why, "uid", c.uid));
                    } else {
                        c.send(203, false, obj("roomId", roomId, "msg", why));
                    }
                    c.send(202, false, why);
                    break;
                }
                leave(c);
                c.nick = u.nick;
                c.photo = u.photo;
                c.roomId = room.roomId;
                c.owner = owner;
                synchronized (store) {
                    if (owner) {
                        room.live = true;
                        room.startTime = System.currentTimeMillis();
                    } else {
                        room.viewers.add(u.id);
                    }
                }
                if (owner) {
                    c.send(249, true, obj("roomId", room.roomId, "anchorId", room.anchorId));
                    c.send(5376, true, obj("res", 0, "uid", u.id, "inAbroadWL", 0, "gameState", 0, "reason", ""));
                    // The push URL the anchor's streamer publishes to (PlayRoomActivity waits for 5649).
                    c.send(5649, true, obj("url", server.baseUrl() + "live/" + u.id, "url2", server.baseUrl() + "live/" + u.id, "swcommonid", String.valueOf(u.id)));
                } else {
                    c.send(203, true, obj("roomId", room.roomId, "anchorId", room.anchorId));
                }
                c.send(253, true, userList(room));
                for (Client x : clients) {
                    if (x != c && x.roomId == room.roomId) {
                        x.send(253, false, userInRoom(c));
                    }
                }
                broadcast(room.roomId, 5694, obj("ulist", userList(room)));
                break;
            }
            case "ownerReady":
                c.send(250, true, obj());
                break;
            case "logout":
                leave(c);
                break;
            case "chat": {
                // roomServer.sendChat: relayed as a 5555 chat (CrsChatRQRS fields) with the sender filled in.
                broadcast(c.roomId, 5555, obj("srcUid", c.uid, "aiUserId", c.uid, "ausPhotoNumber", c.photo,
                        "apszNickName", c.nick, "toId", Json.num(b.get("toId")), "toName", Json.str(b.get("toName")),
                        "toPhototId", Json.str(b.get("toPhoto")), "chat", Json.str(b.get("content")),
                        "type", Json.num(b.get("type"))));
                break;
            }
            case "gift": {
                Map<String, Object> rq = obj("uid", c.uid, "destUid", b.get("toId"), "propid", b.get("giftId"),
                        "propName", b.get("giftName"), "useCount", b.get("count"), "usePacket", 0, "type", 0);
                gift(c, rq);
                break;
            }
            case "crs": {
                int cmd = (int) Json.num(f.get("cmd"));
                if (cmd == 5690) {
                    gift(c, b);
                } else {
                    // Chat (5555), mic, PK, audio-mic and red-packet commands: relayed to everyone in the
                    // room under the id the app listens on for the answer (the request's own id where the
                    // code has no separate answer), the sender's id added where the body has none.
                    if (!b.containsKey("srcUid") || Json.num(b.get("srcUid")) == 0) {
                        b.put("srcUid", c.uid);
                    }
                    broadcast(c.roomId, ANSWER.getOrDefault(cmd, cmd), b);
                }
                break;
            }
            case "manageUser": {
                long target = Json.num(b.get("uid"));
                broadcast(c.roomId, 5648, obj("srcUid", c.uid, "destUid", target, "op", b.get("op"),
                        "duration", b.get("duration"), "msg", b.get("msg")));
                if ("1".equals(Json.str(b.get("op")))) {
                    // Kick: the user leaves the room.
                    for (Client x : clients) {
                        if (x.uid == target && x.roomId == c.roomId) {
                            x.send(204, false, obj("reason", "kicked"));
                            leave(x);
                        }
                    }
                }
                break;
            }
            case "applyMic":
            case "manageMic":
            case "insertMic":
            case "resetChannels": {
                b.putIfAbsent("uid", c.uid);
                b.put("op", op);
                broadcast(c.roomId, 5600, b);
                break;
            }
            case "hermit":
                break;
            default:
                System.err.println("standin.backend room server: unknown op " + op);
        }
    }

    /** A 5690 gift: paid from the balance or taken from the backpack, then 262 to everyone in the room. */
    private void gift(Client c, Map<String, Object> rq) {
        User from = store.find(c.uid);
        User to = store.find(Json.num(rq.get("destUid")));
        Room room = store.roomById(c.roomId);
        long giftId = Json.num(rq.get("propid"));
        long num = Math.max(1, Json.num(rq.get("useCount")));
        Map<String, Object> g = store.gift(giftId);
        if (from == null || to == null || room == null || g == null) {
            c.send(5690, false, obj("msg", "bad gift"));
            return;
        }
        boolean paid = Json.num(rq.get("usePacket")) == 1
                ? store.takeFromBag(from, giftId, num)
                : store.pay(from, to, Json.num(g.get("gift_price")) * num);
        if (!paid) {
            c.send(5690, false, obj("msg", "not enough", "balance", from.coin));
            return;
        }
        room.gifts += Json.num(g.get("gift_price")) * num;
        store.recordGift(from.id, to.id, giftId, num);
        Map<String, Object> n = obj(
                "guid", UUID.randomUUID().toString(),
                "type", Json.num(rq.get("type")),
                "multiType", Json.num(rq.get("multiType")),
                "propID", giftId,
                "propName", g.get("gift_name"),
                "srcUid", from.id, "srcName", from.nick, "srcPhoto", from.photo,
                "destUid", to.id, "destName", to.nick, "destPhoto", to.photo,
                "useNum", num, "useCount", num, "recvCount", num, "beginNum", 1,
                "canvasWidth", Json.num(rq.get("canvasWidth")), "canvasHeight", Json.num(rq.get("canvasHeight")),
                "drawPoints", Json.str(rq.get("drawPoints")),
                "packMark", Json.num(rq.get("usePacket")));
        broadcast(c.roomId, 262, n);
    }

    /** A UserLiveInRoom as the app reads it (its Gson names). */
    private Map<String, Object> userInRoom(Client x) {
        User u = store.find(x.uid);
        long[] lv = store.level("consumeLevels", u == null ? 0 : u.consume);
        long[] hl = store.level("incomeLevels", u == null ? 0 : u.income);
        return obj("uid", x.uid, "name", x.nick, "pnum", x.photo, "pl1", lv[0] / 10, "pl2", lv[0],
                "hl1", hl[0] / 10, "hl2", hl[0], "robot", false, "state", 0,
                "sex", u == null ? 1 : Json.num(u.sex), "coinLevel", 0, "coin", u == null ? 0 : u.coin);
    }

    private List<Object> userList(Room room) {
        List<Object> l = new ArrayList<>();
        for (Client x : clients) {
            if (x.roomId == room.roomId) {
                l.add(userInRoom(x));
            }
        }
        return l;
    }

    private void broadcast(int roomId, int cmd, Object body) {
        if (roomId < 0) {
            return;
        }
        for (Client x : clients) {
            if (x.roomId == roomId) {
                x.send(cmd, true, body);
            }
        }
    }

    private void leave(Client c) {
        if (c.roomId < 0) {
            return;
        }
        Room room = store.roomById(c.roomId);
        int roomId = c.roomId;
        c.roomId = -1;
        if (room == null) {
            return;
        }
        synchronized (store) {
            room.viewers.remove(c.uid);
            if (c.owner) {
                room.live = false;
                room.viewers.clear();
            }
        }
        if (c.owner) {
            // The anchor left: the room is over for everyone in it.
            broadcast(roomId, 5806, obj("anchorId", room.anchorId, "gifts", room.gifts));
        } else {
            broadcast(roomId, 254, c.uid);
            broadcast(roomId, 5694, obj("ulist", userList(room)));
        }
        c.owner = false;
    }
}
