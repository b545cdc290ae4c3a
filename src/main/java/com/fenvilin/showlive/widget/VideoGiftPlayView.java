package com.fenvilin.showlive.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

/**
 * Plays the mp4 effects of big gifts, noble entries, rides and the blind box. Those videos hold
 * the picture in one half of each frame and its alpha mask in the other half; this view shows the
 * picture half only (the mask half is moved out of the view), without transparency. Each play
 * ends with {@link IPlayCompleton#onEnd(int)}, given the id set by {@link #setVideoId(int)}, both
 * on completion and on an error.
 */
public class VideoGiftPlayView extends TextureView implements TextureView.SurfaceTextureListener {
    private static final String TAG = "VideoGiftPlayView";

    public interface IPlayCompleton {
        void onEnd(int videoId);
    }

    private MediaPlayer player;
    private Surface surface;
    private IPlayCompleton completion;
    private String videoPath;
    private int videoId;
    private boolean maskIsLeft;
    private boolean muted;
    private boolean startRequested;
    private boolean prepared;

    public VideoGiftPlayView(Context context) {
        this(context, null);
    }

    public VideoGiftPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOpaque(false);
        setSurfaceTextureListener(this);
    }

    public void setOnCompletionListener(IPlayCompleton listener) {
        this.completion = listener;
    }

    /** Whether the alpha mask is the left half of the frame (the picture is then the right half). */
    public void setVideoMaskIsLeft(boolean maskIsLeft) {
        this.maskIsLeft = maskIsLeft;
        updateTransform();
    }

    public VideoGiftPlayView setVideoId(int videoId) {
        this.videoId = videoId;
        return this;
    }

    public VideoGiftPlayView setVideoPath(String path) {
        this.videoPath = path;
        return this;
    }

    public void setMute(boolean mute) {
        this.muted = mute;
        if (player != null) {
            player.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
        }
    }

    /** Plays the set path from the start; it begins as soon as the surface exists. */
    public void start() {
        releasePlayer();
        startRequested = true;
        if (surface != null) {
            openPlayer();
        }
    }

    private void openPlayer() {
        if (videoPath == null) {
            finish();
            return;
        }
        player = new MediaPlayer();
        try {
            player.setSurface(surface);
            player.setDataSource(videoPath);
            player.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
            player.setOnPreparedListener(mp -> {
                prepared = true;
                if (startRequested) {
                    mp.start();
                }
            });
            player.setOnCompletionListener(mp -> finish());
            player.setOnErrorListener((mp, what, extra) -> {
                Log.w(TAG, "cannot play " + videoPath + " (" + what + "/" + extra + ")");
                finish();
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            Log.w(TAG, "cannot open " + videoPath, e);
            finish();
        }
    }

    private void finish() {
        startRequested = false;
        releasePlayer();
        if (completion != null) {
            completion.onEnd(videoId);
        }
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public void onPause() {
        if (isPlaying()) {
            player.pause();
        }
    }

    public void onResume() {
        if (player != null && prepared && startRequested && !player.isPlaying()) {
            player.start();
        }
    }

    public void stopPlayback() {
        startRequested = false;
        if (player != null && prepared) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
            }
        }
    }

    public void releasePlayer() {
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
        prepared = false;
        startRequested = false;
    }

    /** Doubles the width and shifts the frame so only the picture half fills the view. */
    private void updateTransform() {
        int w = getWidth();
        if (w == 0) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.setScale(2f, 1f);
        if (maskIsLeft) {
            matrix.postTranslate(-w, 0);
        }
        setTransform(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateTransform();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        updateTransform();
        if (startRequested && player == null) {
            openPlayer();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        updateTransform();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        releasePlayer();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
