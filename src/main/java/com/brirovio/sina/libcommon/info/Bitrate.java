package com.brirovio.sina.libcommon.info;

/**
 * The push bitrate settings: standard, minimum and highest, each a frame rate and a bitrate.
 */
public class Bitrate {
    private Level standard;
    private Level minimum;
    private Level highest;

    public Level getStandard() {
        return standard;
    }

    public Level getMinimum() {
        return minimum;
    }

    public Level getHighest() {
        return highest;
    }

    public static class Level {
        private int frames;
        private int bit;

        public int getFrames() {
            return frames;
        }

        public int getBit() {
            return bit;
        }
    }
}
