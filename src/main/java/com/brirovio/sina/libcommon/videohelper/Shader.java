/*
 * Builds an OpenGL ES 2.0 program from two raw text resources and owns the GL handles it creates.
 * init reads both resources, compiles a vertex shader and then a fragment shader, and links them
 * into a program kept in programId. release deletes both shaders and the program and zeroes the
 * fields. Every GL call here needs a GL context that is current on the calling thread, so init and
 * release must run on the thread that owns it.
 */
package com.brirovio.sina.libcommon.videohelper;

import android.content.Context;
import android.opengl.GLES20;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class Shader {
    private int programId = 0;
    private int vertexShader = 0;
    private int fragmentShader = 0;
    private final HashMap cache = new HashMap();

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then decodes the bytes with the
     * platform default charset; the finally block closes the stream even when reading throws.
     */
    private String readRawResource(int fileName, Context context) throws IOException {
        InputStream inputStream = context.getResources().openRawResource(fileName);
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int bytesRead = 0;
            while (true) {
                bytesRead = inputStream.read(buffer);
                if (bytesRead == -1) {
                    break;
                } else {
                    baos.write(buffer, 0, bytesRead);
                }
            }
            return baos.toString();
        } finally {
            inputStream.close();
        }
    }

    /**
     * Returns 0 without error when glCreateShader yields 0. On a failed compile the shader is
     * deleted first, so its handle is not left behind, and the exception message is the GL info
     * log.
     */
    private int compileShader(final int type, final String sourceStr) throws Exception {
        int shader = GLES20.glCreateShader(type);
        if (shader != 0) {
            GLES20.glShaderSource(shader, sourceStr);
            GLES20.glCompileShader(shader);
            int[] compiled = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
            if (compiled[0] == 0) {
                String err = GLES20.glGetShaderInfoLog(shader);
                GLES20.glDeleteShader(shader);
                throw new Exception(err);
            }
        }
        return shader;
    }

    /**
     * GL ignores handle 0 in these delete calls, so calling release twice, or before init, has no
     * effect.
     */
    public void release() {
        GLES20.glDeleteShader(this.vertexShader);
        this.vertexShader = 0;
        GLES20.glDeleteShader(this.fragmentShader);
        this.fragmentShader = 0;
        GLES20.glDeleteProgram(this.programId);
        this.programId = 0;
    }

    /**
     * Both shaders compile before a program is created, so a compile error throws before any
     * program exists. If glCreateProgram returns 0, linking is skipped and programId ends up 0.
     */
    public void init(int vertexShaderCodeIndex, int fragmentShaderCodeIndex, Context context) throws Exception {
        String vertexShaderCode = this.readRawResource(vertexShaderCodeIndex, context);
        String fragmentShaderCode = this.readRawResource(fragmentShaderCodeIndex, context);
        this.vertexShader = this.compileShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode);

        this.fragmentShader = this.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode);

        int program = GLES20.glCreateProgram();

        if (program != 0) {
            GLES20.glAttachShader(program, this.vertexShader);

            GLES20.glAttachShader(program, this.fragmentShader);

            GLES20.glLinkProgram(program);

            int[] linkStatus = new int[1];

            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);

            if (linkStatus[0] != GLES20.GL_TRUE) {
                String err = GLES20.glGetProgramInfoLog(program);
                // The failed program is stored first so that release deletes it along with both
                // shaders before the log is thrown.
                this.programId = program;
                this.release();
                throw new Exception(err);
            }
        }
        this.programId = program;
        this.cache.clear();
    }
}
