/*
 * Event that carries one string, fixed at construction and read through getData.
 */
package com.fenvilin.showlive.eventbus;

public class AudienceSyncEvent {
    private String data;

    public AudienceSyncEvent(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
