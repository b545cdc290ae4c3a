package com.fenvilin.showlive;

import android.widget.EditText;
import android.widget.TextView;

import com.fenvilin.showlive.liveactivity.LookRoomActivity;
import com.fenvilin.showlive.main.MainActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.backend.Json;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J6, J7, J17, J18: gifts, the backpack, red packets and lucky bags in a live room, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @After
    public void endProcess() throws Exception {
        Phone.endProcess();
        // The anchor goes off the air, so the next test's home list shows only its own anchor.
        if (Anchor.last != null) {
            Anchor.last.s.close();
        }
    }

    /** The anchor's app: a client of the room server, live in the anchor's room, which keeps what the room hears. */
    static class Anchor {
        static Anchor last;
        final Store.User user;
        final Socket s;
        final OutputStream out;
        final List<String> heard = new CopyOnWriteArrayList<>();

        Anchor() throws Exception {
            user = Backend.server.store.newUser(false);
            user.nick = "Anna" + user.id;
            user.anchor = true;
            s = new Socket("127.0.0.1", Backend.server.roomPort());
            out = s.getOutputStream();
            Thread t = new Thread(() -> {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
                    for (String line; (line = in.readLine()) != null; ) {
                        heard.add(line);
                    }
                } catch (Exception ignored) {
                }
            });
            t.setDaemon(true);
            t.start();
            send("{\"op\":\"initUser\",\"body\":{\"uid\":" + user.id + "}}");
            send("{\"op\":\"ownerLogin\",\"body\":{\"roomId\":" + Backend.server.store.roomOf(user.id).roomId
                    + ",\"token\":\"" + user.token + "\"}}");
            Thread.sleep(300);
            last = this;
        }

        void send(String line) throws Exception {
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        }

        /** The bodies of what the room heard under a command id. */
        List<Object> heard(int cmd) {
            List<Object> l = new java.util.ArrayList<>();
            for (String line : heard) {
                java.util.Map<String, Object> f = Json.parseObject(line);
                if (Json.num(f.get("cmd")) == cmd) {
                    l.add(f.get("body"));
                }
            }
            return l;
        }
    }

    /** A user with these coins logs in with the id from launch and opens the anchor's room from the home list. */
    static Phone inRoom(Store.User user, Anchor anchor) {
        user.password = "secret1";
        Phone phone = new Phone();
        phone.launch();
        phone.run(3);
        phone.tap("login_phone");
        phone.run(1);
        phone.tap("ivId");
        phone.type("etPhone", String.valueOf(user.id));
        phone.type("etPwd", "secret1");
        phone.tap("linear_bottom");
        phone.tap("btNext");
        phone.run(4);
        assertTrue(phone.stack().toString(), phone.current() instanceof MainActivity);
        phone.run(4);
        phone.tap(anchor.user.nick);
        phone.run(6);
        assertTrue(phone.stack().toString(), phone.current() instanceof LookRoomActivity);
        return phone;
    }

    /** Opens the gift panel with the room's gift button. */
    static void openGifts(Phone phone) {
        phone.tap("iv_zhibo_liwu");
        phone.run(2);
    }

    /** Taps a gift's name in the panel's grid (its cell takes the tap). */
    static void pick(Phone phone, String gift) {
        phone.tap(gift);
        phone.run(0.5);
    }

    static void send(Phone phone) {
        phone.tap("fly_send_gift");
        phone.run(2);
    }

    /**
     * One Rose (the panel opens on it, count 1), then nine Hearts (a second tap on a gift steps its count from 1 to 9);
     * the open panel follows the balance, and the room's gift banner shows both names as they are.
     */
    @Test
    public void viewerSendsGiftsTheBalanceFallsAndTheRoomSeesThem() throws Exception {
        Anchor anchor = new Anchor();
        anchor.user.nick = "Ivo Marsh";
        Store.User user = Backend.server.store.newUser(false);
        user.nick = "Petra Nyx";
        Phone phone = inRoom(user, anchor);
        openGifts(phone);
        assertEquals("1000", ((TextView) phone.find("tv_u_balance")).getText().toString());
        // An ordinary gift's cell shows no download spinner or icon.
        android.view.View heart = (android.view.View) phone.findText("Heart").getParent().getParent();
        assertEquals(android.view.View.GONE, heart.findViewById(R.id.stiker_progress).getVisibility());
        assertEquals(android.view.View.GONE, heart.findViewById(R.id.iv_nead_download).getVisibility());
        send(phone);
        pick(phone, "Heart");
        pick(phone, "Heart");
        send(phone);

        assertEquals(1000 - 1 - 9 * 5, user.coin);
        assertEquals(1 + 9 * 5, anchor.user.income);
        List<Object> notices = anchor.heard(262);
        assertEquals(2, notices.size());
        java.util.Map<?, ?> hearts = (java.util.Map<?, ?>) notices.get(1);
        assertEquals(user.id, Json.num(hearts.get("ai64UserFrom")));
        assertEquals(2, Json.num(hearts.get("aiGiftID")));
        assertEquals(9, Json.num(hearts.get("aiUseCount")));
        assertEquals(String.valueOf(user.coin), ((TextView) phone.find("tv_u_balance")).getText().toString());
        android.view.View from = phone.findText("Petra Nyx");
        assertNotNull(from);
        assertEquals("Ivo Marsh", ((com.brirovio.sina.libcommon.widget.TextViewEx) ((android.view.View) from.getParent()).findViewById(R.id.tv_receive_name)).getText().toString());
        // The panel shows the new balance when it opens again.
        phone.tap("iv_close");
        phone.run(1);
        openGifts(phone);
        assertEquals(String.valueOf(user.coin), ((TextView) phone.find("tv_u_balance")).getText().toString());
    }

    /** A gift dearer than the balance is refused in the app with the code's prompt; nothing is sent. */
    @Test
    public void giftDearerThanTheBalanceIsRefused() throws Exception {
        Anchor anchor = new Anchor();
        Store.User user = Backend.server.store.newUser(false);
        user.coin = 3;
        Phone phone = inRoom(user, anchor);
        openGifts(phone);
        pick(phone, "Kiss");
        send(phone);

        assertNotNull(phone.findText(Phone.app().getString(R.string.tishi1)));
        assertEquals(3, user.coin);
        assertEquals(0, anchor.heard(262).size());
    }

    /** A gift of the backpack goes from the bag (not the balance); the backpack shows one fewer. */
    @Test
    public void backpackGiftIsSentFromTheBagAndItsCountFalls() throws Exception {
        Anchor anchor = new Anchor();
        Store.User user = Backend.server.store.newUser(false);
        user.bag.put(2L, 3L);
        Phone phone = inRoom(user, anchor);
        openGifts(phone);
        phone.tap("rdobtn_beibao");
        phone.run(2);
        assertNotNull(phone.findText("X\u00A03"));
        phone.tap("tv_gift_send_btn");
        phone.run(2);

        assertEquals(2L, (long) user.bag.get(2L));
        assertEquals(1000, user.coin);
        java.util.Map<?, ?> notice = (java.util.Map<?, ?>) anchor.heard(262).get(0);
        assertEquals(2, Json.num(notice.get("aiGiftID")));
        assertEquals(1, Json.num(notice.get("aiPackMark")));
        assertNotNull(phone.findText("X\u00A02"));

        // The row's Gifts brings the gifts back; the Shop sells the noble's carriage (7 days, 500 coins).
        phone.tap("rdobtn_gift");
        phone.run(1);
        assertNotNull(phone.find("vp_out"));
        assertEquals(null, phone.findText("X\u00A02"));
        user.noble = 1;
        phone.tap("rdobtn_shop");
        phone.run(2);
        pick(phone, "Crown carriage");
        phone.tap("fly_goumai");
        phone.run(1);
        phone.tap("tv_confirm");
        phone.run(2);
        assertEquals(1000 - 500, user.coin);
        assertTrue(user.effects.containsKey(102L));
    }

    /**
     * The red packet gift (property 61) opens the red packet dialog; the packet the user sends leaves the
     * balance, the room hears it (the rain opens for the viewers and closes after its countdown), a second user who
     * opens it gets a share and two packets clicked one after the other each open it.
     */
    @Test
    public void redPacketIsSentAndASecondUserGetsAShare() throws Exception {
        Anchor anchor = new Anchor();
        Store.User user = Backend.server.store.newUser(false);
        user.coin = 1000000;
        Phone phone = inRoom(user, anchor);
        openGifts(phone);
        ((androidx.viewpager.widget.ViewPager) phone.find("vp_out")).setCurrentItem(1, false);
        phone.run(1);
        pick(phone, "Red packet");
        send(phone);
        androidx.fragment.app.DialogFragment red = (androidx.fragment.app.DialogFragment)
                ((LookRoomActivity) phone.current()).getSupportFragmentManager().findFragmentByTag("redbagsenddialog");
        assertNotNull(red);
        phone.type("et_red_bag_u", "600000");
        phone.tap("btn_red_send");
        phone.run(3);

        assertEquals(400000, user.coin);
        List<Object> notes = anchor.heard(274);
        for (int i = 0; i < 20 && notes.isEmpty(); i++) {
            Thread.sleep(100);
            notes = anchor.heard(274);
        }
        assertTrue(notes.toString(), notes.size() >= 1);
        long id = Json.num(Json.parseObject(Json.str(((java.util.Map<?, ?>) notes.get(0)).get("content"))).get("id"));
        assertNotNull(((LookRoomActivity) phone.current()).getSupportFragmentManager().findFragmentByTag("redBagRainDialog"));
        Store.User other = Backend.server.store.newUser(false);
        try (java.io.InputStream in = new java.net.URL(Backend.server.baseUrl() + "hongbao/award?uid=" + other.id
                + "&token=" + other.token + "&hbId=" + id).openStream()) {
            in.readAllBytes();
        }
        assertEquals(1000 + 600000 / 10, other.coin);
        // two packets clicked one after the other each open the bag (the second was taken for a repeat of the first)
        android.view.ViewGroup rain = (android.view.ViewGroup) phone.find("red_bag_rain");
        android.graphics.drawable.Drawable unopened = rain.getChildAt(1).getBackground();
        rain.getChildAt(0).performClick();
        rain.getChildAt(1).performClick();
        phone.run(2);
        assertTrue(unopened != rain.getChildAt(1).getBackground());
        // the rain closes when its 20-second countdown ends (it stayed open)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(21));
        phone.run(0.5);
        assertNull(((LookRoomActivity) phone.current()).getSupportFragmentManager().findFragmentByTag("redBagRainDialog"));
    }

    /**
     * The room-server red packet (RedPacketUtil's send dialog, which the user card opens for a property-61 gift;
     * in a room the card hands gifts to the room's panel, so the room's activity opens it here): the sender is
     * charged the total, the room hears the packet (5682) and a second client's grab (5683) gets a share (5684).
     */
    @Test
    public void roomRedPacketIsChargedAndASecondClientGrabsAShare() throws Exception {
        Anchor anchor = new Anchor();
        Store.User user = Backend.server.store.newUser(false);
        user.coin = 1000000;
        Phone phone = inRoom(user, anchor);
        com.fenvilin.showlive.util.RedPacketUtil.showSendRedPacketDialog(phone.current());
        phone.run(1);
        phone.type("et_red_total", "600000");
        phone.type("et_red_per", "1000");
        phone.tap("btn_red_send");
        phone.run(2);

        assertEquals(400000, user.coin);
        java.util.Map<?, ?> packet = (java.util.Map<?, ?>) anchor.heard(5682).get(0);
        assertEquals(0, Json.num(packet.get("err_code")));
        assertEquals(user.id, Json.num(packet.get("redPacketSenderId")));
        anchor.send("{\"op\":\"crs\",\"cmd\":5683,\"body\":{\"aiUserId\":" + anchor.user.id + ",\"redPacketSenderId\":"
                + user.id + ",\"bigRedPacketId\":" + Json.num(packet.get("bigRedPacketId")) + "}}");
        Thread.sleep(300);
        java.util.Map<?, ?> share = (java.util.Map<?, ?>) anchor.heard(5684).get(0);
        assertEquals(0, Json.num(share.get("err_code")));
        assertEquals(1000, Json.num(share.get("robpoint")));
        assertEquals(1000 + 1000, anchor.user.coin);
    }

    /**
     * J18: the anchor publishes a lucky bag (barrage task); a viewer sees it in the room, follows and sends the
     * barrage, and when its time is over the draw names the viewer, who gets the coins.
     */
    @Test
    public void luckyBagDrawNamesTheViewerWhoDidTheTask() throws Exception {
        Anchor anchor = new Anchor();
        Store.User user = Backend.server.store.newUser(false);
        Phone phone = inRoom(user, anchor);
        String task = java.util.Base64.getEncoder().encodeToString("lucky me".getBytes(StandardCharsets.UTF_8));
        try (java.io.InputStream in = new java.net.URL(Backend.server.baseUrl() + "fuDai/publish?user_id=" + anchor.user.id
                + "&anchor_id=" + anchor.user.id + "&token=" + anchor.user.token + "&task_type=0&pack_coin=500&pack_count=1"
                + "&task_time=60&need_count=1&gift_id=0&hall_id=0&content=" + java.net.URLEncoder.encode(task, "UTF-8")).openStream()) {
            in.readAllBytes();
        }
        phone.run(2);
        assertTrue(phone.find("clLuckBag").isShown());
        // The bag's dialog: first task, follow the anchor; then the barrage task puts its text in the chat input.
        phone.tap("clLuckBag");
        phone.run(2);
        phone.tap("tvAction");
        phone.run(1);
        assertTrue(user.follows.contains(anchor.user.id));
        phone.tap("clLuckBag");
        phone.run(2);
        phone.tap("tvAction");
        phone.run(1);
        assertEquals("lucky me", ((EditText) phone.find("chatview_ed_content")).getText().toString());
        phone.tap("chatview_btn_send");
        phone.run(2);
        assertTrue(Backend.server.store.luckBags.get(anchor.user.id).joined.contains(user.id));
        // The viewer looks at the bag again (now joined), then its time runs out and the draw is made.
        phone.tap("clLuckBag");
        phone.run(2);
        Backend.server.store.luckBags.get(anchor.user.id).publishTime -= 60;
        phone.run(3);

        assertEquals(1000 + 500, user.coin);
        assertNotNull(((LookRoomActivity) phone.current()).getSupportFragmentManager().findFragmentByTag("winDialog"));
    }

    /** Lets real time pass for the app's threads while the main looper runs. */
    private static void settle(double seconds) throws InterruptedException {
        for (double t = 0; t < seconds; t += 0.05) {
            Thread.sleep(50);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    /** The lucky bag's help, opened from the send dialog and turned with its screen (recreated from the saved state), comes back (it crashed). */
    @Test
    public void luckyBagHelpComesBackAfterTurning() throws Exception {
        GameTest.signIn(false);
        org.robolectric.android.controller.ActivityController<androidx.fragment.app.FragmentActivity> c =
                org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup();
        new com.fenvilin.showlive.ui.LuckBagSendDialog().show(c.get().getSupportFragmentManager(), "luckBagSend");
        settle(1);
        ((androidx.fragment.app.DialogFragment) c.get().getSupportFragmentManager().findFragmentByTag("luckBagSend"))
                .requireView().findViewById(R.id.btnHelp).performClick();
        settle(0.5);
        c.recreate();
        settle(1);
        androidx.fragment.app.DialogFragment send = (androidx.fragment.app.DialogFragment)
                c.get().getSupportFragmentManager().findFragmentByTag("luckBagSend");
        androidx.fragment.app.DialogFragment help = (androidx.fragment.app.DialogFragment)
                send.getChildFragmentManager().findFragmentByTag("helpDialog");
        assertNotNull(help.requireView().findViewById(R.id.ivClose));
    }

    /** A user's gift pavilion, opened from the user's card and turned with its screen (recreated from the saved state), comes back for that user (it crashed). */
    @Test
    public void giftShowFromTheCardComesBackAfterTurningForTheSameUser() throws Exception {
        GameTest.signIn(false);
        Store.User other = Backend.server.store.newUser(false);
        other.nick = "Vera Lind";
        org.robolectric.android.controller.ActivityController<androidx.fragment.app.FragmentActivity> c =
                org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup();
        // as the search list opens the card
        com.fenvilin.showlive.ui.UserPopupWndOut card = com.fenvilin.showlive.ui.UserPopupWndOut.create(c.get());
        com.brirovio.sina.libcommon.zhiboentity.SearchInfo.UserInfo found =
                new com.brirovio.sina.libcommon.zhiboentity.SearchInfo().new UserInfo();
        found.user_id = String.valueOf(other.id);
        found.nick_nm = other.nick;
        found.photo_num = String.valueOf(other.photo);
        card.setUserFromSearch(c.get(), found);
        card.showWithCallback(0, null);
        settle(1);
        card.findViewById(R.id.ll_gift_show).performClick();
        settle(1);
        c.recreate();
        settle(2);
        androidx.fragment.app.DialogFragment shown = (androidx.fragment.app.DialogFragment)
                c.get().getSupportFragmentManager().findFragmentByTag("giftshowdialog");
        assertEquals("Vera Lind", ((TextView) shown.requireView().findViewById(R.id.tv_name)).getText().toString());
    }

    /** A red packet's result, turned with its screen (recreated from the saved state), comes back with its coins and awards (it crashed). */
    @Test
    public void redBagResultComesBackAfterTurning() throws Exception {
        GameTest.signIn(false);
        org.robolectric.android.controller.ActivityController<androidx.fragment.app.FragmentActivity> c =
                org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup();
        new com.fenvilin.showlive.ui.RedBagResultDialog(new com.fenvilin.showlive.model.result.RedBagOpenResult(
                java.util.Arrays.asList(new com.fenvilin.showlive.model.result.Award(600, 1, "", "Vera Lind", 7)), 0, false,
                new com.fenvilin.showlive.model.result.Res(600, "", "Anna", 7, "", "Vera Lind", 1)))
                .show(c.get().getSupportFragmentManager(), "redBagResultDialog");
        settle(1);
        c.recreate();
        settle(1);
        android.view.View shown = ((androidx.fragment.app.DialogFragment)
                c.get().getSupportFragmentManager().findFragmentByTag("redBagResultDialog")).requireView();
        assertEquals("600", ((TextView) shown.findViewById(R.id.tv_coin)).getText().toString());
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) shown.findViewById(R.id.rcy_list)).getAdapter().getItemCount());
    }
}
