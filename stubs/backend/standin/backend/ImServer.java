// Stand-in for the IM server that com.torvinor.im.IMService connects to, at the tcp_address that
// get_im_server hands out. Wire format (for IMService's stand-in): JSON lines over TCP, both ways.
//   client: {"op":"auth","uid":n,"token":im_token}          server: {"op":"auth","ok":bool,"uid":n}
//   client: {"op":"peer","to":n,"content":s,"localId":n}    server to sender: {"op":"ack","localId":n,"msgId":n,"ok":bool}
//                                                           server to receiver: {"op":"peer","msgId":n,"from":n,"to":n,"content":s,"timestamp":sec}
//   client: {"op":"sync","syncKey":n}                       server: each stored "peer" for the user with msgId > n, then
//                                                           {"op":"syncEnd","syncKey":last msgId}
//   client: {"op":"ping"}                                   server: {"op":"pong"}
//   system(uid, ...) (the operator's notice)                server to the user: {"op":"system","msgId":n,"to":n,"type":n,
//                                                           "content":s,"href":s,"timestamp":sec}, also sent again on sync
// A receiver who shields the sender (add_shield) gets nothing and the sender's ack says ok false.
package standin.backend;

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
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import static standin.backend.Json.obj;

public class ImServer {
    private final Store store;
    private final int port;
    private ServerSocket socket;
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> messages = new ArrayList<>();
    private final AtomicLong nextMsgId = new AtomicLong(1);

    static class Client {
        final Socket s;
        final OutputStream out;
        long uid;

        Client(Socket s) throws IOException {
            this.s = s;
            this.out = s.getOutputStream();
        }

        void send(Object frame) {
            try {
                synchronized (out) {
                    out.write((Json.write(frame) + "\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
            } catch (IOException e) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public ImServer(BackendServer server, int port) {
        this.store = server.store;
        this.port = port;
    }

    public void start() throws IOException {
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        Thread t = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Client c = new Client(socket.accept());
                    clients.add(c);
                    Thread r = new Thread(() -> read(c), "standin-imclient");
                    r.setDaemon(true);
                    r.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "standin-imserver");
        t.setDaemon(true);
        t.start();
    }

    public void close() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
        for (Client c : clients) {
            try {
                c.s.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Sends a system notice to a user now, if online, and on the user's next sync. */
    public void system(long uid, int type, String content, String href) {
        Map<String, Object> m = obj("op", "system", "msgId", nextMsgId.getAndIncrement(), "to", uid, "type", type,
                "content", content, "href", href, "timestamp", System.currentTimeMillis() / 1000);
        synchronized (messages) {
            messages.add(m);
        }
        for (Client x : clients) {
            if (x.uid == uid) {
                x.send(m);
            }
        }
    }

    private void read(Client c) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(c.s.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                if (!line.isBlank()) {
                    try {
                        handle(c, Json.parseObject(line));
                    } catch (RuntimeException e) {
                        System.err.println("standin.backend IM: bad frame " + line + ": " + e);
                    }
                }
            }
        } catch (IOException ignored) {
        } finally {
            clients.remove(c);
        }
    }

    private void handle(Client c, Map<String, Object> f) {
        String op = Json.str(f.get("op"));
        if (op.equals("auth")) {
            User u = store.auth(Json.str(f.get("uid")), Json.str(f.get("token")));
            c.uid = u == null ? 0 : u.id;
            c.send(obj("op", "auth", "ok", u != null, "uid", c.uid));
            return;
        }
        if (op.equals("ping")) {
            c.send(obj("op", "pong"));
            return;
        }
        if (c.uid == 0) {
            c.send(obj("op", "auth", "ok", false, "uid", 0));
            return;
        }
        if (op.equals("peer")) {
            long to = Json.num(f.get("to"));
            User receiver = store.find(to);
            boolean ok = receiver != null && !receiver.shields.contains(c.uid);
            long msgId = 0;
            if (ok) {
                msgId = nextMsgId.getAndIncrement();
                Map<String, Object> m = obj("op", "peer", "msgId", msgId, "from", c.uid, "to", to,
                        "content", Json.str(f.get("content")), "timestamp", System.currentTimeMillis() / 1000);
                synchronized (messages) {
                    messages.add(m);
                }
                for (Client x : clients) {
                    if (x.uid == to) {
                        x.send(m);
                    }
                }
            }
            c.send(obj("op", "ack", "localId", f.get("localId"), "msgId", msgId, "ok", ok));
        } else if (op.equals("sync")) {
            long key = Json.num(f.get("syncKey"));
            long last = key;
            List<Map<String, Object>> mine = new ArrayList<>();
            synchronized (messages) {
                for (Map<String, Object> m : messages) {
                    long id = Json.num(m.get("msgId"));
                    if (id > key && Json.num(m.get("to")) == c.uid) {
                        mine.add(m);
                        last = Math.max(last, id);
                    }
                }
            }
            for (Map<String, Object> m : mine) {
                c.send(m);
            }
            c.send(obj("op", "syncEnd", "syncKey", last));
        }
    }
}
