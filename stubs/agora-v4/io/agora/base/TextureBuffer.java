// Stand-in for Agora RTC SDK v4 (io.agora.rtc:full-sdk 4.x; native, cannot load here) TextureBuffer: a frame in a GL texture.
package io.agora.base;

import android.graphics.Matrix;
import android.os.Handler;

import io.agora.base.internal.video.EglBase;

public class TextureBuffer implements VideoFrame.TextureBuffer {
    private final EglBase.Context eglBaseContext;
    private final int width;
    private final int height;
    private final Type type;
    private final int id;
    private final Matrix transformMatrix;
    private final Runnable releaseCallback;

    /**
     * toI420Handler and yuvConverter are dropped: this stub has no I420 conversion, retain or
     * release, so releaseCallback never runs.
     */
    public TextureBuffer(EglBase.Context eglBaseContext, int width, int height, Type type, int id,
            Matrix transformMatrix, Handler toI420Handler, Object yuvConverter, Runnable releaseCallback) {
        this.eglBaseContext = eglBaseContext;
        this.width = width;
        this.height = height;
        this.type = type;
        this.id = id;
        this.transformMatrix = transformMatrix;
        this.releaseCallback = releaseCallback;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public Type getType() {
        return type;
    }

    @Override
    public int getTextureId() {
        return id;
    }
}
