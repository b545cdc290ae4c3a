/*
 * Provides a base GLSurfaceView that is its own renderer, draws only on request, and holds the
 * filter, the surface and image sizes and the vertex and texture-coordinate buffers that
 * subclasses draw with. The constructor builds four direct float buffers from the shared cube and
 * unrotated texture arrays, installs a context factory that reuses one EGL context stored on the
 * view, and selects OpenGL ES 2. Subclasses set imageWidth and imageHeight, then call
 * calculateVertices or calculateSecondVertices to refit the geometry to the scale type.
 * onSurfaceChanged records the surface size and setFilter swaps filters on the GL thread, and both
 * pass the sizes to the current filter.
 */
package com.ixnono.magicfilter.widget.base;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;

import com.ixnono.magicfilter.filter.base.gpuimage.GPUImageFilter;
import com.ixnono.magicfilter.filter.helper.MagicFilterFactory;
import com.ixnono.magicfilter.utils.Rotation;
import com.ixnono.magicfilter.utils.TextureRotationUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Locale;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

public abstract class MagicBaseViewEx extends GLSurfaceView implements GLSurfaceView.Renderer {
    /**
     * Current filter, replaced only on the GL thread by setFilter; it is null when the factory
     * returns none.
     */
    public GPUImageFilter filter;
    /**
     * EGL context kept across surface recreations; the context factory sets it on its first call
     * and reuses it afterwards.
     */
    public EGLContext eglContext;
    /**
     * Direct native-order buffers read by GL; calculateVertices rewrites the first pair and
     * calculateSecondVertices the second.
     */
    protected final FloatBuffer vertexBuffer;
    protected final FloatBuffer secondVertexBuffer;
    protected final FloatBuffer texCoordBuffer;
    protected final FloatBuffer secondTexCoordBuffer;

    public int surfaceWidth;
    public int surfaceHeight;
    public int imageWidth;
    public int imageHeight;
    /**
     * -1 marks no texture; DeleteTextureRunnable restores this value after deleting the texture.
     */
    protected int textureId = -1;
    /**
     * With FIT_XY, both calculate methods leave the cube and texture coordinates untouched.
     */
    protected ScaleType scaleType = ScaleType.FIT_XY;

    public MagicBaseViewEx(Context context) {
        this(context, null);
    }

