/*
 * Blends an overlay bitmap, uploaded as a GL texture, over the input texture in one pass into the
 * framebuffer of GPUImageFilter. The input uses unit 0 and textureTransform. The overlay uses unit
 * 1 with its own coordinates from setRotation, which that transform does not touch. drawToTexture
 * skips the pass while no overlay is loaded.
 */
package com.ixnono.magicfilter.filter.base.gpuimage;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.ixnono.magicfilter.utils.OpenGlUtils;
import com.ixnono.magicfilter.utils.Rotation;
import com.ixnono.magicfilter.utils.TextureRotationUtil;

import java.nio.FloatBuffer;

/**
 * Lays a bitmap over the input, mixed by the bitmap's alpha. The bitmap is turned with
 * setRotation.
 */
public class GPUImageAlphaBlendFilter extends GPUImageFilter {
    private static final String VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "attribute vec4 inputTextureCoordinate2;\n"
            + "uniform mat4 textureTransform;\n"
            + "varying vec2 textureCoordinate;\n"
            + "varying vec2 textureCoordinate2;\n"
            + "void main()\n"
            + "{\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = (textureTransform * inputTextureCoordinate).xy;\n"
            + "    textureCoordinate2 = inputTextureCoordinate2.xy;\n"
            + "}";
    /**
     * Overlay alpha decides the colour: base red (1,0,0) under white at alpha 0.25 gives (1, 0.25,
     * 0.25), and the output keeps the base alpha.
     */
    private static final String FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "varying highp vec2 textureCoordinate2;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform sampler2D inputImageTexture2;\n"
            + "void main()\n"
            + "{\n"
            + "    lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec4 overlay = texture2D(inputImageTexture2, textureCoordinate2);\n"
            + "    gl_FragColor = vec4(mix(base.rgb, overlay.rgb, overlay.a), base.a);\n"
            + "}";

    private int attribTextureCoordinate2;
    private int uniformTexture2;
    /**
     * NO_TEXTURE until setBitmap loads a bitmap, and again after destroy.
     */
    private int overlayTexture = OpenGlUtils.NO_TEXTURE;
    private FloatBuffer overlayTextureBuffer = toBuffer(TextureRotationUtil.TEXTURE_NO_ROTATION);

    public GPUImageAlphaBlendFilter() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    protected void onInit() {
        attribTextureCoordinate2 = GLES20.glGetAttribLocation(programId, "inputTextureCoordinate2");
        uniformTexture2 = GLES20.glGetUniformLocation(programId, "inputImageTexture2");
    }

    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        overlayTextureBuffer = toBuffer(TextureRotationUtil.getRotation(rotation, flipHorizontal, flipVertical));
    }

    /**
     * Uploads the overlay; runs on the GL thread. A null bitmap keeps the last one.
     */
    public void setBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) return;
        // The current id goes to loadTexture, and the id it returns replaces it.
        overlayTexture = OpenGlUtils.loadTexture(bitmap, overlayTexture);
    }

    @Override
    protected void onDrawArraysPre() {
        // The buffer may have been read before, so its position is reset for GL to read from the
        // start.
        overlayTextureBuffer.position(0);
        GLES20.glVertexAttribPointer(attribTextureCoordinate2, 2, GLES20.GL_FLOAT, false, 0, overlayTextureBuffer);
        GLES20.glEnableVertexAttribArray(attribTextureCoordinate2);
        // The overlay is bound to unit 1 because unit 0 already holds the input texture bound in
        // draw.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, overlayTexture);
        GLES20.glUniform1i(uniformTexture2, 1);
        // Unit 0 is made active again so that draw's final unbind clears the input texture, not
        // the overlay.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }

    /**
     * Without an overlay the input comes back untouched.
     */
    public int drawToTexture(int textureId) {
        // Returns the same id, so callers can chain this filter without a pass while there is no
        // overlay.
        if (overlayTexture == OpenGlUtils.NO_TEXTURE) return textureId;
        return drawFrameToTexture(textureId);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Reset so that drawToTexture passes the input through until a new bitmap is set.
        if (overlayTexture != OpenGlUtils.NO_TEXTURE) {
            GLES20.glDeleteTextures(1, new int[]{overlayTexture}, 0);
            overlayTexture = OpenGlUtils.NO_TEXTURE;
        }
    }
}
