// Stand-in for Agora RTC SDK v4 (io.agora.rtc:full-sdk 4.x; native, cannot load here) EglBase: an EGL context holder.
package io.agora.base.internal.video;

public interface EglBase {
    interface Context {
    }
}
