/*
 * Creates an OpenGL ES 2 context on the default display together with a 1x1 pbuffer, so the
 * context can be made current on a thread that has no window. init must run first. After that,
 * makeCurrent binds the context to the calling thread and releaseCurrent unbinds it.
 */
package syvavan.senseme.com.effects.display.glutils;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * An OpenGL ES 2 context on a 1x1 pbuffer, made to be shared with the GL surfaces of a display.
 */
public class EGLContextHelper {
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    private static final int EGL_OPENGL_ES2_BIT = 4;

    private EGL10 egl;
    private EGLDisplay display;
    private EGLContext context;
    private EGLSurface surface;

    /**
     * Leaves no context where the device has no EGL (its classes fail to link).
     */
    public void init() {
        try {
            // With egl left null, makeCurrent and releaseCurrent return at once and getEglContext
            // returns null.
            egl = (EGL10) EGLContext.getEGL();
        } catch (LinkageError e) {
            return;
        }
        display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        egl.eglInitialize(display, new int[2]);
        // Asks for 8 bits per RGBA channel and ES 2 rendering; only the first matching config is
        // used.
        int[] configAttribs = {EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        egl.eglChooseConfig(display, configAttribs, configs, 1, new int[1]);
        // EGL_NO_CONTEXT means this context shares objects with no earlier one; the client-version
        // attribute requests ES 2.
        context = egl.eglCreateContext(display, configs[0], EGL10.EGL_NO_CONTEXT,
                new int[]{EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE});
        surface = egl.eglCreatePbufferSurface(display, configs[0],
                new int[]{EGL10.EGL_WIDTH, 1, EGL10.EGL_HEIGHT, 1, EGL10.EGL_NONE});
    }

    /**
     * Does nothing when init failed.
     */
    public void makeCurrent() {
        if (egl == null) return;
        egl.eglMakeCurrent(display, surface, surface, context);
    }

    public void releaseCurrent() {
        if (egl == null) return;
        // Unbinds the context from this thread so another thread can make it current.
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
    }

    public EGLContext getEglContext() {
        return context;
    }
}
