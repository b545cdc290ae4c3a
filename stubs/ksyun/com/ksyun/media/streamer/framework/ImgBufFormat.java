// Stand-in for the KSYun live SDK (com.ksyun.media, not served; native) ImgBufFormat: the format of a frame in memory.
package com.ksyun.media.streamer.framework;

public class ImgBufFormat {
    public final int format;
    public final int width;
    public final int height;

    public ImgBufFormat(int format, int width, int height) {
        this.format = format;
        this.width = width;
        this.height = height;
    }
}
