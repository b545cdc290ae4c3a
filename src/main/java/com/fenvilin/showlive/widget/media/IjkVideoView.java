package com.fenvilin.showlive.widget.media;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The video view of the live rooms, the robot call and the call push: it plays a stream URL or a
 * file on the platform MediaPlayer into a TextureView child, and reports loading, the first
 * frame, buffering, size changes, completion and errors to an {@link IVideoRender}. Subclasses
 * clip the picture (round, rounded corners, half circle) in dispatchDraw and may mute it in
 * {@link #preparePlayer()}.
 */
public class IjkVideoView extends FrameLayout {
    private static final String TAG = "IjkVideoView";

    /** Which callbacks a screen needs; every method has an empty default. */
    public interface IVideoRender {
        default void onLoading() {
        }

        /** The first video frame is on screen. */
        default void onRenderStart() {
        }

        default void onRenderStop() {
        }

        default void onBuffering() {
        }

        default void onPrepared() {
        }

        default void onVideoSizeChanged(int width, int height) {
        }

        default void onSizeChanged(int width, int height) {
        }

        default void onCompletion() {
        }

        default void onError() {
        }
    }

    /** Render kind asked for by subclasses (1 and 2 by the clipped view); all kinds use a TextureView here. */
    protected int renderType = 0;
    /** Whether the picture is clipped to a circle; subclasses switch it off for their own shapes. */
    protected boolean clipCircle = true;
    /** Width and height of the view, known after the first layout; 0 before. */
    protected int viewWidth;
    protected int viewHeight;

    private TextureView textureView;
    private Surface surface;
    private MediaPlayer mediaPlayer;
    private IVideoRender videoRender;
    private IMediaPlayer.OnPreparedListener preparedListener;

    private String urlPath;
    private long aid;
    private int photoId;
    private String anchorName;

    private boolean looping;
    private boolean muted;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private boolean prepared;
    private boolean startRequested;
    private boolean paused;
    private boolean playStarted;
    private int aspectRatio;

    public IjkVideoView(Context context) {
        super(context);
        initVideoView(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView(context);
    }

    /** Builds the render surface; subclasses set their clipping here. */
    protected void initVideoView(Context context) {
        initRender();
    }

    /** Adds the TextureView the video is drawn into, once. */
    public void initRender() {
        if (textureView != null) {
            return;
        }
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                if (videoRender != null) {
                    videoRender.onSizeChanged(width, height);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(null);
                }
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        addView(textureView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** Same as {@link #initRender()}. */
    public void initRenders() {
        initRender();
    }

    /** Sets up the render surface; subclasses pick their render kind here. */
    public void setupRender() {
        initRender();
    }

    /** Render kind (see {@link #renderType}); every kind draws into the same TextureView. */
    public void setRender(int type) {
        this.renderType = type;
        initRender();
    }

    /** Creates the player now rather than at the first {@link #setVideoPath}. */
    public void initPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(mp -> onPlayerPrepared());
            mediaPlayer.setOnInfoListener((mp, what, extra) -> onPlayerInfo(what));
            mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
                if (videoRender != null) {
                    videoRender.onVideoSizeChanged(width, height);
                }
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                if (videoRender != null) {
                    videoRender.onCompletion();
                }
            });
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                Log.w(TAG, "play error " + what + "/" + extra + " for " + urlPath);
                if (videoRender != null) {
                    videoRender.onError();
                }
                return true;
            });
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
        }
    }

    /** Called before the player prepares; the muted subclasses set the volume to 0 here. */
    public void preparePlayer() {
        applyVolume();
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    private void onPlayerPrepared() {
        prepared = true;
        if (preparedListener != null) {
            preparedListener.onPrepared(new IMediaPlayer() {
            });
        }
        if (videoRender != null) {
            videoRender.onPrepared();
        }
        if (startRequested && !paused) {
            mediaPlayer.start();
        }
    }

    private boolean onPlayerInfo(int what) {
        if (videoRender == null) {
            return false;
        }
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            videoRender.onRenderStart();
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            videoRender.onBuffering();
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            videoRender.onRenderStart();
        }
        return false;
    }

    public void setOnVideoListner(IVideoRender render) {
        this.videoRender = render;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setVideoPath(String path) {
        setVideoPath(path, aid, photoId, anchorName);
    }

    public void setVideoPath(String path, long aid, int photoId) {
        setVideoPath(path, aid, photoId, anchorName);
    }

    /**
     * Opens the stream or file and prepares it asynchronously; playback begins after
     * {@link #start()}. The anchor id, photo and name are only kept for the room's reload.
     */
    public void setVideoPath(String path, long aid, int photoId, String anchorName) {
        this.urlPath = path;
        this.aid = aid;
        this.photoId = photoId;
        this.anchorName = anchorName;
        openVideo();
    }

    private void openVideo() {
        releasePlayer();
        if (urlPath == null || urlPath.isEmpty()) {
            return;
        }
        initPlayer();
        if (videoRender != null) {
            videoRender.onLoading();
        }
        try {
            mediaPlayer.setDataSource(getContext(), android.net.Uri.parse(urlPath));
            preparePlayer();
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.w(TAG, "cannot open " + urlPath, e);
            if (videoRender != null) {
                videoRender.onError();
            }
        }
    }

    public void start() {
        startRequested = true;
        paused = false;
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
        }
    }

    public void pauseVideo() {
        paused = true;
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /** Pauses or resumes a started video. */
    public void setPaused(boolean paused) {
        if (paused) {
            pauseVideo();
        } else if (startRequested) {
            start();
        }
    }

    public void stopPlayback() {
        startRequested = false;
        if (mediaPlayer != null && prepared) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
        }
        prepared = false;
    }

    /** Stops the video; with release true the player is freed as well, as by stopVideo. */
    public void stopPlayback(boolean release) {
        if (release) {
            stopVideo();
        } else {
            stopPlayback();
        }
    }

    /** Marks a started video as playing, for isPlayStarted. */
    public void afterStart() {
        playStarted = true;
    }

    /** Frees the player and drops the last picture, before the view plays another stream. */
    public void resetPlayer() {
        releasePlayer();
        resetView();
    }

    /** Stops and frees the player; the view stays and can play again. */
    public void stopVideo() {
        stopPlayback();
        releasePlayer();
    }

    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        playStarted = false;
        if (videoRender != null) {
            videoRender.onRenderStop();
        }
    }

    /** Opens the last URL again. */
    public void reloadVideo() {
        openVideo();
    }

    /** Drops the picture of the last stream, e.g. before another anchor's stream. */
    public void resetView() {
        if (textureView != null) {
            removeView(textureView);
            textureView = null;
            surface = null;
        }
        initRender();
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    public void setVolume(float left, float right) {
        this.leftVolume = left;
        this.rightVolume = right;
        applyVolume();
    }

    public void setMute(boolean mute) {
        this.muted = mute;
        applyVolume();
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            if (muted) {
                mediaPlayer.setVolume(0f, 0f);
            } else {
                mediaPlayer.setVolume(leftVolume, rightVolume);
            }
        }
    }

    /** The platform player, or null before a video was opened. */
    public MediaPlayer getmMediaPlayer() {
        initPlayer();
        return mediaPlayer;
    }

    public void setPlayStarted(boolean started) {
        this.playStarted = started;
    }

    public boolean isPlayStarted() {
        return playStarted;
    }

    /** The aspect mode the room asks for (1: fill). It is kept; the texture always fills the view. */
    public void setmCurrentAspectRatio(int ratio) {
        this.aspectRatio = ratio;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public long getAid() {
        return aid;
    }

    public int getPhotoId() {
        return photoId;
    }

    public String getAnchorName() {
        return anchorName;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopVideo();
        super.onDetachedFromWindow();
    }
}
