/*
 * Holds one process-wide flag for whether the local microphone is open. Every getter reads it and
 * every setter writes it; it starts true, and reset returns it to true.
 */
package com.brirovio.sina.libcommon.mananger;

/**
 * Whether the local microphone is open in a live or connect-mic session (open by default).
 */
public class AudioStateManager {
    private static boolean audioOpen = true;

    public static boolean isAudioOpen() {
        return audioOpen;
    }

    public static boolean isAudioEnabled() {
        return audioOpen;
    }

    public static boolean isSpeaking() {
        return audioOpen;
    }

    /**
     * The only getter that reports the inverse of the flag.
     */
    public static boolean isMuted() {
        return !audioOpen;
    }

    public static void openAudio() {
        audioOpen = true;
    }

    public static void closeAudio() {
        audioOpen = false;
    }

    public static void setSpeaking(boolean speaking) {
        audioOpen = speaking;
    }

    public static void toggle() {
        audioOpen = !audioOpen;
    }

    public static void reset() {
        audioOpen = true;
    }
}
