/*
 * Wraps one GL program that samples an input texture over a full-screen quad. init compiles and
 * links the shaders and looks up their attribute and uniform names, which subclass shaders must
 * keep. draw binds the quad, the texture coordinates, the transform and unit 0, then lets
 * onDrawArraysPre add inputs. drawFrame targets the current surface at the display size, while
 * drawFrameToTexture renders into a framebuffer of the input size, made when first needed, and
 * returns its texture for the next filter. Before init and after destroy, both draws do nothing.
 */
package com.ixnono.magicfilter.filter.base.gpuimage;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.ixnono.magicfilter.utils.OpenGlUtils;
import com.ixnono.magicfilter.utils.TextureRotationUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A GL program drawing a 2D texture unchanged, onto the current target (drawFrame) or into a
 * framebuffer of the input size (drawFrameToTexture). Subclasses give other shaders. All calls
 * run on the GL thread.
 */
public class GPUImageFilter {
    /**
     * Texture coordinates pass through textureTransform, which is the identity unless
     * setTextureTransformMatrix replaces it.
     */
    public static final String NO_FILTER_VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "uniform mat4 textureTransform;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main()\n"
            + "{\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = (textureTransform * inputTextureCoordinate).xy;\n"
            + "}";
    public static final String NO_FILTER_FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main()\n"
            + "{\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";

    private final String vertexShader;
    private final String fragmentShader;
    protected int programId;
    protected int attribPosition;
    protected int attribTextureCoordinate;
    protected int uniformTexture;
    protected int uniformTransform;
    /**
     * Subclasses that read a camera's external texture replace this, as MagicCameraInputFilter
     * does with the OES target.
     */
    protected int textureTarget = GLES20.GL_TEXTURE_2D;
    protected boolean initialized;
    /**
     * Viewport size for drawFrame, and the size restored after drawFrameToTexture.
     */
    protected int displayWidth;
    protected int displayHeight;
    /**
     * Framebuffer size used by drawFrameToTexture.
     */
    protected int inputWidth;
    protected int inputHeight;
    protected final float[] transformMatrix = new float[16];
    protected final FloatBuffer cubeBuffer;
    protected final FloatBuffer textureBuffer;
    /**
     * -1 means no framebuffer exists; frameBufferTexture is then NO_TEXTURE.
     */
    protected int frameBuffer = -1;
    protected int frameBufferTexture = OpenGlUtils.NO_TEXTURE;
    /**
     * The size the framebuffer was made at, compared in initFrameBuffer to decide when to rebuild
     * it.
     */
    private int frameBufferWidth;
    private int frameBufferHeight;

    public GPUImageFilter() {
        this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    public GPUImageFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
        Matrix.setIdentityM(transformMatrix, 0);
        cubeBuffer = toBuffer(TextureRotationUtil.CUBE);
        textureBuffer = toBuffer(TextureRotationUtil.TEXTURE_NO_ROTATION);
    }

