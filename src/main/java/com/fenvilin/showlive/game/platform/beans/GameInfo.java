/*
 * Game name and icon URL, read through getters; no setters exist.
 */
package com.fenvilin.showlive.game.platform.beans;

public class GameInfo {

    private String name;
    private String iconUrl;

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
