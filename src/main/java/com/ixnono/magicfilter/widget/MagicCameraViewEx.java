/*
 * A GL surface view that renders the camera preview. The camera writes into an external OES
 * texture wrapped by a SurfaceTexture, and every available frame requests a render. onDrawFrame
 * latches the frame and passes it through the beauty interface or the camera input filter, an
 * optional alpha-blend overlay, the display filter and a second off-screen filter, then hands the
 * result to a listener. onSurfaceCreated builds the filters and texture, onSurfaceChanged fetches
 * the beauty interface and queues camera setup on the GL thread, and surfaceDestroyed stops
 * drawing. Level setters and camera switches also queue their work on the GL thread.
 */
package com.ixnono.magicfilter.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;

import com.faceunity.wrap.encoder.TextureMovieEncoder;
import com.ixnono.magicfilter.camera.CameraEngine;
import com.ixnono.magicfilter.camera.utils.SaveCameraInfo;
import com.ixnono.magicfilter.filter.base.MagicCameraInputFilter;
import com.ixnono.magicfilter.filter.base.gpuimage.GPUImageAlphaBlendFilter;
import com.ixnono.magicfilter.filter.base.gpuimage.GPUImageFilter;
import com.ixnono.magicfilter.utils.OpenGlUtils;
import com.ixnono.magicfilter.utils.Rotation;
import com.ixnono.magicfilter.widget.base.MagicBaseViewEx;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

import sensetime.senseme.com.effects.IThirdBeautyInterface;
import android.graphics.Bitmap;


public class MagicCameraViewEx extends MagicBaseViewEx implements SurfaceTexture.OnFrameAvailableListener, Camera.PreviewCallback {

    /**
     * When true, onDrawFrame routes frames through beautyInterface, so that interface must already
     * be set.
     */
    private boolean beautyEnabled = true;
    private boolean enabled = true;
    private final int modeOne = 1;
    private final int modeTwo = 2;
    private final int modeThree = 3;
    private final int modeFour = 4;
    int displayMode = modeFour;
    /**
     * Exposed through a getter and a setter only.
     */
    private TextureMovieEncoder movieEncoder = new TextureMovieEncoder();

    /**
     * Chooses which vertex buffers extraFilter uses, and is passed to the frame listener as its
     * flip flag.
     */
    boolean frontCameraMirror = false;
    boolean drawEnabled = true;
    int fpsFrameCount = 0;
    long fpsTimestamp = 0;

    public MagicCameraViewEx(Context context) {
        this(context, null);
    }

    public MagicCameraViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        this.scaleType = ScaleType.CENTER_CROP;

