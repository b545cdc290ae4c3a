// Stand-in for Agora RTC SDK v3 (io.agora.rtc:full-sdk 3.x; native, cannot load here) AgoraVideoFrame: an external video frame.
package io.agora.rtc.video;

public class AgoraVideoFrame {
    public static final int FORMAT_TEXTURE_2D = 10;

    public int format;
    public long timeStamp;
    public int stride;
    public int height;
    public int textureID;
    public boolean syncMode;
    public float[] transform;
    public javax.microedition.khronos.egl.EGLContext eglContext11;
}
