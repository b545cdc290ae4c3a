/*
 * Read-only chat line in a game: the text and the uid that goes with it.
 */
package com.brirovio.sina.libcommon.crs.game;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsUserChat extends CRSBase {
    private String content;
    private long uid;

    public String getContent() {
        return content;
    }

    public long getUid() {
        return uid;
    }
}