        // Holds the 4x4 texture transform that the SurfaceTexture fills on every draw.
        transformMatrix = new float[4 * 4];

    }

    /**
     * previewStarted and firstFrameCount make onFrameAvailable run the open callback once, on the
     * first frame.
     */
    boolean previewStarted = false;
    /**
     * Set by surfaceDestroyed and cleared by both surface callbacks; while it is true onDrawFrame
     * skips drawing.
     */
    private boolean destroyed;
    private boolean alphaBlendEnabled;
    int firstFrameCount = 0;

    /**
     * 人脸识别相关
     */
    IThirdBeautyInterface beautyInterface;

    /**
     * 摄像头初始化相关方法
     */
    SurfaceTexture surfaceTexture;
    private GPUImageFilter imageFilter;
    private GPUImageFilter extraFilter;
    private float[] transformMatrix;
    Runnable openCallback;

    private void initInputFilter() {
        inputFilter = new MagicCameraInputFilter();
        inputFilter.init();
    }

    GPUImageAlphaBlendFilter alphaBlendFilter;

    /**
     * Reads the current camera's info, so a camera must be open. Both facings rotate 90 degrees,
     * and only the back camera sets the last flag.
     */
    final void updateOverlayRotation() {
        if (alphaBlendFilter == null) return;
        SaveCameraInfo cameraInfo = CameraEngine.getCameraInfo();
        Rotation rotation = Rotation.NORMAL;
        if (cameraInfo.isFront) {
            alphaBlendFilter.setRotation(Rotation.ROTATION_90, false, false);
        } else {
            alphaBlendFilter.setRotation(Rotation.ROTATION_90, false, true);
        }
    }

    MagicCameraInputFilter inputFilter;

    /**
     * Needs imageWidth and imageHeight from setupCamera, so it runs after that method in the
     * queued setup.
     */
    private void applySurfaceSize() {
        inputFilter.initCameraFrameBuffer(imageWidth, imageHeight);
        inputFilter.setDisplaySize(surfaceWidth, surfaceHeight);
    }

    /**
     * The first call only records the time. Once 1000 ms or more have passed, the timestamp resets
     * and the count is set to -1, so the increment below makes the current frame count 0.
     */
    private void countFps() {
        long now = System.currentTimeMillis();
        if (fpsTimestamp == 0) {
            fpsTimestamp = now;
        } else if ((now - fpsTimestamp) >= 1000) {
            fpsTimestamp = now;
            fpsFrameCount = -1;
        }
        fpsFrameCount++;
    }

    public int getSurfaceHeight() {
        return surfaceHeight;
    }

    public int getSurfaceWidth() {
        return surfaceWidth;
    }

    /**
     * These four getters return 0 before onSurfaceChanged has fetched the interface. Blur reads
     * getSlimStrength, cheek thin reads getSmoothStrength, color reads getRuddyStrength and eye
     * enlarge reads getWhitenStrength.
     */
    public float getmFacebeautyBlurLevel() {
        if (beautyInterface == null) return 0;
        return beautyInterface.getSlimStrength();
    }

    public float getmFacebeautyCheeckThin() {
        if (beautyInterface == null) return 0;
        return beautyInterface.getSmoothStrength();
    }

    public float getmFacebeautyColorLevel() {
        if (beautyInterface == null) return 0;
        return beautyInterface.getRuddyStrength();
    }

    public float getmFacebeautyEnlargeEye() {
        if (beautyInterface == null) return 0;
        return beautyInterface.getWhitenStrength();
    }

    public TextureMovieEncoder getmTexureMovieEncoder() {
        return movieEncoder;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        super.onDrawFrame(gl);
        // No texture exists until onSurfaceCreated succeeds.
        if (surfaceTexture == null) {
            return;
        }
        // Set by onFrameAvailable; nothing in this class clears it.
        if (!frameReady) {
            return;
        }
        if (destroyed) return;
        // Must run on the GL thread that owns the texture. It latches the newest camera frame into
        // textureId, and the matrix read next belongs to that frame.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(transformMatrix);
        int sourceTexture = textureId;

        if (beautyEnabled) {
            // When the interface is ready it takes the raw OES texture with the flag true.
            // Otherwise the input filter first converts the frame, and the result is passed on
            // with the flag false.
            if (beautyInterface.isReady()) {
                sourceTexture = beautyInterface.initEffect(true, textureId, imageWidth, imageHeight);
            } else {
                sourceTexture = inputFilter.renderCameraFrame(sourceTexture);
                sourceTexture = beautyInterface.initEffect(false, sourceTexture, imageWidth, imageHeight);
            }
        } else {
            sourceTexture = inputFilter.renderCameraFrame(sourceTexture);
        }


        // Applies only after RunnableSetOverlay has created the filter and given it a bitmap.
        if (alphaBlendEnabled && alphaBlendFilter != null) {
            sourceTexture = alphaBlendFilter.drawToTexture(sourceTexture);
        }

        // A zero texture means there is nothing to show, so the display draw is skipped.
        if (sourceTexture != 0) {
            imageFilter.setTextureTransformMatrix(transformMatrix);
            imageFilter.drawFrame(sourceTexture, vertexBuffer, texCoordBuffer);
        }


        // Renders off-screen. The unmirrored case uses the buffers from calculateSecondVertices,
        // and the mirrored case reuses the display buffers.
        if (extraFilter != null) {
            extraFilter.setTextureTransformMatrix(transformMatrix);
            if (!frontCameraMirror) {
                sourceTexture = extraFilter.drawFrameToTexture(sourceTexture, secondVertexBuffer, secondTexCoordBuffer);
            } else {
                sourceTexture = extraFilter.drawFrameToTexture(sourceTexture, vertexBuffer, texCoordBuffer);
            }
        }

        // Runs on the GL thread. It receives the last texture produced here, with facing always 0
        // and flip equal to the mirror flag.
        if (frameListener != null) {
            frameListener.onFrameProcessed(sourceTexture, surfaceWidth, surfaceHeight, eglContext, 0, frontCameraMirror);
        }

        countFps();
    }

    private boolean frameReady;

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // May be called off the GL thread; requestRender only schedules a draw.
        frameReady = true;
        requestRender();
        // Counting stops once the preview has started, so the open callback and the visibility
        // change happen once, on the first frame.
        if (!previewStarted) ++firstFrameCount;
        if (!previewStarted && firstFrameCount == 1) {
            Log.d("MagicCameraView", "onFrameAvailable isOpenGameraSuc tr1=" + transformMatrix);
            previewStarted = true;
            if (openCallback != null) openCallback.run();
            setVisibility(VISIBLE);
        }
    }

    public interface PreviewCallback {

    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Forwards raw preview bytes. The camera starts only from the setup queued after
        // beautyInterface is assigned, so the interface is set by then.
        beautyInterface.onPreviewFrame(data, camera);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        super.onSurfaceChanged(gl, width, height);
        // Releases the camera so that the queued setup reopens it for the new surface.
        CameraEngine.releaseCamera();
        beautyInterface = ThirdBeautyWrap.getInstance(getContext());
        destroyed = false;
        Log.d("MagicCameraView", "onSurfaceChanged FaceUnityWrap init=");
        setFilter(0);
        // Queued work runs on the GL thread after this callback. setupCamera goes first because it
        // sets the image size that the filters and applySurfaceSize then use.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                setupCamera();
                if (extraFilter != null) {
                    extraFilter.setDisplaySize(surfaceWidth, surfaceHeight);
                    extraFilter.setInputSize(imageWidth, imageHeight);
                }
                if (imageFilter != null) {
                    imageFilter.setDisplaySize(surfaceWidth, surfaceHeight);
                    imageFilter.setInputSize(imageWidth, imageHeight);
                }
                applySurfaceSize();
            }
        });

        setZOrderMediaOverlay(true);

        // This affects the interface only; this view's beautyEnabled flag is unchanged.
        beautyInterface.setBeautyEnabled(false);
    }

    public void setupCamera() {

        try {
            // Notifies the listener on every setup, so camera switches report the context again.
            if (eglContextListener != null && eglContext != null) {
                eglContextListener.onEGLContextCreated(eglContext);
            }
            // Opens the camera only when none is open.
            if (CameraEngine.getCamera() == null) CameraEngine.openCamera();
            SaveCameraInfo cameraInfo = CameraEngine.getCameraInfo();
            // A rotated sensor swaps the preview axes. A 1280 x 720 preview at orientation 90
            // gives an image of 720 x 1280.
            if (cameraInfo.orientation == 90 || cameraInfo.orientation == 270) {
                imageWidth = cameraInfo.previewHeight;
                imageHeight = cameraInfo.previewWidth;
            } else {
                imageWidth = cameraInfo.previewWidth;
                imageHeight = cameraInfo.previewHeight;
            }
            // Both vertex sets use 270 degrees, and the flip flags are set only for the back
            // camera.
            calculateVertices(270, !cameraInfo.isFront, !cameraInfo.isFront);
            calculateSecondVertices(270, !cameraInfo.isFront, !cameraInfo.isFront);


            beautyInterface.setRect(surfaceWidth, surfaceHeight, imageWidth, imageHeight);
            beautyInterface.setValue(CameraEngine.getParameters().getVerticalViewAngle(), cameraInfo.orientation);
            // The preview starts only once the SurfaceTexture exists, and this view receives the
            // preview bytes.
            if (surfaceTexture != null) {
                CameraEngine.startPreview(surfaceTexture, this);
            }
        } catch (Exception e) {
            // Any failure, including one from opening the camera, is logged and leaves the preview
            // stopped.
            Log.e("MagicCameraView", "setupCamera failed", e);
        }
    }

    @Override
    protected void notifyFilterSize() {
        super.notifyFilterSize();

    }

    @Override
    public boolean setFilter(int value) {
        // Returns true whatever the base call returns.
        super.setFilter(value);
        return true;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);
        destroyed = false;

        // The filter objects are reused, but init runs on every surface creation because a new EGL
        // context needs its own GL programs.
        if (imageFilter == null) imageFilter = new GPUImageFilter();
        imageFilter.init();
        Log.d("MagicCameraView", "onSurfaceCreated imageFilter init=");
        if (extraFilter == null) extraFilter = new GPUImageFilter();
        extraFilter.init();

        initInputFilter();

        // The texture and SurfaceTexture are created only while textureId is -1. If creation
        // fails, surfaceTexture stays null and onDrawFrame draws nothing.
        if (textureId == -1) {
            textureId = OpenGlUtils.createExternalOesTexture();
            if (textureId != -1) {
                surfaceTexture = new SurfaceTexture(textureId);
                surfaceTexture.setOnFrameAvailableListener(this);
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        super.surfaceDestroyed(holder);
        destroyed = true;
    }


    /**
     * Runs on the GL thread and passes width and height unchanged to setSize; the third and first
     * setters do the same with setFrameSize and setOrientation.
     */
    public void setSecondFilterLevel(final int width, final int height) {
        if (beautyInterface == null) return;
        queueEvent(new Runnable() {
            @Override
            public void run() {
                beautyInterface.setSize(width, height);
            }
        });
    }

    public void setThirdFilterLevel(final int width, final int height) {
        if (beautyInterface == null) return;
        queueEvent(new Runnable() {
            @Override
            public void run() {
                beautyInterface.setFrameSize(width, height);
            }
        });
    }

    public void setFirstFilterLevel(final int width, final int height) {
        if (beautyInterface == null) return;
        queueEvent(new Runnable() {
            @Override
            public void run() {
                beautyInterface.setOrientation(width, height);
            }
        });
    }

    public boolean isCameraOpened() {
        return CameraEngine.isCameraOpened();
    }

    public boolean isFrontCameraMirror() {
        return frontCameraMirror;
    }

    /**
     * Reopens the camera facing front or back; the preview restarts on the GL thread.
     */
    public void switchCamera(boolean front) {
        CameraEngine.cameraFacing = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        // Released before the queued setup so that setupCamera finds no camera and opens the new
        // facing.
        CameraEngine.releaseCamera();
        queueEvent(new Runnable() {
            @Override
            public void run() {
                setupCamera();
            }
        });
    }

    public void switchCamera() {
        // Any facing other than front switches to front, and front switches to back.
        switchCamera(CameraEngine.cameraFacing != Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public void release() {
        CameraEngine.releaseCamera();
    }

    public void setFrontCameraMirror(boolean frontCameraMirror) {
        this.frontCameraMirror = frontCameraMirror;
    }

    private OnEGLContextListener eglContextListener;

    public void setOnEGLContextHandler(OnEGLContextListener handler) {
        eglContextListener = handler;
    }

    public interface OnEGLContextListener {
        void onEGLContextCreated(EGLContext eglContext);
    }

    private OnFrameAvailableListener frameListener;

    public void setOnFrameAvailableHandler(OnFrameAvailableListener handler) {
        frameListener = handler;
    }

    public interface OnFrameAvailableListener {
        void onFrameProcessed(int sourceTexture, int surfaceWidth,
                              int surfaceHeight, EGLContext context, int facing, boolean flip);

    }

    public void setOnOpenRet(Runnable onOpenRet) {
        this.openCallback = onOpenRet;

    }

    public void setmTexureMovieEncoder(TextureMovieEncoder encoder) {
        movieEncoder = encoder;
    }

    /**
     * Frees GL resources, so it must run on the GL thread with view set first. The frame listener
     * is cleared before the release so that no callback reaches a released texture.
     */
    static class SurfaceDestroyedRunnable implements Runnable {
        MagicCameraViewEx view;

        @Override
        public void run() {
            if (view.surfaceTexture != null) {
                view.surfaceTexture.setOnFrameAvailableListener(null);
                view.surfaceTexture.release();
                view.surfaceTexture = null;
            }
            view.eglContext = null;
            if (view.alphaBlendFilter != null) {
                view.alphaBlendFilter.destroy();
                view.alphaBlendFilter = null;
            }
            if (view.filter != null) {
                view.filter.destroy();
                view.filter = null;
            }

            if (view.inputFilter != null) {
                view.inputFilter.destroyFrameBuffers();
                view.inputFilter.destroy();
            }
        }
    }

    /**
     * Needs view, width and height set before it runs, and beautyInterface must already exist.
     */
    static class RunnableSizeChange implements Runnable {
        MagicCameraViewEx view;
        int width;
        int height;

        @Override
        public void run() {
            view.beautyInterface.setPreviewSize(width, height);
        }
    }

    static class RunnableSetOverlay implements Runnable {
        MagicCameraViewEx view;
        Bitmap bitmap;

        @Override
        public void run() {
            // The blend filter is created once and sized to the surface and image sizes at that
            // moment.
            if (view.alphaBlendFilter == null) {
                view.alphaBlendFilter = new GPUImageAlphaBlendFilter();
                view.alphaBlendFilter.init();
                view.alphaBlendFilter.setDisplaySize(view.surfaceWidth, view.surfaceHeight);
                view.alphaBlendFilter.setInputSize(view.imageWidth, view.imageHeight);
            }

            // Rotation is refreshed on every overlay change, so it follows the current camera
            // facing.
            view.updateOverlayRotation();

            view.alphaBlendFilter.setBitmap(bitmap);
            // Set last, so onDrawFrame blends only once the bitmap is in place.
            view.alphaBlendEnabled = true;
        }
    }
}
