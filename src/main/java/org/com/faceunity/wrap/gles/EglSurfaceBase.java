/*
 * Base for EGL surface wrappers, keeping the EGLSurface a subclass passes in.
 */
package org.com.faceunity.wrap.gles;

import android.opengl.EGLSurface;

/**
 * egl表面的公共部分：持有的 EGLSurface（离屏表面为空）。
 */
public class EglSurfaceBase {
    protected EGLSurface eglSurface;

    protected EglSurfaceBase(EGLSurface eglSurface) {
        this.eglSurface = eglSurface;
    }
}
