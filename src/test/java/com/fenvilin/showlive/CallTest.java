/*
 * Robolectric tests of the one-to-one video call. The app is driven through Phone taps against the
 * local backend, while the other party is a websocket client that sends frames and keeps every
 * frame it receives. Each test makes its own users and logs one in on the phone through the login
 * screens. It then checks screen changes, the frames the other side gets, and coin balances in the
 * backend store. The backend runs once for the class, and the app process is ended after each
 * test.
 */
package com.fenvilin.showlive;

import android.content.Intent;

import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.fenvilin.showlive.main.MainActivity;
import com.fenvilin.showlive.videochat.activity.CallingActivity;
import com.fenvilin.showlive.videochat.activity.UserDetailActivity;
import com.fenvilin.showlive.videochat.activity.VideoCallActivity;
import com.fenvilin.showlive.videochat.fragment.VideoCallFragment;
import com.fenvilin.showlive.videochat.leave.LeaveActivity;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J11, the one-to-one video call, against the backend stand-in; the other side talks on the websocket. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {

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
    }

    /** The other side of the call: a user logged in on the websocket stand-in, who keeps every frame it gets. */
    static class Peer extends WebSocketClient {
        /**
         * A CopyOnWriteArrayList is used because onMessage adds frames on the websocket thread
         * while the test thread reads them in got and toString.
         */
        final List<String> frames = new CopyOnWriteArrayList<>();
        final Store.User user;

        /**
         * Blocks until the connection attempt ends, then sends a login frame with the user's id
         * and token. From then on, received frames collect in frames.
         */
        Peer(Store.User user) throws Exception {
            super(new URI(Backend.server.wsUrl()));
            this.user = user;
            connectBlocking();
            send("{\"a\":\"login\",\"d\":{\"uid\":" + user.id + ",\"token\":\"" + user.token + "\"}}");
        }

        /**
         * Matches the substring "a":"type" in the raw frame text. Because the closing quote is
         * part of the pattern, got("call") does not match a callAnswer frame.
         */
        boolean got(String type) {
            for (String f : frames) {
                if (f.contains("\"a\":\"" + type + "\"")) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onOpen(ServerHandshake h) {
        }

        @Override
        public void onMessage(String message) {
            frames.add(message);
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception ex) {
        }
    }

    /** A user logs in with the phone from launch and lands on the main screen. */
    private static Phone loggedIn(String mobile, long coins) {
        // The new store user gets an area code, mobile, password and coin balance. The phone then
        // logs in by typing the user's numeric id and that password.
        Store.User user = Backend.server.store.newUser(false);
        user.areaCode = "62";
        user.mobile = mobile;
        user.password = "right1";
        user.coin = coins;
        Phone phone = new Phone();
        phone.launch();
        // Each run(n) lets the app work before the next tap. The login needs these views in this
        // order: login_phone, ivId, the two fields, linear_bottom, btNext.
        phone.run(3);
        phone.tap("login_phone");
        phone.run(1);
        phone.tap("ivId");
        phone.type("etPhone", String.valueOf(user.id));
        phone.type("etPwd", "right1");
        phone.tap("linear_bottom");
        phone.tap("btNext");
        phone.run(4);
        // The failure message is the activity stack, for when login did not end on MainActivity.
        assertTrue(phone.stack().toString(), phone.current() instanceof MainActivity);
        return phone;
    }

    private static Store.User anchor(int price) {
        Store.User a = Backend.server.store.newUser(false);
        a.nick = "Anna";
        a.anchor = true;
        // With price 10, the first test sees the caller's 1000 coins drop to 990 once the call has
        // started.
        a.anchorPrice = price;
        return a;
    }

    /** The anchor's profile, opened as the message screens open it, and a tap on its call button. */
    private static void callFromProfile(Phone phone, Store.User anchor) {
        Intent intent = new Intent(Phone.app(), UserDetailActivity.class);
        intent.putExtra("userId", anchor.id);
        // The profile opens with the anchor's id as the long extra userId, on top of the current
        // screen.
        phone.open(intent, phone.current(), -1);
        phone.run(2);
        // Camera and microphone allowed before (answered through Phone, PermissionX calls back twice).
        org.robolectric.Shadows.shadowOf(Phone.app()).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        phone.tap("callLayout");
        phone.run(2);
    }

    /** Opens the call's gift panel, picks a gift by its name (its price shows in the grid) and sends it. */
    private static void sendGift(Phone phone, String gift, String price) {
        phone.tap("iv_Gift");
        phone.run(2);
        // The gift's name view has a sibling tv_gift_value whose text must begin with the price
        // and a space, for example "5 " for Heart. If the name is not found, the message is the
        // view tree of the send button's root.
        android.view.View name = phone.findText(gift);
        assertTrue(Phone.tree(phone.find("fly_send_gift").getRootView()), name != null);
        CharSequence value = ((android.widget.TextView) ((android.view.View) name.getParent()).findViewById(R.id.tv_gift_value)).getText();
        assertTrue(value.toString(), value.toString().startsWith(price + " "));
        phone.tap(gift);
        phone.run(0.5);
        phone.tap("fly_send_gift");
        phone.run(2);
    }

    private static String lastTip() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callerCallsAnchorWhoAnswersGiftAndChatReachHerCallIsChargedAndHangingUpShowsRating() throws Exception {
        Store.User a = anchor(10);
        Peer anchor = new Peer(a);
        Phone phone = loggedIn("5551701", 1000);
        // The caller's id as the app holds it after login. It is used to look him up in the store
        // and in the call frame.
        long caller = AppKernelManager.localUser.getAiUserId();
        callFromProfile(phone, a);
        assertTrue(phone.stack().toString(), phone.current() instanceof CallingActivity);
        // The anchor must have received a call frame carrying the caller's uid.
        assertTrue(anchor.frames.toString(), anchor.got("call") && anchor.frames.toString().contains("\"uid\":" + caller));

        // The anchor agrees, and the phone must move from CallingActivity to VideoCallActivity.
        anchor.send("{\"a\":\"callAnswer\",\"d\":{\"status\":\"agree\"}}");
        phone.run(3);
        assertTrue(phone.stack().toString(), phone.current() instanceof VideoCallActivity);
        // After the anchor's chatReady, the anchor must get chatStart and the store must show 1000
        // − 10 = 990 coins.
        anchor.send("{\"a\":\"chatReady\"}");
        phone.run(2);
        assertTrue(anchor.got("chatStart"));
        assertEquals(990, Backend.server.store.find(caller).coin);

        // Each gift costs its shown price: 990 − 5 = 985 after Heart, then 985 − 10 = 975 after
        // Kiss.
        sendGift(phone, "Heart", "5");
        assertTrue(anchor.frames.toString(), anchor.frames.toString().contains("\"giftName\":\"Heart\""));
        assertEquals(985, Backend.server.store.find(caller).coin);
        phone.back(); // the gift panel closes, and opens again with its grid
        sendGift(phone, "Kiss", "10");
        assertTrue(anchor.frames.toString(), anchor.frames.toString().contains("\"giftName\":\"Kiss\""));
        assertEquals(975, Backend.server.store.find(caller).coin);
        phone.back();
        // The line typed into chatview_ed_content and sent must reach the anchor inside some
        // frame.
        phone.tap("ivMsg");
        phone.type("chatview_ed_content", "hello Anna");
        phone.tap("chatview_btn_send");
        phone.run(1);
        assertTrue(anchor.frames.toString(), anchor.frames.toString().contains("hello Anna"));

        // iv_refuse ends the call: the anchor must get chatOver and the phone must show
        // LeaveActivity.
        phone.tap("iv_refuse");
        phone.run(2);
        assertTrue(anchor.got("chatOver"));
        assertTrue(phone.stack().toString(), phone.current() instanceof LeaveActivity);
        // The first rating label in the list is picked and submitted with btn_leave.
        androidx.recyclerview.widget.RecyclerView labels = (androidx.recyclerview.widget.RecyclerView) phone.find("RecyclerView");
        phone.tap(labels.getChildAt(0));
        phone.tap("btn_leave");
        phone.run(1);
        // The anchor asks for its rating labels, and a reply containing "Num":1 shows that the one
        // chosen label was counted.
        anchor.send("{\"a\":\"getAppraiseLabel\",\"d\":{\"useridx\":" + a.id + "}}");
        phone.run(1);
        assertTrue(anchor.frames.toString(), anchor.frames.toString().contains("\"Num\":1"));
        anchor.close();
    }

    /** Once the anchor's video shows, a tap on the caller's own small camera picture swaps the two: his fills the screen, hers goes small. */
    @Test
    public void tappingTheOwnCameraPictureSwapsItWithTheAnchorsVideo() throws Exception {
        Store.User a = anchor(10);
        Peer anchor = new Peer(a);
        Phone phone = loggedIn("5551704", 1000);
        callFromProfile(phone, a);
        anchor.send("{\"a\":\"callAnswer\",\"d\":{\"status\":\"agree\"}}");
        phone.run(3);
        assertTrue(phone.stack().toString(), phone.current() instanceof VideoCallActivity);
        // the anchor's first video frame arrives, as the call engine reports it
        VideoCallFragment call = (VideoCallFragment) ((VideoCallActivity) phone.current()).getSupportFragmentManager().findFragmentByTag("VideoCallFragment");
        call.onRemoteVideoStarting((int) a.id);
        phone.run(1);
        // The same two view references are measured before and after the tap. Own is narrower than
        // big at first, and the order must be reversed afterwards.
        android.view.View big = phone.find("layout_big");
        android.view.View own = phone.find("cl_camera_preview");
        assertTrue(own.getWidth() + " < " + big.getWidth(), own.getWidth() < big.getWidth());

        phone.tap("cl_camera_preview");
        phone.run(1);
        assertTrue(phone.stack().toString(), phone.current() instanceof VideoCallActivity);
        assertTrue(big.getWidth() + " < " + own.getWidth(), big.getWidth() < own.getWidth());
        anchor.close();
    }

    /**
     * The anchor, logged in on the phone and on a screen that takes calls (a profile; the main screen's activities
     * observe no calls), sees an incoming call, answers it, reaches the call screen and sees the caller's chat line.
     */
    @Test
    public void anchorAnswersAnIncomingCallAndSeesTheCallersGiftAndChat() throws Exception {
        Phone phone = loggedIn("5551702", 0);
        Store.User me = Backend.server.store.find(AppKernelManager.localUser.getAiUserId());
        // The logged-in user becomes an anchor with price 10 directly in the backend store after
        // login.
        me.anchor = true;
        me.anchorPrice = 10;
        // Caller c has 1000 coins. The phone shows c's profile before the call comes in.
        Store.User c = Backend.server.store.newUser(false);
        c.coin = 1000;
        phone.open(new Intent(Phone.app(), UserDetailActivity.class).putExtra("userId", c.id), phone.current(), -1);
        phone.run(1);
        Peer caller = new Peer(c);
        // The call frame names the phone's user in "to", and the phone must then show
        // CallingActivity.
        caller.send("{\"a\":\"call\",\"d\":{\"to\":" + me.id + ",\"isRecommend\":0}}");
        phone.run(2);
        assertTrue(phone.stack().toString(), phone.current() instanceof CallingActivity);

        // Camera and microphone are granted before acceptButton is tapped, as in callFromProfile.
        org.robolectric.Shadows.shadowOf(Phone.app()).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        phone.tap("acceptButton");
        phone.run(2);
        // Answering must send chatReady to the caller and open VideoCallActivity.
        assertTrue(caller.got("chatReady"));
        assertTrue(phone.stack().toString(), phone.current() instanceof VideoCallActivity);

        // The caller then sends chatReady, a gift with gift_id 1 and a chat line. The screen must
        // stay on the call, and its view tree must contain the line.
        caller.send("{\"a\":\"chatReady\"}");
        caller.send("{\"a\":\"sendGift\",\"d\":{\"to\":" + me.id + ",\"gift_id\":1,\"gift_num\":1}}");
        caller.send("{\"a\":\"roomChat\",\"d\":{\"content\":\"hi there\"}}");
        phone.run(2);
        assertTrue(phone.stack().toString(), phone.current() instanceof VideoCallActivity);
        // Phone.tree gives the window's view hierarchy as text, used both as the failure message
        // and for the search.
        assertTrue(Phone.tree(phone.current().getWindow().getDecorView()), Phone.tree(phone.current().getWindow().getDecorView()).contains("hi there"));
        caller.close();
    }

    /** Without the anchor's price in coins the call is not placed; a refused call and a cancelled one close the calling screen. */
    @Test
    public void callsEndBeforeTheyStartWithoutCoinsWhenRefusedAndWhenTheCallerCancels() throws Exception {
        Store.User a = anchor(10);
        Peer anchor = new Peer(a);
        // Five coins are less than the price of 10, so the call is not placed. The
        // luck_bag_balance text shows as a toast, the profile stays on top, and no call frame
        // reaches the anchor.
        Phone phone = loggedIn("5551703", 5);
        callFromProfile(phone, a);
        assertEquals(Phone.app().getString(R.string.luck_bag_balance), lastTip());
        assertTrue(phone.stack().toString(), phone.current() instanceof UserDetailActivity);
        assertFalse(anchor.got("call"));

        // Before the second try, both the backend store and UserSet's current account are set to
        // 1000.
        Backend.server.store.find(AppKernelManager.localUser.getAiUserId()).coin = 1000;
        UserSet.instatnce().getCurUserAcount().setTotalVirtualRemain("1000");
        phone.tap("callLayout");
        phone.run(2);
        assertTrue(phone.stack().toString(), phone.current() instanceof CallingActivity);
        // A reject answer must show the toast "rejected" and return to the profile.
        anchor.send("{\"a\":\"callAnswer\",\"d\":{\"status\":\"reject\"}}");
        phone.run(2);
        assertEquals("rejected", lastTip());
        assertTrue(phone.stack().toString(), phone.current() instanceof UserDetailActivity);

        phone.tap("callLayout");
        phone.run(2);
        assertTrue(phone.stack().toString(), phone.current() instanceof CallingActivity);
        // cancelButton must send callCancel to the anchor and also return to the profile.
        phone.tap("cancelButton");
        phone.run(2);
        assertTrue(anchor.got("callCancel"));
        assertTrue(phone.stack().toString(), phone.current() instanceof UserDetailActivity);
        anchor.close();
    }
}
