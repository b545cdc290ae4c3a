package org.com.faceunity.wrap;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;

import com.faceunity.wrap.encoder.TextureMovieEncoder;
import com.faceunity.wrap.gles.FullFrameRect;
import com.faceunity.wrap.gles.Texture2dProgram;
import com.faceunity.wrapper.faceunity;
import com.ixnono.magicfilter.filter.base.gpuimage.GPUImageAlphaBlendFilter;
import com.ixnono.magicfilter.filter.base.gpuimage.GPUImageFilter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import com.ixnono.magicfilter.utils.Rotation;
import com.ixnono.magicfilter.filter.helper.MagicFilterFactory;
import android.graphics.Bitmap;

public class FaceUnityView extends GLSurfaceView implements Camera.PreviewCallback, SurfaceTexture.OnFrameAvailableListener {
    /**
     * Index 0, "none", is the value onDrawFrame treats as no sticker; any other stickerPath is
     * opened as a file path.
     */
    public static final String[] stickerFiles = {
        "none", "tiara.mp3", "item0208.mp3", "YellowEar.mp3", "PrincessCrown.mp3", "Mood.mp3", "Deer.mp3",
        "BeagleDog.mp3", "item0501.mp3", "ColorCrown.mp3", "item0210.mp3", "HappyRabbi.mp3", "item0204.mp3", "hartshorn.mp3"
    };
    public static final String[] filterNames = {
        "nature", "delta", "electric", "slowlived", "tokyo", "warm"
    };
    /**
     * These are the requested preview dimensions. startCamera and the camera switch overwrite them
     * with the size the camera accepted, and they feed fuDualInputToTexture and the filters' input
     * size.
     */
    int previewWidth = 1280;
    int previewHeight = 720;
    /**
     * Size of the GL output surface, set in onSurfaceChanged and used as the filters' display
     * size.
     */
    int surfaceWidth;
    int surfaceHeight;

    GLRenderer renderer;
    Camera camera;
    /**
     * cameraId is the index passed to Camera.open and reused for the orientation lookup.
     * cameraFacing holds the CameraInfo facing constant that the camera switch flips.
     */
    int cameraId;
    int cameraFacing;

    /**
     * Item handles where 0 means no item is loaded. itemHandles mirrors them by slot (0 beauty, 1
     * sticker, 2 heart) and is the array handed to faceunity each frame.
     */
    int beautyItem = 0;
    int stickerItem = 0;
    int heartItem = 0;
    int[] itemHandles = { 0, 0, 0 };
    boolean toggled = false;
    //美颜和滤镜的默认参数
    float colorLevel = 0.2f;
    /**
     * Kept on a 0 to 6 scale: BlurLevelRunnable maps a fraction onto it and
     * getmFacebeautyBlurLevel divides by 6, so the default 2.8 reads back as about 0.467.
     */
    float blurLevel = 2.8f;
    float cheekThin = 0.5f;
    float eyeEnlarge = 0.5f;
    float redLevel = 0.5f;
    int faceShape = 3;
    float faceShapeLevel = 0.5f;
    String filterName = filterNames[0];
    String stickerPath = stickerFiles[0];

    /**
     * Read only in setupScene, so a change takes effect at the next surface creation.
     */
    boolean beautyEnabled = true;

    String recordPath;
    /**
     * Frame index passed to fuDualInputToTexture, incremented for each processed frame and reset
     * to 0 on teardown and on a camera switch.
     */
    int frameCount = 0;
    /**
     * Set true before teardown is queued so onDrawFrame returns early until the queued task,
     * startCamera or a camera switch clears it.
     */
    boolean releasing = false;

    /**
     * stateBegin asks for a new encoder on the next drawn frame, and stateStart means frames are
     * being sent to it. stateStop ends it on the next drawn frame, and stateIdle means no
     * recording.
     */
    final int stateStart = 1;
    final int stateBegin = 2;
    final int stateStop = 3;
    final int stateIdle = 4;

    int recordState = stateIdle;

    /**
     * startTime is stamped at camera start and firstFrameTime at the first frame callback after
     * it.
     */
    long startTime;
    boolean firstFrame;
    long firstFrameTime;
    boolean hasWatermark;
    //是否显示爱心表情
    boolean heartEnabled = false;

