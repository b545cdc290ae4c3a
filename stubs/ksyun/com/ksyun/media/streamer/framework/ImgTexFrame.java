// Stand-in for the KSYun live SDK (com.ksyun.media, not served; native) ImgTexFrame: a video frame in a GL texture.
package com.ksyun.media.streamer.framework;

public class ImgTexFrame {
    public final ImgTexFormat format;
    public final int textureId;
    public final float[] texMatrix;
    public final long pts;

    public ImgTexFrame(ImgTexFormat format, int textureId, float[] texMatrix, long pts) {
        this.format = format;
        this.textureId = textureId;
        this.texMatrix = texMatrix;
        this.pts = pts;
    }
}
