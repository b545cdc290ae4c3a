/*
 * Pushes frames from a MagicCustomModule renderer into the Agora RTC engine as an external video
 * source for one stream id. attachSurfaceView must come first: it stores the GLSurfaceView, then
 * builds the module, registers the frame callback and starts it. getBeautyRenderer, updateFrame
 * and release rely on that module being present. The callback sends NV21 byte frames or OES
 * textures only while pushEnabled is true. pushEnabled starts false, is set by resume and is
 * cleared by pause, so nothing is sent before resume. A beauty setting chosen before attach is
 * stored and applied once the module exists.
 */
package com.fenvilin.showlive.videochat.agora;

import android.graphics.Matrix;
import android.opengl.GLSurfaceView;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.zalveren.agora.WorkerThread;
import com.zalveren.livertmpclient.MagicCustomModule;

import io.agora.base.NV21Buffer;
import io.agora.base.TextureBuffer;
import io.agora.base.VideoFrame;
import io.agora.rtc2.gl.EglBaseProvider;

import syvavan.senseme.com.effects.display.BaseCameraDisplay;

public class BeautyGLSurfaceViewHelper implements BeautyInfoCallBack {
    private final FragmentActivity activity;
    /**
     * Static, so every instance shares one size; it describes texture frames only, while the
     * module itself is built at 1280x720.
     */
    private static int videoWidth = 1280;
    private static int videoHeight = 720;
    private MagicCustomModule magicModule;
    private boolean paused = true;
    private final WorkerThread workerThread;
    private boolean pushEnabled = false;
    private final BaseCameraDisplay.TextureFrameCallback callback = new BaseCameraDisplay.TextureFrameCallback() {
        @Override
        public void onPreviewFrame(byte[] data, int width, int height) {
            if (pushEnabled) {
                NV21Buffer frame = new NV21Buffer(data, width, height, null);

                // Converts the engine's millisecond clock to nanoseconds, e.g. 1500 ms becomes
                // 1,500,000,000 ns; the frame carries rotation 0.
                long timeStampNaNo = workerThread.getRtcEngine().getCurrentMonotonicTimeInMs() * 1000000;
                VideoFrame output = new VideoFrame(frame, 0, timeStampNaNo);

                int result = workerThread.getRtcEngine().pushExternalVideoFrameById(output, streamId);

                // A rejected frame is only logged and then dropped.
                if (result != 0) {
                    Log.w("GLSurfaceViewHelper", "pushExternalVideoFrame error");
                }
            }
        }

        @Override
        public void onTextureFrame(int textureID) {
            if (pushEnabled) {

                // The texture is described with an identity Matrix (no transform) and the shared
                // video size, not the texture's own size.
                TextureBuffer frame = new TextureBuffer(EglBaseProvider.getCurrentEglContext(),
                        videoWidth,
                        videoHeight,
                        VideoFrame.TextureBuffer.Type.OES,
                        textureID,
                        new Matrix(),
                        null,
                        null,
                        null);
                long timeStampNaNo = workerThread.getRtcEngine().getCurrentMonotonicTimeInMs() * 1000000;
                VideoFrame output = new VideoFrame(frame, 0, timeStampNaNo);

                // Unlike the byte path, this result is not checked.
                workerThread.getRtcEngine().pushExternalVideoFrameById(output, streamId);

            }
        }
    };
    private final boolean defaultEnabled = true;
    /**
     * Starts equal to the default, so setupBeautyDefaults does nothing unless setBeautyEnabled
     * changed it first.
     */
    private boolean beautyEnabled = defaultEnabled;
    private int streamId;
    private GLSurfaceView surfaceView;

    public BeautyGLSurfaceViewHelper(FragmentActivity activity, WorkerThread workerThread) {
        this.activity = activity;
        this.workerThread = workerThread;
    }

    private void setupBeautyDefaults() {
        // A value stored by setBeautyEnabled is applied; the default leaves the module as built.
        if (beautyEnabled != defaultEnabled) {
            magicModule.setDisplayOption(beautyEnabled);
        }
    }

    private void initMagicModule() {
        // Built at a fixed 1280x720, whatever setVideoSize has stored.
        magicModule = new MagicCustomModule(activity, surfaceView, 1280, 720, 20);
        magicModule.setTextureFrameCallback(callback);
        magicModule.start();
        // Runs after start so that a choice made before attach reaches the new module.
        setupBeautyDefaults();
    }


    /**
     * Stops sensor updates and blocks further pushes; the module itself keeps running.
     */
    public void pause() {
        if (magicModule != null) {
            magicModule.stopSensor();
        }
        pushEnabled = false;
        paused = true;
    }


    public void resume() {
        if (magicModule != null) {
            magicModule.startSensor();
        }
        pushEnabled = true;
        paused = false;
    }

    public MagicCustomModule getMagicModule() {
        return magicModule;
    }

    public BaseCameraDisplay getBeautyRenderer() {
        return magicModule.getCameraDisplay();
    }


    public void updateFrame() {
        // Does nothing while paused; otherwise magicModule must already exist.
        if (paused) {
            return;
        }

        magicModule.releaseDisplay();
    }

    public void release() {
        magicModule.release();
    }


    public void setVideoSize(int width,int height) {
        videoWidth=width;
        videoHeight=height;
    }

    public void attachSurfaceView(GLSurfaceView surfaceView){
        this.surfaceView=surfaceView;
        initMagicModule();
    }

    public void setBeautyEnabled(boolean enabled) {
        // Before attach, the choice is only stored, and setupBeautyDefaults applies it later.
        if (magicModule != null) {
            magicModule.setDisplayOption(enabled);
        }
        beautyEnabled = enabled;
    }

    public void setStreamId(int streamId) {
        this.streamId = streamId;
    }
}
