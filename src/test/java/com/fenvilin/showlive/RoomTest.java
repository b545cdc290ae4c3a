package com.fenvilin.showlive;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import androidx.viewpager.widget.ViewPager;

import com.brirovio.sina.libcommon.utils.MsgCheckUtil;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvilin.showlive.liveactivity.LookOverActivity;
import com.fenvilin.showlive.liveactivity.LookRoomActivity;
import com.fenvilin.showlive.main.MainActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J4, J5, J24: watch a live room from the home list, chat in it, the user card and room admin. */
@RunWith(RobolectricTestRunner.class)
public class RoomTest {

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
        for (Store.Room r : Backend.server.store.rooms.values()) {
            r.live = false;
        }
    }

    /** Another app on the room server (the anchor's, another viewer's): sends JSON lines, keeps what it hears. */
    static class Client {
        final OutputStream out;
        final List<String> heard = new CopyOnWriteArrayList<>();

        Client(Store.User u) throws Exception {
            Socket s = new Socket("127.0.0.1", Backend.server.roomPort());
            out = s.getOutputStream();
            Thread t = new Thread(() -> {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
                    for (String line; (line = in.readLine()) != null; ) {
                        heard.add(line);
                    }
                } catch (Exception ignored) {
                    // the room server closed
                }
            });
            t.setDaemon(true);
            t.start();
            send("initUser", "\"uid\":" + u.id);
        }

        void send(String op, String body) throws Exception {
            out.write(("{\"op\":\"" + op + "\",\"body\":{" + body + "}}\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        }

        void chat(Store.User u, String text) throws Exception {
            out.write(("{\"op\":\"crs\",\"cmd\":5555,\"body\":{\"srcUid\":" + u.id + ",\"srcName\":\"" + u.nick
                    + "\",\"content\":\"" + text + "\",\"destName\":\"\",\"destPhoto\":\"\",\"type\":0}}\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        }

        boolean heard(String text) {
            return heard.stream().anyMatch(l -> l.contains(text));
        }
    }

    /** The shown text view on the phone's screen whose text holds the given text, or null. */
    static TextView find(Phone phone, String text) {
        for (View root : phone.roots()) {
            TextView found = find(root, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static TextView find(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The names in the main screen's hot list while a room covers the main screen. */
    private static List<String> hotList() {
        Activity main = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.STOPPED).stream()
                .filter(a -> a instanceof MainActivity).findFirst().get();
        ViewPager pager = main.findViewById(R.id.vp);
        RecyclerView list = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView().findViewById(R.id.contentList);
        List<String> names = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            names.add(((ZhuboInfo.AnchorInfo) item).name);
        }
        return names;
    }

    /**
     * A new user logs in, opens the live room from the home list, chats (an empty line is not sent), follows
     * the anchor, opens another viewer's card from the chat, reports them and, made the room's admin by the
     * anchor, mutes them; the muted viewer's next line is refused; the anchor stops and the end screen shows.
     */
    private Store.User anchor;
    private Store.User otherAnchor;
    private Store.Room room;
    private Client anchorApp;
    private Store.User user;

    /** Two anchors go live; a new user logs in from launch and opens the first one's room from the home list. */
    private Phone enterRoom() throws Exception {
        Store store = Backend.server.store;
        otherAnchor = store.newUser(false);
        otherAnchor.anchor = true;
        store.roomOf(otherAnchor.id).live = true;
        anchor = store.newUser(false);
        anchor.anchor = true;
        room = store.roomOf(anchor.id);
        anchorApp = new Client(anchor);
        anchorApp.send("ownerLogin", "\"roomId\":" + room.roomId + ",\"token\":\"" + anchor.token + "\"");
        user = store.newUser(false);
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
        phone.run(8);
        assertTrue(phone.stack().toString(), phone.current() instanceof MainActivity);
        phone.tap(anchor.nick);
        phone.run(6);
        assertTrue(phone.stack().toString(), phone.current() instanceof LookRoomActivity);
        return phone;
    }

    @Test
    public void watchRoomFromHomeListChatFollowReportAndMute() throws Exception {
        Store store = Backend.server.store;
        Phone phone = enterRoom();
        assertTrue(room.viewers.contains(user.id));
        // The room's player gets the anchor's stream and reports it started: the loading cover goes.
        LookRoomActivity lookRoom = (LookRoomActivity) phone.current();
        assertEquals(Backend.server.baseUrl() + "live/" + anchor.id, lookRoom.getmVideoView().getUrlPath());
        assertTrue(lookRoom.getmVideoView().getmMediaPlayer().isPlaying());
        assertEquals(View.GONE, lookRoom.getRlyLoading().getVisibility());
        // The room loads the hot list's next page for its scrolling: the main screen's list keeps its rooms.
        assertTrue(hotList().containsAll(java.util.Arrays.asList(anchor.nick, otherAnchor.nick)));
        assertNotNull(find(phone.find("tv_zhibo_zhu_name"), anchor.nick));
        assertEquals("1", ((TextView) phone.find("tv_zhibo_ren")).getText().toString());

        phone.tap("iv_zhibo_talk");
        phone.type("chatview_ed_content", "hello room");
        phone.tap("chatview_btn_send");
        phone.run(2);
        phone.type("chatview_ed_content", "second line");
        phone.tap("chatview_btn_send");
        phone.run(2);
        assertNotNull(find(phone, "second line"));
        assertTrue(anchorApp.heard("hello room") && anchorApp.heard("second line"));
        int heard = anchorApp.heard.size();
        phone.type("chatview_ed_content", "  ");
        phone.tap("chatview_btn_send");
        phone.run(1);
        assertEquals(heard, anchorApp.heard.size());

        Store.User other = store.newUser(false);
        Client otherApp = new Client(other);
        otherApp.send("loginRoom", "\"roomId\":" + room.roomId + ",\"token\":\"" + other.token + "\"");
        phone.run(2); // its entry shows (the chat list shows its last lines)
        otherApp.chat(other, "hi from other");
        anchorApp.send("manageUser", "\"uid\":" + user.id + ",\"op\":10");
        phone.run(2);
        phone.tap("ll_zhibo_follow");
        phone.run(1);
        assertTrue(user.follows.contains(anchor.id));

        // A tap on the viewers' row closes the chat input; then the other viewer's name in the chat takes the tap.
        phone.tap("circle_tou");
        TextView line = find(phone, "hi from other");
        ((Spanned) line.getText()).getSpans(0, line.length(), ClickableSpan.class)[0].onClick(line);
        phone.run(2);
        assertNotNull(phone.findText(other.nick));
        phone.tap("ll_report");
        phone.tap("tv_report_view");
        phone.run(1);
        assertEquals(String.valueOf(other.id), store.reports.get(0).get("to_uid"));
        phone.tap("ll_guan_li");
        phone.tap(Phone.app().getString(R.string.userpop_forbid));
        phone.run(1);
        assertTrue(room.muted.contains(other.id));
        otherApp.chat(other, "after mute");
        phone.run(1);
        assertNull(find(phone, "after mute"));

        anchorApp.send("logout", "");
        phone.run(3);
        assertTrue(phone.stack().toString(), phone.current() instanceof LookOverActivity);
        // Back on the main screen, the home tab reloads the hot list: the room still live shows, the ended one not.
        phone.back();
        assertTrue(phone.stack().toString(), phone.current() instanceof MainActivity);
        phone.tap("iv_zhibo_l");
        phone.run(2);
        assertNotNull(phone.findText(otherAnchor.nick));
        assertNull(phone.findText(anchor.nick));
    }

    /**
     * Opening the chat input hides the room's talk row, tool row and close icon; closing it (a tap on the
     * viewers' row) brings all three back. A user the anchor has muted gets no input, only the notice.
     */
    @Test
    public void chatInputClosesBackToTheRoomAndAMutedUserGetsNone() throws Exception {
        Phone phone = enterRoom();
        phone.tap("iv_zhibo_talk");
        assertNotNull(phone.find("chatview_ed_content"));
        assertNull(phone.find("linearLayout2"));
        phone.tap("circle_tou");
        for (String id : new String[]{"ll_zhibo_talk", "linearLayout2", "iv_zhibo_close"}) {
            assertNotNull(id, phone.find(id));
        }

        anchorApp.send("manageUser", "\"uid\":" + user.id + ",\"op\":12");
        phone.run(2);
        phone.tap("iv_zhibo_talk");
        assertEquals(Phone.app().getString(R.string.talk_no),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvTextToast)).getText().toString());
        assertNull(phone.find("chatview_ed_content"));
    }

    /** A chat line checked six times in quick succession floods; a different line checked after it does not. */
    @Test
    public void aFloodingLineDoesNotMakeOtherLinesFlood() {
        MsgCheckUtil.LastMsg line = new MsgCheckUtil.LastMsg("hello again room");
        for (int i = 0; i < 4; i++) {
            line.isFlooding(new MsgCheckUtil.LastMsg("hello again room"));
        }
        assertTrue(line.isFlooding(new MsgCheckUtil.LastMsg("hello again room")));
        assertFalse(line.isFlooding(new MsgCheckUtil.LastMsg("a different line")));
    }

    /** The anchor's memo placed at left 180, top 100 of the 360-wide screen shows there on the viewer's screen, scaled to its width. */
    @Test
    public void anchorMemoShowsWhereTheAnchorPlacedIt() throws Exception {
        Phone phone = enterRoom();
        anchorApp.out.write(("{\"op\":\"crs\",\"cmd\":5800,\"body\":{\"type\":1,\"memoContent\":\"Back at nine\","
                + "\"leftCoordinate\":180,\"upperCoordinate\":100,\"rightCoordinate\":1}}\n").getBytes(StandardCharsets.UTF_8));
        anchorApp.out.flush();
        phone.run(1);
        View memo = phone.find("dragview");
        float scale = phone.current().getWindowManager().getDefaultDisplay().getWidth() / 360f;
        assertEquals(180 * scale, memo.getX(), 0.5f);
        assertEquals(100 * scale, memo.getY(), 0.5f);
    }
}
