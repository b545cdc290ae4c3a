// Stand-in for the app's servers, which can't be had here: the HTTP API behind OKGoClient (the
// gateway that gets the real path in header "path" and the subdomain in header "second", and the plain
// hosts), the static JSON configs, room allocation, the websocket of 1-to-1 calls and IM, the room server
// and the IM server. All on 127.0.0.1: HTTP at port, websocket at port+1, room server at port+2, IM
// server at port+3.
package standin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {

    public interface Handler {
        /** Returns a Map/List written as JSON, or a String or byte[] written as it is. */
        Object handle(Request r) throws Exception;
    }

    public static class Request {
        public String method;
        /** The path the app meant, without a leading '/' or the query. */
        public String path;
        public String second;
        public final Map<String, String> params = new LinkedHashMap<>();
        /** The bytes of each multipart field as sent (a picture's, where params holds its file name). */
        public final Map<String, byte[]> parts = new LinkedHashMap<>();
        public byte[] body;

        public String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        /** The first of these parameters that is present. */
        public String any(String... names) {
            for (String n : names) {
                String v = params.get(n);
                if (v != null && !v.isEmpty()) {
                    return v;
                }
            }
            return "";
        }

        public long numParam(String name) {
            return Json.num(params.get(name));
        }
    }

    private final int port;
    private HttpServer http;
    private java.util.concurrent.ExecutorService pool;
    public final Store store = new Store();
    public final Api api;
    public final WsServer ws;
    public final RoomServer room;
    public final ImServer im;

    public BackendServer(int port) {
        this.port = port;
        this.api = new Api(this);
        this.ws = new WsServer(this, port + 1);
        this.room = new RoomServer(this, port + 2);
        this.im = new ImServer(this, port + 3);
    }

    public int port() {
        return port;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    public String wsUrl() {
        return "ws://127.0.0.1:" + (port + 1) + "/";
    }

    public int roomPort() {
        return port + 2;
    }

    public int imPort() {
        return port + 3;
    }

    /** Users connected now, on the websocket or in a room. */
    public java.util.Set<Long> onlineIds() {
        java.util.Set<Long> ids = new java.util.LinkedHashSet<>(ws.onlineIds());
        ids.addAll(room.userIds());
        return ids;
    }

    public BackendServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
        ws.start();
        room.start();
        im.start();
        exportSettings();
        return this;
    }

    /**
     * The setting the app reads to reach this server when both run in one JVM: "standin.backend" (HTTP base,
     * read by Contants.filterUrl), "standin.backend.ws" (websocket, read by WebSocketManager) and
     * "roomserver.host" / "roomserver.port" (read by the room-server client). The IM address comes from
     * get_im_server; "play.billing.products" gives the billing stand-in the Play products of seed.json. A separate
     * app JVM gets the same values as -D options.
     */
    @SuppressWarnings("unchecked")
    public void exportSettings() {
        System.setProperty("standin.backend", baseUrl());
        System.setProperty("standin.backend.ws", wsUrl());
        System.setProperty("roomserver.host", "127.0.0.1");
        System.setProperty("roomserver.port", String.valueOf(roomPort()));
        // The Play store's description of the products this server sells (read by the billing stand-in).
        java.util.List<Object> products = new java.util.ArrayList<>();
        for (Object p : store.<java.util.List<Object>>seed("googleProducts")) {
            java.util.Map<String, Object> details = new java.util.LinkedHashMap<>((java.util.Map<String, Object>) p);
            details.remove("coins");
            products.add(details);
        }
        System.setProperty("play.billing.products", Json.write(products));
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
        }
        ws.close();
        room.close();
        im.close();
    }

    private void serve(HttpExchange ex) throws IOException {
        Request r = new Request();
        r.method = ex.getRequestMethod();
        r.body = Store.readAll(ex.getRequestBody());
        String path = ex.getRequestURI().getRawPath();
        addQuery(r.params, ex.getRequestURI().getRawQuery());
        List<String> pathHeader = ex.getRequestHeaders().get("path");
        if (pathHeader != null && !pathHeader.isEmpty() && !pathHeader.get(pathHeader.size() - 1).isEmpty()) {
            // The gateway form: the real path (and, for GET, the query) travels in header "path".
            String hp = pathHeader.get(pathHeader.size() - 1);
            int q = hp.indexOf('?');
            if (q >= 0) {
                addQuery(r.params, hp.substring(q + 1));
                hp = hp.substring(0, q);
            }
            if (!hp.isEmpty()) {
                path = hp;
            }
        }
        List<String> second = ex.getRequestHeaders().get("second");
        r.second = second == null || second.isEmpty() ? "" : second.get(second.size() - 1);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            addMultipart(r.params, r.parts, r.body, type);
        } else if (r.body.length > 0 && (type == null || type.contains("x-www-form-urlencoded"))) {
            addQuery(r.params, new String(r.body, StandardCharsets.UTF_8));
        }
        if (path.replace("/", "").isEmpty() && !r.param("path").isEmpty()) {
            // The base address asked with the path it means in parameter "path" and the gateway's "second" beside it.
            path = r.param("path");
            r.second = r.second.isEmpty() ? r.param("second") : r.second;
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        r.path = path.replaceAll("/{2,}", "/");
        System.out.println("standin.backend: " + r.method + " " + r.path);
        int status = 200;
        boolean binary = false;
        String out;
        try {
            Object result = api.dispatch(r);
            if (result == null) {
                status = 404;
                out = Json.write(Json.obj("code", -1, "msg", "no such path: " + r.path));
                System.err.println("standin.backend: no handler for " + r.method + " " + r.path + " " + r.params.keySet());
            } else {
                binary = result instanceof byte[];
                out = binary ? new String((byte[]) result, StandardCharsets.ISO_8859_1) : result instanceof String ? (String) result : Json.write(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = Json.write(Json.obj("code", -1, "msg", String.valueOf(e)));
        }
        byte[] bytes = out.getBytes(binary ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
        String bytesType = binary ? java.net.URLConnection.guessContentTypeFromName(r.path) : null;
        ex.getResponseHeaders().set("Content-Type", binary ? (bytesType == null ? "application/octet-stream" : bytesType)
                : out.startsWith("<!DOCTYPE html>") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** Both '&' and a second '?' separate pairs: the app builds URLs like "a.fcgi?x=1?y=2". */
    static void addQuery(Map<String, String> params, String query) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("[&?]")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(k), decode(v));
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** Text fields of a multipart body; a file field gets its file name (or "file") as value; parts each field's bytes. */
    private static void addMultipart(Map<String, String> params, Map<String, byte[]> parts, byte[] body, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            int n = head.indexOf("name=\"");
            if (n < 0) {
                continue;
            }
            String name = head.substring(n + 6, head.indexOf('"', n + 6));
            String value = part.substring(headEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            parts.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
            int f = head.indexOf("filename=\"");
            if (f >= 0) {
                value = head.substring(f + 10, head.indexOf('"', f + 10));
                params.put(name, value.isEmpty() ? "file" : value);
            } else {
                params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        BackendServer s = new BackendServer(port).start();
        System.out.println("standin.backend: HTTP " + s.baseUrl() + "  websocket " + s.wsUrl()
                + "  room server 127.0.0.1:" + s.roomPort() + "  IM 127.0.0.1:" + s.imPort());
        System.out.println("app JVM options: -Dstandin.backend=" + s.baseUrl() + " -Dstandin.backend.ws=" + s.wsUrl()
                + " -Droomserver.host=127.0.0.1 -Droomserver.port=" + s.roomPort());
    }
}
