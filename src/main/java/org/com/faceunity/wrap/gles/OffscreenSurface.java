/*
 * An EGL surface with no display window; it passes null to EglSurfaceBase.
 */
package org.com.faceunity.wrap.gles;

/**
 * 非显示的（离屏）egl表面。
 */
public class OffscreenSurface extends EglSurfaceBase {
    /**
     * 创建一个OffscreenSurface。
     */
    protected OffscreenSurface() {
        super(null);
    }
}
