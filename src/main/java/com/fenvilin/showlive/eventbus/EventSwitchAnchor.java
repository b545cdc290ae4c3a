/*
 * Event describing an anchor switch as a from position, a to position, an int mode and the target
 * AnchorInfo, all fixed at construction and exposed through getters.
 */
package com.fenvilin.showlive.eventbus;

import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;

public class EventSwitchAnchor {
    int fromPos;
    int toPos;
    int mode;
    ZhuboInfo.AnchorInfo anchor;

    public EventSwitchAnchor(int from, int to, int mode, ZhuboInfo.AnchorInfo anchor) {
        this.fromPos = from;
        this.toPos = to;
        this.mode = mode;
        this.anchor = anchor;
    }

    public ZhuboInfo.AnchorInfo getAnchor() {
        return anchor;
    }

    public int getFromPos(){
        return fromPos;
    }

    public int getMode(){
        return mode;
    }

    public int getToPos(){
        return toPos;
    }
}
