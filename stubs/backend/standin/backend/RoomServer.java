// Stand-in for the live-room server ("CRS") the app's room-server client (AppKernelManager.roomServer & co)
// talks to. Wire format: JSON lines over TCP; client frames {"op":..,"cmd":..,"body":{..}}, server frames
// {"cmd":..,"ok":..,"body":{..}}. It logs users into rooms, keeps who is in which room and who is live,
// charges gifts and red packets, and relays chat, gifts, mic and PK commands to everyone in the room with
// the command ids the app registers for.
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
            Map.entry(5484, 5485), Map.entry(5740, 5741), Map.entry(6000, 6001),
            Map.entry(6006, 6007), Map.entry(6010, 6011), Map.entry(6012, 6013), Map.entry(5800, 5801));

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
        Thread d = new Thread(this::drawLoop, "standin-luckbag-draw");
        d.setDaemon(true);
        d.start();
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
                    scheduleLiveCheck(c);
                } else {
                    c.send(203, true, obj("roomId", room.roomId, "anchorId", room.anchorId));
                    // 5692: the server's time (CrsTime, seconds), which the room's countdowns (lucky bag) count from.
                    c.send(5692, true, obj("timestamp", System.currentTimeMillis() / 1000, "anchorid", room.anchorId));
                }
                c.send(253, true, userList(room));
                if (!owner && room.audio) {
                    c.send(6017, true, voiceInfo(room.roomId));
                }
                for (Client x : clients) {
                    if (x != c && x.roomId == room.roomId) {
                        x.send(253, false, userInRoom(c));
                    }
                }
                broadcast(room.roomId, 5694, obj("ulist", userList(room)));
                // 5664: the room's watch count (CrsUserCount).
                broadcast(room.roomId, 5664, obj("anchorid", room.anchorId, "count", room.viewers.size()));
                break;
            }
            case "ownerReady":
                c.send(250, true, obj());
                break;
            case "logout":
                leave(c);
                break;
            case "chat": {
                if (muted(c)) {
                    break;
                }
                // roomServer.sendChat: relayed as a 5555 chat (CrsChatRQRS fields) with the sender filled in.
                broadcast(c.roomId, 5555, obj("srcUid", c.uid, "aiUserId", c.uid, "ausPhotoNumber", c.photo,
                        "apszNickName", c.nick, "toId", Json.num(b.get("toId")), "toName", Json.str(b.get("toName")),
                        "toPhototId", Json.str(b.get("toPhoto")), "chat", Json.str(b.get("content")),
                        "type", Json.num(b.get("type"))));
                luckBagTask(c, 0, Json.str(b.get("content")), 0, 0);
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
                } else if (cmd == 5484 || cmd == 5465 || cmd == 5470) {
                    micSeat(c, cmd, b);
                } else if (java.util.Set.of(6000, 6003, 6006, 6010, 6012, 6014, 6015, 6018).contains(cmd)) {
                    voiceMic(c, cmd, b);
                } else if (cmd == 5656 || cmd == 5657) {
                    anchorMic(c, cmd, b);
                } else if (cmd == 5678 || cmd == 5679) {
                    pk(c, cmd, b);
                } else if (cmd == 5682 || cmd == 5683) {
                    redPacket(c, cmd, b);
                } else if (cmd == 5426) {
                    // The anchor's answer to the keep-alive check: still live (checked again later) or ended.
                    if (Boolean.TRUE.equals(b.get("keepLiving"))) {
                        scheduleLiveCheck(c);
                    } else {
                        leave(c);
                    }
                } else if (cmd == 5555 && muted(c)) {
                    // A muted user's chat line is refused: nobody in the room gets it.
                    break;
                } else {
                    // Chat (5555), mic, PK and audio-mic commands: relayed to everyone in the
                    // room under the id the app listens on for the answer (the request's own id where the
                    // code has no separate answer), the sender's id added where the body has none.
                    if (!b.containsKey("srcUid") || Json.num(b.get("srcUid")) == 0) {
                        b.put("srcUid", c.uid);
                    }
                    broadcast(c.roomId, ANSWER.getOrDefault(cmd, cmd), b);
                    if (cmd == 5555) {
                        luckBagTask(c, 0, Json.str(b.get("content")), 0, 0);
                    }
                }
                break;
            }
            case "manageUser": {
                long target = Json.num(b.get("uid"));
                // The app's manage codes (UserManagerWrap, TiRenDialog): 10/11 appoint/remove a room admin,
                // 12/13 mute/unmute, 15/36 kick; only the anchor or an admin of the room may.
                int mop = (int) Json.num(b.get("op"));
                Room mroom = store.roomById(c.roomId);
                if (mroom == null || !(c.owner || mroom.admins.contains(c.uid))) {
                    break;
                }
                synchronized (store) {
                    if (mop == 10 || mop == 11) {
                        if (mop == 10) mroom.admins.add(target); else mroom.admins.remove(target);
                    } else if (mop == 12 || mop == 13) {
                        if (mop == 12) mroom.muted.add(target); else mroom.muted.remove(target);
                    }
                }
                User tu = store.find(target);
                broadcast(c.roomId, 373, obj("uid", target, "mType", mop, "managerId", c.uid, "name", tu == null ? "" : tu.nick));
                for (Client x : clients) {
                    if (x.uid == target && x.roomId == c.roomId && mop >= 10 && mop <= 13) {
                        // The changed user, as 253 (one user) carries it: admin level and mute bit.
                        for (Client y : clients) {
                            if (y.roomId == c.roomId) {
                                y.send(253, false, userInRoom(x));
                            }
                        }
                    }
                }
                if (mop == 15 || mop == 36) {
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

    /**
     * Room red packets (RedPacketUtil): 5682 (CRSRedPacketRQ) charges the sender the total, plus the custom
     * fee when customOn is 1 (what RedbagSendDialog counts), and splits it into packets of hongbaoPerVirtual;
     * the room hears 5682 (CrsRedPacketRS), a refusal goes to the sender alone. A grab (5683,
     * CRSRedPacketFairRQ) answers the grabber 5684 (CrsRedPacketResultRS: 0 and robpoint; -311 none left or
     * taken already; -315 no such packet), and the last packet taken ends it for the room (5686).
     */
    private void redPacket(Client c, int cmd, Map<String, Object> b) {
        User u = store.find(c.uid);
        if (cmd == 5682) {
            long total = Json.num(b.get("hongbaoTotalVirtual"));
            long per = Json.num(b.get("hongbaoPerVirtual"));
            Store.RedPacket p = new Store.RedPacket();
            if (u == null || per <= 0 || total < per || !store.pay(u, null, total + (Json.num(b.get("customOn")) == 1 ? 2000 : 0))) {
                c.send(5682, true, obj("err_code", -1, "redPacketSenderId", c.uid, "bigRedPacketId", 0));
                return;
            }
            p.id = store.nextId.getAndIncrement();
            p.sender = u.id;
            p.roomId = c.roomId;
            p.coin = total;
            p.num = (int) (total / per);
            p.type = (int) Json.num(b.get("type"));
            store.redPackets.put(p.id, p);
            broadcast(c.roomId, 5682, obj("err_code", 0, "redPacketSenderId", u.id, "bigRedPacketId", p.id));
            return;
        }
        Store.RedPacket p = store.redPackets.get(Json.num(b.get("bigRedPacketId")));
        if (p == null || u == null) {
            c.send(5684, true, obj("err_code", -315, "robpoint", 0, "redPacketSenderId", Json.num(b.get("redPacketSenderId"))));
            return;
        }
        synchronized (p) {
            boolean took = false;
            for (long[] t : p.taken) {
                took |= t[0] == u.id;
            }
            if (took || p.taken.size() >= p.num) {
                c.send(5684, true, obj("err_code", -311, "robpoint", 0, "redPacketSenderId", p.sender));
                return;
            }
            // The total falls evenly in its packets (about hongbaoPerVirtual each); the last takes what is left.
            long share = p.taken.size() == p.num - 1 ? p.coin - p.coin / p.num * (p.num - 1) : p.coin / p.num;
            p.taken.add(new long[]{u.id, share});
            synchronized (store) {
                u.coin += share;
            }
            c.send(5684, true, obj("err_code", 0, "robpoint", share, "redPacketSenderId", p.sender));
            if (p.taken.size() == p.num) {
                broadcast(c.roomId, 5686, obj("redPacketSenderId", p.sender));
            }
        }
    }

    /**
     * A 5690 gift: paid from the balance or taken from the backpack; the sender gets the 5690 result
     * (CrsGiftBeibaoNewResult: ret 1 sent, 0 refused; bagremain what is left in the bag) and, paid from the
     * balance, the 5531 balance notice, everyone in the room the 262 notice (InfoGiftNotify, the names as they
     * are), and a gift to the anchor the 5613 total (CrsAnchorReciveCoin).
     */
    private void gift(Client c, Map<String, Object> rq) {
        User from = store.find(c.uid);
        User to = store.find(Json.num(rq.get("destUid")));
        Room room = store.roomById(c.roomId);
        long giftId = Json.num(rq.get("propid"));
        long num = Math.max(1, Json.num(rq.get("useCount")));
        boolean bag = Json.num(rq.get("usePacket")) == 1;
        Map<String, Object> g = store.gift(giftId);
        boolean paid = from != null && to != null && room != null && g != null && (bag
                ? store.takeFromBag(from, giftId, num)
                : store.pay(from, to, Json.num(g.get("gift_price")) * num));
        c.send(5690, paid, obj("ret", paid ? 1 : 0, "propid", giftId,
                "bagremain", from == null ? 0 : from.bag.getOrDefault(giftId, 0L)));
        if (paid && !bag) {
            c.send(5531, true, String.valueOf(from.coin));
        }
        if (!paid) {
            return;
        }
        room.gifts += Json.num(g.get("gift_price")) * num;
        store.recordGift(from.id, to.id, giftId, num);
        Map<String, Object> n = obj(
                "type", Json.num(rq.get("type")),
                "ai64UserFrom", from.id, "photoId", from.photo, "ai64UserTo", to.id,
                "aiGiftID", giftId, "apszGiftName", g.get("gift_name"),
                "aiUseCount", num, "aiPackMark", bag ? 1 : 0, "aiPackBeginNum", 1, "aiPackUseNum", num,
                "aiRecvCount", Json.num(g.get("gift_price")) * num,
                "aszFromName", from.nick, "aszDestName", to.nick,
                "canvasWidth", Json.num(rq.get("canvasWidth")), "canvasHeight", Json.num(rq.get("canvasHeight")),
                "drawPoints", Json.str(rq.get("drawPoints")));
        broadcast(c.roomId, 262, n);
        luckBagTask(c, 1, "", giftId, num);
        if (to.id == room.anchorId) {
            broadcast(c.roomId, 5613, obj("atotal", String.valueOf(to.income), "srcUser", from.id, "exp", from.consume,
                    "hideProp", false));
        }
    }

    /** The server's time (5692, CrsTime, seconds) to everyone in a room: the room's countdowns count from it. */
    public void time(Room room) {
        broadcast(room.roomId, 5692, obj("timestamp", System.currentTimeMillis() / 1000, "anchorid", room.anchorId));
    }

    /** A system note (274, CrsSystemNoteNew) to everyone in a room: its type and its content as JSON text. */
    public void notice(int roomId, int type, Object content) {
        broadcast(roomId, 274, obj("type", type, "content", Json.write(content)));
    }

    /**
     * A viewer who does the task of the lucky bag of the room's anchor joins its draw: task 0 the barrage
     * whose text the bag holds (Base64), task 1 need_count of its gift in one send.
     */
    private void luckBagTask(Client c, int type, String text, long giftId, long num) {
        Room room = store.roomById(c.roomId);
        Store.LuckBag bag = room == null || c.owner ? null : store.luckBags.get(room.anchorId);
        if (bag == null || Json.num(bag.params.get("task_type")) != type) {
            return;
        }
        boolean done = type == 0
                ? text.equals(new String(java.util.Base64.getMimeDecoder().decode(Json.str(bag.params.get("content"))), StandardCharsets.UTF_8))
                : giftId == Json.num(bag.params.get("gift_id")) && num >= Json.num(bag.params.get("need_count"));
        if (done) {
            bag.joined.add(c.uid);
        }
    }

    /**
     * Draws each lucky bag whose task time is over: up to pack_count of those who joined win an equal share
     * of pack_coin (what no one wins goes back to the anchor), and the room hears the 205 result
     * (LuckBagRewardInfo).
     */
    private void drawLoop() {
        while (!socket.isClosed()) {
            long now = System.currentTimeMillis() / 1000;
            for (Store.LuckBag bag : store.luckBags.values()) {
                if (bag.publishTime + Json.num(bag.params.get("task_time")) > now || !store.luckBags.remove(bag.anchorId, bag)) {
                    continue;
                }
                List<Long> joined = new ArrayList<>(bag.joined);
                java.util.Collections.shuffle(joined);
                long coin = Json.num(bag.params.get("pack_coin"));
                List<Long> winners = joined.subList(0, (int) Math.min(joined.size(), Json.num(bag.params.get("pack_count"))));
                List<Object> list = new ArrayList<>();
                synchronized (store) {
                    for (long id : winners) {
                        User w = store.find(id);
                        long share = coin / winners.size();
                        w.coin += share;
                        list.add(obj("user_id", id, "coin", share, "nick_name", w.nick, "photo_num", String.valueOf(w.photo)));
                    }
                    User anchor = store.find(bag.anchorId);
                    if (anchor != null) {
                        anchor.coin += winners.isEmpty() ? coin : coin % winners.size();
                    }
                }
                Room room = store.roomOf(bag.anchorId);
                notice(room.roomId, 205, obj("Winner", list, "anchor_id", bag.anchorId, "fu_dai_id", bag.id,
                        "pack_coin", coin, "pack_count", Json.num(bag.params.get("pack_count"))));
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Room id -> mic index -> the user on that mic (connect-mic seats of video and voice rooms). */
    private final Map<Integer, Map<Integer, Long>> seats = new java.util.concurrent.ConcurrentHashMap<>();

    /** A voice room's mic session besides its seats: open or not, its mic type, the queue, the closed mics, the background. */
    static class Voice {
        boolean on;
        int micType;
        int onMicMode;
        final List<Long> queue = new CopyOnWriteArrayList<>();
        /** Mic index -> who closed that mic. */
        final Map<Integer, Long> closed = new java.util.concurrent.ConcurrentHashMap<>();
        int bkgType;
        String bkgUrl = "";
    }

    private final Map<Integer, Voice> voices = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * Voice room mics (AudioConnectMicAnchorLogic / AudioConnectMicLookLogic): the anchor opens (6000: 6001 to
     * the anchor, 6002 to the room) or closes them (6012: 6013 to the anchor, 6012 to the room; seats and queue
     * emptied); a user queues (6003: 6004 to them with 0, -1 queue full or -2 queued or seated already; 6005 to
     * the anchor) or leaves the queue (6015 to the room); the anchor's operation (6006, 6007 to the anchor) puts
     * a queued user on the seat asked for when it is free, else on the first free one from 1 (type 2, 6008 to
     * the room), takes a user off (type 3, 6009 to the room) or empties the queue (type 1); a mic is closed or
     * opened (6010, 6011 to the room; -1 to the asker when that user is not on that seat, -2 when another than
     * the anchor closes someone's mic or one would open a mic someone else closed); a user leaves the seat (6014
     * to the room); the background (6018) is kept and goes to the others.
     */
    private void voiceMic(Client c, int cmd, Map<String, Object> b) {
        Voice v = voices.computeIfAbsent(c.roomId, k -> new Voice());
        Map<Integer, Long> room = seats.computeIfAbsent(c.roomId, k -> new java.util.concurrent.ConcurrentHashMap<>());
        Room r = store.roomById(c.roomId);
        long anchor = r == null ? 0 : r.anchorId;
        String pushUrl = server.baseUrl() + "live/" + c.uid;
        if (cmd == 6000) {
            v.on = true;
            v.micType = (int) Json.num(b.get("micType"));
            v.onMicMode = (int) Json.num(b.get("onMicMode"));
            c.send(6001, true, obj("res", 1, "anchor", c.uid, "micType", v.micType, "pushUrl", pushUrl, "onMicMode", v.onMicMode));
            broadcast(c.roomId, 6002, obj("res", 1, "anchor", c.uid, "micType", v.micType, "pushUrl", pushUrl, "commonId", c.roomId));
        } else if (cmd == 6012) {
            v.on = false;
            room.clear();
            v.queue.clear();
            v.closed.clear();
            c.send(6013, true, obj("anchor", c.uid, "pushUrl", pushUrl));
            broadcast(c.roomId, 6012, obj("anchor", c.uid, "aiUserId", c.uid));
        } else if (cmd == 6003) {
            int res = v.queue.contains(c.uid) || room.containsValue(c.uid) ? -2 : v.queue.size() >= 10 ? -1 : 0;
            c.send(6004, true, obj("res", res, "uid", c.uid));
            if (res == 0) {
                v.queue.add(c.uid);
                for (Client x : clients) {
                    if (x.owner && x.roomId == c.roomId) {
                        x.send(6005, true, obj("uid", c.uid, "nickName", c.nick, "photo", c.photo));
                    }
                }
            }
        } else if (cmd == 6015) {
            long who = Json.num(b.get("aiUserId"));
            if (v.queue.remove(who)) {
                broadcast(c.roomId, 6015, obj("opUid", c.uid, "bOpUid", who, "anchor", anchor));
            }
        } else if (cmd == 6006) {
            int type = (int) Json.num(b.get("type"));
            long to = Json.num(b.get("uid"));
            int index = (int) Json.num(b.get("micIndex"));
            User u = store.find(to);
            int seatCount = v.micType == 11 ? 3 : 5;
            if (type == 2) {
                if (index < 1 || index > seatCount || (room.containsKey(index) && room.get(index) != to)) {
                    index = 0;
                    for (int i = seatCount; i >= 1; i--) {
                        index = !room.containsKey(i) || room.get(i) == to ? i : index;
                    }
                }
                if (index == 0 || !(v.queue.remove(to) || room.containsValue(to))) {
                    c.send(6007, true, obj("res", -1, "anchor", anchor, "opUid", c.uid, "opType", type, "uid", to));
                    return;
                }
                room.values().remove(to);
                room.put(index, to);
                v.closed.remove(index);
            } else if (type == 3) {
                Integer at = null;
                for (Map.Entry<Integer, Long> e : room.entrySet()) {
                    at = e.getValue() == to ? e.getKey() : at;
                }
                if (at == null) {
                    c.send(6007, true, obj("res", -1, "anchor", anchor, "opUid", c.uid, "opType", type, "uid", to));
                    return;
                }
                room.remove(at);
                v.closed.remove(at);
                index = at;
            } else if (type == 1) {
                v.queue.clear();
            }
            c.send(6007, true, obj("res", 0, "anchor", anchor, "opUid", c.uid, "opType", type, "uid", to,
                    "nickName", u == null ? "" : u.nick, "photo", u == null ? 0 : u.photo, "micIndex", index));
            if (type == 2) {
                broadcast(c.roomId, 6008, obj("uid", to, "opType", 2, "pushUrl", server.baseUrl() + "live/" + to,
                        "commonId", c.roomId, "micIndex", index));
            } else if (type == 3) {
                broadcast(c.roomId, 6009, obj("uid", to, "opType", 3, "anchor", anchor, "opUid", c.uid));
            }
        } else if (cmd == 6010) {
            long to = Json.num(b.get("uid"));
            int index = (int) Json.num(b.get("micIndex"));
            boolean mute = Boolean.TRUE.equals(b.get("mute"));
            Long on = room.get(index);
            Long closer = v.closed.get(index);
            // Only the anchor closes another's mic, and only who closed a mic opens it (AudioMicUserList.canUnmute).
            int res = on == null || on != to ? -1
                    : (c.uid != anchor && c.uid != to) || (!mute && closer != null && closer != c.uid) ? -2 : 0;
            Map<String, Object> rs = obj("res", res, "opUid", c.uid, "bOpedUid", to, "bState", mute, "index", index);
            if (res != 0) {
                c.send(6011, true, rs);
                return;
            }
            if (mute) {
                v.closed.put(index, c.uid);
            } else {
                v.closed.remove(index);
            }
            broadcast(c.roomId, 6011, rs);
        } else if (cmd == 6014) {
            int index = (int) Json.num(b.get("micIndex"));
            if (room.remove(index, c.uid)) {
                v.closed.remove(index);
                broadcast(c.roomId, 6014, obj("uid", c.uid, "anchor", anchor, "micIndex", index));
            }
        } else {
            v.bkgType = (int) Json.num(b.get("type"));
            v.bkgUrl = Json.str(b.get("url"));
            for (Client x : clients) {
                if (x != c && x.roomId == c.roomId) {
                    x.send(6018, true, obj("type", v.bkgType, "url", v.bkgUrl, "anchor", anchor));
                }
            }
        }
    }

    /** A voice room's mic state (6017, AudioConMicInfo) as a user entering the room gets it. */
    private Map<String, Object> voiceInfo(int roomId) {
        Voice v = voices.computeIfAbsent(roomId, k -> new Voice());
        Room r = store.roomById(roomId);
        List<Object> sort = new ArrayList<>();
        for (long uid : v.queue) {
            User u = store.find(uid);
            sort.add(obj("uid", uid, "nickName", u == null ? "" : u.nick, "photo", u == null ? 0 : u.photo));
        }
        List<Object> mics = new ArrayList<>();
        for (Map.Entry<Integer, Long> e : seats.getOrDefault(roomId, Map.of()).entrySet()) {
            User u = store.find(e.getValue());
            mics.add(obj("index", e.getKey(), "opUser", v.closed.getOrDefault(e.getKey(), 0L), "bCloseMic", v.closed.containsKey(e.getKey()),
                    "userInfo", obj("uid", e.getValue(), "nickName", u == null ? "" : u.nick, "photo", u == null ? 0 : u.photo,
                            "propExp", u == null ? 0 : u.consume)));
        }
        return obj("micType", v.micType, "onMicMode", v.onMicMode, "conMicState", v.on ? 1 : 0,
                "conPushUrl", r == null ? "" : server.baseUrl() + "live/" + r.anchorId, "commonId", String.valueOf(roomId),
                "bkgType", v.bkgType, "bkgUrl", v.bkgUrl, "sortList", sort, "micInfo", mics);
    }

    /**
     * Connect-mic seats: a user's apply (5484: 5485 to them, 5463 with who applies to the anchor), the anchor's
     * operation on a user (5465: 5467 to the anchor; type 2 seats the user on the index asked for, else the first
     * free one from 1, and 5468 tells the room) and a mute of a mic (5470: 5471 to the room, the user found by the
     * mic index).
     */
    private void micSeat(Client c, int cmd, Map<String, Object> b) {
        Map<Integer, Long> room = seats.computeIfAbsent(c.roomId, k -> new java.util.concurrent.ConcurrentHashMap<>());
        if (cmd == 5484) {
            c.send(5485, true, obj("anchor", b.get("anchor"), "uid", c.uid, "res", 0));
            for (Client x : clients) {
                if (x.owner && x.roomId == c.roomId) {
                    x.send(5463, true, obj("uid", c.uid, "nickName", c.nick, "photo", c.photo));
                }
            }
        } else if (cmd == 5465) {
            long to = Json.num(b.get("toUid"));
            User u = store.find(to);
            String nick = u == null ? "" : u.nick;
            c.send(5467, true, obj("anchor", c.uid, "uid", to, "opType", b.get("type"), "nickName", nick, "BOpUid", to));
            if (Json.num(b.get("type")) == 2) {
                int index = (int) Json.num(b.get("index"));
                for (int i = 1; index == 0 || room.containsKey(index); i++) {
                    index = room.containsKey(i) ? 0 : i;
                }
                room.values().remove(to);
                room.put(index, to);
                broadcast(c.roomId, 5468, obj("uid", to, "opType", 2, "pushUrl", server.baseUrl() + "live/" + to,
                        "commonId", c.roomId, "micIndex", index, "nickName", nick, "pnum", u == null ? 0 : u.photo));
            }
        } else {
            int index = (int) Json.num(b.get("micIndex"));
            Long on = room.get(index);
            broadcast(c.roomId, 5471, obj("res", on == null ? -1 : 0, "opUid", c.uid, "bOpedUidb", on == null ? 0 : on,
                    "bState", b.get("mute"), "index", index, "suc", on != null));
        }
    }

    /**
     * Connect-mic between two live anchors: an invite (5656 naming destAnchor) goes to that anchor with who invites
     * (anchor and destAnchor the inviter, the inviter's push URL, room, name and photo); the invited anchor's answer
     * (5657 naming the inviter, type 1 to accept) goes back to the inviter with the invited anchor's side (res,
     * accept, micType 4, push URL, room, name and photo). An invite to no live anchor is refused (5657 res -1); a
     * mic type in place of an anchor opens the anchor's own connect-mic mode (5657 res 1 with that type).
     */
    private void anchorMic(Client c, int cmd, Map<String, Object> b) {
        long to = Json.num(b.get(cmd == 5656 ? "destAnchor" : "anchor"));
        if (cmd == 5656 && to > 0 && to < 100) {
            // A mic type (not a user id): the anchor opens connect-mic for the room's users in that mode.
            c.send(5657, true, obj("anchor", c.uid, "res", 1, "accept", true, "micType", to, "commonId", c.roomId,
                    "pushUrl", server.baseUrl() + "live/" + c.uid));
            return;
        }
        for (Client x : clients) {
            if (x.owner && x.uid == to && x.roomId >= 0) {
                if (cmd == 5656) {
                    x.send(5656, true, obj("anchor", c.uid, "destAnchor", c.uid, "pushUrl", server.baseUrl() + "live/" + c.uid,
                            "commonId", c.roomId, "name", c.nick, "photo", c.photo));
                } else {
                    int type = (int) Json.num(b.get("type"));
                    x.send(5657, true, obj("anchor", c.uid, "res", type, "accept", type == 1, "micType", 4,
                            "commonId", c.roomId, "pushUrl", server.baseUrl() + "live/" + c.uid, "name", c.nick,
                            "photo", c.photo, "type", type));
                }
                return;
            }
        }
        if (cmd == 5656) {
            c.send(5657, true, obj("anchor", to, "res", -1, "accept", false, "type", -1));
        }
    }

    /** How long a PK between two connected anchors runs, in seconds. */
    static final int PK_SECONDS = 300;

    /**
     * PK between two connected anchors: a PK request (5678 naming destAnchor) goes to that anchor with who asks;
     * its answer (5679, CrsPkStart: anchor, destAnchor, res) goes to both anchors, with the PK time and id when
     * res is 1 (the PK starts).
     */
    private void pk(Client c, int cmd, Map<String, Object> b) {
        long to = Json.num(b.get("destAnchor"));
        for (Client x : clients) {
            if (x.owner && x.uid == to && x.roomId >= 0) {
                if (cmd == 5678) {
                    x.send(5678, true, obj("anchor", c.uid));
                } else {
                    Map<String, Object> rs = obj("anchor", c.uid, "destAnchor", to, "res", Json.num(b.get("res")),
                            "pkTime", PK_SECONDS, "pkId", c.uid + "-" + to, "commonId", String.valueOf(c.roomId));
                    c.send(5679, true, rs);
                    x.send(5679, true, rs);
                }
                return;
            }
        }
    }

    private boolean muted(Client c) {
        Room room = store.roomById(c.roomId);
        return room != null && room.muted.contains(c.uid);
    }

    private final java.util.concurrent.ScheduledExecutorService liveChecks = java.util.concurrent.Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "standin-livecheck");
        t.setDaemon(true);
        return t;
    });

    /** The keep-alive check (5425) an anchor gets after liveCheckSeconds (seed) of live, with 30 s to answer. */
    private void scheduleLiveCheck(Client c) {
        long seconds = Json.num(store.seed("liveCheckSeconds"));
        int roomId = c.roomId;
        liveChecks.schedule(() -> {
            if (c.owner && c.roomId == roomId) {
                c.send(5425, true, obj("liveCycle", seconds, "period", 30));
            }
        }, seconds, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** A UserLiveInRoom as the app reads it (its Gson names). */
    private Map<String, Object> userInRoom(Client x) {
        User u = store.find(x.uid);
        long[] lv = store.level("consumeLevels", u == null ? 0 : u.consume);
        long[] hl = store.level("incomeLevels", u == null ? 0 : u.income);
        Room room = store.roomById(x.roomId);
        boolean admin = room != null && room.admins.contains(x.uid);
        return obj("uid", x.uid, "name", x.nick, "pnum", x.photo, "pl1", lv[0] / 10, "pl2", lv[0],
                "hl1", hl[0] / 10, "hl2", hl[0], "robot", false, "state", room != null && room.muted.contains(x.uid) ? 1 : 0,
                "sex", u == null ? 1 : Json.num(u.sex), "coinLevel", 0, "coin", u == null ? 0 : u.coin,
                "manage", admin ? List.of(obj("miLevel", 80)) : List.of());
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
        int audience = room.viewers.size();
        synchronized (store) {
            room.viewers.remove(c.uid);
            if (c.owner) {
                room.live = false;
                room.viewers.clear();
            }
        }
        if (c.owner) {
            // The anchor left: the room is over for everyone in it.
            seats.remove(roomId);
            voices.remove(roomId);
            broadcast(roomId, 5806, obj("anchorId", room.anchorId, "gifts", room.gifts));
            // 5644 (CrsAnchorLiveData): the live's figures, which the viewers' end page shows.
            broadcast(roomId, 5644, obj("m", String.valueOf(room.gifts), "audience", String.valueOf(audience),
                    "liketimes", "0", "showtimes", "0", "newfans", "0",
                    "activetime", (int) ((System.currentTimeMillis() - room.startTime) / 1000)));
        } else {
            broadcast(roomId, 254, c.uid);
            // A voice room's user who leaves gives up their seat and queue place (5526, CrsUserLiveNotify).
            Voice v = voices.get(roomId);
            if (v != null && (seats.computeIfAbsent(roomId, k -> new java.util.concurrent.ConcurrentHashMap<>()).values().remove(c.uid) | v.queue.remove(c.uid))) {
                broadcast(roomId, 5526, obj("srcUid", c.uid));
            }
            broadcast(roomId, 5694, obj("ulist", userList(room)));
            broadcast(roomId, 5664, obj("anchorid", room.anchorId, "count", room.viewers.size()));
        }
        c.owner = false;
    }
}
