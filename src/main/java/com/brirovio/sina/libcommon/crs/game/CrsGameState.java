/*
 * Read-only game state: a screen type and two flags for single- and double-mobile game live. It
 * defines no CRS_MSG or getMsg.
 */
package com.brirovio.sina.libcommon.crs.game;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsGameState extends CRSBase {
    private int screenType;
    private boolean singleMobileGameLive;
    private boolean doubleMobileGameLive;

    public int getScreenType() {
        return screenType;
    }

    public boolean isSingleMobileGameLive() {
        return singleMobileGameLive;
    }

    public boolean isDoubleMobileGameLive() {
        return doubleMobileGameLive;
    }
}
