// Stand-in for the app's servers: the state the stand-in server keeps in memory — users and their
// tokens, rooms and who is live, follows, black lists, balances, points and backpacks, IM messages, uploaded
// pictures — plus the catalogue data (gift list, level table, tab config, game list, switches) read from seed.json.
package standin.backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Store {

    public static class User {
        public long id;
        public String areaCode = "";
        public String mobile = "";
        public String password = "";
        public String nick;
        public String sex = "1";
        public String birth = "";
        public String intro = "";
        public String country = "";
        public String token;
        public int photo;
        public long coin;
        /** Points (score) not yet exchanged for coins. */
        public long points;
        public long consume;
        public long income;
        public boolean guest;
        public boolean anchor;
        public int anchorPrice;
        public int anchorStatus = 1;
        /** A robot user (UserInfo isRobot): the app shows what it writes to them and sends nothing. */
        public boolean robot;
        public String deviceId = "";
        public final Set<Long> follows = new LinkedHashSet<>();
        public final Set<Long> blacks = new LinkedHashSet<>();
        public final Set<Long> shields = new LinkedHashSet<>();
        /** gift id -> count in the backpack. */
        public final Map<Long, Long> bag = new LinkedHashMap<>();
        /** effect id -> 1 while switched on. */
        public final Map<Long, Integer> effects = new LinkedHashMap<>();
        public boolean signedToday;
        public int signDays;
        public long signDay = -1;
        public boolean gameShield;
        /** noble rank, 0 for none. */
        public int noble;
        /** favourite rooms (anchor ids). */
        public final Set<Long> favs = new LinkedHashSet<>();
        /** photo wall slot -> picture name. */
        public final Map<Integer, String> photos = new LinkedHashMap<>();
        /** private album slot -> picture name; the coins one private photo costs another user; "owner slot" unlocked. */
        public final Map<Integer, String> privatePhotos = new LinkedHashMap<>();
        public long albumPrice;
        public final Set<String> unlocked = new LinkedHashSet<>();
        /** Real-name state as URL_REAL_NAME_STATUS reports it: "0" not done, "3" in review, "5" passed. */
        public String realStatus = "0";
        /** The name and id number (as the app sent them) of the real-name request. */
        public String realName = "";
        public String cardId = "";
        /** Face verification state as lspn/aly/getState reports it: 0 not done, 1 passed, 2 failed. */
        public int faceState;
        /** quick message slot (locatioId 0..9) -> text. */
        public final Map<Integer, String> quickMsgs = new java.util.TreeMap<>();
        /** the push token the app reported last (report_cloud_token). */
        public String pushToken = "";
    }

    public static class Room {
        public long anchorId;
        public int roomId;
        public long id;
        public String title = "";
        public String pos = "";
        public boolean live;
        public boolean audio;
        /** Set by the operator: shown in the hot tab's special-anchor header. */
        public boolean recommended;
        public int gameId;
        public long startTime;
        public final Set<Long> viewers = new LinkedHashSet<>();
        /** Room admins (manage level 80) and muted users, set through the room server's manageUser. */
        public final Set<Long> admins = new LinkedHashSet<>();
        public final Set<Long> muted = new LinkedHashSet<>();
        public long gifts;
    }

    public static class RedPacket {
        public long id;
        public long sender;
        public long roomId;
        public long coin;
        public int num;
        public int type;
        public final List<long[]> taken = new ArrayList<>();
    }

    /** A recharge order (ucenter/overseas): paid once its Play purchase has been checked. */
    public static class Order {
        public String id;
        public long userId;
        public String productId;
        public long coins;
        public String playOrderId;
        public boolean paid;
    }

    public static class LuckBag {
        public long id;
        public long anchorId;
        public Map<String, String> params = new LinkedHashMap<>();
        public long publishTime;
        public final Set<Long> joined = new LinkedHashSet<>();
    }

    public final Map<Long, User> users = new ConcurrentHashMap<>();
    public final Map<String, Long> tokens = new ConcurrentHashMap<>();
    public final Map<Long, Room> rooms = new ConcurrentHashMap<>();
    /** Reports of users (the parameters of each). */
    public final List<Map<String, String>> reports = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** "area mobile" -> last verification code sent. */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    public final List<Map<String, Object>> imMessages = new ArrayList<>();
    public final Map<Long, RedPacket> redPackets = new ConcurrentHashMap<>();
    public final Map<Long, LuckBag> luckBags = new ConcurrentHashMap<>();
    /** Face verifications started (ZM biz_no / certify id) -> the user; those the face SDK finished. */
    public final Map<String, Long> certifies = new ConcurrentHashMap<>();
    public final Set<String> certified = ConcurrentHashMap.newKeySet();
    /** Face samples (Aliyun face db stand-in): image URL -> the user whose face it is. */
    public final Map<String, Long> faceSamples = new ConcurrentHashMap<>();
    /** receiver -> gift id -> sender -> count: the gifts each user has received. */
    public final Map<Long, Map<Long, Map<Long, Long>>> received = new ConcurrentHashMap<>();
    /** room anchor id (0 outside a room) -> player -> {coins won, coins staked, bets}: the game ranking. */
    public final Map<Long, Map<Long, long[]>> gameScores = new ConcurrentHashMap<>();
    /** Pictures users uploaded (avatars, photos), by the address the app fetches them at. */
    public final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    /** order id -> recharge order. */
    public final Map<String, Order> orders = new ConcurrentHashMap<>();
    public final AtomicLong nextUserId = new AtomicLong(100001);
    public final AtomicLong nextId = new AtomicLong(1);
    private final Random random = new Random();
    public final Map<String, Object> seed;

    public Store() {
        seed = loadSeed();
    }

    /**
     * seed.json from the property standin.backend.seed, else the class path, else stubs/backend/standin/backend/
     * under the working directory or one of its parents (the build stages only the sources of stubs/).
     */
    private static Map<String, Object> loadSeed() {
        try {
            byte[] bytes = null;
            String prop = System.getProperty("standin.backend.seed");
            if (prop != null) {
                bytes = Files.readAllBytes(Paths.get(prop));
            } else {
                try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
                    if (in != null) {
                        bytes = readAll(in);
                    }
                }
            }
            for (Path dir = Paths.get("").toAbsolutePath(); bytes == null && dir != null; dir = dir.getParent()) {
                Path p = dir.resolve("stubs/backend/standin/backend/seed.json");
                if (Files.isRegularFile(p)) {
                    bytes = Files.readAllBytes(p);
                }
            }
            if (bytes == null) {
                throw new IllegalStateException("standin.backend: seed.json not found");
            }
            return Json.parseObject(new String(bytes, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("standin.backend: seed.json not readable", e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @SuppressWarnings("unchecked")
    public <T> T seed(String key) {
        return (T) seed.get(key);
    }

    public synchronized User newUser(boolean guest) {
        User u = new User();
        u.id = nextUserId.getAndIncrement();
        u.guest = guest;
        u.nick = (guest ? "guest" : "user") + u.id;
        u.coin = Json.num(seed.get(guest ? "guestCoins" : "newUserCoins"));
        u.points = Json.num(seed.get("newUserPoints"));
        newToken(u);
        users.put(u.id, u);
        return u;
    }

    public synchronized String newToken(User u) {
        if (u.token != null) {
            tokens.remove(u.token);
        }
        u.token = md5(u.id + ":" + System.nanoTime() + ":" + random.nextLong());
        tokens.put(u.token, u.id);
        return u.token;
    }

    public User find(long id) {
        return users.get(id);
    }

    public User byPhone(String area, String mobile) {
        for (User u : users.values()) {
            if (!u.guest && u.mobile.equals(mobile) && (area == null || area.isEmpty() || u.areaCode.equals(area))) {
                return u;
            }
        }
        return null;
    }

    /** The user whose id and token both match, or null. */
    public User auth(String uid, String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        Long id = tokens.get(token);
        if (id == null) {
            return null;
        }
        if (uid != null && !uid.isEmpty() && Json.num(uid) != id) {
            return null;
        }
        return users.get(id);
    }

    public String sendCode(String area, String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(area + " " + mobile, code);
        System.out.println("standin.backend: verification code for +" + area + " " + mobile + ": " + code);
        return code;
    }

    /** The last verification code sent to this phone (tests read it the way a user reads the SMS). */
    public String lastCode(String area, String mobile) {
        if (area == null || area.isEmpty()) {
            for (Map.Entry<String, String> e : codes.entrySet()) {
                if (e.getKey().endsWith(" " + mobile)) {
                    return e.getValue();
                }
            }
        }
        return codes.get(area + " " + mobile);
    }

    public void useCode(String area, String mobile) {
        codes.keySet().removeIf(k -> k.equals(area + " " + mobile) || ((area == null || area.isEmpty()) && k.endsWith(" " + mobile)));
    }

    public synchronized Room roomOf(long anchorId) {
        Room r = rooms.get(anchorId);
        if (r == null) {
            r = new Room();
            r.anchorId = anchorId;
            r.roomId = (int) (anchorId % 1000000);
            r.id = nextId.getAndIncrement();
            rooms.put(anchorId, r);
        }
        return r;
    }

    public Room roomById(long roomId) {
        for (Room r : rooms.values()) {
            if (r.roomId == roomId) {
                return r;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> gift(long giftId) {
        for (Object o : (List<Object>) seed.get("gifts")) {
            Map<String, Object> g = (Map<String, Object>) o;
            if (Json.num(g.get("gift_id")) == giftId) {
                return g;
            }
        }
        return null;
    }

    /** Level for an amount on the seed's threshold table: [level, threshold of level, threshold of next]. */
    @SuppressWarnings("unchecked")
    public long[] level(String table, long amount) {
        List<Object> t = (List<Object>) seed.get(table);
        int lv = 0;
        for (int k = 0; k < t.size(); k++) {
            if (amount >= Json.num(t.get(k))) {
                lv = k;
            }
        }
        long next = lv + 1 < t.size() ? Json.num(t.get(lv + 1)) : Json.num(t.get(lv));
        return new long[]{lv, Json.num(t.get(lv)), next};
    }

    /** Moves coins from one user to another for a gift; false when the sender can't pay. */
    public synchronized boolean pay(User from, User to, long coins) {
        if (from.coin < coins) {
            return false;
        }
        from.coin -= coins;
        from.consume += coins;
        if (to != null) {
            to.income += coins;
        }
        return true;
    }

    public synchronized void recordGift(long from, long to, long giftId, long num) {
        received.computeIfAbsent(to, k -> new LinkedHashMap<>()).computeIfAbsent(giftId, k -> new LinkedHashMap<>())
                .merge(from, num, Long::sum);
    }

    /** Takes gifts from the backpack; false when there are not enough. */
    public synchronized boolean takeFromBag(User from, long giftId, long num) {
        long have = from.bag.getOrDefault(giftId, 0L);
        if (have < num) {
            return false;
        }
        if (have == num) {
            from.bag.remove(giftId);
        } else {
            from.bag.put(giftId, have - num);
        }
        return true;
    }

    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
