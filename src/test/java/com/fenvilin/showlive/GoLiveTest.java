package com.fenvilin.showlive;

import android.view.View;
import android.widget.TextView;

import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.ShowLoginInfo;
import com.fenvilin.showlive.liveactivity.PlayOverActivity;
import com.fenvilin.showlive.liveactivity.PlayRoomActivity;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.logic.AudioMicUserList;
import com.fenvilin.showlive.main.MainActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

import standin.backend.Json;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J8, J9, J10: going live as an anchor, connect-mic and PK, the voice room. */
@RunWith(RobolectricTestRunner.class)
public class GoLiveTest {

    @BeforeClass
    public static void backend() throws Exception {
        Phone.endProcess();
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @After
    public void endProcess() throws Exception {
        Phone.endProcess();
    }

    /** Signs a new user in as the login screen does and opens the app on its main screen. */
    static Phone signedIn(Store.User user) {
        user.mobile = "555" + user.id;
        user.password = "secret1";
        return loggedIn(user);
    }

    /** Logs the user in through the backend with its mobile and password and starts the app from its icon, on the main screen. */
    static Phone loggedIn(Store.User user) {
        final String[] answer = new String[1];
        SignInOut.getInstance().loginByPhone(Phone.app(), user.mobile, user.password, new Contants.IUrlLisnter() {
            @Override
            public void onSuc(boolean success, String logInfo, String code) {
                answer[0] = logInfo;
            }

            @Override
            public void onFailed(String error) {
                answer[0] = error;
            }
        });
        Phone phone = new Phone();
        phone.run(1);
        LogicCenter.completeLogin(Phone.app(), user.password, new Gson().fromJson(answer[0], ShowLoginInfo.class), false, 0, "");
        AppKernelManager.localUser = null;
        phone.launch();
        phone.run(3);
        assertTrue(String.valueOf(phone.stack()), phone.current() instanceof MainActivity);
        return phone;
    }

    /** Taps the main screen's go-live button; the first time the anchor agreement asks for consent first. */
    static void tapGoLive(Phone phone) {
        phone.tap("iv_zhibo_icon");
        if (phone.find("tv_agree") != null) {
            phone.tap("tv_agree");
            phone.tap("iv_zhibo_icon");
        }
    }

    static PlayRoomActivity goLive(Phone phone, String title) {
        return goLive(phone, title, "ll_live_vedio");
    }

    /** From the main screen through the live type dialog (video or voice) into PlayRoomActivity, started. */
    static PlayRoomActivity goLive(Phone phone, String title, String type) {
        // Camera and microphone allowed in the phone's settings, as the app's permission dialog asks.
        shadowOf(Phone.app()).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        tapGoLive(phone);
        phone.tap(type);
        phone.run(1);
        phone.type("et_showtitle", title);
        phone.tap("bt_start");
        phone.run(3);
        assertTrue(String.valueOf(phone.stack()), phone.current() instanceof PlayRoomActivity);
        return (PlayRoomActivity) phone.current();
    }

    /**
     * J8: a user starts a video live with a title, streams to the room server's push URL, ends it and sees the summary;
     * its Share captures the summary into the share dialog (native graphics: the dialog shows the saved picture).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anchorGoesLiveStreamsAndEndsWithSummary() {
        Store.User user = Backend.server.store.newUser(false);
        Phone phone = signedIn(user);
        PlayRoomActivity room = goLive(phone, "My first live");

        Store.Room r = Backend.server.store.roomOf(user.id);
        assertTrue(r.live);
        assertEquals("My first live", r.title);
        assertTrue(room.isEnterRoom());
        assertTrue(room.getPublisher().isStreamStarted());
        assertTrue(room.getPublisher().getStreamUrl(), room.getPublisher().getStreamUrl().endsWith("live/" + user.id));

        phone.tap("iv_zhibo_close");
        phone.tap(Phone.app().getString(R.string.confirm));
        phone.run(1);
        assertTrue(String.valueOf(phone.stack()), phone.current() instanceof PlayOverActivity);
        assertEquals(user.nick, ((TextView) phone.find("tv_end_niname")).getText().toString());
        assertFalse(r.live);

        phone.tap("btn_endshare");
        phone.run(0.5);
        assertNotNull(phone.find("ll_share_twitter"));
    }

    /** J8: the live type dialog's game choice opens the anchor's game room with the server's games to choose from. */
    @Test
    public void anchorGoesLiveInAGameRoom() {
        Phone phone = signedIn(Backend.server.store.newUser(false));
        shadowOf(Phone.app()).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        tapGoLive(phone);
        phone.tap("ll_live_game");
        phone.run(3);
        assertTrue(String.valueOf(phone.stack()), phone.current() instanceof PlayRoomActivity);
        assertTrue(((PlayRoomActivity) phone.current()).isGameRoom);
        assertEquals(((java.util.List<?>) Backend.server.store.seed("games")).size(),
                ((androidx.recyclerview.widget.RecyclerView) phone.find("rvGameList")).getAdapter().getItemCount());
    }

    /** A second user's phone, as far as it talks to the stand-ins: the home list over HTTP and the room server's socket. */
    static class SecondPhone implements AutoCloseable {
        final Store.User user;
        final java.util.List<Map<String, Object>> frames = new java.util.concurrent.CopyOnWriteArrayList<>();
        private java.net.Socket socket;
        private java.io.Writer out;

        SecondPhone(Store.User user) {
            this.user = user;
        }

        /** The anchor ids of the hot list the home screen shows this user. */
        java.util.List<Long> homeList() throws Exception {
            String url = Backend.server.baseUrl() + "frontend/web/index.php?r=site/indexlist&page=1&user_id=" + user.id + "&token=" + user.token;
            try (java.io.InputStream in = new java.net.URL(url).openStream()) {
                java.util.List<Long> ids = new java.util.ArrayList<>();
                for (Object o : (java.util.List<?>) Json.parseObject(new String(in.readAllBytes(), "UTF-8")).get("info")) {
                    ids.add(Json.num(((Map<?, ?>) o).get("id")));
                }
                return ids;
            }
        }

        void join(Store.Room room) throws Exception {
            connect();
            send("loginRoom", 0, Json.obj("roomId", room.roomId, "token", user.token, "anchorId", room.anchorId));
        }

        /** Goes live in this user's own room, as the anchor's phone does once its room is allocated. */
        void goLive() throws Exception {
            connect();
            send("ownerLogin", 0, Json.obj("roomId", Backend.server.store.roomOf(user.id).roomId, "token", user.token));
        }

        private void connect() throws Exception {
            socket = new java.net.Socket("127.0.0.1", Backend.server.roomPort());
            out = new java.io.OutputStreamWriter(socket.getOutputStream(), "UTF-8");
            Thread t = new Thread(() -> {
                try (java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(socket.getInputStream(), "UTF-8"))) {
                    for (String line; (line = in.readLine()) != null; ) {
                        frames.add(Json.parseObject(line));
                    }
                } catch (java.io.IOException ignored) {
                    // closed
                }
            });
            t.setDaemon(true);
            t.start();
            send("initUser", 0, Json.obj("uid", user.id, "nick", user.nick));
        }

        void send(String op, int cmd, Map<String, Object> body) throws java.io.IOException {
            out.write(Json.write(Json.obj("op", op, "cmd", cmd, "body", body)) + "\n");
            out.flush();
        }

        @Override
        public void close() throws java.io.IOException {
            if (socket != null) {
                socket.close();
            }
        }
    }

