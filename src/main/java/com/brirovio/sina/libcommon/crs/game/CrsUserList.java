package com.brirovio.sina.libcommon.crs.game;

import com.brirovio.sina.libcommon.crs.CRSBase;
import java.util.List;

/**
 * The users of a room game.
 */
public class CrsUserList extends CRSBase {
    private List<CrsUserInfo> ulist;

    public List<CrsUserInfo> getUlist() {
        return ulist;
    }
}
