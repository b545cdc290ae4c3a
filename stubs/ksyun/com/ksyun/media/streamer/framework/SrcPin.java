// Stand-in for the KSYun live SDK (com.ksyun.media, not served; native) SrcPin: the output end of a link in
// the streamer's frame pipeline; it hands formats and frames on to the connected sink pins.
package com.ksyun.media.streamer.framework;

import java.util.ArrayList;
import java.util.List;

public class SrcPin<T> {
    private final List<SinkPin<T>> mSinkPins = new ArrayList<>();
    private Object mFormat;

    public synchronized void connect(SinkPin<T> sinkPin) {
        if (!mSinkPins.contains(sinkPin)) {
            mSinkPins.add(sinkPin);
            sinkPin.onConnected();
            if (mFormat != null) {
                sinkPin.onFormatChanged(mFormat);
            }
        }
    }

    public synchronized boolean isConnected() {
        return !mSinkPins.isEmpty();
    }

    public synchronized void disconnect(boolean recursive) {
        for (SinkPin<T> sinkPin : mSinkPins) {
            sinkPin.onDisconnect(recursive);
        }
        mSinkPins.clear();
    }

    public synchronized void onFormatChanged(Object format) {
        mFormat = format;
        for (SinkPin<T> sinkPin : mSinkPins) {
            sinkPin.onFormatChanged(format);
        }
    }

    public synchronized void onFrameAvailable(T frame) {
        for (SinkPin<T> sinkPin : mSinkPins) {
            sinkPin.onFrameAvailable(frame);
        }
    }
}
