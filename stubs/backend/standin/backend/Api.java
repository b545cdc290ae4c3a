// Stand-in for the app's HTTP API and static JSON configs: each path the code calls, answered with
// the fields the code reads, in the envelope and with the success code each caller checks. Paths are matched
// on their end, so the same handler serves a path whatever host (or gateway "second") it was sent to.
package standin.backend;

import standin.backend.BackendServer.Handler;
import standin.backend.BackendServer.Request;
import standin.backend.Store.Room;
import standin.backend.Store.User;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.backend.Json.arr;
import static standin.backend.Json.obj;

public class Api {
    private final BackendServer server;
    private final Store store;
    private final Map<String, Handler> routes = new LinkedHashMap<>();

    public Api(BackendServer server) {
        this.server = server;
        this.store = server.store;
        startup();
        login();
        profile();
        lists();
        room();
        gifts();
        social();
        im();
        money();
        games();
        misc();
        stickers();
    }

    private void on(String path, Handler h) {
        routes.put(path, h);
    }

    /** The handler whose key is the longest end of the path; index.php routes go by their "r". */
    public Object dispatch(Request r) throws Exception {
        String path = r.path;
        if (path.endsWith("index.php") && !r.param("r").isEmpty()) {
            path = "index.php?r=" + r.param("r");
        }
        Handler best = null;
        int bestLen = -1;
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String k = e.getKey();
            if ((path.equals(k) || path.endsWith("/" + k) || (k.startsWith("index.php") && path.equals(k)))
                    && k.length() > bestLen) {
                best = e.getValue();
                bestLen = k.length();
            }
        }
        return best == null ? picture(r) : best.handle(r);
    }

    // ---- helpers ----

    static Map<String, Object> ok(int code, Object data) {
        return obj("code", code, "msg", "success", "data", data);
    }

    static Map<String, Object> fail(int code, String msg) {
        return obj("code", code, "msg", msg);
    }

    /** What the code treats as a bad token: code -100 (Contants.request restarts the app on it). */
    static Map<String, Object> badToken() {
        return fail(-100, "token check failed");
    }

    User me(Request r) {
        return store.auth(r.any("user_id", "uid", "useridx", "uidx", "src_id", "fidx"), r.param("token"));
    }

    static String enc(String s) {
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
    }

    /** The "info" of a login answer (ShowLoginInfo.data.info); nick and intro URL-encoded, as the callers decode them. */
    Map<String, Object> loginInfo(User u, boolean isReg) {
        return loginInfo(u, isReg, true);
    }

    Map<String, Object> loginInfo(User u, boolean isReg, boolean encoded) {
        Map<String, Object> info = obj(
                "user_id", String.valueOf(u.id),
                "nick_nm", encoded ? enc(u.nick) : u.nick,
                "user_intro", encoded ? enc(u.intro) : u.intro,
                "photo_num", String.valueOf(u.photo),
                "user_sex", u.sex,
                "user_birth", u.birth,
                "phone_num", u.mobile,
                "phonenumber", u.mobile,
                "country_code", u.country,
                "language_code", "",
                "state", "0",
                "is_reg", isReg ? "1" : "0",
                "familyid", "0",
                "manage", arr(),
                "identity", arr());
        if (isReg) {
            info.put("guid", obj("guid_type", 1));
        }
        return info;
    }

    Map<String, Object> loginData(User u, boolean isReg) {
        return obj("token", u.token, "info", loginInfo(u, isReg), "is_give", 0);
    }

    /** UserInfo.Result of a user. */
    Map<String, Object> userResult(User u) {
        return obj(
                "user_id", String.valueOf(u.id),
                "nick_nm", u.nick,
                "user_intro", u.intro,
                "user_sex", u.sex,
                "user_birth", u.birth,
                "photo_num", String.valueOf(u.photo),
                "avatar", 5, // audit state: 5 passed (0 and 1 failed, 3 in review)
                "is_anchor", u.anchor ? 1 : 0,
                "is_leader", 0,
                "family_id", 0,
                "family_name", "",
                "country_code", u.country,
                "phone_num", u.mobile,
                "phonenumber", u.mobile,
                "mobile", u.mobile,
                "ticket", 0,
                "isRobot", u.robot,
                "isForbidTalk", false,
                "isGuan", 0);
    }

    /** A UserLevelInfo. */
    Map<String, Object> levelInfo(User u) {
        long[] c = store.level("consumeLevels", u.consume);
        long[] i = store.level("incomeLevels", u.income);
        return obj(
                "user_id", u.id,
                "consume", u.consume, "consumelevle", c[0], "consumebase", c[0] / 10,
                "consumediff", c[2] - u.consume, "consumecur", u.consume - c[1],
                "income", u.income, "incomelevle", i[0], "incomebase", i[0] / 10,
                "incomediff", i[2] - u.income, "incomecur", u.income - i[1]);
    }

    /** A gift of the catalogue with its pictures (ZhiboGift wholePngUrl, wholeGifUrl) on this server. */
    Map<String, Object> giftPictures(Map<String, Object> g) {
        Map<String, Object> x = new LinkedHashMap<>(g);
        x.put("wholePngUrl", server.baseUrl() + "gift/" + Json.num(g.get("gift_id")) + ".png");
        x.put("wholeGifUrl", server.baseUrl() + "gift/" + Json.num(g.get("gift_id")) + ".gif");
        return x;
    }

    /** A ZhuboInfo.AnchorInfo for a room; security_url is the stream address the viewer's player opens (getUrl). */
    Map<String, Object> anchor(Room r) {
        User a = store.find(r.anchorId);
        return obj(
                "id", r.anchorId,
                "name", a == null ? "" : a.nick,
                "title", r.title,
                "aud", r.viewers.size(),
                "phid", a == null ? 0 : a.photo,
                "roomid", r.roomId,
                "stype", r.audio ? 1 : 0,
                "pos", r.pos,
                "dpic", "",
                "security_url", server.baseUrl() + "live/" + r.anchorId,
                "swcommonid", "",
                "familyid", 0,
                "familyname", "",
                "micstate", 0,
                "ret", 0,
                "ip", arr(obj("ip", "127.0.0.1", "isp", 0, "port", server.roomPort(), "property", 0)),
                "anchorState", r.live ? 1 : 0,
                "anchorCountry", a == null ? "" : a.country,
                "gameId", r.gameId,
                "gameState", 0,
                "micType", 0,
                "screenType", 0,
                "nobility", 0,
                "isAnchor", true);
    }

    List<Object> liveRooms(long viewer) {
        List<Object> l = new ArrayList<>();
        User v = store.find(viewer);
        for (Room r : store.rooms.values()) {
            if (r.live && (v == null || !v.blacks.contains(r.anchorId))) {
                l.add(anchor(r));
            }
        }
        return l;
    }

    /** An owner's private album as a viewer sees it: PrivateAlbumBean (state 1; isShow 0 while locked to the viewer). */
    List<Object> album(User owner, User viewer) {
        List<Object> l = new ArrayList<>();
        if (owner != null) {
            for (Map.Entry<Integer, String> e : owner.privatePhotos.entrySet()) {
                boolean open = viewer == owner || owner.albumPrice == 0 || (viewer != null && viewer.unlocked.contains(owner.id + " " + e.getKey()));
                l.add(obj("imgUrl", server.baseUrl() + "photos/" + owner.id + "/" + e.getValue(), "anchorId", owner.id,
                        "locatioId", e.getKey(), "state", 1, "isShow", open ? 1 : 0, "pricePhotos", owner.albumPrice));
            }
        }
        return l;
    }

    static List<Object> page(List<Object> all, long page, int size) {
        int p = (int) Math.max(page, 1);
        int from = Math.min((p - 1) * size, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
    }

    // ---- J1: start-up ----

    private void startup() {
        // DomainCheck / DomainCheckGame / DomainCheckPay read {"domain": ...}; the default domain keeps the
        // app's own hosts (DomainCheck.replaceDomain then only hands the address to Contants.standInUrl).
        Handler domain = r -> obj("domain", Json.str(store.seed("domain")));
        on("domain/control.json", domain);
        on("domain/domain.json", domain);
        on("DomainConfig.json", domain);
        on("domain/game.json", domain);
        on("domain/pay.json", domain);
        on("pay.json", domain);
        // AnchorFillter.initWhiteList: code 200 and "list" of anchor ids.
        on("list/json/channel_audit.json", r -> obj("code", 200, "list", store.seed("whiteList")));
        // Real-name check (AuthenticateUtil): the switch follows the auth_required switch; the status of a user is
        // "0" until a real-name request passes the face step ("5").
        on("list/json/realver.json", r -> obj("switch", Json.str(((Map<?, ?>) store.seed("switches")).get("auth_required"))));
        on("getinfo/getrealver.html", r -> {
            User u = store.auth(r.param("user_id"), r.param("token"));
            return u == null ? badToken() : ok(1, obj("status", u.realStatus));
        });
        // The remote switches (UtilSwitch.URL_SWITCH): a flat object of text values, among them the update entry keyed
        // by the package name (MyApp.ifUpdate: an UpdateInfo as JSON text).
        on("list/json/switch.json", r -> store.seed("switches"));
        // Statistics and reports: accepted.
        Handler report = r -> ok(1, obj());
        on("cgi-bin/statistics.fcgi", report);
        // The push token of a user (MainActivity.reportCloudToken sends uid and the token, no session token).
        on("cgi-bin/report_cloud_token.fcgi", r -> {
            User u = store.find(r.numParam("uid"));
            if (u != null) {
                u.pushToken = r.param("token");
            }
            return obj("code", u == null ? -1 : 0, "msg", u == null ? "no such user" : "ok");
        });
        on("news/getinfo/reportgooglepaylog.html", r -> ok(1, store.seed("rechargeSupport")));
        // Server time for the ID login: code 1 and data.time.
        on("loginauto/time.html", r -> ok(1, obj("time", String.valueOf(System.currentTimeMillis() / 1000))));
        // The app update (MainViewModel.checkAppUpdate: AppUpdateBean): "up" 1 with the seed's "appUpdate" when its
        // update_ver is newer than the version the app sends; the file it names is served below.
        on("userv2/version", r -> {
            Map<String, Object> update = store.seed("appUpdate");
            return obj("code", 0, "up", newer(Json.str(update.get("update_ver")), r.param("version")) ? 1 : 0, "msg", "", "data", update);
        });
        on("android/showlive.apk", r -> "standin apk " + Json.str(store.<Map<String, Object>>seed("appUpdate").get("update_ver")));
        on("list/activity/likes.json", r -> store.seed("likes"));
        on("userinfo/advert/startpage.html", r -> obj("code", -200, "msg", "no ad", "data", arr()));
        on("news/jump/advert.html", r -> obj("code", -200, "msg", "no ad", "data", arr()));
    }

    // ---- J2: log in, sign up, verify code, reset password, guest, auto login ----

    private void login() {
        // LoginNewViewModel.sendPhoneCode (type 1 sign-up, 3 reset): code 0 sent, 1023 phone already registered,
        // other codes a wrong phone. The code goes to stdout and Store.lastCode (the SMS).
        on("news/identityphone.html", r -> {
            String area = r.param("area_code"), mobile = r.param("mobile");
            if (mobile.isEmpty()) {
                return fail(-300, "wrong phone number");
            }
            if ("1".equals(r.param("type")) && store.byPhone(area, mobile) != null) {
                return fail(1023, "phone registered");
            }
            if ("3".equals(r.param("type")) && store.byPhone(area, mobile) == null) {
                return fail(-300, "wrong phone number");
            }
            store.sendCode(area, mobile);
            return obj("code", 0, "msg", "sent");
        });
        // Code check: 0 right, 1102 expired (none sent), other codes wrong.
        on("news/identityphone/validate.html", r -> {
            String sent = store.lastCode(r.param("area_code"), r.param("mobile"));
            if (sent == null) {
                return fail(1102, "code expired");
            }
            return sent.equals(r.any("mobile_code", "code")) ? obj("code", 0, "msg", "ok") : fail(1101, "wrong code");
        });
        // Sign-up: string code "200" with a ShowLoginInfo (data.info.guid set for a new user).
        Handler reg = r -> {
            String area = r.param("area_code"), mobile = r.param("mobile");
            String sent = store.lastCode(area, mobile);
            if (sent == null || !sent.equals(r.param("code"))) {
                return fail(1101, "wrong verification code");
            }
            if (store.byPhone(area, mobile) != null) {
                return fail(1023, "phone registered");
            }
            User u = store.newUser(false);
            u.areaCode = area;
            u.mobile = mobile;
            u.password = BackendServer.decode(r.param("password"));
            u.deviceId = r.param("deviceId");
            u.country = r.param("language_code");
            store.useCode(area, mobile);
            return obj("code", "200", "msg", "success", "data", loginData(u, true));
        };
        on("news/reg/index.html", reg);
        // The older sign-up (ZhiboRegisterFragment, through Contants.request): the same, with code 1.
        on("userinfo/reg.html", r -> {
            Map<String, Object> res = (Map<String, Object>) reg.handle(r);
            if ("200".equals(res.get("code"))) {
                res.put("code", 1);
            }
            return res;
        });
        // Phone login: code 0 with a ShowLoginInfo; 2001 wrong password / unknown phone.
        on("news/loginphone/login.html", r -> {
            User u = store.byPhone(r.param("area_code"), r.param("mobile"));
            String pw = r.param("password");
            if (u == null || !(u.password.equals(pw) || u.password.equals(BackendServer.decode(pw)))) {
                return fail(2001, "wrong phone or password");
            }
            store.newToken(u);
            return obj("code", 0, "msg", "success", "data", loginData(u, false));
        });
        // SignInOut.loginByPhone (Contants.request): mobile and "passport", code 1.
        on("userinfo/loginphone/login.html", r -> {
            User u = store.byPhone(r.param("area_code"), r.param("mobile"));
            String pw = r.any("passport", "password");
            if (u == null || !(u.password.equals(pw) || u.password.equals(BackendServer.decode(pw)))) {
                return fail(2001, "wrong phone or password");
            }
            store.newToken(u);
            return obj("code", 1, "msg", "success", "data", loginData(u, false));
        });
        // SignInOut.sendVerifyCode (URL_YANZHENG, Contants.request): mobile and type (1 register, 2 bind phone,
        // 3 password, 5 real name); code 1 sent.
        on("identityphone/newindex.html", r -> {
            String mobile = r.param("mobile");
            if (mobile.isEmpty()) {
                return fail(-300, "wrong phone number");
            }
            if ("1".equals(r.param("type")) && store.byPhone("", mobile) != null) {
                return fail(1023, "phone registered");
            }
            store.sendCode(r.param("area_code"), mobile);
            return obj("code", 1, "msg", "sent");
        });
        // ID login (Contants.request: code 1): user id and pwd = MD5(server time + password). The server holds only
        // MD5(password) from the sign-up, so it cannot check this pwd: it takes any 32-hex-digit pwd for a
        // registered (non-guest) id.
        on("loginshow/login.html", r -> {
            User u = store.find(r.numParam("user_id"));
            if (u == null || u.guest || !r.param("pwd").matches("[0-9a-fA-F]{32}")) {
                return fail(-2, "wrong id or password");
            }
            store.newToken(u);
            return obj("code", 1, "msg", "success", "data", loginData(u, false));
        });
        // Password reset: code 0 (news/, LoginNewViewModel and InputPswI18NFragment), code 1 (userinfo/,
        // ChangePasswordFragment through Contants.request).
        on("news/editinfo/repass.html", r -> repass(r, 0));
        on("userinfo/editinfo/repass.html", r -> repass(r, 1));
        // Guest login (SignInOut.loginAsGuest): string code "200" with a ShowLoginInfo; one guest per device.
        on("visitors-login/login.html", r -> {
            String device = r.any("deviceId", "device_id", "reg_mac");
            User u = null;
            for (User x : store.users.values()) {
                if (x.guest && !device.isEmpty() && device.equals(x.deviceId)) {
                    u = x;
                }
            }
            if (u == null) {
                u = store.newUser(true);
                u.deviceId = device;
            } else {
                store.newToken(u);
            }
            return obj("code", "200", "msg", "success", "data", loginData(u, false));
        });
        // Auto login with the stored id and token (Contants.request: code 1, -100 for a bad token).
        Handler auto = r -> {
            User u = me(r);
            if (u == null) {
                return badToken();
            }
            return obj("code", 1, "msg", "success", "data", loginData(u, false));
        };
        on("loginauto/auto.html", auto);
        // Third-party sign-in is not available here (the SDKs report it).
        Handler thr = r -> fail(-1, "third-party sign-in is not available");
        on("loginthr/login.html", thr);
        on("loginthr/abroad.html", thr);
    }

    Map<String, Object> repass(Request r, int okCode) {
        String area = r.param("area_code"), mobile = r.param("mobile");
        String sent = store.lastCode(area, mobile);
        User u = store.byPhone(area, mobile);
        if (u == null) {
            return fail(-300, "wrong phone number");
        }
        if (sent == null || !sent.equals(r.any("mobile_code", "code"))) {
            return fail(1101, "wrong verification code");
        }
        u.password = BackendServer.decode(r.param("password"));
        store.useCode(area, mobile);
        return obj("code", okCode, "msg", "success");
    }

    // ---- J19: profile ----

    private void profile() {
        // UserSet.getUserInfo: a UserInfo (code, data = UserInfo.Result).
        on("news/getinfo/index.html", r -> {
            User u = me(r);
            if (u == null) {
                return badToken();
            }
            if (!r.params.containsKey("uid")) {
                // ContributeUserListViewModel posts here without "uid" and reads a bare list of contributors.
                return arr();
            }
            User t = r.param("uid").isEmpty() ? u : store.find(r.numParam("uid"));
            if (t == null) {
                return fail(-1, "no such user");
            }
            Map<String, Object> d = userResult(t);
            d.put("isGuan", u.follows.contains(t.id) ? 1 : 0);
            return ok(1, d);
        });
        // UserSet.loadUser50Max: data keyed by each id.
        on("getuserinfo/info.html", r -> {
            if (me(r) == null) {
                return badToken();
            }
            Map<String, Object> d = new LinkedHashMap<>();
            for (String id : r.param("uid").split(",")) {
                User t = id.isEmpty() ? null : store.find(Json.num(id));
                if (t != null) {
                    d.put(String.valueOf(t.id), userResult(t));
                }
            }
            return ok(1, d);
        });
        // UserSet.loadUserLevel: data = UserLevelInfo.
        on("getuserinfo/getlevle.html", r -> {
            if (me(r) == null) {
                return badToken();
            }
            User t = store.find(r.numParam("uid"));
            return t == null ? fail(-1, "no such user") : ok(1, levelInfo(t));
        });
        // Edit nick, sex, birthday, intro.
        Handler edit = r -> {
            User u = me(r);
            if (u == null) {
                return badToken();
            }
            // UserSet sends nick and intro URL-encoded once more than the form does.
            if (r.params.containsKey("nick_nm")) {
                u.nick = java.net.URLDecoder.decode(r.param("nick_nm"), StandardCharsets.UTF_8);
            }
            if (r.params.containsKey("user_sex")) {
                u.sex = r.param("user_sex");
            }
            if (r.params.containsKey("user_birth")) {
                u.birth = r.param("user_birth");
            }
            if (r.params.containsKey("user_intro")) {
                u.intro = java.net.URLDecoder.decode(r.param("user_intro"), StandardCharsets.UTF_8);
            }
            // UserSet.setUserInfo reads a ShowLoginInfo back (code 1), its nick used as it is.
            return ok(1, obj("token", u.token, "info", loginInfo(u, false, false)));
        };
        on("news/editinfo/index.html", edit);
        on("userinfo/editinfo.html", edit);
        // Avatar upload (PhotoDialog through Contants.sendHttpPostRequest: fields big, 720x720, and small, 200x200): a
        // new photo number, the pictures kept at the addresses BitmapUtil builds for it.
        on("upload/avatar.html", r -> {
            User u = me(r);
            if (u == null) {
                return fail(-300, "token is expired");
            }
            u.photo++;
            String at = "pic/avatar/" + u.id + "_" + u.photo;
            if (r.parts.containsKey("big") && r.parts.containsKey("small")) {
                store.pictures.put(at + ".jpg", r.parts.get("big"));
                store.pictures.put(at + "_200*200.jpg", r.parts.get("small"));
                store.pictures.put(at + "_100*100.jpg", r.parts.get("small"));
            }
            return ok(1, obj("photo_num", u.photo));
        });
        // Points (UserAcountInfo.loadUserPoint; UserPointRechargeDialog shows ex_score_complete and the coins it makes at
        // ex_ratio coins a point): the exchange turns all of them into coins, code 0.
        on("userinfo/score/info.html", r -> {
            User u = me(r);
            return u == null ? badToken() : ok(1, obj("ex_score_complete", u.points, "ex_ratio", store.seed("pointRatio")));
        });
        on("userinfo/score/exchange.html", r -> {
            User u = me(r);
            if (u == null) {
                return badToken();
            }
            synchronized (store) {
                if (u.points <= 0) {
                    return fail(-1, "no points");
                }
                u.coin += (long) (u.points * ((Number) store.seed("pointRatio")).doubleValue());
                u.points = 0;
            }
            return obj("code", 0, "msg", "success");
        });
        // PhoneBindDialog: code 0 bound; 1020 this account has a phone, 1021 phone used, 1030 wrong code, 1031 expired.
        on("phone-bind/set.html", r -> {
            User u = me(r);
            if (u == null) {
                return badToken();
            }
            String phone = r.param("phone"), sent = null, key = null;
            for (Map.Entry<String, String> e : store.codes.entrySet()) {
                if (e.getKey().endsWith(" " + phone)) {
                    key = e.getKey();
                    sent = e.getValue();
                }
            }
            if (!u.mobile.isEmpty()) {
                return fail(1020, "already bound");
            }
            for (User x : store.users.values()) {
                if (x != u && x.mobile.equals(phone)) {
                    return fail(1021, "phone used");
                }
            }
            if (sent == null) {
                return fail(1031, "code expired");
            }
            if (!sent.equals(r.param("code"))) {
                return fail(1030, "wrong code");
            }
            store.codes.remove(key);
            u.mobile = phone;
            u.areaCode = key.substring(0, key.indexOf(' '));
            return obj("code", 0, "msg", "success");
        });
        // Account type (LookRoomActivity / VideoCallViewModel): data.type, 0 = ordinary user.
        on("news/getinfo/getaccounttype.html", r -> {
            User u = me(r);
            return u == null ? badToken() : ok(1, obj("type", u.guest ? "2" : "0"));
        });
        // GooglePayService: code 0, data.result.
        on("news/getinfo/pidentity.html", r -> {
            User u = me(r);
            return u == null ? badToken() : ok(0, obj("result", false));
        });
    }

    /**
     * An image address (pic/avatar/ for avatars and room covers, gift/N.png and .gif, photos/<uid>/...): the picture
     * uploaded there, else a placeholder in that format, one solid circle coloured by what it stands for.
     */
    Object picture(Request r) throws java.io.IOException {
        String path = BackendServer.decode(r.path);
        String format = path.substring(path.lastIndexOf('.') + 1).toLowerCase().replace("jpeg", "jpg");
        if (!format.matches("png|jpg|gif")) {
            return null;
        }
        if (store.pictures.containsKey(path)) {
            return store.pictures.get(path);
        }
        // avatars and covers blue-grey, gifts gold, photos green
        return placeholder(format, path.startsWith("gift/") ? 0xE0A526 : path.startsWith("photos/") ? 0x4CAF50 : 0x6A85B0);
    }

    /** A 64x64 placeholder picture in this format: one solid circle in this colour. */
    static byte[] placeholder(String format, int rgb) throws java.io.IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, format.equals("jpg")
                ? java.awt.image.BufferedImage.TYPE_INT_RGB : java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = image.createGraphics();
        if (format.equals("jpg")) {
            g.setColor(java.awt.Color.WHITE);
            g.fillRect(0, 0, 64, 64);
        }
        g.setColor(new java.awt.Color(rgb));
        g.fillOval(4, 4, 56, 56);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, format, out);
        return out.toByteArray();
    }

    // ---- J3: tabs and room lists ----

    private void lists() {
        // Tab config: code 200, data keyed by PID holding the tab list, each tab_name in the language_code the
        // app sends ("zh-CN", "zh-TW", "in-ID" or "id-ID"), English for any other.
        Handler tabs = r -> {
            String language = r.param("language_code");
            Map<String, Map<String, Object>> byLanguage = store.seed("tabNames");
            Map<String, Object> names = byLanguage.get(language);
            if (names == null && (language.startsWith("in") || language.startsWith("id"))) {
                names = byLanguage.get("in");
            }
            List<Object> l = new ArrayList<>();
            for (Object o : (List<Object>) store.seed("tabs")) {
                Map<String, Object> tab = new LinkedHashMap<>((Map<String, Object>) o);
                if (names != null && names.containsKey(tab.get("tab_name"))) {
                    tab.put("tab_name", names.get(tab.get("tab_name")));
                }
                l.add(tab);
            }
            return obj("code", 200, "msg", "", "data", obj(r.param("pid").isEmpty() ? "202" : r.param("pid"), Json.write(l)));
        };
        on("userv2/newTab", tabs);
        on("news/tab/index.html", tabs);
        on("userinfo/tab/index.html", tabs);
        // Anchor lists (code 1 / ret 0 and "info"): hot, new, game, official and the old index list.
        Handler live = r -> {
            User u = me(r);
            List<Object> all = liveRooms(u == null ? 0 : u.id);
            return obj("code", 1, "ret", 0, "msg", "", "info", page(all, r.numParam("page"), 20));
        };
        on("index.php?r=site/indexlist", live);
        // InternationalUrl's hot and new lists (channel feature E).
        on("index.php?r=site/indexlistoversea", live);
        on("index.php?r=site/newlistoversea", live);
        on("cgi-bin/get_gamelive_list.fcgi", r -> {
            List<Object> games = new ArrayList<>();
            for (Room x : store.rooms.values()) {
                if (x.live && x.gameId > 0) {
                    games.add(anchor(x));
                }
            }
            return obj("code", 1, "ret", 0, "info", page(games, r.numParam("page"), 20));
        });
        on("cgi-bin/get_officialSales_list.fcgi", r -> obj("code", 1, "ret", 0, "info", arr()));
        // The other anchor-list constants in Contants (new, family, recommended, voice, by sex).
        on("cgi-bin/get_new_anchor_list.fcgi", live);
        on("cgi-bin/get_anchor_list.fcgi", live);
        on("cgi-bin/recommendAnchor.fcgi", live);
        on("cgi-bin/get_wuta_livelist_by_sex.fcgi", live);
        on("cgi-bin/get_voicelive_list.fcgi", r -> {
            List<Object> l = new ArrayList<>();
            for (Room x : store.rooms.values()) {
                if (x.live && x.audio) {
                    l.add(anchor(x));
                }
            }
            return obj("code", 1, "ret", 0, "info", page(l, r.numParam("page"), 20));
        });
        // The special anchors of the hot tab's video header (SpecialAnchorWrap): the live rooms set as recommended.
        on("cgi-bin/get_recpos_anchor_overseas.fcgi", r -> {
            List<Object> l = new ArrayList<>();
            for (Room x : store.rooms.values()) {
                if (x.live && x.recommended) {
                    l.add(anchor(x));
                }
            }
            return obj("code", 1, "ret", 0, "msg", "", "info", l);
        });
        // Live anchors the user follows.
        on("cgi-bin/follow_list.fcgi", r -> {
            User u = store.auth(r.any("uid", "user_id"), r.param("token"));
            if (u == null) {
                return obj("code", -100, "ret", -2, "msg", "token check failed");
            }
            List<Object> l = new ArrayList<>();
            for (long id : u.follows) {
                Room x = store.rooms.get(id);
                if (x != null && x.live) {
                    l.add(anchor(x));
                }
            }
            return obj("code", 1, "ret", 0, "info", page(l, r.numParam("page"), 20));
        });
        // Recommended under the follow list: the live rooms the user does not follow.
        on("cgi-bin/recommended_list.fcgi", r -> {
            User u = store.auth(r.any("uid", "user_id"), r.param("token"));
            List<Object> l = new ArrayList<>();
            for (Object o : liveRooms(u == null ? 0 : u.id)) {
                if (u == null || !u.follows.contains(Json.num(((Map<?, ?>) o).get("id")))) {
                    l.add(o);
                }
            }
            return obj("code", 1, "ret", 0, "msg", "", "info", page(l, r.numParam("page"), 20));
        });
        on("index.php?r=site/followlist", live);
        // Recommendations: data.anchors / data.room.
        on("guided/recommendanchors.html", r -> {
            User u = me(r);
            List<Object> l = new ArrayList<>();
            for (Object o : liveRooms(u == null ? 0 : u.id)) {
                Map<String, Object> a = new LinkedHashMap<>((Map<String, Object>) o);
                a.put("user_id", a.get("id"));
                a.put("nick_nm", a.get("name"));
                a.put("photo_num", a.get("phid"));
                l.add(a);
            }
            return ok(1, obj("anchors", l));
        });
        on("guided/recommendroom.html", r -> {
            User u = me(r);
            List<Object> l = liveRooms(u == null ? 0 : u.id);
            return l.isEmpty() ? fail(-1, "no room") : ok(1, obj("room", l.get(0)));
        });
        // Banners and activity lists: none.
        Handler none = r -> obj("code", 1, "msg", "", "data", arr(), "list", arr());
        // Home banners (VarListFragment, SecondTabDataP): a bare list of order_id, id, href, url, open_type.
        on("index.php?r=site/bannerlist", r -> store.seed("banners"));
        on("index.php?r=site/bannerlistoversea", r -> store.seed("banners"));
        on("news/jump/active.html", none);
        on("list/activity/banner_game.json", r -> arr());
        on("list/activity/banner_active.json", r -> arr());
        on("news/jump/sidebar.html", none);
        on("userinfo/sidebar/index.html", none);
        on("userinfo/active/index.html", none);
        // OnlineUserFragment: "info" = ids of the users online now (websocket or a room), the asker left out.
        on("room_list/onlineUser", r -> {
            List<Object> ids = new ArrayList<>();
            for (long id : server.onlineIds()) {
                if (id != r.numParam("uid")) {
                    ids.add(id);
                }
            }
            return obj("code", 1, "info", ids);
        });
        on("index.php?r=ismine/iswhiteuser", r -> obj("ret", false));
        // The contribution ranking page (ContributionActivity, GongxianbangDialog): the users in order of the coins
        // they gave, each a showuserinfo:// link the app opens as a user card.
        on("active/Role/index.html", r -> {
            List<User> l = new ArrayList<>();
            for (User t : store.users.values()) {
                if (t.consume > 0) {
                    l.add(t);
                }
            }
            l.sort((a, b) -> Long.compare(b.consume, a.consume));
            StringBuilder b = new StringBuilder();
            for (User t : l) {
                b.append("<li><a href=\"showuserinfo://").append(t.id).append("\">").append(t.nick).append("</a> ")
                        .append(t.consume).append("</li>\n");
            }
            return html("Contribution", "<ol>\n" + b + "</ol>\n");
        });
        // Search (SearchIDFragment type 1 by id, SearchNickameFragment type 0 by nickname): "list" of user_id, nick_nm,
        // photo_num, isGuan; paged by skip / max.
        on("cgi-bin/search_user.fcgi", r -> {
            User u = store.find(r.numParam("uid"));
            String key = r.param("key");
            List<Object> l = new ArrayList<>();
            for (User t : store.users.values()) {
                boolean hit = "1".equals(r.param("type")) ? String.valueOf(t.id).equals(key) : !key.isEmpty() && t.nick.contains(key);
                if (hit && !t.guest) {
                    l.add(obj("user_id", String.valueOf(t.id), "nick_nm", t.nick, "photo_num", String.valueOf(t.photo),
                            "isGuan", u != null && u.follows.contains(t.id) ? 1 : 0));
                }
            }
            int skip = (int) Math.min(r.numParam("skip"), l.size());
            int max = r.numParam("max") > 0 ? (int) r.numParam("max") : 10;
            return obj("code", "1", "total_count", l.size(), "list", new ArrayList<>(l.subList(skip, Math.min(l.size(), skip + max))));
        });
    }

    // ---- J4/J8: rooms ----

    private void room() {
        // Room allocation (AllocRoomBin.parseResult): ret 0 and anchorid, roomid, ip, livemsg, url, id;
        // ret -2 for a wrong token, -1 for a missing parameter.
        Handler alloc = r -> {
            String info = r.param("info");
            Map<String, Object> rq = info.isEmpty() ? new LinkedHashMap<>(r.params) : Json.parseObject(info);
            long anchorId = Json.num(rq.get("anchorid"));
            if (anchorId == 0) {
                return obj("ret", -1);
            }
            User a = store.auth(String.valueOf(anchorId), Json.str(rq.get("token")));
            if (a == null) {
                return obj("ret", -2);
            }
            Room x = store.roomOf(anchorId);
            x.title = Json.str(rq.get("anchortitle"));
            x.pos = Json.str(rq.get("positon"));
            x.gameId = (int) Json.num(rq.get("gameid"));
            x.audio = r.path.contains("audio_");
            a.anchor = true;
            Map<String, Object> res = anchor(x);
            return obj("ret", 0, "anchorid", anchorId, "roomid", x.roomId, "ip", res.get("ip"), "livemsg", "",
                    "url", res.get("security_url"), "id", x.id);
        };
        on("cgi-bin/allocate_room.fcgi", alloc);
        on("cgi-bin/audio_allocate_room.fcgi", alloc);
        // Pull-stream key (ClientInfoService): code 0, key, type.
        on("cgi-bin/get_pull_stream_key.fcgi", r -> obj("code", 0, "key", "standin", "type", 0));
        on("cgi-bin/anchor_property.fcgi", r -> obj("code", 0, "ret", 0));
        // One anchor's room (URL_FAMILYID_ANCHOR): code 1 / ret 0 and "info" with the AnchorInfo.
        on("cgi-bin/anchor_detail.fcgi", r -> {
            User a = store.find(Json.num(r.any("anchor_id", "anchorid", "uid", "id")));
            if (a == null) {
                return obj("code", -1, "ret", -1, "msg", "no such anchor");
            }
            return obj("code", 1, "ret", 0, "info", arr(anchor(store.roomOf(a.id))));
        });
        // OpAnchorInfo (watchword invitations, room switches): {"info": [anchor]}, empty for a user who is no anchor.
        on("cgi-bin/get_full_anchor_live_info.fcgi", r -> {
            User a = store.find(r.numParam("anchor_id"));
            return obj("code", 1, "ret", 0, "info", a == null || !a.anchor ? arr() : arr(anchor(store.roomOf(a.id))));
        });
        on("cgi-bin/query_isp.fcgi", r -> obj("code", 1, "ret", 0, "isp", 0, "ip", "127.0.0.1"));
        // Favourite rooms (URL_FAV_ROOM, URL_FAV_ROOM_CHECK, URL_COLLECT_HALL): code 1.
        on("collecthall/collect.html", r -> {
            User u = me(r);
            if (u == null) {
                return badToken();
            }
            // FavRoom.collectHall: collects the anchor's room, or removes it when it is collected already.
            long anchorId = Json.num(r.any("anchor_id", "hall_id", "anchorid", "uid"));
            if (store.find(anchorId) == null) {
                return fail(-1, "no such anchor");
            }
            if (!u.favs.remove(anchorId)) {
                u.favs.add(anchorId);
            }
            return obj("code", 1, "msg", "success");
        });
        on("collecthall/iscollect.html", r -> {
            User u = me(r);
            return u == null ? badToken() : obj("code", 1, "msg", "", "data",
                    obj("iscollect", u.favs.contains(Json.num(r.any("anchor_id", "hall_id", "anchorid", "uid"))) ? 1 : 0));
        });
        on("collecthall/list.html", r -> {
            User u = me(r);
            if (u == null) {
                return badToken();
            }
            List<Object> l = new ArrayList<>();
            for (long id : u.favs) {
                if (store.find(id) != null) {
                    l.add(anchor(store.roomOf(id)));
                }
            }
            return obj("code", 1, "msg", "", "info", page(l, r.numParam("page"), 20));
        });
        Handler stat = r -> ok(1, obj());
        on("userinfo/stat/firstlogin.html", stat);
        on("userinfo/stat/client.html", stat);
    }

    // ---- J5/J6/J7: gifts, danmu prices, backpack ----

    @SuppressWarnings("unchecked")
    private void gifts() {
        // GiftMananger.fetchAllGifts: a bare array of ZhiboGift.
        on("list/props/gift_list", r -> {
            List<Object> l = new ArrayList<>();
            for (Object o : (List<Object>) store.seed("gifts")) {
                l.add(giftPictures((Map<String, Object>) o));
            }
            return l;
        });
        // gift_list_new: a bare array of categories with gift_item.
        on("userv2/gift_list_new", r -> {
            Map<Long, Map<String, Object>> cats = new LinkedHashMap<>();
            for (Object o : (List<Object>) store.seed("gifts")) {
                Map<String, Object> g = (Map<String, Object>) o;
                long c = Json.num(g.get("category_id"));
                cats.computeIfAbsent(c, k -> obj("category_id", k, "category_name", Json.str(g.get("category_name")),
                        "category_type", c, "gift_item", new ArrayList<>()));
                ((List<Object>) cats.get(c).get("gift_item")).add(giftPictures(g));
            }
            return new ArrayList<>(cats.values());
        });
        // Ticket gift: ecode 0 and "ticket", a JSON list of TicketGift.
        on("cgi-bin/get_ticket_prop.fcgi", r -> obj("ecode", 0, "ticket", Json.write(store.seed("ticketGifts"))));
        on("piaoping500.json", r -> store.seed("awards"));
        on("list/props/gift_info.json", r -> store.seed("danmuPrices"));
        on("list/props/gift_info_000.json", r -> store.seed("danmuPrices"));
        on("gift/interface/danmu.html", r -> store.seed("danmuPrices"));
        // Gift pavilion (GiftShowResult): the gifts a user received, counted.
        on("userv2/gift_pavilion_list", r -> {
            long uid = r.numParam("uid");
            Map<Long, Map<Long, Long>> got = store.received.getOrDefault(uid, new LinkedHashMap<>());
            List<Object> lit = new ArrayList<>(), notLit = new ArrayList<>();
            synchronized (store) {
                for (Object o : (List<Object>) store.seed("gifts")) {
                    Map<String, Object> g = (Map<String, Object>) o;
                    long id = Json.num(g.get("gift_id"));
                    Map<String, Object> e = obj("propId", id, "propCnName", g.get("gift_name"), "propEnName", g.get("gift_name"),
                            "propTcName", g.get("gift_name"), "propPic", "", "n2", 0);
                    Map<Long, Long> senders = got.get(id);
                    List<Object> sorts = new ArrayList<>();
                    long total = 0, top = 0, topNum = -1;
                    if (senders != null) {
                        for (Map.Entry<Long, Long> x : senders.entrySet()) {
                            sorts.add(obj("user_id", x.getKey(), "use_num", x.getValue(), "point", x.getValue() * Json.num(g.get("gift_price")),
                                    "datekey", 0, "h_id", 0, "object_id2", id));
                            total += x.getValue();
                            if (x.getValue() > topNum) {
                                top = x.getKey();
                                topNum = x.getValue();
                            }
                        }
                        sorts.sort((a, b) -> Long.compare(Json.num(((Map<String, Object>) b).get("use_num")), Json.num(((Map<String, Object>) a).get("use_num"))));
                    }
                    e.put("n1", total);
                    e.put("sortInfos", sorts);
                    if (senders == null) {
                        notLit.add(e);
                    } else {
                        e.put("userId", top);
                        e.put("UserPic", "");
                        lit.add(e);
                    }
                }
            }
            return obj("code", 0, "lightUpData", lit, "notLitData", notLit, "receiveId", uid,
                    "lightUpNum", lit.size(), "notLitNUm", notLit.size());
        });
        // Backpack (BeibaoManger): "result" true and "bag" = [{type 1 gifts, 2 number cards, 3 mount effects, "list"
        // as JSON text}].
        on("cgi-bin/check_bag_list.fcgi", r -> {
            User u = me(r);
            if (u == null) {
                return obj("result", false, "msg", "token check failed");
            }
            List<Object> gifts = new ArrayList<>();
            for (Map.Entry<Long, Long> e : u.bag.entrySet()) {
                Map<String, Object> g = store.gift(e.getKey());
                Map<String, Object> item = obj("gift_id", e.getKey(), "gift_num", e.getValue(), "expire_ts", 0, "remark", "",
                        "gift_name", g == null ? "" : g.get("gift_name"), "gift_property", g == null ? 0 : g.get("gift_property"));
                if (g != null) {
                    item.put("wholePngUrl", giftPictures(g).get("wholePngUrl"));
                    item.put("wholeGifUrl", giftPictures(g).get("wholeGifUrl"));
                }
                gifts.add(item);
            }
            return obj("result", true, "bag", arr(obj("type", 1, "list", Json.write(gifts)),
                    obj("type", 2, "list", "[]"), obj("type", 3, "list", "[]")));
        });
        // Bag transfers (VipCardUseWrap): "result", "msg", "e_code", "gift_id", "gift_num".
        on("cgi-bin/trans_user_bag.fcgi", r -> {
            User u = me(r);
            if (u == null) {
                return obj("result", false, "msg", "token check failed", "e_code", -100);
            }
            long giftId = r.numParam("gift_id"), num = Math.max(1, r.numParam("gift_num"));
            if (!store.takeFromBag(u, giftId, num)) {
                return obj("result", false, "msg", "not enough", "e_code", 5008);
            }
            User to = store.find(r.numParam("d_id"));
            if (to != null) {
                to.bag.merge(giftId, num, Long::sum);
            }
            return obj("result", true, "msg", "", "e_code", 0, "gift_id", giftId, "gift_num", u.bag.getOrDefault(giftId, 0L));
        });
        on("cgi-bin/deal_user_card.fcgi", r -> {
            User u = me(r);
            if (u == null) {
                return obj("result", false, "msg", "token check failed", "e_code", -100);
            }
            if (!store.takeFromBag(u, r.numParam("gift_id"), 1)) {
                return obj("result", false, "msg", "not enough", "e_code", 5010);
            }
            return obj("result", true, "msg", "", "e_code", 0, "gift_num", u.bag.getOrDefault(r.numParam("gift_id"), 0L));
        });
        // Mount effects (BeibaoEffect): UserEffectRet (result, effect_id in use, expirt_ts) / SetEffectRet (result).
        on("cgi-bin/check_user_effect.fcgi", r -> {
            User u = me(r);
            if (u == null) {
                return obj("result", false);
            }
            long inUse = 0;
            for (Map.Entry<Long, Integer> e : u.effects.entrySet()) {
                if (e.getValue() == 1) {
                    inUse = e.getKey();
                }
            }
            return obj("result", true, "effect_id", inUse, "expirt_ts", 0);
        });
        on("cgi-bin/set_user_effect.fcgi", r -> {
            User u = me(r);
            if (u == null) {
                return obj("result", false);
            }
            if ("1".equals(r.param("action"))) {
                u.effects.replaceAll((k, v) -> 0);
            }
            u.effects.put(r.numParam("effect_id"), "1".equals(r.param("action")) ? 1 : 0);
            return obj("result", true);
        });
    }

    // ---- J21: follows, fans, black list, IM shields ----

    private void social() {
        Handler follow = r -> {
            User u = me(r);
            long to = r.numParam("uid");
            if (u == null) {
                return badToken();
            }
            if (to == u.id || store.find(to) == null) {
                return fail(-1, "no such user");
            }
            if ("0".equals(r.param("type"))) {
                u.follows.remove(to);
            } else {
                u.follows.add(to);
            }
            return obj("code", 1, "msg", "success");
        };
        // add_follow (UserFollow.follow): user_id follows (type 1) or unfollows (type 0) uid; code 1.
        on("cgi-bin/add_follow.fcgi", follow);
        // UserFollow: is_follow (a follows b?) "follow"; counts in "count"; all code 1.
        on("cgi-bin/is_follow.fcgi", r -> {
            User u = store.auth(r.param("a"), r.param("token"));
            return u == null ? badToken() : obj("code", 1, "msg", "", "follow", u.follows.contains(r.numParam("b")) ? 1 : 0);
        });
        on("cgi-bin/get_focus_on_nums.fcgi", r -> {
            User t = store.find(r.numParam("uid"));
            return obj("code", 1, "msg", "", "count", t == null ? 0 : t.follows.size());
        });
        on("cgi-bin/get_fans_nums.fcgi", r -> {
            long id = r.numParam("uid");
            long fans = 0;
            for (User x : store.users.values()) {
                if (x.follows.contains(id)) {
                    fans++;
                }
            }
            return obj("code", 1, "msg", "", "count", fans);
        });
        // Follow ids ("con") of user a; fans ids of to_user_id.
        on("cgi-bin/personal_page_follow.fcgi", r -> {
            User t = store.find(r.numParam("a"));
            return obj("code", 1, "con", t == null ? arr() : new ArrayList<>(t.follows));
        });
        on("cgi-bin/get_fans_list.fcgi", r -> {
            long id = Json.num(r.any("to_user_id", "user_id"));
            List<Object> l = new ArrayList<>();
            for (User x : store.users.values()) {
                if (x.follows.contains(id)) {
                    l.add(x.id);
                }
            }
            return obj("code", 1, "con", l);
        });
        // Black list (BlockManager: BlockBean / BlockListResult, code 200, data.black_list of ids).
        on("userv2/black_user", r -> {
            User u = me(r);
            if (u == null) {
                return badToken();
            }
            u.blacks.add(r.numParam("dest_id"));
            return obj("code", 200, "msg", "success");
        });
        on("userv2/cancel_black_user", r -> {
            User u = me(r);
            if (u == null) {
                return badToken();
            }
            u.blacks.remove(r.numParam("dest_id"));
            return obj("code", 200, "msg", "success");
        });
        on("userv2/get_black_list", r -> {
            User u = me(r);
            return u == null ? badToken() : obj("code", 200, "msg", "", "data", obj("black_list", new ArrayList<>(u.blacks)));
        });
        // IM shields: code 0, get_shield_stat data.relation.
        on("add_shield", r -> {
            User u = store.find(r.numParam("src_id"));
            if (u != null) {
                u.shields.add(r.numParam("dst_id"));
            }
            return obj("code", u == null ? -1 : 0, "msg", "");
        });
        on("del_shield", r -> {
            User u = store.find(r.numParam("src_id"));
            if (u != null) {
                u.shields.remove(r.numParam("dst_id"));
            }
            return obj("code", u == null ? -1 : 0, "msg", "");
        });
        on("get_shield_stat", r -> {
            User u = store.find(r.numParam("src_id"));
            return obj("code", u == null ? -1 : 0, "data", obj("relation", u != null && u.shields.contains(r.numParam("dst_id"))));
        });
    }

    // ---- J12: IM server address ----

    private void im() {
        // ImConfigManager.getImConfig: code 0, data.tcp_address "host:port", im_token, ws_address.
        on("get_im_server", r -> {
            User u = store.auth(r.param("uid"), r.param("token"));
            if (u == null) {
                return fail(-100, "token check failed");
            }
            return obj("code", 0, "msg", "", "data", obj("tcp_address", "127.0.0.1:" + server.imPort(),
                    "im_token", u.token, "ws_address", server.wsUrl()));
        });
        // Quick messages (EditQuickMsgVm, MessageFragment): the list is always the 10 slots, state 1 where filled;
        // add and del answer code 100.
        on("userv2/quick_msg_list", r -> {
            User u = store.find(r.numParam("uidx"));
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                String m = u == null ? null : u.quickMsgs.get(i);
                l.add(obj("message", m == null ? "" : m, "anchorId", r.numParam("uidx"), "locatioId", i, "state", m == null ? 0 : 1));
            }
            return obj("code", 100, "msg", "", "data", l);
        });
        on("userv2/quick_msg_add", r -> {
            User u = me(r);
            if (u == null) {
                return badToken();
            }
            u.quickMsgs.put((int) r.numParam("locatioId"), r.param("messages"));
            return obj("code", 100, "msg", "");
        });
        on("userv2/quick_msg_del", r -> {
            User u = me(r);
            if (u == null) {
                return badToken();
            }
            u.quickMsgs.remove((int) r.numParam("locatioId"));
            return obj("code", 100, "msg", "");
        });
    }

    // ---- J14/J16/J17/J18: balance, sign-in, red packets, lucky bags ----

    private void money() {
        // Balance (PayViewModel.requestBalance and the account): data.price.
        on("getuserinfo/virtual.html", r -> {
            User u = me(r);
            return u == null ? badToken() : ok(1, obj("price", String.valueOf(u.coin), "virtual_remain", u.coin,
                    "total_virtual_remain", u.coin));
        });
        // Recharge (GooglePayService, PayViewModel): the product ids sold on Play (code 1, data the id list); an order
        // for one (code 1, data the order id); the purchase report (test.html, answer not read) and the check of the
        // Play purchase (google.html: code 1 once the order, product and signature fit; the order's coins credited once).
        on("ucenter/overseas/getgoogletype.html", r -> {
            List<Object> ids = new ArrayList<>();
            for (Object p : store.<List<Object>>seed("googleProducts")) {
                ids.add(((Map<?, ?>) p).get("productId"));
            }
            return ok(1, ids);
        });
        on("ucenter/overseas.html", r -> {
            User u = store.find(r.numParam("user_id"));
            Map<?, ?> product = null;
            for (Object p : store.<List<Object>>seed("googleProducts")) {
                if (((Map<?, ?>) p).get("productId").equals(r.param("gid"))) {
                    product = (Map<?, ?>) p;
                }
            }
            if (u == null || product == null) {
                return fail(-1, "no such user or product");
            }
            Store.Order o = new Store.Order();
            o.id = "GP" + store.nextId.getAndIncrement() + System.currentTimeMillis();
            o.userId = u.id;
            o.productId = r.param("gid");
            o.coins = Json.num(product.get("coins"));
            store.orders.put(o.id, o);
            return ok(1, o.id);
        });
        on("paycenter/return/test.html", r -> {
            Store.Order o = store.orders.get(r.param("p_order_id"));
            if (o == null || o.userId != r.numParam("user_id") || !o.productId.equals(r.param("goods_id"))) {
                return fail(-1, "no such order");
            }
            o.playOrderId = r.param("GPA_ID");
            return ok(1, obj());
        });
        on("paycenter/return/google.html", r -> {
            Map<String, Object> p = Json.parseObject(r.param("original_json"));
            Store.Order o = store.orders.get(Json.str(p.get("obfuscatedAccountId")));
            synchronized (store) {
                if (o == null || o.paid || !o.id.equals(r.param("p_order_id")) || !o.productId.equals(Json.str(p.get("productId")))
                        || Json.num(p.get("purchaseState")) != 0 || r.param("data_signature").isEmpty()) {
                    return fail(-1, "purchase not verified");
                }
                o.paid = true;
                store.find(o.userId).coin += o.coins;
            }
            return ok(1, obj());
        });
        on("cgi-bin/query_ucoin_pool_status.fcgi", r -> obj("code", 1, "status", 0, "data", obj("status", 0)));
        // Daily sign-in (SignDialog): the task is a SignTaskInfo ("ret" "0", signStatus, signCount, server_time,
        // sign_type 2); signing in is a signedInfo (ret 0, the prize gift put in the backpack; -400 signed already).
        on("cgi-bin/get_signIn_task.fcgi", r -> {
            User u = me(r);
            if (u == null) {
                return obj("ret", "-1000", "msg", "token check failed");
            }
            long today = LocalDate.now().toEpochDay();
            return obj("ret", "0", "msg", "", "signStatus", u.signDay == today ? 1 : 0, "signCount", u.signDays,
                    "remain_day", 0, "remain_hours", 0, "prize", arr(store.seed("signInPrize")),
                    "server_time", System.currentTimeMillis() / 1000, "sign_type", 2);
        });
        on("cgi-bin/user_signIn.fcgi", r -> {
            User u = me(r);
            if (u == null) {
                return obj("ret", -1000, "msg", "token check failed");
            }
            long today = LocalDate.now().toEpochDay();
            if (u.signDay == today) {
                return obj("ret", -400, "msg", "");
            }
            u.signDays = u.signDay == today - 1 ? u.signDays + 1 : 1;
            u.signDay = today;
            Map<String, Object> prize = store.seed("signInPrize");
            long giftId = Json.num(prize.get("gift_id")), num = Json.num(prize.get("gift_num"));
            u.bag.merge(giftId, num, Long::sum);
            Map<String, Object> g = store.gift(giftId);
            return obj("ret", 0, "msg", "", "gift_type", 1, "gift_name", g == null ? "" : g.get("gift_name"),
                    "gift_num", num, "gift_pic", giftId, "times", u.signDays);
        });
        // Red packets: new (RedBagSendResult: code 0, data id/num/roomId/uid; the coins leave the sender), award
        // (RedBagOpenResult: code 0, res = this opener's share, awardList), awardLog (RedBagOpenResult).
        on("hongbao/new", r -> {
            User u = store.auth(r.param("uid"), r.param("token"));
            if (u == null) {
                return badToken();
            }
            long coin = r.numParam("coin");
            // A rain (type 2) names no count: it falls in 10 shares.
            int num = r.numParam("num") == 0 && r.numParam("type") == 2 ? 10 : (int) r.numParam("num");
            if (coin <= 0 || num <= 0 || coin < num) {
                return fail(-1, "bad red packet");
            }
            if (!store.pay(u, null, coin)) {
                return fail(-2, "not enough coins");
            }
            Store.RedPacket p = new Store.RedPacket();
            p.id = store.nextId.getAndIncrement();
            p.sender = u.id;
            p.roomId = r.numParam("roomId");
            p.coin = coin;
            p.num = num;
            p.type = (int) r.numParam("type");
            store.redPackets.put(p.id, p);
            // The room hears it: 207 opens the grab dialog (RedBagStartResult), 209 puts its line in the chat.
            Map<String, Object> start = obj("id", p.id, "senderImg", String.valueOf(u.photo), "senderUname", u.nick,
                    "roomId", p.roomId, "type", p.type);
            server.room.notice((int) p.roomId, 207, start);
            server.room.notice((int) p.roomId, 209, start);
            return ok(0, obj("id", p.id, "num", num, "roomId", p.roomId, "uid", u.id));
        });
        on("hongbao/award", r -> {
            User u = store.auth(r.param("uid"), r.param("token"));
            if (u == null) {
                return badToken();
            }
            Store.RedPacket p = store.redPackets.get(r.numParam("hbId"));
            if (p == null) {
                return fail(-1, "no such red packet");
            }
            synchronized (p) {
                long share = -1;
                for (long[] t : p.taken) {
                    if (t[0] == u.id) {
                        share = t[1];
                    }
                }
                if (share < 0 && p.taken.size() < p.num) {
                    long left = p.coin;
                    for (long[] t : p.taken) {
                        left -= t[1];
                    }
                    share = p.taken.size() == p.num - 1 ? left : left / (p.num - p.taken.size());
                    p.taken.add(new long[]{u.id, share});
                    u.coin += share;
                    if (p.taken.size() == p.num) {
                        // All shares taken: the grab dialogs close (208).
                        server.room.notice((int) p.roomId, 208, obj("id", p.id));
                    }
                }
                return redBagResult(p, u, Math.max(share, 0));
            }
        });
        on("hongbao/awardLog", r -> {
            User u = store.auth(r.param("uid"), r.param("token"));
            Store.RedPacket p = store.redPackets.get(r.numParam("hbId"));
            if (u == null || p == null) {
                return u == null ? badToken() : fail(-1, "no such red packet");
            }
            synchronized (p) {
                long share = 0;
                for (long[] t : p.taken) {
                    if (t[0] == u.id) {
                        share = t[1];
                    }
                }
                return redBagResult(p, u, share);
            }
        });
        // Lucky bags: config (LuckBagConfigInfo), publish (LuckBagSendResultInfo: coins leave the anchor), info
        // (LuckBagInfoResult), history (LuckBagWinnerResult); all code 0.
        on("fuDai/config", r -> obj("code", 0, "msg", "", "config", store.seed("luckBagConfig")));
        on("fuDai/publish", r -> {
            User u = me(r);
            if (u == null) {
                return badToken();
            }
            long coins = r.numParam("pack_coin");
            if (coins <= 0 || r.numParam("pack_count") <= 0) {
                return fail(-1, "bad lucky bag");
            }
            if (!store.pay(u, null, coins)) {
                return fail(-2, "not enough coins");
            }
            Store.LuckBag b = new Store.LuckBag();
            b.id = store.nextId.getAndIncrement();
            b.anchorId = r.numParam("anchor_id") != 0 ? r.numParam("anchor_id") : u.id;
            b.params.putAll(r.params);
            b.publishTime = System.currentTimeMillis() / 1000;
            store.luckBags.put(b.anchorId, b);
            // The anchor's room hears the server's time (5692), which the viewers count its over_time against, then the
            // bag (204, LuckBagSendResult); RoomServer draws it when its task time is over.
            server.room.time(store.roomOf(b.anchorId));
            server.room.notice(store.roomOf(b.anchorId).roomId, 204, luckBag(b));
            return obj("code", 0, "msg", "", "coin_left", u.coin, "info", luckBag(b));
        });
        on("fuDai/info", r -> {
            User u = me(r);
            Store.LuckBag b = store.luckBags.get(r.numParam("anchor_id"));
            if (b == null) {
                return fail(-1, "no lucky bag");
            }
            return obj("code", 0, "info", luckBag(b), "my_participant", obj("user_id", u == null ? 0 : u.id,
                    "cur_count", u != null && b.joined.contains(u.id) ? 1 : 0, "is_finish", u != null && b.joined.contains(u.id)));
        });
        on("fuDai/history", r -> obj("code", 0, "info", arr()));
    }

    Map<String, Object> redBagResult(Store.RedPacket p, User opener, long share) {
        User sender = store.find(p.sender);
        List<Object> awards = new ArrayList<>();
        for (long[] t : p.taken) {
            User x = store.find(t[0]);
            awards.add(obj("coin", t[1], "lqNum", 1, "img", x == null ? "" : String.valueOf(x.photo),
                    "uname", x == null ? "" : x.nick, "uid", t[0]));
        }
        return obj("code", 0, "msg", false, "awardList", awards, "res", obj("coin", share,
                "senderImg", sender == null ? "" : String.valueOf(sender.photo), "senderUname", sender == null ? "" : sender.nick,
                "uid", opener.id, "img", String.valueOf(opener.photo), "uname", opener.nick, "type", p.type));
    }

    Map<String, Object> luckBag(Store.LuckBag b) {
        long taskTime = Json.num(b.params.get("task_time"));
        long over = b.publishTime + taskTime;
        return obj("anchor_id", b.anchorId, "hall_id", Json.num(b.params.get("hall_id")), "fu_dai_id", b.id,
                "task_info", obj("task_type", Json.num(b.params.get("task_type")), "pack_coin", Json.num(b.params.get("pack_coin")),
                        "pack_count", Json.num(b.params.get("pack_count")), "over_time", over,
                        "left_time", Math.max(0, over - System.currentTimeMillis() / 1000),
                        "participants_count", b.joined.size(), "participants_users", new ArrayList<>(b.joined),
                        "need_count", Json.num(b.params.get("need_count")), "content", Json.str(b.params.get("content")),
                        "gift_id", Json.num(b.params.get("gift_id"))));
    }

    // ---- J13: games ----

    private void games() {
        // Who may open games: a signed-in user, not a guest (GameManager "enter", SGameShowWrap code 0).
        on("userv2/gamelimit", r -> {
            User u = me(r);
            return obj("code", 0, "msg", "", "enter", u != null && !u.guest ? 1 : 0, "piaotiao", 1, "piaotiaocoin", 0);
        });
        on("userv2/validategame", r -> {
            User u = me(r);
            return u != null && !u.guest ? obj("code", 0, "msg", "") : fail(-1, "games are for signed-in users");
        });
        // The game centre tab (GameCenterViewModel: GameBean) and the H5 pages: the game centre page (index_id.php,
        // index.php) and one page a game, which take the player from the app's "external" bridge (getUserInfo:
        // user id and URL-safe Base64 token), ask h5/balance and bet through h5game/bet.
        on("index.php?r=site/gamecenteroversea", r -> {
            List<Object> list = new ArrayList<>();
            for (Object o : store.<List<Object>>seed("games")) {
                Map<?, ?> g = (Map<?, ?>) o;
                list.add(obj("name", g.get("gameName"), "en_name", g.get("gameName"), "icon", g.get("icon"),
                        "url", "https://game.streama.example/h5game/" + Json.num(g.get("gameId")) + "/index.html",
                        "game_id", g.get("gameId"), "order_id", g.get("gameId"), "is_hot", 1, "shelf", 1, "type", 2, "ver", g.get("version")));
            }
            return obj("code", 200, "msg", "", "gameCenterBanner", arr(), "gameCenterList", list);
        });
        Handler centre = r -> {
            StringBuilder b = new StringBuilder();
            for (Object o : store.<List<Object>>seed("games")) {
                Map<?, ?> g = (Map<?, ?>) o;
                b.append("<li><a href=\"/h5game/").append(Json.num(g.get("gameId"))).append("/index.html?anchor_id=")
                        .append(r.numParam("anchor_id")).append("\">").append(g.get("gameName")).append("</a></li>\n");
            }
            return html("Games", "<ul>\n" + b + "</ul>\n");
        };
        on("index_id.php", centre);
        on("index.php", centre);
        for (Object o : store.<List<Object>>seed("games")) {
            Map<?, ?> g = (Map<?, ?>) o;
            on("h5game/" + Json.num(g.get("gameId")) + "/index.html", r -> gamePage(Json.num(g.get("gameId")), String.valueOf(g.get("gameName"))));
            // The in-room game's config (GameInfo.url, WebGameManager.requestConfig, then CocosJavascriptBridge.userInfo):
            // the player "str" names (WebGameUtil.userInfo: user id, URL-safe Base64 token, ...) and the game.
            on("h5game/" + Json.num(g.get("gameId")) + "/config", r -> {
                String[] who = r.param("str").split(",");
                User u = who.length < 2 ? null : player(who[0], who[1]);
                return u == null ? badToken() : obj("code", 0, "userId", u.id, "nickName", u.nick, "coin", u.coin,
                        "gameId", g.get("gameId"), "anchorId", r.numParam("anchor_id"), "gameType", r.numParam("gametype"));
            });
        }
        // WebGameManager: each game's resources (GameInfo.sourceUrl), a zip the app unpacks for the cocos2d-x
        // engine; its script asks the app's CocosJavascriptBridge for the player and the recharge panel.
        for (Object o : store.<List<Object>>seed("games")) {
            Map<?, ?> g = (Map<?, ?>) o;
            on("game/" + Json.num(g.get("gameId")) + ".zip", r -> gameZip(String.valueOf(g.get("gameName"))));
        }
        on("h5/balance", r -> {
            User u = player(r);
            return u == null ? badToken() : obj("code", 0, "coin", u.coin);
        });
        on("h5game/bet", r -> {
            User u = player(r);
            if (u == null || u.guest) {
                return u == null ? badToken() : fail(-3, "games are for signed-in users");
            }
            long stake = r.numParam("coin");
            if (stake <= 0 || !store.pay(u, null, stake)) {
                return obj("code", -2, "msg", "not enough coins", "coin", u.coin);
            }
            long win = java.util.concurrent.ThreadLocalRandom.current().nextBoolean() ? 2 * stake : 0;
            synchronized (store) {
                u.coin += win;
                long[] s = store.gameScores.computeIfAbsent(r.numParam("anchor_id"), k -> new java.util.concurrent.ConcurrentHashMap<>())
                        .computeIfAbsent(u.id, k -> new long[3]);
                s[0] += win;
                s[1] += stake;
                s[2]++;
            }
            return obj("code", 0, "coin", u.coin, "stake", stake, "win", win);
        });
        // WebGameManager: code 0 and "games" (GameInfo).
        on("game/list", r -> obj("code", 0, "msg", "", "games", store.seed("games")));
        on("game_list_id.php", r -> obj("code", 0, "games", store.seed("games"), "data", store.seed("games")));
        // GameRankViewModel: the players of the room's games, rank type 0 by coins staked, else by coins won; a
        // player who shields its game data (set_shield_game_data) is left out.
        on("game/game_rank", r -> {
            int by = r.numParam("rank_type") == 0 ? 1 : 0;
            List<Map.Entry<Long, long[]>> scores = new ArrayList<>(store.gameScores.getOrDefault(r.numParam("anchor_id"), Map.of()).entrySet());
            scores.removeIf(e -> store.find(e.getKey()) != null && store.find(e.getKey()).gameShield);
            scores.sort((x, y) -> Long.compare(y.getValue()[by], x.getValue()[by]));
            List<Object> users = new ArrayList<>();
            for (Map.Entry<Long, long[]> e : scores.subList(0, (int) Math.min(scores.size(), Math.max(r.numParam("count"), 1)))) {
                User x = store.find(e.getKey());
                users.add(obj("userId", e.getKey(), "nickName", x == null ? "" : x.nick, "totalAddCoin", e.getValue()[0],
                        "totalSubCoin", e.getValue()[1], "totalSubTimes", e.getValue()[2], "photoNum", x == null ? 0 : x.photo));
            }
            return obj("code", 0, "msg", "", "rank", obj("anchorId", r.numParam("anchor_id"), "rankType", r.numParam("rank_type"), "users", users));
        });
        on("2507GameRank/get_list", r -> obj("code", 0, "data", arr()));
        // SpeSetViewModel: "isShield" 1 / 0, for both the query and the change.
        on("game/is_shield_game_data", r -> {
            User u = me(r);
            return u == null ? badToken() : obj("code", 0, "isShield", u.gameShield ? 1 : 0);
        });
        on("game/set_shield_game_data", r -> {
            User u = me(r);
            if (u == null) {
                return badToken();
            }
            u.gameShield = "1".equals(r.param("is_shield"));
            return obj("code", 0, "isShield", u.gameShield ? 1 : 0);
        });
        on("game/is_can_open_game", r -> obj("code", 0, "flag", true));
        on("game/anchor_game_balance", r -> {
            User u = me(r);
            long staked = 0;
            for (long[] x : store.gameScores.getOrDefault(u == null ? 0 : u.id, Map.of()).values()) {
                staked += x[1];
            }
            return u == null ? badToken() : obj("code", 0, "msg", "", "totalSubCoin", staked, "userId", u.id);
        });
        on("guided/finishgameguid.html", r -> ok(1, obj()));
        for (String page : new String[]{"wallet/index.html", "over_wallet/index.html", "withdrawals.html", "safeBox/index.html",
                "user/family/index.html", "overuser/family/index.html", "user/anchor/index.html", "overuser/anchor/index.html",
                "authentication/index.html", "overanthent/index.html", "huangguan/index.html"}) {
            on(page, r -> mePage(page.substring(0, page.indexOf('.'))));
        }
        // The agreements (UserAgreenmentWrap) and the mall (ShoppingWrap: shop, mounts): plain pages.
        for (String page : new String[]{"provision/agreement2.html", "provision/privacy_new.html", "provision/anchor_protocol2.html",
                "mall/index.html"}) {
            on(page, r -> html(page, "<h3>" + page + "</h3>\n"));
        }
        // Levels (GradeActivity, the main screen's ranks), the terms (ServiceTermsActivity), the room's weekly stars,
        // missions and hour list, the live convention, the first recharge, phone binding, agent recharge, pretty ids.
        for (String page : new String[]{"active/levelSuffer/index.html", "active/levelSuffer/rule.html", "weeklist/index.html",
                "oversealist/overseaxtreme.html", "ageement.html", "regother_provision.html", "overConsumerList/zhouxing.html",
                "active/MissionSystem2/index.html", "hourList/index.html", "overhourlist/index.html", "index.php?r=list/contribution",
                "forum.php", "active/skype/newUser.html", "active/skype/oldUser.html", "index.php?r=phonebind/index",
                "userinfo/agent.html", "active/lianghao/index.html"}) {
            on(page, r -> html(page, "<h3>" + page + "</h3>\n"));
        }
        // The payment page (ZhiboWebLandActivity, SplashAdWebActivity): nothing is paid here.
        on("thirdparty/index.php", r -> html("thirdparty/index.php", "<h3>Payment</h3>\n<p>Unpaid: the payment is not made.</p>\n"));
    }

    /** The player of a game page: user_id and the token the "external" bridge gave it ("str", URL-safe Base64). */
    User player(Request r) {
        return player(r.param("user_id"), r.param("str"));
    }

    User player(String uid, String encodedToken) {
        try {
            return store.auth(uid, new String(java.util.Base64.getUrlDecoder().decode(encodedToken), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static byte[] gameZip(String name) throws java.io.IOException {
        String bridge = "\"com/fenvilin/showlive/game/CocosJavascriptBridge\"";
        String main = "// " + name + "\n"
                + "var player = JSON.parse(jsb.reflection.callStaticMethod(" + bridge + ", \"userInfo\", \"()Ljava/lang/String;\"));\n"
                + "function recharge() { jsb.reflection.callStaticMethod(" + bridge + ", \"openRechargePanel\", \"()V\"); }\n"
                + "function coinChanged(coin) { jsb.reflection.callStaticMethod(" + bridge + ", \"changeCoin\", \"(I)V\", coin); }\n";
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("main.js"));
            zip.write(main.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /** Whether dotted version a is above b (1.10 > 1.9). */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? Json.num(x[i]) : 0, q = i < y.length ? Json.num(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>\n" + body + "</body></html>\n";
    }

    /**
     * An H5 page of the Me tab (J26: wallet, withdraw, safe box, family, anchor centre, noble, verification): it
     * asks the app's "external" bridge who the user is, shows the coin balance and closes through local_kingkr_obj.
     */
    static String mePage(String name) {
        return html(name, "<h3>" + name + "</h3>\n<p>Balance: <b id=\"coin\">-</b></p>\n"
                + "<button onclick=\"local_kingkr_obj.closeWeb()\">Close</button>\n<script>\n"
                + "var who = external.getUserInfo().split(',');\n"
                + "fetch('/h5/balance?user_id=' + who[0] + '&str=' + who[1]).then(function (r) { return r.json(); })\n"
                + "  .then(function (r) { document.getElementById('coin').textContent = r.coin; });\n</script>\n");
    }

    /** A game's page: balance on load, a bet, recharge and close through the app's bridges. */
    static String gamePage(long id, String name) {
        return html(name, "<h3>" + name + "</h3>\n<p>Balance: <b id=\"coin\">-</b> <span id=\"result\"></span></p>\n"
                + "<button onclick=\"bet(10)\">Bet 10</button> <button onclick=\"recharge()\">Recharge</button> "
                + "<button onclick=\"closeGame()\">Close</button>\n<script>\n"
                + "var who = external.getUserInfo().split(',');\n"
                + "var q = 'user_id=' + who[0] + '&str=' + who[1] + '&game_id=" + id + "&anchor_id=' + (new URLSearchParams(location.search).get('anchor_id') || 0);\n"
                + "function show(r) { document.getElementById('coin').textContent = r.coin; }\n"
                + "function balance() { fetch('/h5/balance?' + q).then(function (r) { return r.json(); }).then(show); }\n"
                + "function bet(n) { fetch('/h5game/bet?' + q + '&coin=' + n).then(function (r) { return r.json(); }).then(function (r) {\n"
                + "  show(r); document.getElementById('result').textContent = r.code != 0 ? r.msg : r.win > 0 ? 'won ' + r.win : 'lost'; }); }\n"
                + "function recharge() { if (window.NativeBridge) { NativeBridge.gameRecharge('{}'); } else { location.href = 'chong://'; } }\n"
                + "function closeGame() { if (window.NativeBridge) { NativeBridge.destroy('{}'); } else if (window.android) { android.closeGame(); }"
                + " else { local_kingkr_obj.closeWeb(); } }\n"
                + "balance();\n</script>\n");
    }

    // ---- the rest ----

    private void misc() {
        // A user's report of another (UserFollow.reportUser: uid, to_uid, reason, content): kept for the operator.
        on("userinfo/report.html", r -> {
            store.reports.add(new LinkedHashMap<>(r.params));
            return ok(1, obj());
        });
        on("news/report.html", r -> ok(1, obj()));
        on("rank/consume", r -> obj("code", 100, "data", "none"));
        on("test/network.json", r -> obj("code", 1, "data", arr()));
        on("list/json/effect_list_ver1.json", r -> arr());
        // Shop (ShoppingWrap): the goods (GoodsInfo: code 0, data), and an order for one for a duration, paid in coins
        // (code 0; 1103 goods of type 1 are for nobles only; 1104 too few coins).
        on("userinfo/effect.html", r -> ok(0, store.seed("shopGoods")));
        on("userinfo/effect/order.html", r -> {
            User u = me(r);
            if (u == null) {
                return badToken();
            }
            for (Object o : store.<List<Object>>seed("shopGoods")) {
                Map<?, ?> g = (Map<?, ?>) o;
                for (Object p : (List<?>) g.get("price_list")) {
                    if (Json.num(g.get("effect_id")) == r.numParam("effect_id") && Json.num(((Map<?, ?>) p).get("time")) == r.numParam("duration")) {
                        if (Json.num(g.get("type")) == 1 && u.noble == 0) {
                            return fail(1103, "nobles only");
                        }
                        if (!store.pay(u, null, Json.num(((Map<?, ?>) p).get("jiageByCilp")))) {
                            return fail(1104, "balance too low");
                        }
                        u.effects.putIfAbsent(r.numParam("effect_id"), 0);
                        return ok(0, obj());
                    }
                }
            }
            return fail(-1, "no such goods");
        });
        on("speech-bg/list.html", r -> ok(1, arr()));
        on("speech-bg/add.html", r -> ok(1, obj()));
        on("speech-bg/delete.html", r -> ok(1, obj()));
        on("list/json/speech_recommend_bg.json", r -> arr());
        // Photo wall (PhotoWallViewModel): getPhotos lists PhotoWallBean (imgUrl, anchorId, locatioId, state 0);
        // upload (multipart file, locatioId, uidx) answers code 100.
        on("chat/getPhotos", r -> {
            User t = store.find(r.numParam("useridx"));
            List<Object> l = new ArrayList<>();
            if (t != null) {
                for (Map.Entry<Integer, String> e : t.photos.entrySet()) {
                    l.add(obj("imgUrl", server.baseUrl() + "photos/" + t.id + "/" + e.getValue(), "anchorId", t.id,
                            "locatioId", e.getKey(), "state", 0));
                }
            }
            return obj("code", 0, "msg", "", "data", l);
        });
        on("chat/upload", r -> {
            User t = store.find(r.numParam("uidx"));
            if (t == null || r.param("file").isEmpty()) {
                return fail(-1, "bad upload");
            }
            t.photos.put((int) r.numParam("locatioId"), r.param("file"));
            store.pictures.put("photos/" + t.id + "/" + r.param("file"), r.parts.get("file"));
            return obj("code", 100, "msg", "");
        });
        // Private album (EditPrivateAlbumVm: own list, upload, price, delete; UserDetailViewModel / UserAlbumActivityVm:
        // another user's list, locked (isShow 0) until paid; PrivatePhotoDialog: look_private_album pays the owner's
        // price). Code 100 is success.
        on("userv2/private_album", r -> {
            User u = store.find(r.numParam("useridx"));
            return obj("code", 100, "msg", "", "data", album(u, u));
        });
        on("userv2/private_album_upload", r -> {
            User u = store.auth(r.param("uidx"), r.param("token"));
            if (u == null || r.param("file").isEmpty()) {
                return fail(-1, "bad upload");
            }
            u.privatePhotos.put((int) r.numParam("locatioId"), r.param("file"));
            store.pictures.put("photos/" + u.id + "/" + r.param("file"), r.parts.get("file"));
            return obj("code", 100, "msg", "");
        });
        on("userv2/private_album_price", r -> {
            User u = store.find(r.numParam("useridx"));
            if (u == null) {
                return fail(-1, "no such user");
            }
            u.albumPrice = r.numParam("price");
            return obj("code", 100, "msg", "");
        });
        on("userv2/private_album_del", r -> {
            User u = store.auth(r.param("uidx"), r.param("token"));
            if (u == null) {
                return badToken();
            }
            u.privatePhotos.remove((int) r.numParam("locatioid"));
            return obj("code", 100, "msg", "");
        });
        on("userv2/get_private_album", r -> obj("code", 100, "msg", "", "data", album(store.find(r.numParam("tidx")), store.find(r.numParam("fidx")))));
        on("userv2/look_private_album", r -> {
            User v = store.auth(r.param("fidx"), r.param("token"));
            User o = store.find(r.numParam("tidx"));
            if (v == null || o == null || !o.privatePhotos.containsKey((int) r.numParam("locatioid"))) {
                return fail(-1, "no such photo");
            }
            if (!v.unlocked.contains(o.id + " " + r.numParam("locatioid"))) {
                if (!store.pay(v, o, o.albumPrice)) {
                    return fail(-1, "balance too low");
                }
                v.unlocked.add(o.id + " " + r.numParam("locatioid"));
            }
            return obj("code", 100, "msg", "");
        });
        // Face verification (Aliyun / S3) is not available here.
        // Face verification (FaceBodyViewModel, stand-in of the S3 upload and the Aliyun facebody calls): the upload
        // answers the picture's path; a face token starts a verification of the face SDK (zim/verify ends it); the
        // result passes once the SDK took it; a search finds the users whose face sample is that picture.
        on("lsal/aws/upload", r -> r.param("file").isEmpty() ? fail(-1, "no file")
                : ok(1, obj("awsPath", server.baseUrl() + "face/" + store.nextId.getAndIncrement() + "/" + r.param("file"))));
        Handler faceToken = r -> {
            String certifyId = "face" + store.nextId.getAndIncrement();
            store.certifies.put(certifyId, r.numParam("UserId"));
            return ok(1, obj("body", obj("ResultObject", obj("CertifyId", certifyId))));
        };
        on("face/get_face_token", faceToken);
        on("cloudTrail/getInitSmartVerify", faceToken);
        on("face/get_result", r -> ok(1, obj("body", obj("ResultObject",
                obj("Passed", store.certified.contains(r.param("CertifyId")) ? "T" : "F")))));
        on("face/search_face", r -> {
            List<Object> items = new ArrayList<>();
            if (store.faceSamples.containsKey(r.param("ImageUrl"))) {
                items.add(obj("EntityId", String.valueOf(store.faceSamples.get(r.param("ImageUrl"))), "Confidence", 100.0));
            }
            return ok(1, obj("body", obj("Data", obj("MatchList", arr(obj("FaceItems", items))))));
        });
        on("face/create_sample", r -> ok(1, obj()));
        on("face/add_face_data", r -> {
            store.faceSamples.put(r.param("ImageUrl"), r.numParam("EntityId"));
            return ok(1, obj());
        });
        on("face/set_state", r -> {
            User u = store.find(r.numParam("uid"));
            if (u == null) {
                return fail(-1, "no such user");
            }
            u.faceState = (int) r.numParam("type");
            return ok(1, obj("state", u.faceState));
        });
        on("lspn/aly/getState", r -> {
            User u = store.find(r.numParam("uid"));
            return u == null ? fail(-1, "no such user") : ok(1, u.faceState);
        });
        // Real-name request (VerifiedFragment, ZMinfo): code "100" and the biz_no of the face step; "-101" without name or
        // id number, "-103" when another user passed with that id number.
        on("userinfo/zmop/enter.html", r -> {
            User u = me(r);
            if (u == null) {
                return badToken();
            }
            if (r.param("name").isEmpty() || r.param("cardid").isEmpty()) {
                return obj("code", "-101", "error_message", "name or id number missing");
            }
            for (User x : store.users.values()) {
                if (x != u && "5".equals(x.realStatus) && x.cardId.equals(r.param("cardid"))) {
                    return obj("code", "-103", "error_message", "id number already verified");
                }
            }
            u.realName = r.param("name");
            u.cardId = r.param("cardid");
            String bizNo = "zm" + store.nextId.getAndIncrement();
            store.certifies.put(bizNo, u.id);
            return obj("code", "100", "biz_no", bizNo);
        });
        // The face SDK's report (stand-in of the Alipay ZIM cloud) that a started verification was taken: the real-name
        // request it belongs to passes.
        on("zim/verify", r -> {
            Long uid = store.certifies.get(r.param("certifyId"));
            if (uid == null) {
                return obj("code", 1001, "msg", "unknown certify id");
            }
            store.certified.add(r.param("certifyId"));
            User u = store.find(uid);
            if (u != null && r.param("certifyId").startsWith("zm")) {
                u.realStatus = "5";
            }
            return obj("code", 1000, "msg", "");
        });
    }

    /**
     * The go-live sticker panel (StikerManagerServer, MengyanDialog): each list of seed "stickers" at its path (code 2,
     * "info": e_id, e_name, e_icon, e_address), each sticker's icon (a plain circle in its colour) and its file, the
     * zip the app saves and hands to the renderer.
     */
    private void stickers() {
        for (Map.Entry<String, Object> list : store.<Map<String, Object>>seed("stickers").entrySet()) {
            List<Object> info = new ArrayList<>();
            for (Object o : (List<?>) list.getValue()) {
                Map<?, ?> s = (Map<?, ?>) o;
                String id = String.valueOf(s.get("e_id"));
                info.add(obj("e_id", id, "e_name", s.get("e_name"), "e_icon", server.baseUrl() + "list/effect/icon/" + id + ".png",
                        "e_address", server.baseUrl() + "list/effect/" + id + ".zip"));
                int color = java.awt.Color.decode(String.valueOf(s.get("color"))).getRGB();
                on("list/effect/icon/" + id + ".png", r -> placeholder("png", color));
                on("list/effect/" + id + ".zip", r -> {
                    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                    try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
                        zip.putNextEntry(new java.util.zip.ZipEntry("sticker.json"));
                        zip.write(Json.write(obj("id", id, "name", s.get("e_name"))).getBytes(StandardCharsets.UTF_8));
                        zip.closeEntry();
                    }
                    return out.toByteArray();
                });
            }
            on("list/effect/v4/" + list.getKey() + ".json", r -> obj("code", 2, "msg", "success", "info", info));
        }
    }
}
