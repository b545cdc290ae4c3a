// Stand-in for com.torvinor.im.IMService of the IM client library (not in the tree): the connection to the IM server
// at the host and port the app sets (ImConfigManager, from get_im_server). It logs in with the IM token, sends and
// receives peer messages and system messages as JSON lines over TCP (the wire format of standin.backend.ImServer),
// stores them through the handlers on the looper the app gives, and tells the app's observers on the main thread.
package com.torvinor.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.brirovio.sina.libcommon.event.MsgUnReadEvent;
import com.torvinor.bauhinia.db.ConversationMessageDB;
import com.torvinor.bauhinia.db.SystemMessageDB;
import com.torvinor.bauhinia.db.message.Conversation;
import com.torvinor.bauhinia.db.message.SystemMessage;
import com.torvinor.bauhinia.handler.ConversationMessageHandler;
import com.torvinor.bauhinia.handler.PeerMessageHandler;
import com.torvinor.bauhinia.handler.SyncKeyHandler;
import com.torvinor.bauhinia.handler.SystemMessageHandler;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMService {
    private static final String TAG = "imservice";
    private static final int RECONNECT_DELAY = 5000;

    public enum ConnectState {
        STATE_UNCONNECTED, STATE_CONNECTING, STATE_CONNECTED, STATE_CONNECTFAIL
    }

    public interface NetworChangeCallBack {
        void onNetworkChange();
    }

    // An unread count kept in the message database; refresh() counts it again and posts the sum of both counts
    // (MsgUnReadEvent, the message badge of the rooms).
    public class Unread {
        private final boolean system;
        private int count;

        Unread(boolean system) {
            this.system = system;
        }

        public void refresh() {
            count = system ? SystemMessageDB.getInstance().getUnreadCount(peerMessageHandler == null ? 0 : peerMessageHandler.getUID())
                    : ConversationMessageDB.getInstance().getUnreadCount();
            EventBus.getDefault().post(new MsgUnReadEvent(conversationUnread.count + systemUnread.count));
        }

        public int getCount() {
            return count;
        }
    }

    private static final IMService instance = new IMService();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Handler handler;
    private String host;
    private int port;
    private String token;
    private String deviceID;
    private long syncKey;
    private SyncKeyHandler syncKeyHandler;
    private PeerMessageHandler peerMessageHandler;
    private ConversationMessageHandler conversationMessageHandler;
    private SystemMessageHandler systemMessageHandler;
    private volatile ConnectState connectState = ConnectState.STATE_UNCONNECTED;
    private volatile boolean started;
    private volatile long currentPeer = Long.MIN_VALUE;
    private Socket socket;
    private OutputStream out;
    // Sent peer messages waiting for the server's ack, by msgLocalID.
    private final Map<Integer, IMMessage> pending = new HashMap<>();
    private final Unread conversationUnread = new Unread(false);
    private final Unread systemUnread = new Unread(true);
    private final List<IMServiceObserver> observers = new ArrayList<>();
    private final List<PeerMessageObserver> peerObservers = new ArrayList<>();
    private final List<SystemMessageObserver> systemObservers = new ArrayList<>();
    private final List<ConversationObserver> conversationObservers = new ArrayList<>();

    public static IMService getInstance() {
        return instance;
    }

    public void setHost(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    // The looper the connection and the database work run on.
    public void setLooper(Looper looper) {
        handler = new Handler(looper);
    }

    public void setSyncKey(long syncKey) {
        this.syncKey = syncKey;
    }

    public void setSyncKeyHandler(SyncKeyHandler syncKeyHandler) {
        this.syncKeyHandler = syncKeyHandler;
    }

    public void setPeerMessageHandler(PeerMessageHandler handler) {
        this.peerMessageHandler = handler;
    }

    public void setConversationMessageHandler(ConversationMessageHandler handler) {
        this.conversationMessageHandler = handler;
    }

    public void setSystemMessageHandler(SystemMessageHandler handler) {
        this.systemMessageHandler = handler;
    }

    // Each change of connectivity is passed to callback, and a lost connection is made again.
    public void registerConnectivityChangeReceiver(Context context, NetworChangeCallBack callback) {
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                callback.onNetworkChange();
                if (started) {
                    work().post(IMService.this::connect);
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    // The peer whose chat is open: its messages arrive read. Long.MIN_VALUE for none.
    public void setCurrentPeer(long peer) {
        currentPeer = peer;
    }

    public ConnectState getConnectState() {
        return connectState;
    }

    public void start() {
        started = true;
        work().post(this::connect);
    }

    public void stop() {
        started = false;
        work().post(() -> close(ConnectState.STATE_UNCONNECTED));
    }

    // Stops and forgets the login; start needs a new token.
    public void logout() {
        stop();
        token = null;
        currentPeer = Long.MIN_VALUE;
    }

    public Unread conversationUnread() {
        return conversationUnread;
    }

    public Unread systemUnread() {
        return systemUnread;
    }

    public void sendPeerMessage(IMMessage msg) {
        work().post(() -> {
            if (connectState != ConnectState.STATE_CONNECTED) {
                fail(msg);
                return;
            }
            try {
                write(new JSONObject().put("op", "peer").put("to", msg.receiver).put("content", msg.content)
                        .put("localId", msg.msgLocalID));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            pending.put(msg.msgLocalID, msg);
            onMain(() -> {
                for (PeerMessageObserver o : new ArrayList<>(peerObservers)) o.onPeerMessageSent(msg);
            });
        });
    }

    public void notifyConversation(Conversation conv) {
        for (ConversationObserver o : new ArrayList<>(conversationObservers)) o.onConversation(conv);
    }

    public void addObserver(IMServiceObserver o) {
        if (!observers.contains(o)) observers.add(o);
    }

    public void removeObserver(IMServiceObserver o) {
        observers.remove(o);
    }

    public void addPeerObserver(PeerMessageObserver o) {
        if (!peerObservers.contains(o)) peerObservers.add(o);
    }

    public void removePeerObserver(PeerMessageObserver o) {
        peerObservers.remove(o);
    }

    public void addSystemObserver(SystemMessageObserver o) {
        if (!systemObservers.contains(o)) systemObservers.add(o);
    }

    public void removeSystemObserver(SystemMessageObserver o) {
        systemObservers.remove(o);
    }

    public void addConversationObserver(ConversationObserver o) {
        if (!conversationObservers.contains(o)) conversationObservers.add(o);
    }

    public void removeConversationObserver(ConversationObserver o) {
        conversationObservers.remove(o);
    }

    private Handler work() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    private void onMain(Runnable r) {
        mainHandler.post(r);
    }

    private void setState(ConnectState state) {
        if (connectState == state) return;
        connectState = state;
        onMain(() -> {
            for (IMServiceObserver o : new ArrayList<>(observers)) o.onConnectState(state);
        });
    }

    private void connect() {
        if (!started || socket != null || host == null || token == null) return;
        setState(ConnectState.STATE_CONNECTING);
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(host, port), 10000);
            socket = s;
            out = s.getOutputStream();
        } catch (IOException e) {
            Log.i(TAG, "connect " + host + ":" + port + " failed: " + e);
            setState(ConnectState.STATE_CONNECTFAIL);
            work().postDelayed(this::connect, RECONNECT_DELAY);
            return;
        }
        Thread reader = new Thread(() -> read(s), "im_reader");
        reader.setDaemon(true);
        reader.start();
        try {
            JSONObject auth = new JSONObject().put("op", "auth").put("token", token).put("device_id", deviceID);
            if (peerMessageHandler != null && peerMessageHandler.getUID() != 0) {
                auth.put("uid", peerMessageHandler.getUID());
            }
            write(auth);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void read(Socket s) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                String frame = line;
                work().post(() -> {
                    if (s == socket) handleFrame(frame);
                });
            }
        } catch (IOException e) {
            Log.i(TAG, "read: " + e);
        }
        work().post(() -> {
            if (s != socket) return;
            close(ConnectState.STATE_UNCONNECTED);
            if (started) work().postDelayed(this::connect, RECONNECT_DELAY);
        });
    }

    private void write(JSONObject frame) {
        try {
            out.write((frame + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException e) {
            Log.i(TAG, "write: " + e);
        }
    }

    // Closes the connection; messages still waiting for an ack fail.
    private void close(ConnectState state) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
            out = null;
        }
        for (IMMessage msg : new ArrayList<>(pending.values())) fail(msg);
        pending.clear();
        setState(state);
    }

    private void fail(IMMessage msg) {
        if (peerMessageHandler != null) peerMessageHandler.handleMessageFailure(msg);
        onMain(() -> {
            for (PeerMessageObserver o : new ArrayList<>(peerObservers)) o.onPeerMessageFailure(msg);
        });
    }

    private void handleFrame(String line) {
        JSONObject f;
        try {
            f = new JSONObject(line);
        } catch (JSONException e) {
            Log.i(TAG, "bad frame: " + line);
            return;
        }
        switch (f.optString("op")) {
            case "auth":
                if (f.optBoolean("ok")) {
                    setState(ConnectState.STATE_CONNECTED);
                    try {
                        write(new JSONObject().put("op", "sync").put("syncKey", syncKey));
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                } else {
                    // A refused token is not tried again; ImConfigManager fetches a new one.
                    started = false;
                    close(ConnectState.STATE_CONNECTFAIL);
                }
                break;
            case "peer":
                handlePeer(f);
                break;
            case "ack":
                IMMessage msg = pending.remove(f.optInt("localId"));
                if (msg == null) break;
                boolean ok = f.optBoolean("ok");
                msg.msgId = f.optLong("msgId");
                if (ok && peerMessageHandler != null) peerMessageHandler.handleMessageACK(msg);
                onMain(() -> {
                    for (PeerMessageObserver o : new ArrayList<>(peerObservers)) o.onPeerMessageACK(msg, ok ? 0 : 1);
                });
                break;
            case "syncEnd":
                saveSyncKey(f.optLong("syncKey"));
                break;
            case "system":
                handleSystem(f);
                break;
        }
    }

    private void handlePeer(JSONObject f) {
        IMMessage msg = new IMMessage();
        msg.msgId = f.optLong("msgId");
        msg.sender = f.optLong("from");
        msg.receiver = f.optLong("to");
        msg.content = f.optString("content");
        msg.timestamp = f.optInt("timestamp");
        msg.isSelf = peerMessageHandler != null && msg.sender == peerMessageHandler.getUID();
        if (peerMessageHandler != null) peerMessageHandler.handleMessage(msg);
        long peer = msg.isSelf ? msg.receiver : msg.sender;
        Conversation conv = conversationMessageHandler == null ? null
                : conversationMessageHandler.handleMessage(msg, peer == currentPeer);
        saveSyncKey(msg.msgId);
        onMain(() -> {
            for (PeerMessageObserver o : new ArrayList<>(peerObservers)) o.onPeerMessage(msg);
            if (conv != null) notifyConversation(conv);
            conversationUnread.refresh();
        });
    }

    private void handleSystem(JSONObject f) {
        SystemMessage sm = new SystemMessage();
        sm.uid = peerMessageHandler == null ? 0 : peerMessageHandler.getUID();
        sm.type = f.optInt("type");
        sm.content = f.optString("content");
        sm.href = f.optString("href", null);
        sm.owner = f.optString("owner", null);
        sm.time = f.optLong("timestamp");
        if (systemMessageHandler != null) systemMessageHandler.handleMessage(sm);
        saveSyncKey(f.optLong("msgId"));
        onMain(() -> {
            for (SystemMessageObserver o : new ArrayList<>(systemObservers)) o.onSystemMessage(sm);
            systemUnread.refresh();
        });
    }

    private void saveSyncKey(long key) {
        if (key <= syncKey) return;
        syncKey = key;
        if (syncKeyHandler != null) syncKeyHandler.saveSyncKey(key);
    }
}
