package com.fenvilin.showlive.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Game-centre jumps (tab names from opentab:// links) waiting for the home page to take them.
 */
public class GameCenterJumpManager {
    private static final GameCenterJumpManager instance = new GameCenterJumpManager();
    private final List<String> jumps = new ArrayList<>();

    public static GameCenterJumpManager getInstance() {
        return instance;
    }

    public void clearJumps() {
        jumps.clear();
    }
}