    /** J8: the live room is in a second user's home list; the second user joins and the anchor's room has them. */
    @Test
    public void secondUserFindsTheLiveRoomAndJoins() throws Exception {
        Store.User anchor = Backend.server.store.newUser(false);
        Phone phone = signedIn(anchor);
        goLive(phone, "Come in");
        try (SecondPhone other = new SecondPhone(Backend.server.store.newUser(false))) {
            assertTrue(other.homeList().contains(anchor.id));
            other.join(Backend.server.store.roomOf(anchor.id));
            phone.run(1);
            assertTrue(AppKernelManager.localUser.getInfoRoom().getUserLiveMap().containsKey(other.user.id));
            assertTrue(Backend.server.store.roomOf(anchor.id).viewers.contains(other.user.id));
        }
    }

    /**
     * J10: in a voice room the anchor opens six seats from its mic settings (AudioConnectMicAnchorLogic); two viewers
     * (second phones) queue, the anchor puts both on the mic, the second on mic 2, and closes that mic.
     */
    @Test
    public void voiceRoomSeatsAViewerWhoApplies() throws Exception {
        Store.User anchor = Backend.server.store.newUser(false);
        Phone phone = signedIn(anchor);
        goLive(phone, "Voice", "ll_audio_live");
        Store.Room room = Backend.server.store.roomOf(anchor.id);
        assertTrue(room.audio);
        try (SecondPhone first = new SecondPhone(Backend.server.store.newUser(false));
             SecondPhone other = new SecondPhone(Backend.server.store.newUser(false))) {
            first.join(room);
            other.join(room);
            phone.run(1);
            phone.tap("iv_connect_mic");
            phone.run(1);
            phone.tap("tv_start_end");
            phone.run(1);
            first.send("crs", 6003, Json.obj("aiUserId", first.user.id));
            phone.run(0.5);
            other.send("crs", 6003, Json.obj("aiUserId", other.user.id));
            phone.run(1);
            phone.tap(Phone.app().getString(R.string.sort_mic));
            phone.run(0.5);
            for (int i = 0; i < 2; i++) {
                phone.tap("tv_put_on_mic");
                phone.tap(Phone.app().getString(R.string.confirm));
                phone.run(1);
            }
            assertEquals(2, AudioMicUserList.getInstance().getMicIndex(other.user.id));
            assertTrue(other.frames.stream().anyMatch(f -> Json.num(f.get("cmd")) == 6008
                    && Json.num(((Map<?, ?>) f.get("body")).get("uid")) == other.user.id
                    && Json.num(((Map<?, ?>) f.get("body")).get("micIndex")) == 2));

            // Mic 2's row of the mic list: its lock closes that mic (6010).
            phone.tap(Phone.app().getString(R.string.user_in_miclist));
            phone.run(0.5);
            View row = ((androidx.recyclerview.widget.RecyclerView) phone.find("rv_mic_list")).getChildAt(1);
            phone.tap(row.findViewById(R.id.tv_mute));
            phone.run(1);
            assertTrue(AudioMicUserList.getInstance().isMicMuted(other.user.id));
            assertEquals(Phone.app().getString(R.string.item_btn_unlock_mic), ((TextView) row.findViewById(R.id.tv_mute)).getText().toString());
            assertTrue(other.frames.stream().anyMatch(f -> Json.num(f.get("cmd")) == 6011
                    && Json.num(((Map<?, ?>) f.get("body")).get("bOpedUid")) == other.user.id
                    && Boolean.TRUE.equals(((Map<?, ?>) f.get("body")).get("bState"))));
        }
    }

