/*
 * Runs two GL passes for the camera preview. Both use one vertex shader that draws a full-screen
 * quad and transforms its texture coordinates by a matrix. preProcess renders the external OES
 * camera texture into an offscreen framebuffer of the image size and returns that framebuffer's 2D
 * texture. onDrawFrame draws a 2D texture to the bound surface, optionally flipped left to right.
 * init must run on the GL thread before either pass. destroy frees programs and framebuffer, and a
 * later init rebuilds them.
 */
package syvavan.senseme.com.effects.display.glutils;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Turns the camera's OES texture into a 2D texture of the image size (preProcess) and draws a 2D
 * texture onto the current surface (onDrawFrame). Runs on the GL thread.
 */
public class STGLRender {
    private static final String VERTEX_SHADER = "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "uniform mat4 textureTransform;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = (textureTransform * inputTextureCoordinate).xy;\n"
            + "}";
    /**
     * Sampling an external OES texture needs this extension and the samplerExternalOES type.
     */
    private static final String OES_FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform samplerExternalOES inputImageTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";
    private static final String FRAGMENT_SHADER = "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";
    /**
     * Quad corners in clip space, in triangle-strip order: bottom-left, bottom-right, top-left,
     * top-right.
     */
    private static final float[] CUBE = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] TEXTURE = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};
    /**
     * The x values are swapped against TEXTURE, 0 for 1, so each row is sampled right to left and
     * the picture flips horizontally.
     */
    private static final float[] TEXTURE_MIRROR = {1f, 0f, 0f, 0f, 1f, 1f, 0f, 1f};
    /**
     * A column-major 4x4 identity, so onDrawFrame leaves the texture coordinates unchanged.
     */
    private static final float[] IDENTITY = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

    private final FloatBuffer cubeBuffer = toBuffer(CUBE);
    private final FloatBuffer textureBuffer = toBuffer(TEXTURE);
    private final FloatBuffer mirrorBuffer = toBuffer(TEXTURE_MIRROR);
    private int oesProgram;
    private int drawProgram;
    private int framebuffer = -1;
    private int frameTexture = -1;
    private int width;
    private int height;

    private static FloatBuffer toBuffer(float[] values) {
        // GL reads direct, native-order memory. Each float takes 4 bytes, and the position is
        // reset to 0 so reading starts at the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private static int createProgram(String fragmentShader) {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader));
        GLES20.glLinkProgram(program);
        return program;
    }

    /**
     * Builds the programs and a framebuffer of the image size; a new size rebuilds the framebuffer.
     */
    public void init(int width, int height) {
        // A program id of 0 means the programs are not built yet, so repeated calls build them
        // only once.
        if (oesProgram == 0) {
            oesProgram = createProgram(OES_FRAGMENT_SHADER);
            drawProgram = createProgram(FRAGMENT_SHADER);
        }
        // Example: calling init(720, 1280) twice returns early the second time. A later init(1080,
        // 1920) deletes the old framebuffer and texture and makes new ones.
        if (this.width == width && this.height == height && framebuffer != -1) return;
        destroyFrameBuffer();
        this.width = width;
        this.height = height;
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        frameTexture = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTexture);
        // Null data only allocates RGBA storage of the image size for the framebuffer to render
        // into.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glGenFramebuffers(1, ids, 0);
        framebuffer = ids[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, frameTexture, 0);
        // Unbinds so that later draws go to the window surface again.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    private void draw(int program, int target, int texture, float[] matrix, FloatBuffer texCoords) {
        GLES20.glUseProgram(program);
        // Locations are looked up by name on each call. Both programs share the vertex shader, so
        // the names exist in either one.
        int position = GLES20.glGetAttribLocation(program, "position");
        int coordinate = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        // Two tightly packed floats per vertex. The four vertices drawn as a strip form two
        // triangles covering the viewport.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(coordinate, 2, GLES20.GL_FLOAT, false, 0, texCoords);
        GLES20.glEnableVertexAttribArray(coordinate);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "textureTransform"), 1, false, matrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, texture);
        // The sampler reads texture unit 0, where the texture was bound just above.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture"), 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(coordinate);
        GLES20.glBindTexture(target, 0);
    }

    /**
     * Returns the 2D texture holding the camera frame; init must have run.
     */
    public int preProcess(int oesTexture, float[] texMatrix) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        // The viewport matches the framebuffer size so the quad fills the whole texture.
        GLES20.glViewport(0, 0, width, height);
        // texMatrix is the SurfaceTexture's transform, applied to the texture coordinates by the
        // vertex shader.
        draw(oesProgram, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, oesTexture, texMatrix, textureBuffer);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // The same texture id comes back on every call, and the next call overwrites its contents.
        return frameTexture;
    }

    public void onDrawFrame(int texture, int viewWidth, int viewHeight, boolean mirror) {
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        // Clears the surface to opaque black before drawing.
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        draw(drawProgram, GLES20.GL_TEXTURE_2D, texture, IDENTITY, mirror ? mirrorBuffer : textureBuffer);
    }

    private void destroyFrameBuffer() {
        if (framebuffer != -1) {
            GLES20.glDeleteFramebuffers(1, new int[]{framebuffer}, 0);
            GLES20.glDeleteTextures(1, new int[]{frameTexture}, 0);
            // -1 marks that no framebuffer exists, which makes the next init build one.
            framebuffer = -1;
            frameTexture = -1;
        }
    }

    public void destroy() {
        destroyFrameBuffer();
        if (oesProgram != 0) {
            GLES20.glDeleteProgram(oesProgram);
            GLES20.glDeleteProgram(drawProgram);
            // Reset to 0 so that a later init builds the programs again.
            oesProgram = 0;
            drawProgram = 0;
        }
    }
}
