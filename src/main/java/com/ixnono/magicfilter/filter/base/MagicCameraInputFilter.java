package com.ixnono.magicfilter.filter.base;

import android.opengl.GLES11Ext;

import com.ixnono.magicfilter.filter.base.gpuimage.GPUImageFilter;

/**
 * Copies the camera's OES texture into a 2D texture of the image size.
 */
public class MagicCameraInputFilter extends GPUImageFilter {
    private static final String OES_FRAGMENT_SHADER = ""
            + "#extension GL_OES_EGL_image_external : require\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform samplerExternalOES inputImageTexture;\n"
            + "void main()\n"
            + "{\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";

    public MagicCameraInputFilter() {
        super(NO_FILTER_VERTEX_SHADER, OES_FRAGMENT_SHADER);
        textureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    }

    /**
     * Sizes the framebuffer for camera images of width x height; a new size replaces it.
     */
    public void initCameraFrameBuffer(int width, int height) {
        if (frameBuffer != -1 && (width != inputWidth || height != inputHeight)) {
            destroyFrameBuffer();
        }
        setInputSize(width, height);
        initFrameBuffer(width, height);
    }

    public int renderCameraFrame(int textureId) {
        return drawFrameToTexture(textureId);
    }

    public void destroyFrameBuffers() {
        destroyFrameBuffer();
    }
}
