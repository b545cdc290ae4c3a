// Stand-in for Agora RTC SDK v4 (io.agora.rtc:full-sdk 4.x; native, cannot load here) Constants.
package io.agora.rtc2;

public class Constants {
    public static final int RENDER_MODE_HIDDEN = 1;
    public static final int RENDER_MODE_FIT = 2;

    public enum VideoSourceType {
        VIDEO_SOURCE_CAMERA_PRIMARY,
        VIDEO_SOURCE_CUSTOM
    }
}
