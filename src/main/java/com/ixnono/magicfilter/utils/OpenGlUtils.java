/*
 * Creates GL textures and builds shader programs for the filters, returning GL names as plain
 * ints. loadTexture either makes a new 2D texture or refills one the caller already owns, and
 * loadProgram compiles both shaders through loadShader, links them, then deletes the shader
 * objects, so callers only keep the program.
 */
package com.ixnono.magicfilter.utils;

import android.graphics.Bitmap;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

/**
 * Texture and shader helpers; all of them need a current GL context.
 */
public class OpenGlUtils {
    /**
     * Pass this as usedTexId to loadTexture to have a new texture generated instead of reusing
     * one.
     */
    public static final int NO_TEXTURE = -1;

    /**
     * Texture for the external OES target, set to linear filtering and clamp-to-edge while bound;
     * it is still bound when the method returns.
     */
    public static int createExternalOesTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return textures[0];
    }

    /**
     * Uploads the bitmap into the texture, or into a new one when usedTexId is NO_TEXTURE.
     */
    public static int loadTexture(Bitmap bitmap, int usedTexId) {
        int[] textures = new int[1];
        // Parameters are set only when the texture is created; the reuse branch keeps the existing
        // texture's parameters and only replaces its pixels, so a reused id must already be a
        // GL_TEXTURE_2D texture.
        if (usedTexId == NO_TEXTURE) {
            GLES20.glGenTextures(1, textures, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            // Uploads level 0 only, with format and type taken from the bitmap; there are no
            // mipmaps, which is why the min filter is plain GL_LINEAR.
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, usedTexId);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            textures[0] = usedTexId;
        }
        return textures[0];
    }

    private static int loadShader(String source, int type) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // A compile status of 0 means failure; the info log is written out and 0 is returned,
        // which is the value loadProgram checks for.
        if (compiled[0] == 0) {
            Log.e("OpenGlUtils", "compile shader failed: " + GLES20.glGetShaderInfoLog(shader));
            return 0;
        }
        return shader;
    }

    /**
     * Returns 0 when a shader does not compile or the program does not link.
     */
    public static int loadProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(vertexSource, GLES20.GL_VERTEX_SHADER);
        int fragmentShader = loadShader(fragmentSource, GLES20.GL_FRAGMENT_SHADER);
        if (vertexShader == 0 || fragmentShader == 0) return 0;
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        // Deleting after linking is allowed, because attached shaders are only flagged for
        // deletion and live on with the program.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        // GL_LINK_STATUS is GL_TRUE (1) or GL_FALSE (0), so a value of 0 or less means the link
        // failed.
        if (linked[0] <= 0) {
            Log.e("OpenGlUtils", "link program failed");
            return 0;
        }
        return program;
    }
}
