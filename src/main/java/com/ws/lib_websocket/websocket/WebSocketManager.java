package com.ws.lib_websocket.websocket;

import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.ws.lib_websocket.Content;

import org.greenrobot.eventbus.EventBus;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The call/IM websocket, on OkHttp. It opens on first use, at the /ws path of the app's
 * external host (Contants.URL_X, after DomainCheck) unless the system property
 * "standin.backend.ws" names another address, and posts every text frame as a WebSocketEvent.
 * Content.webSocketStatus tells whether it is open.
 */
public class WebSocketManager {
    private static WebSocketManager manager;
    private final OkHttpClient client = new OkHttpClient();
    private WebSocket webSocket;
    private volatile boolean connecting;

    public static synchronized WebSocketManager getWebSocketManager() {
        if (manager == null) {
            manager = new WebSocketManager();
            manager.connect();
        }
        return manager;
    }

    private void connect() {
        String url = System.getProperty("standin.backend.ws", DomainCheck.replaceDomain(Contants.URL_X).replaceFirst("^http", "ws") + "/ws");
        connecting = true;
        webSocket = client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                Content.webSocketStatus = true;
                connecting = false;
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                EventBus.getDefault().post(new WebSocketEvent(text));
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                Content.webSocketStatus = false;
                connecting = false;
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                Content.webSocketStatus = false;
                connecting = false;
            }
        });
    }

    /**
     * Sends one frame; if the socket has closed, a new one is opened first.
     */
    public void sendMsg(String data) {
        if (!Content.webSocketStatus && !connecting && webSocket != null) {
            webSocket.cancel();
            connect();
        }
        webSocket.send(data);
    }

    public void close() {
        webSocket.close(1000, null);
    }

    /** Closes the socket, if one was opened; the next use opens a new one. */
    public static synchronized void stop() {
        if (manager != null) {
            manager.close();
            manager = null;
        }
    }
}
