/*
 * Event pairing an enter flag with an untyped state object; receivers must cast the result of
 * getState to whatever type the poster supplied.
 */
package com.fenvilin.showlive.eventbus;

public class CrsGameStateEnterEvent {

    private boolean enter;
    private Object state;

    public CrsGameStateEnterEvent(boolean enter, Object state) {
        this.enter = enter;
        this.state = state;
    }

    public Object getState() {
        return state;
    }

    public boolean getEnter() {
        return enter;
    }
}
