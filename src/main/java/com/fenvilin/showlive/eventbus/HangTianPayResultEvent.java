/*
 * Event whose single string result is read through getResult.
 */
package com.fenvilin.showlive.eventbus;

public class HangTianPayResultEvent {
    private String result;

    public String getResult() {
        return result;
    }
}