    /** J9: the anchor invites another live anchor from the connect-mic list; the other accepts and the anchors connect. */
    @Test
    public void anchorConnectsWithAnotherLiveAnchor() throws Exception {
        Store.User anchor = Backend.server.store.newUser(false);
        Phone phone = signedIn(anchor);
        PlayRoomActivity room = goLive(phone, "Connect");
        try (SecondPhone other = new SecondPhone(Backend.server.store.newUser(false))) {
            other.goLive();
            phone.tap("iv_connect_mic");
            phone.run(1);
            phone.tap("tv_connect_anchor");
            phone.run(2);
            phone.tap("tv_connect_mic");
            phone.run(1);
            assertTrue(other.frames.stream().anyMatch(f -> Json.num(f.get("cmd")) == 5656
                    && Json.num(((Map<?, ?>) f.get("body")).get("anchor")) == anchor.id));
            other.send("crs", 5657, Json.obj("anchor", anchor.id, "type", 1));
            phone.run(1);
            assertTrue(room.getAnchorConnectMicLogic().isConnected());
            assertNotNull(phone.find("ll_pk_video"));

            // The other anchor asks for a PK (5678); the anchor agrees (5679) and the PK bar shows the scores.
            other.send("crs", 5678, Json.obj("destAnchor", anchor.id));
            phone.run(1);
            phone.tap("tv_confirm");
            phone.run(1);
            assertTrue(other.frames.stream().anyMatch(f -> Json.num(f.get("cmd")) == 5679
                    && Json.num(((Map<?, ?>) f.get("body")).get("res")) == 1));
            assertNotNull(phone.findText("0 : 0"));
        }
    }

