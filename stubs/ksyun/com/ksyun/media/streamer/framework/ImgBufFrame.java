// Stand-in for the KSYun live SDK (com.ksyun.media, not served; native) ImgBufFrame: a video frame in memory.
package com.ksyun.media.streamer.framework;

import java.nio.ByteBuffer;

public class ImgBufFrame {
    public final ImgBufFormat format;
    public final ByteBuffer buf;
    public final long pts;

    public ImgBufFrame(ImgBufFormat format, ByteBuffer buf, long pts) {
        this.format = format;
        this.buf = buf;
        this.pts = pts;
    }
}
