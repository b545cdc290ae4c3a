/*
 * Event wrapping a CrsLevelChangeNotify with an upgraded flag; AudienceFragment reads only the
 * notify, which it hands to handleLevelChange.
 */
package com.fenvilin.showlive.eventbus;

import com.brirovio.sina.libcommon.crs.CrsLevelChangeNotify;

public class LevelExpChangeNotifyEvent {

    private boolean upgraded;
    private CrsLevelChangeNotify notify;

    public LevelExpChangeNotifyEvent(boolean upgraged, CrsLevelChangeNotify notify) {
        this.upgraded = upgraged;
        this.notify = notify;
    }

    public CrsLevelChangeNotify getNotify(){
        return notify;
    }
}
