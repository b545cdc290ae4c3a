package com.brirovio.sina.libcommon.widget.ownerdraw;

/**
 * Counts drawn frames to measure the frame rate since the last reset.
 */
public class FrameRateMeter {
    private long start = System.currentTimeMillis();
    private int frames;
    private boolean stopped;

    void onFrame() {
        if (!stopped) frames++;
    }

    public float getFps() {
        long elapsed = System.currentTimeMillis() - start;
        return elapsed <= 0 ? 0 : frames * 1000f / elapsed;
    }

    public void reset() {
        start = System.currentTimeMillis();
        frames = 0;
        stopped = false;
    }

    public void stop() {
        stopped = true;
    }
}
