/*
 * Read-only game notice about a user: id, name, photo number, base level and level, text content,
 * a coin amount and the game id.
 */
package com.brirovio.sina.libcommon.crs.game;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsSGameNofity extends CRSBase {
    /**
     * Named userId here, where CrsUserChat and CrsUserInfo use uid.
     */
    private long userId;
    private String uname;
    private int photo;
    private int ubaseLevel;
    private int ulevel;
    private String content;
    /**
     * It is a long, so amounts beyond the int range fit.
     */
    private long coin;
    private int gameId;

    public long getUserId() {
        return userId;
    }

    public String getUname() {
        return uname;
    }

    public int getPhoto() {
        return photo;
    }

    public int getUbaseLevel() {
        return ubaseLevel;
    }

    public int getUlevel() {
        return ulevel;
    }

    public String getContent() {
        return content;
    }

    public long getCoin() {
        return coin;
    }

    public int getGameId() {
        return gameId;
    }
}
