/*
 * Defines a surface that renders video. It exposes its view, accepts aspect, sample-ratio,
 * rotation and size hints, and reports surface creation, change and destruction to registered
 * callbacks. Each callback receives an ISurfaceHolder that links the surface back to its render
 * view and can bind it to an IMediaPlayer.
 */
package com.fenvilin.showlive.widget.media;

import android.view.View;

import androidx.annotation.NonNull;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface IRenderView {
    public View getView();

    public boolean isValid();

    public void setAspectRatio(int aspectRatio);

    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen);

    public void setVideoRotation(int degree);

    public void setVideoSize(int width, int height);

    public void addRenderCallback(@NonNull IRenderCallback callback);

    public void removeRenderCallback(@NonNull IRenderCallback callback);

    public interface IRenderCallback {
        public void onSurfaceCreated(@NonNull ISurfaceHolder holder, int width, int height);

        public void onSurfaceChanged(@NonNull ISurfaceHolder holder, int format, int width, int height);

        public void onSurfaceDestroyed(@NonNull ISurfaceHolder holder);
    }

    public interface ISurfaceHolder {
        @NonNull
        public IRenderView getRenderView();

        public void bindToMediaPlayer(IMediaPlayer mp);
    }
}
