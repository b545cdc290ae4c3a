// Stand-in for Agora RTC SDK v4 (io.agora.rtc:full-sdk 4.x; native, cannot load here) EglBaseProvider: the EGL context that
// is current on the calling thread; there is no native EGL here, so it is an empty one.
package io.agora.rtc2.gl;

import io.agora.base.internal.video.EglBase;

public class EglBaseProvider {
    public static EglBase.Context getCurrentEglContext() {
        return new EglBase.Context() {
        };
    }
}
