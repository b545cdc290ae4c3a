package com.brirovio.sina.libcommon.zhiboentity;

/**
 * An anchor's title in the weekly competition (anchor_title of the user info JSON): last week's
 * title id and level.
 */
public class AnchorTitle {
    private Week last_week;

    public Week getLast_week() {
        return last_week;
    }

    public static class Week {
        private int title_id;
        private int level_id;

        public int getTitle_id() {
            return title_id;
        }

        public int getLevel_id() {
            return level_id;
        }
    }
}
