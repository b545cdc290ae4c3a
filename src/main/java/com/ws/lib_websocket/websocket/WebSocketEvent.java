package com.ws.lib_websocket.websocket;

/**
 * One text frame received on the websocket, posted on EventBus for WebSocketUtils.
 */
public class WebSocketEvent {
    public final String message;

    public WebSocketEvent(String message) {
        this.message = message;
    }
}
