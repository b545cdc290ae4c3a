/*
 * Event carrying an integer operation type, always set by its one constructor.
 */
package com.fenvilin.showlive.eventbus;

public class EventPasswordOP {
    int opType = 0;
    public EventPasswordOP(int op) {
        opType = op;
    }

    public int getOpType() {
        return opType;
    }
}
