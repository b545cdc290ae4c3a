/*
 * Event carrying one string payload, set at construction and read via getPayload.
 */
package com.fenvilin.showlive.eventbus;

public class MienSyncEvent {

    private String payload;

    public MienSyncEvent(String payload) {
        this.payload = payload;
    }

    public String getPayload() {
        return payload;
    }
}