    /**
     * Latest preview buffer from onPreviewFrame; drawing is skipped while it is null or empty, for
     * example right after a camera switch.
     */
    byte[] previewData;

    long lastFpsTime = 0;
    int fpsCounter = 0;

    /**
     * Optional stages applied in this order after faceunity; a null filter means its stage is
     * skipped.
     */
    protected GPUImageFilter magicFilter;
    GPUImageAlphaBlendFilter blendFilter;

    public FaceUnityView(Context context) {
        super(context);
        initView(context);
    }

    public FaceUnityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Sets up a GLES 2 context, and frames are drawn only on requestRender, which
        // onFrameAvailable calls for each camera frame.
        setEGLContextClientVersion(2);
        setRenderer(renderer = new GLRenderer());
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Registers both frame paths before starting: the byte callback fills previewData and the
     * texture listener triggers renders. A failed texture attach is only logged, and preview still
     * starts.
     */
    final void startPreview(SurfaceTexture st) {
        camera.setPreviewCallback(this);
        try {
            camera.setPreviewTexture(st);
        } catch (IOException e) {
            e.printStackTrace();
        }
        st.setOnFrameAvailableListener(this);
        camera.startPreview();
    }

    /**
     * Opens the first camera whose facing matches, or reuses one already open, then sets
     * orientation, continuous-video focus when offered, and a preview size near width by height.
     * Throws RuntimeException when no camera matches, and getContext must be an Activity for the
     * orientation cast.
     */
    final void openCamera(int cameraFacing, int width, int height) {
        if (camera == null) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            int numCameras = Camera.getNumberOfCameras();
            for (int i = 0; i < numCameras; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == cameraFacing) {
                    cameraId = i;
                    camera = Camera.open(i);
                    this.cameraFacing = cameraFacing;
                    break;
                }
            }
            if (camera == null) {
                throw new RuntimeException("unable to open camera");
            }
        }

        CameraUtils.setCameraDisplayOrientation((Activity) getContext(), cameraId, camera);

        Camera.Parameters params = camera.getParameters();

        List<String> focusModes = params.getSupportedFocusModes();
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        camera.setDisplayOrientation(90);
        CameraUtils.choosePreviewSize(params, width, height);
        // The chosen size only takes effect here; callers read getPreviewSize afterwards to learn
        // it.
        camera.setParameters(params);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        super.surfaceDestroyed(holder);
        // The superclass handles the destroyed surface first; the GL teardown is then queued
        // rather than done on the calling thread.
        releaseResources();
    }

    /**
     * Teardown runs as a queued event on the GL thread because it destroys items, filters and GL
     * objects tied to that context; releasing blocks draws meanwhile.
     */
    private void releaseResources() {
        releasing = true;
        frameCount = 0;
        queueEvent(new Runnable() {
            @Override
            public void run() {
                closeCamera();
                // Handles are zeroed after destruction, so on the next draw the sticker is loaded
                // again from stickerPath.
                faceunity.fuDestroyItem(stickerItem);
                stickerItem = 0;
                faceunity.fuDestroyItem(beautyItem);
                beautyItem = 0;
                faceunity.fuOnDeviceLost();

                if (magicFilter != null) {
                    magicFilter.destroy();
                }
                if (blendFilter != null) {
                    blendFilter.destroy();
                }
                renderer.releaseScene();

                releasing = false;
            }
        });
    }

    /**
     * Stops the preview before detaching the callback and texture, then releases the camera.
     * Clearing the field lets openCamera open a fresh camera; with no camera open, nothing
     * happens.
     */
    final void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            try {
                camera.setPreviewTexture(null);
            } catch (IOException e) {
                e.printStackTrace();
            }
            camera.release();
            camera = null;
        }
    }

    public float getmFacebeautyBlurLevel() {
        // Maps the internal 0 to 6 blur scale to 0 to 1; for example, 3.0 returns 0.5.
        return blurLevel / 6.0f;
    }

    public float getmFacebeautyCheeckThin() {
        return cheekThin;
    }

    public float getmFacebeautyColorLevel() {
        return colorLevel;
    }

    public float getmFacebeautyEnlargeEye() {
        return eyeEnlarge;
    }

    /**
     * 初始化滤镜
     */
    protected void initFilterSize() {
        if (this.magicFilter != null) {
            // Display size is the GL surface and input size is the camera preview, so this is
            // called again after either changes, as FilterRunnable does after swapping filters.
            this.magicFilter.setDisplaySize(surfaceWidth, surfaceHeight);
            this.magicFilter.setInputSize(previewWidth, previewHeight);
        }
    }

    class GLRenderer implements GLSurfaceView.Renderer {
        /**
         * sceneRect is built with the 2D texture program and extRect with the external one.
         * textureId comes from extRect and backs surfaceTexture.
         */
        FullFrameRect sceneRect;
        FullFrameRect extRect;  // 接收相机的纹理
        int textureId;
        int drawCount = 0;

        SurfaceTexture surfaceTexture;

        boolean initialized;

        TextureMovieEncoder movieEncoder; // 录制

        /**
         * Builds the two programs and the camera SurfaceTexture, then reads assets and sets up
         * faceunity before creating the beauty and heart items when enabled. An IOException skips
         * every later step in the try block, so a missing beauty asset leaves beautyItem at 0 and
         * the heart unloaded, but initialized is still set.
         */
        void setupScene() {
            sceneRect = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));
            extRect = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
            textureId = extRect.a();
            surfaceTexture = new SurfaceTexture(textureId);

            try {
                InputStream v3Stream = getContext().getAssets().open("Faceunity/v3.mp3");
                byte[] v3Data = new byte[v3Stream.available()];
                v3Stream.read(v3Data);
                v3Stream.close();
                // Library setup comes before any item is created from a package.
                faceunity.fuSetup(v3Data, null, com.faceunity.wrap.authpack.a());

                if (beautyEnabled) {
                    InputStream beatyStream = getContext().getAssets().open("Faceunity/face_beautification.mp3");
                    byte[] beautyData = new byte[beatyStream.available()];
                    beatyStream.read(beautyData);
                    beatyStream.close();
                    beautyItem = faceunity.fuCreateItemFromPackage(beautyData);
                    itemHandles[0] = beautyItem;
                }

                if (heartEnabled) {
                    InputStream heartStream = getContext().getAssets().open("heart.mp3");
                    byte[] heartData = new byte[heartStream.available()];
                    heartStream.read(heartData);
                    heartStream.close();

                    heartItem = faceunity.fuCreateItemFromPackage(heartData);
                    itemHandles[2] = heartItem;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            initialized = true;
        }

        public void releaseScene() {
            // Ends an active recording and returns to idle before the scene objects are released.
            if (recordState == stateStart) {
                movieEncoder.w();
                recordState = stateIdle;
            }

            drawCount = 0;
            if (sceneRect != null) {
                sceneRect.c(false);
            }
            if (extRect != null) {
                extRect.c(false);
            }
            if (surfaceTexture != null) {
                surfaceTexture.release();
            }
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // 加载美颜道具并设置滤镜尺寸
            setupScene();
            // Filters chosen before this surface existed are initialized here, in the new GL
            // context.
            if (magicFilter != null) {
                magicFilter.init();
            }
            if (blendFilter != null) {
                blendFilter.init();
            }
            initFilterSize();
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            // 设置输出的surface的width和height
            surfaceWidth = width;
            surfaceHeight = height;
            // The camera opens only once the surface size is known, attaching to the
            // SurfaceTexture made in setupScene.
            startCamera();
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            if (initialized) {
                initialized = false;
            }
            // Skips drawing during teardown, when the texture and items may already be destroyed.
            if (releasing) {
                return;
            }

            // Every 100 frames, lastFpsTime is refreshed and the counter restarts.
            fpsCounter++;
            if (fpsCounter == 100) {
                fpsCounter = 0;
                long now = System.currentTimeMillis();
                lastFpsTime = now;
            }

            float[] mtx = new float[16];
            // Latches the newest camera image into textureId and fetches its transform, which is
            // passed on when drawing.
            surfaceTexture.updateTexImage();
            surfaceTexture.getTransformMatrix(mtx);

            // A zero handle means a sticker may be pending: "none" keeps it at 0, and anything
            // else is read as a file path and loaded. On a read failure the path falls back to
            // "none", so the file is not re-read every frame.
            if (stickerItem == 0) {
                try {
                    if (stickerPath.equals("none")) {
                        stickerItem = 0;
                        itemHandles[1] = 0;
                    } else {
                        InputStream stream = new FileInputStream(new File(stickerPath));
                        byte[] v3Data = new byte[stream.available()];
                        stream.read(v3Data);
                        stream.close();

                        stickerItem = faceunity.fuCreateItemFromPackage(v3Data);
                        itemHandles[1] = stickerItem;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    stickerPath = stickerFiles[0];
                    itemHandles[1] = 0;
                }
            }

            // Parameters are pushed every frame, so the Runnables only change fields and the new
            // values take effect on the next draw.
            faceunity.fuItemSetParam(stickerItem, "isAndroid", 1.0);

            faceunity.fuItemSetParam(beautyItem, "color_level", colorLevel);
            faceunity.fuItemSetParam(beautyItem, "blur_level", blurLevel);
            faceunity.fuItemSetParam(beautyItem, "cheek_thinning", cheekThin);
            faceunity.fuItemSetParam(beautyItem, "eye_enlarging", eyeEnlarge);
            faceunity.fuItemSetParam(beautyItem, "face_shape", faceShape);
            faceunity.fuItemSetParam(beautyItem, "face_shape_level", faceShapeLevel);
            faceunity.fuItemSetParam(beautyItem, "red_level", redLevel);

            // Draws only once a preview buffer exists; the faceunity output texture then passes
            // through magicFilter and blendFilter when present.
            if (previewData != null && previewData.length != 0) {
                int fuTex = faceunity.fuDualInputToTexture(previewData, textureId, 1, previewWidth, previewHeight, frameCount++, itemHandles);
                if (magicFilter != null) {
                    fuTex = magicFilter.drawFrameToTexture(fuTex);
                }
                if (blendFilter != null) {
                    fuTex = blendFilter.drawToTexture(fuTex);
                }

                sceneRect.b(fuTex, mtx);

                // State changes happen only on drawn frames, so recording starts with the first
                // frame after stateBegin. The encoder is given the current EGL context and the
                // fixed values 480, 640 and 2000000.
                if (recordState == stateBegin) {
                    movieEncoder = new TextureMovieEncoder();
                    File outputFile = new File(recordPath);
                    movieEncoder.v(new TextureMovieEncoder.EncoderConfig(
                        outputFile, 480, 640, 2000000, EGL14.eglGetCurrentContext()));
                    recordState = stateStart;
                }
                if (recordState == stateStart) {
                    Log.i("Encode", "setTextureId 1");
                    movieEncoder.u(fuTex);
                    movieEncoder.k(surfaceTexture);
                    Log.i("Encode", "setTextureId 2");
                }
                // stateStop finishes the encoder and returns to idle; the frame that sees it is
                // not sent to the encoder.
                if (recordState == stateStop) {
                    movieEncoder.w();
                    recordState = stateIdle;
                }
            }
        }
    }

    /**
     * Called from onSurfaceChanged on the GL thread. It asks for the front camera, reuses an open
     * one, and replaces previewWidth and previewHeight with the accepted size; a 1280x720 request
     * may come back as 960x720.
     */
    public void startCamera() {
        releasing = false;
        startTime = System.currentTimeMillis();
        firstFrame = true;

        openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT, previewWidth, previewHeight);

        Camera.Size size = camera.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;

        startPreview(renderer.surfaceTexture);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        if (firstFrame) {
            firstFrameTime = System.currentTimeMillis();
            firstFrame = false;
        }
        requestRender();
    }

    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
        // Only the reference is kept, so the draw uses whichever buffer arrived last.
        this.previewData = bytes;
    }

    static class BlurLevelRunnable implements Runnable {
        FaceUnityView view;
        int numerator;
        int denominator;

        @Override
        public void run() {
            // Maps a fraction onto the 0 to 6 blur scale; for example, 50 of 100 gives 3.0. Float
            // division means a zero denominator gives infinity or NaN rather than an exception.
            view.blurLevel = 6.0f * numerator / denominator;
        }
    }

    static class CheekThinRunnable implements Runnable {
        FaceUnityView view;
        int progress;
        int max;

        @Override
        public void run() {
            // Fraction of progress over max; for example, 30 of 100 gives 0.3. A max of 0 yields
            // infinity or NaN rather than an exception.
            view.cheekThin = 1.0f * progress / max;
        }
    }

    static class ColorLevelRunnable implements Runnable {
        FaceUnityView view;
        int progress;
        int max;

        @Override
        public void run() {
            // Same progress-over-max mapping as the other sliders, applied to colorLevel.
            view.colorLevel = 1.0f * progress / max;
        }
    }

    static class StickerRunnable implements Runnable {
        FaceUnityView view;
        String path;

        @Override
        public void run() {
            // Destroys the current sticker and sets the path. onDrawFrame then sees the zero
            // handle and loads the new sticker, updating itemHandles slot 1; a path of "none"
            // leaves it empty.
            if (view.stickerItem != 0) {
                faceunity.fuDestroyItem(view.stickerItem);
                view.stickerItem = 0;
            }
            view.stickerPath = path;
        }
    }

    static class EyeEnlargeRunnable implements Runnable {
        FaceUnityView view;
        int progress;
        int max;

        @Override
        public void run() {
            // The result stays within 0 to 1 while progress stays within max.
            view.eyeEnlarge = 1.0f * progress / max;
        }
    }

    static class CameraChangeRunnable implements Runnable {
        FaceUnityView view;

        @Override
        public void run() {
            // Switches to the opposite camera and asks for the current preview size again;
            // previewWidth and previewHeight are then reread from the new camera.
            faceunity.fuOnCameraChange();
            Log.i("Encode", "onCameraChange 2");
            Log.i("Encode", "onCameraChange 3");
            // The old camera is closed and previewData cleared, so frames are skipped until the
            // new camera delivers a buffer.
            view.closeCamera();
            Log.i("Encode", "onCameraChange 4");
            view.previewData = null;
            view.frameCount = 0;
            int isFront;
            // isFront records the new side: 0 after opening the back camera, 1 after opening the
            // front.
            if (view.cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                view.openCamera(Camera.CameraInfo.CAMERA_FACING_BACK, view.previewWidth, view.previewHeight);
                isFront = 0;
            } else {
                view.openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT, view.previewWidth, view.previewHeight);
                isFront = 1;
            }
            Log.i("Encode", "onCameraChange 5");
            Camera.Size size = view.camera.getParameters().getPreviewSize();
            view.previewWidth = size.width;
            view.previewHeight = size.height;
            // Watermark orientation follows the side: ROTATION_90 with no flags for the front
            // camera, and ROTATION_270 with the first flag set for the back.
            if (view.blendFilter != null) {
                if (isFront != 0) {
                    view.blendFilter.setRotation(Rotation.ROTATION_90, false, false);
                } else {
                    view.blendFilter.setRotation(Rotation.ROTATION_270, true, false);
                }
            }
            // Preview restarts on the existing SurfaceTexture, and releasing is cleared so drawing
            // resumes.
            view.startPreview(view.renderer.surfaceTexture);
            view.releasing = false;
        }
    }

    static class FilterRunnable implements Runnable {
        FaceUnityView view;
        int filterType;

        @Override
        public void run() {
            // The old filter is destroyed before its replacement is created; if MagicFilterFactory
            // returns null, frames skip the filter stage.
            if (view.magicFilter != null) {
                view.magicFilter.destroy();
            }
            view.magicFilter = null;
            view.magicFilter = MagicFilterFactory.getFilter(filterType);
            if (view.magicFilter != null) {
                view.magicFilter.init();
            }
            view.initFilterSize();
        }
    }

    static class WatermarkRunnable implements Runnable {
        FaceUnityView view;
        Bitmap bitmap;

        @Override
        public void run() {
            // The blend filter is created and sized once, with the front-camera rotation; later
            // calls only replace the bitmap.
            if (view.blendFilter == null) {
                view.blendFilter = new GPUImageAlphaBlendFilter();
                view.blendFilter.init();
                view.blendFilter.setDisplaySize(view.surfaceWidth, view.surfaceHeight);
                view.blendFilter.setInputSize(view.previewWidth, view.previewHeight);
                view.blendFilter.setRotation(Rotation.ROTATION_90, false, false);
            }
            view.blendFilter.setBitmap(bitmap);
            view.hasWatermark = true;
        }
    }
}