    protected static FloatBuffer toBuffer(float[] values) {
        // Four bytes per float, direct and in native order, as GL reads vertex data from Java
        // buffers that way; put moves the position, so it is set back to 0.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /**
     * Must run on the GL thread with a current context; a name missing from the shaders yields
     * location -1.
     */
    public void init() {
        programId = OpenGlUtils.loadProgram(vertexShader, fragmentShader);
        attribPosition = GLES20.glGetAttribLocation(programId, "position");
        attribTextureCoordinate = GLES20.glGetAttribLocation(programId, "inputTextureCoordinate");
        uniformTexture = GLES20.glGetUniformLocation(programId, "inputImageTexture");
        uniformTransform = GLES20.glGetUniformLocation(programId, "textureTransform");
        initialized = true;
        onInit();
    }

    /**
     * Called at the end of init, with the program linked.
     */
    protected void onInit() {
    }

    public void destroy() {
        // Cleared first so later draws return early instead of using the deleted program.
        initialized = false;
        destroyFrameBuffer();
        GLES20.glDeleteProgram(programId);
        programId = 0;
    }

    public void setDisplaySize(int width, int height) {
        displayWidth = width;
        displayHeight = height;
    }

    public void setInputSize(int width, int height) {
        inputWidth = width;
        inputHeight = height;
    }

    public void setTextureTransformMatrix(float[] matrix) {
        System.arraycopy(matrix, 0, transformMatrix, 0, 16);
    }

    /**
     * Binds extra inputs of a subclass before the quad is drawn.
     */
    protected void onDrawArraysPre() {
    }

    protected void draw(int textureId, FloatBuffer cube, FloatBuffer texCoords) {
        GLES20.glUseProgram(programId);
        cube.position(0);
        // Two floats per vertex and four vertices, so cube and texCoords each need at least eight
        // floats.
        GLES20.glVertexAttribPointer(attribPosition, 2, GLES20.GL_FLOAT, false, 0, cube);
        GLES20.glEnableVertexAttribArray(attribPosition);
        texCoords.position(0);
        GLES20.glVertexAttribPointer(attribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, texCoords);
        GLES20.glEnableVertexAttribArray(attribTextureCoordinate);
        GLES20.glUniformMatrix4fv(uniformTransform, 1, false, transformMatrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(textureTarget, textureId);
        GLES20.glUniform1i(uniformTexture, 0);
        // Called after unit 0 is bound and before drawing, so subclasses can bind more units and
        // attributes.
        onDrawArraysPre();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(attribPosition);
        GLES20.glDisableVertexAttribArray(attribTextureCoordinate);
        // Unbinds on whichever unit is active, which is why subclasses restore unit 0 in
        // onDrawArraysPre.
        GLES20.glBindTexture(textureTarget, 0);
    }

    /**
     * Draws onto the current target at the display size.
     */
    public void drawFrame(int textureId, FloatBuffer cube, FloatBuffer texCoords) {
        if (!initialized || textureId == OpenGlUtils.NO_TEXTURE) return;
        GLES20.glViewport(0, 0, displayWidth, displayHeight);
        draw(textureId, cube, texCoords);
    }

    /**
     * Draws into this filter's framebuffer (input size) and returns its texture.
     */
    public int drawFrameToTexture(int textureId, FloatBuffer cube, FloatBuffer texCoords) {
        // Returning the input unchanged lets a chain of filters carry on when this one is not
        // ready.
        if (!initialized || textureId == OpenGlUtils.NO_TEXTURE) return textureId;
        // Builds or rebuilds the framebuffer only when none exists or inputWidth or inputHeight
        // has changed.
        initFrameBuffer(inputWidth, inputHeight);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        GLES20.glViewport(0, 0, inputWidth, inputHeight);
        draw(textureId, cube, texCoords);
        // The default framebuffer and the display viewport are restored so that a following
        // drawFrame lands on screen at the right size.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, displayWidth, displayHeight);
        return frameBufferTexture;
    }

    public int drawFrameToTexture(int textureId) {
        return drawFrameToTexture(textureId, cubeBuffer, textureBuffer);
    }

    /**
     * Makes the framebuffer once per size.
     */
    protected void initFrameBuffer(int width, int height) {
        // Example: made at 720x1280, a call with 720x1280 returns here, while one with 1280x720
        // deletes the old pair and builds new ones.
        if (frameBuffer != -1 && width == frameBufferWidth && height == frameBufferHeight) return;
        destroyFrameBuffer();
        frameBufferWidth = width;
        frameBufferHeight = height;
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        frameBufferTexture = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameBufferTexture);
        // Null data allocates the storage without contents; the draw fills it.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        // Linear filtering without mipmaps and edge clamping, which GLES 2.0 needs for textures
        // whose sizes are not powers of two.
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glGenFramebuffers(1, ids, 0);
        frameBuffer = ids[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, frameBufferTexture, 0);
        // Unbinds so that the caller's target is the default framebuffer again.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    public void destroyFrameBuffer() {
        if (frameBuffer == -1) return;
        GLES20.glDeleteFramebuffers(1, new int[]{frameBuffer}, 0);
        GLES20.glDeleteTextures(1, new int[]{frameBufferTexture}, 0);
        // Back to the sentinels, so the next initFrameBuffer builds afresh rather than returning
        // early.
        frameBuffer = -1;
        frameBufferTexture = OpenGlUtils.NO_TEXTURE;
    }
}
