/*
 * Event object holding one messaging token, set at construction and only read afterwards.
 */
package com.brirovio.compatlibrary.messaging;

public class EventFirebaseMessaging {
    private String token;

    public EventFirebaseMessaging(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
