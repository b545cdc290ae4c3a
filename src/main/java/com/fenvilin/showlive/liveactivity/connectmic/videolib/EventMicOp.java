/*
 * Bus event carrying a mic operation code, with an optional flag and an extra integer that default
 * to false and 0.
 */
package com.fenvilin.showlive.liveactivity.connectmic.videolib;

public class EventMicOp {
    int op;
    boolean flag;
    int extra;

    public EventMicOp(int op) {
        this.op = op;
    }

    public EventMicOp(int op, boolean flag) {
        this.op = op;
        this.flag = flag;
    }

    public int getExtra() {
        return extra;
    }

    public int getOp() {
        return op;
    }

    public boolean isFlag() {
        return flag;
    }

    /**
     * Returns this so the extra can be chained onto the constructor call.
     */
    public EventMicOp setExtra(int extra) {
        this.extra = extra;
        return this;
    }
}
