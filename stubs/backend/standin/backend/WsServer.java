// Stand-in for the websocket server of 1-to-1 calls and IM (com.ws.lib_websocket). Frames are
// {"a":type,"d":{...}} from the app and {"a":type,"code"/"c":..,"d":{...},"msg":..,"t":..} back: login, ping,
// call / callAnswer / callCancel / chatReady / chatOver with per-minute charging, gifts and chat in a call,
// user queries, anchor price and status, and imSend / imHistory / imDelFriend relayed between two users.
package standin.backend;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import standin.backend.Store.User;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import static standin.backend.Json.arr;
import static standin.backend.Json.obj;

public class WsServer extends WebSocketServer {
    private final Store store;
    private final Map<Long, WebSocket> online = new ConcurrentHashMap<>();
    private final Map<Long, Call> calls = new ConcurrentHashMap<>();
    private final Map<Long, List<Object>> labels = new ConcurrentHashMap<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "standin-ws-charge");
        t.setDaemon(true);
        return t;
    });

    /** A call between a caller and a callee; it is charged from the caller per started minute. */
    static class Call {
        long caller;
        long callee;
        boolean answered;
        boolean started;
        long startMs;
        long cost;
        ScheduledFuture<?> charging;
    }

    public WsServer(BackendServer server, int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.store = server.store;
        setReuseAddr(true);
    }

    public void close() {
        try {
            stop(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        timer.shutdownNow();
    }

    public java.util.Set<Long> onlineIds() {
        return online.keySet();
    }

    static String nowMillis() {
        return String.valueOf(System.currentTimeMillis());
    }

    private void send(long uid, Map<String, Object> frame) {
        WebSocket ws = online.get(uid);
        if (ws != null && ws.isOpen()) {
            ws.send(Json.write(frame));
        }
    }

    private static void send(WebSocket ws, Map<String, Object> frame) {
        if (ws.isOpen()) {
            ws.send(Json.write(frame));
        }
    }

    private String img(User u) {
        return String.valueOf(u.photo);
    }

    /** The public card of a user (From / TargetInfo / QueryUserD). */
    private Map<String, Object> card(User u) {
        return obj("headImg", img(u), "introduction", u.intro, "isAnchor", u.anchor ? 1 : 0,
                "price", u.anchorPrice, "anchorPrice", u.anchorPrice, "star", 5, "status", online.containsKey(u.id) ? u.anchorStatus : 0,
                "uid", u.id, "uname", u.nick, "signature", u.intro, "grade", 0, "isRecommend", 0);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        Long uid = conn.getAttachment();
        if (uid != null && online.get(uid) == conn) {
            online.remove(uid);
            Call c = calls.get(uid);
            if (c != null) {
                end(c, "offLine");
            }
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.err.println("standin.backend websocket: " + ex);
    }

    @Override
    public void onStart() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onMessage(WebSocket conn, String message) {
        Map<String, Object> f;
        try {
            f = Json.parseObject(message);
        } catch (RuntimeException e) {
            return;
        }
        String a = Json.str(f.get("a"));
        System.out.println("standin.backend websocket: " + a + (conn.getAttachment() == null ? "" : " from " + conn.getAttachment()));
        Map<String, Object> d = f.get("d") instanceof Map ? (Map<String, Object>) f.get("d") : obj();
        if (a.equals("login")) {
            User u = store.auth(Json.str(d.get("uid")), Json.str(d.get("token")));
            if (u == null) {
                send(conn, obj("a", "login", "code", -1, "msg", "token check failed", "t", nowMillis()));
                return;
            }
            WebSocket old = online.put(u.id, conn);
            conn.setAttachment(u.id);
            if (old != null && old != conn) {
                // Logged in elsewhere: the old connection quits.
                send(old, obj("a", "login", "code", -2, "msg", "logged in elsewhere", "t", nowMillis()));
            }
            send(conn, obj("a", "login", "code", 0, "msg", "", "t", nowMillis(), "d", obj("user", obj(
                    "coin", u.coin, "token", u.token, "uId", u.id,
                    "user_info", obj("birthday", u.birth, "img", img(u), "lastLogin", nowMillis(), "sex", Json.num(u.sex),
                            "signature", u.intro, "uid", u.id, "uname", u.nick),
                    "isAnchor", u.anchor ? 1 : 0, "isRobot", 0, "labelList", appraiseLabels(),
                    "pricePhotos", 0, "anchor_price", u.anchorPrice))));
            return;
        }
        if (a.equals("ping")) {
            send(conn, obj("a", "pong", "t", nowMillis()));
            return;
        }
        Long uid = conn.getAttachment();
        User me = uid == null ? null : store.find(uid);
        if (me == null) {
            send(conn, obj("a", "netOnError", "code", -1, "msg", "not logged in", "t", nowMillis()));
            return;
        }
        switch (a) {
            case "call": {
                User to = store.find(Json.num(d.get("to")));
                if (to == null || !online.containsKey(to.id)) {
                    send(conn, obj("a", "call", "code", -1, "msg", "offline", "t", nowMillis()));
                } else if (calls.containsKey(to.id) || calls.containsKey(me.id)) {
                    send(conn, obj("a", "call", "code", -2, "msg", "busy", "t", nowMillis()));
                } else if (me.coin < to.anchorPrice) {
                    send(conn, obj("a", "call", "code", -3, "msg", "not enough coins", "t", nowMillis()));
                } else {
                    Call c = new Call();
                    c.caller = me.id;
                    c.callee = to.id;
                    calls.put(me.id, c);
                    calls.put(to.id, c);
                    send(to.id, obj("a", "call", "d", obj("from", card(me), "to", card(to), "isPush", 0), "t", nowMillis()));
                    send(conn, obj("a", "call", "code", 0, "msg", "", "d", obj("targetInfo", card(to)), "t", nowMillis()));
                }
                break;
            }
            case "callAnswer": {
                Call c = calls.get(me.id);
                if (c == null || c.callee != me.id) {
                    break;
                }
                if ("agree".equals(Json.str(d.get("status")))) {
                    // Both sides open the call screen; the call starts once both say chatReady.
                    c.answered = true;
                    send(c.caller, obj("a", "chatReady", "t", nowMillis()));
                    send(c.callee, obj("a", "chatReady", "t", nowMillis()));
                } else {
                    calls.remove(c.caller);
                    calls.remove(c.callee);
                    send(c.caller, obj("a", "callCancel", "msg", "rejected", "t", nowMillis()));
                }
                break;
            }
            case "callCancel": {
                Call c = calls.get(me.id);
                if (c != null && !c.started) {
                    calls.remove(c.caller);
                    calls.remove(c.callee);
                    send(c.caller == me.id ? c.callee : c.caller, obj("a", "callCancel", "msg", "cancelled", "t", nowMillis()));
                }
                break;
            }
            case "chatReady": {
                // Sent by a side once the other's video shows: the call starts and is charged.
                Call c = calls.get(me.id);
                if (c != null && c.answered && !c.started) {
                    c.started = true;
                    c.startMs = System.currentTimeMillis();
                    send(c.caller, obj("a", "chatStart", "t", nowMillis()));
                    send(c.callee, obj("a", "chatStart", "t", nowMillis()));
                    c.charging = timer.scheduleAtFixedRate(() -> charge(c), 0, 60, TimeUnit.SECONDS);
                }
                break;
            }
            case "chatOver": {
                Call c = calls.get(me.id);
                if (c != null) {
                    end(c, null);
                }
                break;
            }
            case "sendGift": {
                User to = store.find(Json.num(d.get("to")));
                Map<String, Object> g = store.gift(Json.num(d.get("gift_id")));
                long num = Math.max(1, Json.num(d.get("gift_num")));
                if (to == null || g == null) {
                    send(conn, obj("a", "sendGift", "code", -1, "msg", "bad gift", "t", nowMillis()));
                    break;
                }
                long price = Json.num(g.get("gift_price"));
                if (!store.pay(me, to, price * num)) {
                    send(conn, obj("a", "sendGift", "code", -3, "msg", "not enough coins", "t", nowMillis()));
                    break;
                }
                store.recordGift(me.id, to.id, Json.num(g.get("gift_id")), num);
                Map<String, Object> frame = obj("a", "sendGift", "code", 0, "msg", "", "t", nowMillis(), "d", obj(
                        "from", me.nick, "fromUid", me.id, "giftId", Json.num(g.get("gift_id")), "giftName", g.get("gift_name"),
                        "giftNum", num, "to", to.nick, "toUid", to.id, "giftImg", "", "coin", me.coin,
                        "isBigGift", Json.num(d.get("isBigGift")), "price", price, "prize", 0, "multiple", 0));
                send(conn, frame);
                send(to.id, frame);
                break;
            }
            case "roomChat": {
                Call c = calls.get(me.id);
                if (c != null) {
                    send(c.caller == me.id ? c.callee : c.caller, obj("a", "roomChat", "d", obj("avatar", img(me),
                            "content", Json.str(d.get("content")), "uid", me.id, "uname", me.nick)));
                }
                break;
            }
            case "queryUser":
            case "queryAnchorInfo": {
                User q = store.find(Json.num(d.containsKey("uid") ? d.get("uid") : d.get("userId")));
                if (q == null) {
                    send(conn, obj("a", a, "code", -1, "msg", "no such user", "t", nowMillis()));
                } else {
                    send(conn, obj("a", a, "code", 0, "msg", "", "d", card(q), "t", nowMillis()));
                }
                break;
            }
            case "getAppraiseLabel": {
                long who = Json.num(d.get("useridx"));
                List<Object> l = labels.getOrDefault(who, arr());
                synchronized (l) {
                    send(conn, obj("a", a, "code", 0, "d", l));
                }
                break;
            }
            case "saveAnchorLabel": {
                // labelids: ids of the catalogue's labels, e.g. "3,7,12"; each one counts once more for the anchor.
                List<Object> l = labels.computeIfAbsent(Json.num(d.get("to")), k -> new ArrayList<>());
                synchronized (l) {
                    for (String id : Json.str(d.get("labelids")).split(",")) {
                        Map<String, Object> m = null;
                        for (Object o : l) {
                            if (String.valueOf(((Map<String, Object>) o).get("Id")).equals(id)) {
                                m = (Map<String, Object>) o;
                            }
                        }
                        if (m == null) {
                            for (Object o : appraiseLabels()) {
                                if (String.valueOf(((Map<String, Object>) o).get("Id")).equals(id)) {
                                    m = (Map<String, Object>) o;
                                    l.add(m);
                                }
                            }
                        }
                        if (m != null) {
                            m.put("Num", Json.num(m.get("Num")) + 1);
                        }
                    }
                }
                break;
            }
            case "setAnchorPrice":
                me.anchorPrice = (int) Json.num(d.get("price"));
                me.anchor = true;
                send(conn, obj("a", a, "code", 0, "msg", "", "t", nowMillis()));
                break;
            case "setAnchorStatus":
                me.anchorStatus = (int) Json.num(d.get("status"));
                break;
            case "imSend": {
                User to = store.find(Json.num(d.get("toUid")));
                // Refused (no such user, or the receiver shields the sender): neither side gets the message. No
                // answer either: the app reads every imSend frame as a message (ImMsgResult.d).
                if (to == null || to.shields.contains(me.id)) {
                    break;
                }
                Map<String, Object> m = obj("type", 1, "conType", Json.str(d.get("conType")), "content", Json.str(d.get("content")),
                        "fromAvatar", img(me), "fromUid", me.id, "fromUname", me.nick,
                        "toAvatar", img(to), "toUid", to.id, "toUname", to.nick,
                        "ts", System.currentTimeMillis(), "isRead", 0, "pathUrl", Json.str(d.get("pathUrl")));
                synchronized (store.imMessages) {
                    store.imMessages.add(m);
                }
                send(conn, obj("a", a, "c", 0, "d", m));
                send(to.id, obj("a", a, "c", 0, "d", m));
                break;
            }
            case "imHistory": {
                long ts = Json.num(d.get("ts"));
                List<Object> l = new ArrayList<>();
                long last = ts;
                synchronized (store.imMessages) {
                    for (Map<String, Object> m : store.imMessages) {
                        long mts = Json.num(m.get("ts"));
                        if (mts > ts && (Json.num(m.get("toUid")) == me.id || Json.num(m.get("fromUid")) == me.id)) {
                            l.add(m);
                            last = Math.max(last, mts);
                        }
                    }
                }
                send(conn, obj("a", a, "c", 0, "d", obj("list", l, "lastTs", last)));
                break;
            }
            case "imDelFriend": {
                long other = Json.num(d.containsKey("userId") ? d.get("userId") : d.get("uid"));
                synchronized (store.imMessages) {
                    store.imMessages.removeIf(m -> (Json.num(m.get("fromUid")) == me.id && Json.num(m.get("toUid")) == other)
                            || (Json.num(m.get("fromUid")) == other && Json.num(m.get("toUid")) == me.id));
                }
                break;
            }
            case "getFollowUserIds": {
                // The ids as the text of a JSON array, e.g. "[100001,100002]".
                send(conn, obj("a", a, "c", 0, "d", obj("userIds", Json.write(new ArrayList<>(me.follows)))));
                break;
            }
            case "robotPush":
                send(conn, obj("a", "isRobotPush", "code", 0, "msg", ""));
                break;
            case "updateCoin":
            case "updateInfo":
            case "setLanguage":
            case "robotCallAnswer":
            case "robotSayHello":
                break;
            default:
                System.err.println("standin.backend websocket: unknown frame " + a);
        }
    }

    /** The labels a caller rates an anchor with (seed "appraiseLabels"), each with a count of 0. */
    @SuppressWarnings("unchecked")
    private List<Object> appraiseLabels() {
        List<Object> l = new ArrayList<>();
        for (Object o : store.<List<Object>>seed("appraiseLabels")) {
            Map<String, Object> m = obj();
            m.putAll((Map<String, Object>) o);
            m.put("Num", 0);
            l.add(m);
        }
        return l;
    }

    /** Charges the caller one minute at the callee's price; ends the call when the caller can't pay. */
    private void charge(Call c) {
        User caller = store.find(c.caller);
        User callee = store.find(c.callee);
        if (caller == null || callee == null) {
            return;
        }
        long price = callee.anchorPrice;
        if (!store.pay(caller, callee, price)) {
            end(c, null);
            return;
        }
        c.cost += price;
        long sec = price == 0 ? 3600 : caller.coin / price * 60;
        send(c.caller, obj("a", "charge", "d", obj("accountBalance", caller.coin, "cost", price, "sec", sec), "t", nowMillis()));
    }

    private void end(Call c, String notice) {
        if (calls.get(c.caller) != c) {
            return;
        }
        calls.remove(c.caller);
        calls.remove(c.callee);
        if (c.charging != null) {
            c.charging.cancel(false);
        }
        long sec = c.started ? (System.currentTimeMillis() - c.startMs) / 1000 : 0;
        Map<String, Object> over = obj("a", "chatOver", "d", obj("coin", c.cost, "income", c.cost, "sec", sec), "t", nowMillis());
        send(c.caller, over);
        send(c.callee, over);
        if (notice != null) {
            send(c.caller, obj("a", notice, "t", nowMillis()));
            send(c.callee, obj("a", notice, "t", nowMillis()));
        }
    }
}
