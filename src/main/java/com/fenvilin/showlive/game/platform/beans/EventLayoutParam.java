/*
 * Namespace for two empty nested classes, ButtonBean and TouchBean.
 */
package com.fenvilin.showlive.game.platform.beans;

public class EventLayoutParam {
    public static class ButtonBean {
    }
    public static class TouchBean {
    }
}