    /** J8: the anchor writes a memo from the room's tool bar; the viewers in the room get it (5801). */
    @Test
    public void anchorMemoReachesTheViewers() throws Exception {
        Store.User anchor = Backend.server.store.newUser(false);
        Phone phone = signedIn(anchor);
        goLive(phone, "Memo");
        try (SecondPhone other = new SecondPhone(Backend.server.store.newUser(false))) {
            other.join(Backend.server.store.roomOf(anchor.id));
            phone.run(1);
            phone.tap("iv_zhibo_set");
            phone.tap("item_catatan");
            phone.run(1);
            phone.type("et_input", "Back at nine");
            phone.tap("tv_confirm");
            phone.run(1);
            assertTrue(other.frames.stream().anyMatch(f -> Json.num(f.get("cmd")) == 5801
                    && "Back at nine".equals(((Map<?, ?>) f.get("body")).get("memoContent"))));
        }
    }

    /** J8: the anchor's face sticker panel (tool bar, 萌颜) lists the seed's stickers after its "no sticker" entry; a chosen one is downloaded for the renderer. */
    @Test
    public void stickerPanelListsTheSeedsStickers() {
        Phone phone = signedIn(Backend.server.store.newUser(false));
        goLive(phone, "Stickers");
        phone.tap("iv_zhibo_set");
        phone.tap("item_mengyan");
        phone.run(0.5);
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) phone.find("rv_stiker");
        assertEquals(((java.util.List<?>) Backend.server.store.<Map<String, Object>>seed("stickers").get("s_effect_list")).size() + 1,
                list.getAdapter().getItemCount());
        phone.tap(list.getChildAt(1));
        phone.run(1);
        assertTrue(new java.io.File(Phone.app().getFilesDir(), "stiker/101").length() > 0);
    }

    /** J8: the room server's keep-alive check (5425): going on keeps the room live, stopping ends it. */
    @Test
    public void keepAliveCheckKeepsOrEndsTheLive() {
        Backend.server.store.seed.put("liveCheckSeconds", 1);
        Store.User anchor = Backend.server.store.newUser(false);
        Phone phone = signedIn(anchor);
        goLive(phone, "Still here");
        phone.run(1.5);
        phone.tap("confirm_btn");
        phone.run(0.5);
        assertTrue(Backend.server.store.roomOf(anchor.id).live);
        phone.run(1.5);
        phone.tap("cancel_btn");
        phone.run(0.5);
        assertFalse(Backend.server.store.roomOf(anchor.id).live);
    }

    /** The anchor opens the connect-mic panel and starts the session for the room's users. */
    private static void openConnectMicForUsers(Phone phone) {
        phone.run(1);
        phone.tap("iv_connect_mic");
        phone.run(1);
        phone.tap("tv_connect_user");
        phone.run(1);
        phone.tap("tv_start_end");
        phone.run(1);
    }

    /** J9: the anchor opens connect-mic for the room's users; a viewer applies, the anchor puts them on the mic from the queue and both see the seat. */
    @Test
    public void anchorOpensConnectMicAndAViewerQueues() throws Exception {
        Store.User anchor = Backend.server.store.newUser(false);
        Phone phone = signedIn(anchor);
        PlayRoomActivity room = goLive(phone, "Mic");
        try (SecondPhone other = new SecondPhone(Backend.server.store.newUser(false))) {
            other.join(Backend.server.store.roomOf(anchor.id));
            openConnectMicForUsers(phone);
            assertTrue(room.getAnchorConnectMicLogic().isConnected());

            other.send("crs", 5484, Json.obj("anchor", anchor.id, "uid", other.user.id, "micIndex", 0));
            phone.run(1);
            phone.tap("iv_connect_mic");
            phone.run(1);
            assertEquals("1/10", ((TextView) phone.find("tv_line_percent")).getText().toString());
            assertEquals(other.user.nick, ((TextView) phone.find("tv_user_name")).getText().toString());
            phone.tap("tv_put_on_mic");
            phone.tap(Phone.app().getString(R.string.confirm));
            phone.run(1);
            // The anchor puts the viewer on the mic from the queue's row (5465); the room hears 5468 and the anchor's seats show them.
            assertEquals("0/10", ((TextView) phone.find("tv_line_percent")).getText().toString());
            assertEquals(1, AudioMicUserList.getInstance().getMicIndex(other.user.id));
            View seat = ((android.view.ViewGroup) room.findViewById(R.id.rv_mic_info)).getChildAt(0);
            assertEquals(other.user.nick, ((TextView) seat.findViewById(R.id.tv_nickname)).getText().toString());
            assertTrue(other.frames.stream().anyMatch(f -> Json.num(f.get("cmd")) == 5468
                    && Json.num(((Map<?, ?>) f.get("body")).get("uid")) == other.user.id));
        }
    }

    /** J9: two viewers on the anchor's mics, the first speaking in the RTC volume report: its seat's voice icon keeps playing while the silent second seat is shown. */
    @Test
    public void aSpeakingSeatKeepsItsVoiceAnimationBesideASilentOne() throws Exception {
        Store.User anchor = Backend.server.store.newUser(false);
        Phone phone = signedIn(anchor);
        PlayRoomActivity room = goLive(phone, "Voices");
        try (SecondPhone first = new SecondPhone(Backend.server.store.newUser(false));
             SecondPhone other = new SecondPhone(Backend.server.store.newUser(false))) {
            first.join(Backend.server.store.roomOf(anchor.id));
            other.join(Backend.server.store.roomOf(anchor.id));
            openConnectMicForUsers(phone);
            for (SecondPhone viewer : new SecondPhone[]{first, other}) {
                viewer.send("crs", 5484, Json.obj("anchor", anchor.id, "uid", viewer.user.id, "micIndex", 0));
                phone.run(1);
                phone.tap("iv_connect_mic");
                phone.run(1);
                phone.tap("tv_put_on_mic");
                phone.tap(Phone.app().getString(R.string.confirm));
                phone.run(1);
                phone.back();
            }
            android.view.ViewGroup seats = room.findViewById(R.id.rv_mic_info);
            assertEquals(other.user.nick, ((TextView) seats.getChildAt(1).findViewById(R.id.tv_nickname)).getText().toString());

            // The engine's volume report: uid 1 (the first seat) speaks.
            io.agora.rtc.IRtcEngineEventHandler.AudioVolumeInfo speaker = new io.agora.rtc.IRtcEngineEventHandler.AudioVolumeInfo();
            speaker.uid = 1;
            speaker.volume = 200;
            new com.fenvilin.showlive.liveactivity.connectmic.videolib.logic.VideoRtcHandler((int) anchor.id)
                    .onAudioVolumeIndication(new io.agora.rtc.IRtcEngineEventHandler.AudioVolumeInfo[]{speaker}, 200);
            phone.run(0.5);
            android.widget.ImageView voice = seats.getChildAt(0).findViewById(R.id.iv_mic);
            java.util.Set<Object> frames = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
            for (int i = 0; i < 10; i++) {
                frames.add(voice.getDrawable());
                phone.run(0.05);
            }
            assertTrue(frames.size() > 1);
        }
    }
}
