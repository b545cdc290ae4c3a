/*
 * Plain mutable record of one game's id, images, name, links, type flags and screen-height ratio,
 * with no behaviour.
 */
package com.brirovio.sina.libcommon.zhiboentity.game;

public class GameInfo {

    public int gameId;
    public String gameImg;
    public String gameName;
    public String ingameurl;
    public String iconUrl;
    public String gameCode;
    public int ntype;
    public int halfScreen;
    public float heightRatio;
}