    public MagicBaseViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);

        // GLSurfaceView requires this to be called before setRenderer, because all EGL setup
        // happens when the renderer is set.
        setEGLContextFactory(new MyContextFactory(this));
        setPreserveEGLContextOnPause(true);

        final float[] VERTICES = TextureRotationUtil.CUBE;
        // Four bytes per float; capacity equals the cube length, so later puts must not write more
        // floats than that.
        vertexBuffer = ByteBuffer.allocateDirect(VERTICES.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        // Rewinds to 0 so GL reads from the first vertex.
        vertexBuffer.put(VERTICES).position(0);

        secondVertexBuffer = ByteBuffer.allocateDirect(VERTICES.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        secondVertexBuffer.put(VERTICES).position(0);

        final float[] TEXTURE_NO_ROTATION = TextureRotationUtil.TEXTURE_NO_ROTATION;
        texCoordBuffer = ByteBuffer.allocateDirect(TEXTURE_NO_ROTATION.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        texCoordBuffer.put(TEXTURE_NO_ROTATION).position(0);

        secondTexCoordBuffer = ByteBuffer.allocateDirect(TEXTURE_NO_ROTATION.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        secondTexCoordBuffer.put(TEXTURE_NO_ROTATION).position(0);

        // Client version and context factory must be set before setRenderer, which starts the GL
        // thread.
        setEGLContextClientVersion(2);
        setRenderer(this);
        // Frames are drawn only after requestRender, so any caller that changes drawing state must
        // request one.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    // Shares a single EGL context across surface recreations and keeps it alive.
    private static class MyContextFactory implements GLSurfaceView.EGLContextFactory {
        /**
         * Attribute key paired with the value 2 in the context attribute list.
         */
        private static int contextClientVersion = 0x3098;
        private MagicBaseViewEx view;
        public MyContextFactory(MagicBaseViewEx view) {
            this.view = view;
        }
        /**
         * Drains every pending EGL error and logs each one, so an old error is not reported again
         * by a later check.
         */
        private static void checkEglError(String prompt, EGL10 egl) {
            int error;
            while ((error = egl.eglGetError()) != EGL10.EGL_SUCCESS) {
                Log.d("camera", String.format(Locale.US, "%s: EGL error: 0x%x", prompt, error));
            }
        }

        public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
            checkEglError("before createContext", egl);
            int[] attrib_list = {contextClientVersion, 2, EGL10.EGL_NONE};
            EGLContext context = null;
            // The first call creates and stores the context; later calls return the stored one, so
            // GL resources made in it survive a recreated surface.
            if (view.eglContext == null) {
                view.eglContext = egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT,
                        attrib_list);
                context = view.eglContext;
            } else {
                context = view.eglContext;
            }

            checkEglError("after createContext", egl);
            return context;
        }

        public void destroyContext(EGL10 egl, EGLDisplay display,
                                   EGLContext context) {
            // The context is destroyed only when the view holds none, so a context stored on the
            // view outlives its surface.
            if (view.eglContext == null) {
                egl.eglDestroyContext(display, context);
            }
        }
    }

    /**
     * Refits the first buffer pair to the current surface and image sizes; imageWidth and
     * imageHeight must be nonzero, or the ratios become infinite.
     */
    protected void calculateVertices(int rotation, boolean flipHorizontal,
                                         boolean flipVertical) {
        float textureCords[] = TextureRotationUtil.getRotation(Rotation.fromInt(rotation), flipHorizontal, flipVertical);
        float vertices[] = TextureRotationUtil.CUBE;
        float ratioWidth = surfaceWidth / (float)imageWidth;
        float ratioHeight = surfaceHeight / (float)imageHeight;
        // This is the scale that makes the image cover the surface. For example, surface 1000x1000
        // and image 500x1000 give ratioWidth 2, ratioHeight 1 and max 2; the scaled image is
        // 1000x2000, so ratioWidthNew is 1 and ratioHeightNew is 2.
        float ratioMax = Math.max(ratioWidth, ratioHeight);
        int imageWidthNew = Math.round(imageWidth * ratioMax);
        int imageHeightNew = Math.round(imageHeight * ratioMax);
        float ratioWidthNew = imageWidthNew / (float)surfaceWidth;
        float ratioHeightNew = imageHeightNew / (float)surfaceHeight;

        // CENTER_INSIDE divides the quad corners by the overflow ratios and leaves the texture
        // coordinates whole.
        if (scaleType == ScaleType.CENTER_INSIDE) {
            vertices = new float[] {
                    vertices[0] / ratioHeightNew, vertices[1] / ratioWidthNew,
                    vertices[2] / ratioHeightNew, vertices[3] / ratioWidthNew,
                    vertices[4] / ratioHeightNew, vertices[5] / ratioWidthNew,
                    vertices[6] / ratioHeightNew, vertices[7] / ratioWidthNew,
            };
        } else if (scaleType == ScaleType.CENTER_CROP) {
            // Each margin is half the overflow in texture space. With ratioHeightNew 2,
            // distVertical is (1 - 0.5) / 2 = 0.25; a ratio of 1 gives 0, which means no crop.
            float distHorizontal = (1 - 1 / ratioWidthNew) / 2;
            float distVertical = (1 - 1 / ratioHeightNew) / 2;
            textureCords = new float[] {
                    flipAxis(textureCords[0], distVertical), flipAxis(textureCords[1], distHorizontal),
                    flipAxis(textureCords[2], distVertical), flipAxis(textureCords[3], distHorizontal),
                    flipAxis(textureCords[4], distVertical), flipAxis(textureCords[5], distHorizontal),
                    flipAxis(textureCords[6], distVertical), flipAxis(textureCords[7], distHorizontal),
            };
        }

        // clear resets position and limit so put overwrites from index 0; the following
        // position(0) rewinds the buffer for GL reads.
        vertexBuffer.clear();
        vertexBuffer.put(vertices).position(0);

        texCoordBuffer.clear();
        texCoordBuffer.put(textureCords).position(0);
    }

    /**
     * Maps a texture coordinate of 0 to the margin and any other value to 1 minus the margin, so
     * with a margin of 0.25 the range 0..1 becomes 0.25..0.75.
     */
    private float flipAxis(float txtCd,
                         float distance) {
        return txtCd != 0 ? 1 - distance : distance;
    }

    /**
     * Same computation as calculateVertices, but it writes the second buffer pair, so two
     * independent quads can be prepared.
     */
    protected void calculateSecondVertices(int rotation, boolean flipHorizontal,
                                     boolean flipVertical) {
        float textureCords[] = TextureRotationUtil.getRotation(Rotation.fromInt(rotation), flipHorizontal, flipVertical);
        float vertices[] = TextureRotationUtil.CUBE;
        float ratioWidth = surfaceWidth / (float)imageWidth;
        float ratioHeight = surfaceHeight / (float)imageHeight;
        float ratioMax = Math.max(ratioWidth, ratioHeight);
        int imageWidthNew = Math.round(imageWidth * ratioMax);
        int imageHeightNew = Math.round(imageHeight * ratioMax);
        float ratioWidthNew = imageWidthNew / (float)surfaceWidth;
        float ratioHeightNew = imageHeightNew / (float)surfaceHeight;

        if (scaleType == ScaleType.CENTER_INSIDE) {
            vertices = new float[] {
                    vertices[0] / ratioHeightNew, vertices[1] / ratioWidthNew,
                    vertices[2] / ratioHeightNew, vertices[3] / ratioWidthNew,
                    vertices[4] / ratioHeightNew, vertices[5] / ratioWidthNew,
                    vertices[6] / ratioHeightNew, vertices[7] / ratioWidthNew,
            };
        } else if (scaleType == ScaleType.CENTER_CROP) {
            float distHorizontal = (1 - 1 / ratioWidthNew) / 2;
            float distVertical = (1 - 1 / ratioHeightNew) / 2;
            textureCords = new float[] {
                    flipAxis(textureCords[0], distVertical), flipAxis(textureCords[1], distHorizontal),
                    flipAxis(textureCords[2], distVertical), flipAxis(textureCords[3], distHorizontal),
                    flipAxis(textureCords[4], distVertical), flipAxis(textureCords[5], distHorizontal),
                    flipAxis(textureCords[6], distVertical), flipAxis(textureCords[7], distHorizontal),
            };
        }

        secondVertexBuffer.clear();
        secondVertexBuffer.put(vertices).position(0);

        secondTexCoordBuffer.clear();
        secondTexCoordBuffer.put(textureCords).position(0);
    }

    /**
     * Does nothing until a filter exists; setFilter calls it again after creating one, so the
     * surface change and the filter swap can happen in either order.
     */
    protected void notifyFilterSize() {
        if(filter != null) {
            filter.setDisplaySize(surfaceWidth, surfaceHeight);
            filter.setInputSize(imageWidth, imageHeight);
        }
    }

    /**
     * Runs the swap on the GL thread because destroy and init touch GL state; returns true at
     * once, whatever filter the factory yields.
     */
    public boolean setFilter(final int type) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (filter != null) {
                    // Releases the old filter's GL resources before it is replaced.
                    filter.destroy();
                }
                filter = null;
                filter = MagicFilterFactory.getFilter(type);
                if (filter != null) {
                    filter.init();
                }
                notifyFilterSize();
            }
        });
        // Needed under RENDERMODE_WHEN_DIRTY so that a frame is drawn with the new filter.
        requestRender();
        return true;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // The base frame only clears color and depth to transparent black; subclasses draw on top
        // of it.
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // Stored before notifyFilterSize, which reads these fields.
        this.surfaceWidth = width;
        this.surfaceHeight = height;
        notifyFilterSize();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Dithering is turned off, while depth testing and back-face culling stay on for all later
        // draws.
        GLES20.glDisable(GL10.GL_DITHER);
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glEnable(GL10.GL_CULL_FACE);
        GLES20.glEnable(GL10.GL_DEPTH_TEST);
    }

    public enum ScaleType {
        CENTER_INSIDE,
        CENTER_CROP,
        FIT_XY,
    }

    /**
     * view must be assigned before run, and run must execute on the GL thread, where the texture
     * name is valid.
     */
    static class DeleteTextureRunnable implements Runnable {
    	MagicBaseViewEx view;

    	public void run() {
    		GLES20.glDeleteTextures(1, new int[]{
    				this.view.textureId
    				}, 0);
    		// Reset to -1 so the view reports that it holds no texture.
    		this.view.textureId = -1;
    	}
    }
}
