package com.fenvilin.showlive;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brirovio.sina.libcommon.info.MessageListItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvilin.showlive.activity.EditQuickMsgActivity;
import com.fenvilin.showlive.im.db.MessageDB;
import com.fenvilin.showlive.im.db.MessageHomeDB;
import com.fenvilin.showlive.im.ui.ChatDialog;
import com.fenvilin.showlive.im.ui.MessageActivity;
import com.fenvilin.showlive.im.ui.MessageListDialog;
import com.fenvilin.showlive.main.MainActivity;
import com.fenvilin.showlive.manager.ImConfigManager;
import com.torvinor.im.IMService;
import com.ws.lib_websocket.module.entity.ImMsgResultBean;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import org.json.JSONObject;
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
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J12, private messages: the in-room conversation list and chat against the IM server stand-in, and MessageActivity. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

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
        restart();
    }

    /** Ends the app's process: the IM connection and the IM settings it kept (ImConfigManager, IMService) end with it. */
    private static void restart() throws Exception {
        Phone.endProcess();
        ImConfigManager.INSTANCE.clear();
        IMService.getInstance().stop();
    }

    /** The other user, on a phone of their own: a bare client of the IM server. */
    static class Peer implements AutoCloseable {
        final Socket socket;
        final OutputStream out;
        final LinkedBlockingQueue<JSONObject> in = new LinkedBlockingQueue<>();

        Peer(Store.User u) throws Exception {
            socket = new Socket("127.0.0.1", Backend.server.imPort());
            out = socket.getOutputStream();
            Thread t = new Thread(() -> {
                try {
                    BufferedReader r = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    for (String line; (line = r.readLine()) != null; ) {
                        in.add(new JSONObject(line));
                    }
                } catch (Exception ignored) {
                }
            });
            t.setDaemon(true);
            t.start();
            send(new JSONObject().put("op", "auth").put("uid", u.id).put("token", u.token));
            assertTrue(next("auth").getBoolean("ok"));
        }

        void send(JSONObject frame) throws Exception {
            out.write((frame + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        }

        void say(long to, String text, int localId) throws Exception {
            send(new JSONObject().put("op", "peer").put("to", to).put("localId", localId)
                    .put("content", new JSONObject().put("text", text).toString()));
        }

        JSONObject next(String op) throws Exception {
            for (JSONObject f; (f = in.poll(2, TimeUnit.SECONDS)) != null; ) {
                if (op.equals(f.optString("op"))) {
                    return f;
                }
            }
            return null;
        }

        @Override
        public void close() throws Exception {
            socket.close();
        }
    }

    /** The other user on the websocket of the chat screen (MessageActivity): a bare client of the websocket server. */
    static class WsPeer extends WebSocketClient {
        final LinkedBlockingQueue<JSONObject> in = new LinkedBlockingQueue<>();

        WsPeer(Store.User u) throws Exception {
            super(new URI(Backend.server.wsUrl()));
            assertTrue(connectBlocking(5, TimeUnit.SECONDS));
            send(new JSONObject().put("a", "login").put("d", new JSONObject().put("uid", u.id).put("token", u.token)).toString());
            assertEquals(0, next("login").getInt("code"));
        }

        void say(Store.User to, String text) throws Exception {
            send(new JSONObject().put("a", "imSend").put("d", new JSONObject().put("toUid", to.id).put("toUname", to.nick)
                    .put("toAvatar", "").put("conType", "txt").put("content", text).put("pathUrl", "")).toString());
        }

        JSONObject next(String a) throws Exception {
            for (JSONObject f; (f = in.poll(2, TimeUnit.SECONDS)) != null; ) {
                if (a.equals(f.optString("a"))) {
                    return f;
                }
            }
            return null;
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onMessage(String message) {
            try {
                in.add(new JSONObject(message));
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception ex) {
        }
    }

    /** Logs the user in through the backend and starts the app from its icon, on the main screen. */
    private static Phone signedIn(Store.User user) {
        Phone phone = GoLiveTest.loggedIn(user);
        phone.run(1);
        assertTrue(String.valueOf(phone.stack()), phone.current() instanceof MainActivity);
        assertEquals(IMService.ConnectState.STATE_CONNECTED, IMService.getInstance().getConnectState());
        return phone;
    }

    private static Store.User user(String mobile) {
        Store.User u = Backend.server.store.newUser(false);
        u.mobile = mobile;
        u.password = "secret1";
        Backend.server.store.newToken(u);
        return u;
    }

    /** The conversation list of a room (LookRoomFloatWnd / PlayRoomFloat show it the same way), on the screen shown. */
    @SuppressWarnings("unchecked")
    private static List<MessageListItemBean> conversations(Phone phone) {
        MessageListDialog list = new MessageListDialog();
        list.show(((FragmentActivity) phone.current()).getSupportFragmentManager(), "messageList");
        phone.run(1);
        RecyclerView rv = list.requireView().findViewById(R.id.rvMsgList);
        return ((BaseQuickAdapter<MessageListItemBean, ?>) rv.getAdapter()).getData();
    }

    private static MessageListItemBean row(List<MessageListItemBean> rows, long fromId) {
        for (MessageListItemBean r : rows) {
            if (r.getFromId() == fromId) {
                return r;
            }
        }
        return null;
    }

    /** The chat the list opened, and its messages' texts in the order shown. */
    private static List<String> chat(Phone phone) {
        return chat((FragmentActivity) phone.current());
    }

    private static List<String> chat(FragmentActivity activity) {
        ChatDialog chat = (ChatDialog) activity.getSupportFragmentManager().findFragmentByTag("chat");
        assertNotNull("no chat open", chat);
        RecyclerView rv = chat.requireView().findViewById(R.id.rvChat);
        rv.measure(0, 0);
        rv.layout(0, 0, 320, 2000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            texts.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_msg_body)).getText().toString());
        }
        return texts;
    }

    /** A sends B two messages; B's list shows A with 2 unread, B reads both in order and answers A. */
    @Test
    public void messagesArriveAreReadInOrderAndAnswered() throws Exception {
        Store.User a = user("5550201");
        Store.User b = user("5550202");
        // an anchor: users of low level may not write in this chat (ChatDialog.handleSendClick)
        b.anchor = true;
        Phone phone = signedIn(b);
        try (Peer peer = new Peer(a)) {
            peer.say(b.id, "hello 1", 1);
            peer.say(b.id, "hello 2", 2);
            phone.run(1);
            MessageListItemBean row = row(conversations(phone), a.id);
            assertNotNull("no conversation with A", row);
            assertEquals(2, row.getUnreadCount());
            assertEquals("hello 2", row.getContent());
            assertNotNull("the row shows no name " + a.nick, phone.findText(a.nick));

            phone.tap("tvSendMsg");
            phone.run(1);
            assertEquals(Arrays.asList("hello 1", "hello 2"), chat(phone));
            phone.type("etInput", "hi A");
            phone.tap("tvSend");
            JSONObject got = peer.next("peer");
            assertNotNull("A got no answer", got);
            assertEquals(b.id, got.getLong("from"));
            assertEquals("hi A", new JSONObject(got.getString("content")).getString("text"));
            assertEquals(Arrays.asList("hello 1", "hello 2", "hi A"), chat(phone));
        }
    }

    /**
     * What B writes to a robot user is shown but not kept, so the chat's history, loaded again when B comes back to
     * the app, is shorter than the list shown; the chat shows that history.
     */
    @Test
    public void robotChatShowsItsHistoryAgainWhenTheAppComesBack() throws Exception {
        Store.User a = user("5550261");
        a.robot = true;
        Store.User b = user("5550262");
        b.anchor = true;
        Phone phone = signedIn(b);
        try (Peer peer = new Peer(a)) {
            peer.say(b.id, "hello 1", 1);
            peer.say(b.id, "hello 2", 2);
            phone.run(1);
            conversations(phone);
            phone.tap("tvSendMsg");
            phone.run(1);
            phone.type("etInput", "hi A");
            phone.tap("tvSend");
            assertNull(peer.next("peer"));
            assertEquals(Arrays.asList("hello 1", "hello 2", "hi A"), chat(phone));
        }
        phone.open(new Intent(Phone.app(), EditQuickMsgActivity.class), null, -1);
        phone.run(1);
        phone.back();
        phone.run(1);
        assertEquals(Arrays.asList("hello 1", "hello 2"), chat(phone));
    }

    /** A's chat, as B's list opens it, its screen made again from its saved state (as after turning or a process restore), still shows the messages with A (it loaded user 0's). */
    @Test
    public void chatTurnedWithItsScreenKeepsItsConversation() throws Exception {
        Store.User a = user("5550281");
        Store.User b = user("5550282");
        Phone phone = signedIn(b);
        try (Peer peer = new Peer(a)) {
            peer.say(b.id, "hello", 1);
            phone.run(1);
        }
        org.robolectric.android.controller.ActivityController<FragmentActivity> c =
                org.robolectric.Robolectric.buildActivity(FragmentActivity.class).setup();
        new ChatDialog(a.id, false).show(c.get().getSupportFragmentManager(), "chat");
        phone.run(1);
        c = Phone.remade(c);
        phone.run(1);
        assertEquals(Arrays.asList("hello"), chat(c.get()));
    }

    /** A blank message and, from a user of low level (no anchor), any message stay unsent. */
    @Test
    public void blankOrLowLevelMessageIsNotSent() throws Exception {
        Store.User a = user("5550211");
        Store.User b = user("5550212");
        b.anchor = true;
        Store.User c = user("5550213");
        Phone phone = signedIn(b);
        try (Peer peer = new Peer(a)) {
            peer.say(b.id, "hello", 1);
            phone.run(1);
            conversations(phone);
            phone.tap("tvSendMsg");
            phone.run(1);
            phone.type("etInput", "   ");
            phone.tap("tvSend");
            assertNull(peer.next("peer"));
            assertEquals(Arrays.asList("hello"), chat(phone));
        }
        restart();
        phone = signedIn(c);
        try (Peer peer = new Peer(a)) {
            peer.say(c.id, "hello", 1);
            phone.run(1);
            conversations(phone);
            phone.tap("tvSendMsg");
            phone.run(1);
            phone.type("etInput", "hi A");
            phone.tap("tvSend");
            assertNull(peer.next("peer"));
            assertEquals("hi A", ((TextView) phone.find("etInput")).getText().toString());
        }
    }

    /** B blocks A from the chat (add_shield); A's next message is refused by the IM server and never reaches B. */
    @Test
    public void blockedUsersMessageIsRefused() throws Exception {
        Store.User a = user("5550221");
        Store.User b = user("5550222");
        Phone phone = signedIn(b);
        try (Peer peer = new Peer(a)) {
            peer.say(b.id, "hello 1", 1);
            assertTrue(peer.next("ack").getBoolean("ok"));
            phone.run(1);
            conversations(phone);
            phone.tap("tvSendMsg");
            phone.run(1);
            phone.tap("tvBlock");
            phone.tap(Phone.app().getString(R.string.confirm));
            phone.run(1);
            assertTrue(b.shields.contains(a.id));
            assertEquals(Phone.app().getString(R.string.msg_block_remove), ((TextView) phone.find("tvBlock")).getText().toString());

            peer.say(b.id, "hello 2", 2);
            assertFalse(peer.next("ack").getBoolean("ok"));
            phone.run(1);
            assertEquals(Arrays.asList("hello 1"), chat(phone));
        }
    }

    /** A notice of the IM server shows in the system row of the list and in the system chat; a restart keeps the conversations. */
    @Test
    public void systemMessageShowsAndConversationsOutliveARestart() throws Exception {
        Store.User a = user("5550231");
        Store.User b = user("5550232");
        Phone phone = signedIn(b);
        try (Peer peer = new Peer(a)) {
            peer.say(b.id, "hello", 1);
            Backend.server.im.system(b.id, 0, "notice 1", "");
            phone.run(1);
        }
        restart();
        phone = signedIn(b);
        List<MessageListItemBean> rows = conversations(phone);
        assertEquals("hello", row(rows, a.id).getContent());
        MessageListItemBean system = row(rows, -999);
        assertNotNull("no system row", system);
        assertEquals("notice 1", system.getContent());
        assertEquals(1, system.getUnreadCount());
        phone.tap("tvSendMsg");
        phone.run(1);
        assertEquals(Arrays.asList("notice 1"), chat(phone));
    }

    /**
     * On the websocket chat: what A sent while B was away comes with B's history at the start (imHistory), counted
     * unread (the message dot); B's chat screen with A shows both in order, reading clears the count, and B answers.
     */
    @Test
    public void messagesSentWhileAwayArriveWithTheHistoryAndAreAnswered() throws Exception {
        Store.User a = user("5550251");
        Store.User b = user("5550252");
        WsPeer peer = new WsPeer(a);
        try {
            peer.say(b, "hi B 1");
            peer.say(b, "hi B 2");
            assertNotNull(peer.next("imSend"));
            assertNotNull(peer.next("imSend"));
            Phone phone = signedIn(b);
            phone.run(1);
            assertEquals(2, MessageHomeDB.getInstance().getConversation((int) a.id).getUnreadCount());
            assertEquals(a.nick, MessageHomeDB.getInstance().getConversation((int) a.id).getUserName());
            assertTrue(phone.find("msgDot") != null);

            phone.open(new Intent(Phone.app(), MessageActivity.class).putExtra("userId", a.id), null, -1);
            phone.run(2);
            RecyclerView list = (RecyclerView) phone.find("msg_list");
            assertEquals(2, list.getAdapter().getItemCount());
            List<String> texts = new ArrayList<>();
            for (Object m : MessageDB.getInstance().getHistoryMsgs((int) a.id)) {
                texts.add(((ImMsgResultBean) m).getContent());
            }
            assertEquals(Arrays.asList("hi B 1", "hi B 2"), texts);
            assertEquals(0, MessageHomeDB.getInstance().getConversation((int) a.id).getUnreadCount());

            phone.type("et_text", "hi A");
            phone.tap("send_button");
            JSONObject got = peer.next("imSend");
            assertNotNull("A got no answer", got);
            assertEquals("hi A", got.getJSONObject("d").getString("content"));
        } finally {
            peer.closeBlocking();
        }
    }

    /** B saves a quick message (EditQuickMsgActivity); in the chat screen (MessageActivity, as UserDetailActivity opens it) one tap sends it. */
    @Test
    public void savedQuickMessageIsSentWithOneTap() {
        Store.User a = user("5550241");
        Store.User b = user("5550242");
        Phone phone = signedIn(b);
        phone.open(new Intent(Phone.app(), EditQuickMsgActivity.class), null, -1);
        phone.run(2);
        phone.tap("iv_pic");
        phone.type("et_content", "See you");
        phone.tap("tv_commit");
        phone.run(1);
        assertEquals("See you", b.quickMsgs.get(0));
        phone.back();

        phone.open(new Intent(Phone.app(), MessageActivity.class).putExtra("userId", a.id), null, -1);
        phone.run(2);
        assertTrue(String.valueOf(phone.stack()), phone.current() instanceof MessageActivity);
        phone.tap("See you");
        phone.run(1);
        List<Map<String, Object>> sent = Backend.server.store.imMessages;
        synchronized (sent) {
            Map<String, Object> m = sent.get(sent.size() - 1);
            assertEquals("See you", m.get("content"));
            assertEquals(b.id, ((Number) m.get("fromUid")).longValue());
            assertEquals(a.id, ((Number) m.get("toUid")).longValue());
        }
        // Shown once the server's echo comes back (MainActivity.handleImMessage).
        assertTrue(((RecyclerView) phone.find("msg_list")).getAdapter().getItemCount() > 0);
    }

    /** The online user list (as the message home opens it) asks for the app's channel under qid (it sent "qidshow20000"). */
    @Test
    public void onlineUserListAsksWithTheChannel() throws Exception {
        Phone phone = signedIn(user("5550251"));
        phone.open(new Intent(Phone.app(), com.fenvilin.showlive.liveactivity.OnlineUserListActivity.class), null, -1);
        phone.run(1);
        Object list = ((FragmentActivity) phone.current()).getSupportFragmentManager().findFragmentById(android.R.id.content + 1);
        java.lang.reflect.Field asked = list.getClass().getDeclaredField("requestUrl");
        asked.setAccessible(true);
        assertEquals(com.brirovio.sina.libcommon.utils.UtilManager.getInstance().getChannelInfo(Phone.app()).getQid(),
                android.net.Uri.parse((String) asked.get(list)).getQueryParameter("qid"));
    }

    /** Following a user from the card opened on an online list row marks that row followed (it appended the user again). */
    @Test
    public void followFromOnlineListCardMarksTheRow() throws Exception {
        Store.User a = user("5550271");
        WsPeer peer = new WsPeer(a);
        try {
            Phone phone = signedIn(user("5550272"));
            phone.open(new Intent(Phone.app(), com.fenvilin.showlive.liveactivity.OnlineUserListActivity.class), null, -1);
            phone.run(3);
            BaseQuickAdapter<com.brirovio.sina.libcommon.zhiboentity.UserInfoFans, ?> rows =
                    (BaseQuickAdapter<com.brirovio.sina.libcommon.zhiboentity.UserInfoFans, ?>) ((RecyclerView) phone.find("rcy_guanzhu")).getAdapter();
            int shown = rows.getItemCount();
            phone.tap(a.nick);
            phone.run(2);
            phone.tap("ll_follow");
            phone.run(1);
            assertEquals(shown, rows.getItemCount());
            for (com.brirovio.sina.libcommon.zhiboentity.UserInfoFans row : rows.getData()) {
                assertEquals(String.valueOf(a.id).equals(row.getInfo().data.user_id), row.isGuanzhu());
            }
        } finally {
            peer.closeBlocking();
        }
    }
}
