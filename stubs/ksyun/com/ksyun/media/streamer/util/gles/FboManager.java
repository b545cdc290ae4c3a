// Stand-in for the KSYun live SDK (com.ksyun.media, not served; native) FboManager: hands out texture ids and
// framebuffer ids for them; with no GL work done here, they are only numbers kept in use.
package com.ksyun.media.streamer.util.gles;

import java.util.HashSet;
import java.util.Set;

public class FboManager {
    private final Set<Integer> mLocked = new HashSet<>();
    private int mNextTexture = 1;

    public synchronized int getTextureAndLock(int width, int height) {
        int texture = mNextTexture++;
        mLocked.add(texture);
        return texture;
    }

    public synchronized int getFramebuffer(int texture) {
        return texture;
    }

    public synchronized boolean unlock(int texture) {
        return mLocked.remove(texture);
    }
}
