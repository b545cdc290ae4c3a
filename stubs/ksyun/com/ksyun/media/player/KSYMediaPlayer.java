// Stand-in for the KSYun live SDK (com.ksyun.media, not served; native) player KSYMediaPlayer: the player
// behind a KSYTextureView. There is no native decoder here, so it decodes and shows nothing.
package com.ksyun.media.player;

public class KSYMediaPlayer implements IMediaPlayer {

    /** The native libraries cannot be loaded here, and the stand-in needs none. */
    public static void loadLibrariesOnce() {
    }
}
