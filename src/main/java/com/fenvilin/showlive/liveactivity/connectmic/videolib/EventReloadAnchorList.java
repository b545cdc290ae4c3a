package com.fenvilin.showlive.liveactivity.connectmic.videolib;

/**
 * Asks the mic anchor list to load again.
 */
public class EventReloadAnchorList {
}
