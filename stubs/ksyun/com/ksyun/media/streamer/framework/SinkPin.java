// Stand-in for the KSYun live SDK (com.ksyun.media, not served; native) SinkPin: the input end of a link
// in the streamer's frame pipeline.
package com.ksyun.media.streamer.framework;

public abstract class SinkPin<T> {
    private boolean mConnected;

    public boolean isConnected() {
        return mConnected;
    }

    public void onConnected() {
        mConnected = true;
    }

    public void onDisconnect(boolean recursive) {
        mConnected = false;
    }

    public abstract void onFormatChanged(Object format);

    public abstract void onFrameAvailable(T frame);
}
