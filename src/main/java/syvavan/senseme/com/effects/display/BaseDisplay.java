/*
 * Shared base for effect displays. The constructor creates one EGL context and registers this
 * object as the GLSurfaceView's context factory, so the view's GL thread renders with that
 * context. Beauty, filter and sticker calls go to the native effect handle in nativeManager, and
 * most of them then call the subclass's refresh to redraw. nativeManager must be assigned before
 * any of these calls, because each one dereferences it. Green-screen video plays through a
 * MediaPlayController that draws into surfaceTexture. Camera switching and asset-based beauty
 * loading move their work onto the GL thread with queueEvent.
 */
package syvavan.senseme.com.effects.display;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.syvavan.stmobile.STMobileHumanActionNative;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

import syvavan.senseme.com.effects.camera.CameraProxy2;
import syvavan.senseme.com.effects.display.glutils.EGLContextHelper;
import syvavan.senseme.com.effects.display.glutils.STGLRender;
import syvavan.senseme.com.effects.helper.MediaPlayController;
import syvavan.senseme.com.effects.helper.NativeManager;
import syvavan.senseme.com.effects.helper.PlayerCallback;
import syvavan.senseme.com.effects.helper.WhiteningUtils;
import syvavan.senseme.com.effects.utils.Constants;
import syvavan.senseme.com.effects.utils.ContextHolder;
import syvavan.senseme.com.effects.utils.FileUtils;
import syvavan.senseme.com.effects.utils.LogUtils;

/**
 * 继承这个 特效主类，就可以做各项美颜设置的各种必备业务工作。
 */
public abstract class BaseDisplay implements GLSurfaceView.EGLContextFactory, BaseDisplayI {

    protected int videoHeight;
    protected int videoWidth;

    /**
     * Held only while playGreenScreenVideo reads metadata; it is released and set to null before
     * that method returns.
     */
    private MediaMetadataRetriever metadataRetriever;
    protected int videoRotation;

    /**
     * 全开sdk的实现类句柄
     */
    protected NativeManager nativeManager;

    protected STMobileHumanActionNative humanActionNative = new STMobileHumanActionNative();
    protected STGLRender glRender;
    public CameraProxy2 cameraProxy;

    /**
     * Last detection config read from the native effect handle. updateHumanActionConfig refreshes
     * it, for example after all stickers are removed.
     */
    protected long humanActionConfig = 0;
    protected boolean animalDetectEnabled = false;

    /**
     * 当前是否需要切换摄像头的标识位
     */
    protected boolean cameraSwitchRequested = false;
    /**
     * switchCamera toggles this with 1 - cameraId, which relies on the back and front facing ids
     * being 0 and 1.
     */
    protected int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    // 当前是正在切换摄像头操作
    protected boolean switchingCamera = false;

    protected int selectedIndex = -1;
    protected boolean detectionEnabled = true;

    protected String modelPath;
    protected SurfaceTexture surfaceTexture;
    protected float currentStrength;
    /**
     * Polls every 100 ms on handler until nativeManager.initialized is true, then removes itself.
     * handler must be set before this is posted.
     */
    protected final Runnable readyCheckTask = new Runnable() {

        public void run() {
            LogUtils.d("BaseDisplay", "run() called");
            if (nativeManager.initialized) {
                handler.removeCallbacks(this);
            } else {
                handler.postDelayed(this, 100);
            }
        }
    };

    protected int selectedVideoIndex =-1;
    protected String videoPath;
    protected Handler handler;

    /**
     * Maps sticker package ids to packages. removeAllStickers2 reads the keys as Integer ids.
     */
    public LinkedHashMap stickerPackages = new LinkedHashMap();

    protected String filterName;

    //美白
    protected WhiteningUtils whitening = new WhiteningUtils();

    protected HashMap extraParams = new HashMap();

    /**
     * Each array is cloned, so a display edits its own copy and the shared Constants arrays stay
     * unchanged.
     */
    public float[] smoothParams = Constants.SMOOTH_PARAMS.clone();
    public float[] ruddyParams = Constants.RUDDY_PARAMS.clone();
    public float[] whitenParams = Constants.WHITEN_PARAMS.clone();
    public float[] sharpenParams = Constants.SHARPEN_PARAMS.clone();


    protected float beautyStrength = 0.8F;

    protected EGLContext eglContext;
    protected EGLContextHelper eglHelper = new EGLContextHelper();
    protected GLSurfaceView glSurfaceView;
    protected boolean destroyed;

    /**
     * The context is created before the factory is registered, so createContext has a context to
     * return when the view starts its GL thread.
     */
    public BaseDisplay(GLSurfaceView glSurfaceView) {
        //初始化GL 上下文
        initEglContext();
        if (eglHelper != null) {
            eglHelper.makeCurrent();
            this.eglContext = eglHelper.getEglContext();
            eglHelper.releaseCurrent();
        }

        this.glSurfaceView = glSurfaceView;
        // Per GLSurfaceView, the context factory must be set before the view's renderer is set.
        glSurfaceView.setEGLContextFactory(this);

        destroyed = false;
    }

    public long getHumanActionDetectConfig2() {
        return nativeManager.getEffectNative().getHumanActionDetectConfig();
    }



    /**
     * Any exception from release is printed and swallowed, and the field is always set to null, so
     * a second call returns at once.
     */
    private void releaseRetriever() {
        if (metadataRetriever == null) {
            return;
        }
        try {
            metadataRetriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        metadataRetriever = null;
    }

    /**
     * Makes the helper's context current only long enough to fetch it, then releases it so the
     * calling thread is left with no current context.
     */
    private void initEglContext() {
        try {
            eglHelper.init();
        } catch (Exception e) {
            e.printStackTrace();
        }
        eglHelper.makeCurrent();
        eglContext = eglHelper.getEglContext();
        eglHelper.releaseCurrent();
    }

    public WhiteningUtils getWhitening()
    {
        return whitening;
    }

    public void playGreenScreenVideo(String videoPath) {

        Log.d("BaseDisplay", "greenSegmentVideo() called with: videoPath = [" + videoPath + "]");
        this.videoPath = videoPath;
        // A null or empty path stops playback by releasing the controller, and the method then
        // returns without reading metadata.
        if (TextUtils.isEmpty(videoPath)) {
            if (mediaPlayController != null) {
                mediaPlayController.release();
            }
            return;
        }
        if (mediaPlayController == null) {
            mediaPlayController = new MediaPlayController(new PlayerCallback() {
                @Override
                public void onRenderingStart() {
                }
            });
        }
        // Playback output goes to a new Surface that wraps surfaceTexture, so the video frames
        // arrive as that texture.
        mediaPlayController.prepare(videoPath, new Surface(surfaceTexture));
        releaseRetriever();
        metadataRetriever = new MediaMetadataRetriever();
        try {
            metadataRetriever.setDataSource(videoPath);
            // For example, a portrait clip with width 1080, height 1920 and rotation 90 sets
            // videoWidth 1080, videoHeight 1920 and videoRotation 90. If a key is missing,
            // parseInt throws, and finally still releases the retriever.
            videoWidth = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            videoRotation = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        } finally {
            releaseRetriever();
        }
    }

    protected MediaPlayController mediaPlayController;


    public abstract void refresh();

    protected void releaseNative() {
        nativeManager.destroyVerifyHandle2();
    }

    public int setBeautyMode2(int modeType, int modeId) {
        return nativeManager.getEffectNative().setBeautyMode(modeType, modeId);
    }

    // 清空绿幕视频和全部贴纸，并关闭贴纸
    public void resetAllEffects() {
        // Clearing videoPath first leaves no green-screen path behind. Sticker removal then
        // refreshes before stickers are turned off.
        videoPath = "";
        removeAllStickers2(true);
        setStickerEnabled(false);
    }

    public void removeAllStickers2(boolean asyncUpdate){
        // Passing null takes the empty-path branch, which releases the controller and clears
        // videoPath.
        playGreenScreenVideo(null);
        if (mediaPlayController != null) {
            mediaPlayController.release();
        }
        LogUtils.d("BaseDisplay", "removeAllStickers() called");
        // stickerPackages is public and can be set to null; in that case the method returns before
        // updating the config and refreshing.
        if(stickerPackages ==null) return;
        for (Integer packageId : (Set<Integer>) stickerPackages.keySet()) {
            LogUtils.d("BaseDisplay", "removeAllStickers: packageId:" + packageId);

            // Each stored package id is removed from the native handle before the map is cleared.
            nativeManager.getEffectNative().removeEffect(packageId);
        }
        if(stickerPackages!=null){
            LogUtils.d("BaseDisplay", "removeAllStickers:clear() ");
            stickerPackages.clear();
        }

        // Reads the config again after the removals, so humanActionConfig matches the native
        // state.
        updateHumanActionConfig();
        // With asyncUpdate false, no redraw happens here and the caller must call refresh.
        if (asyncUpdate)
            refresh();
    }

    public int setBeautyParam2(int beautyFaceType, float strength) {
        return nativeManager.getEffectNative().setBeautyParam(beautyFaceType, strength);
    }


    public void setPortraitFilter(String stylePath) {
        // Passes an empty filter name, so only stylePath affects the result.
        setFilterStyle2("filter_portrait","",stylePath);
    }

    public abstract void applyBeautyParam(int paramType, float paramValue);

    public void setFilterStyle2(String filterType, String filterName, String modelPath) {

        LogUtils.d("BaseDisplay", "setFilterStyle() called with: filterType = [" + filterType + "], filterName = [" + filterName + "], modelPath = [" + modelPath + "]");
        this.modelPath = modelPath;
        // filterType and filterName are only logged. The native call receives only the fixed code
        // 501 and modelPath.
        int filterStyle = nativeManager.getEffectNative().setBeauty(501, modelPath);
        refresh();
        LogUtils.d("BaseDisplay", "setFilterStyle: ret:" + filterStyle);
    }

    // 设置整体美颜强度
    public void setBeautyStrength2(float strength) {
        // Both fields are set to the same value.
        beautyStrength = strength;
        currentStrength = strength;
        nativeManager.getEffectNative().setBeautyStrength(501, strength);
        refresh();
    }

    public abstract void setStickerEnabled(boolean useSticker);

    protected void onCameraSwitched() {
    }

    /**
     * Blocks the caller until the GL thread has read the asset and applied it. Calling this on the
     * GL thread itself would wait forever, because the queued event could never run. An interrupt
     * is rethrown as a RuntimeException.
     */
    public void loadBeautyFromFileSync(final String file) {
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        glSurfaceView.queueEvent(() -> loadBeautyFromFile(file, countDownLatch));
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private void loadBeautyFromFile(String file, CountDownLatch countDownLatch) {
        byte[] bytes = FileUtils.readAsset(ContextHolder.getContext(), file);
        // A missing or zero-length asset skips the native call.
        if (bytes != null && bytes.length > 0) {
            nativeManager.getEffectNative().setBeautyFromBuffer(101, bytes, bytes.length);
        }
        // Counts down whether or not bytes were found, so the waiting caller is released even when
        // the asset is empty or missing.
        countDownLatch.countDown();
    }


    /**
     * 切换摄像头
     */
    public void switchCamera() {
        // This flag is set even when the switch below is ignored.
        cameraSwitchRequested = true;
        // The call is ignored while a switch is in progress, when no camera proxy is attached or
        // when the device has only one camera.
        if (switchingCamera || cameraProxy == null || Camera.getNumberOfCameras() == 1) {
            return;
        }
        switchingCamera = true;
        // 在切换之前，为了正确反初始化相机，需要先调用cameraProxy.releaseCamera()函数
        cameraId = 1 - cameraId;
        if (cameraProxy != null) {
            cameraProxy.releaseCamera();
            // The reset runs on the GL thread after the camera is released. Until it runs,
            // switchingCamera stays true and further switchCamera calls are ignored.
            glSurfaceView.queueEvent(this::resetAfterCameraSwitch);
        }
    }

    /**
     * Runs the subclass hooks in order, onEglReady and then onCameraSwitched, before it allows
     * another switch.
     */
    private void resetAfterCameraSwitch() {
        onEglReady();
        onCameraSwitched();

        switchingCamera = false;
    }

    protected void onEglReady() {
    }

    // 设置是否开启相机自动对焦
    public void setCameraAutoFocus(boolean enabled) {
        if (cameraProxy == null) {
            return;
        }
        cameraProxy.setAutoFocus(enabled);
    }

    public void updateAnimalDetectConfig() {
        // Any native config value greater than zero turns animal detection on. Zero or a negative
        // value turns it off.
        animalDetectEnabled = nativeManager.getEffectNative().getAnimalDetectConfig() > 0;
    }

    public void updateHumanActionConfig() {
        humanActionConfig = nativeManager.getEffectNative().getHumanActionDetectConfig();
    }

    /**
     * Returns the same shared context on every call instead of creating a new one.
     */
    @Override
    public EGLContext createContext(EGL10 egl, EGLDisplay eglDisplay, EGLConfig eglConfig) {

        return eglContext;
    }

    /**
     * Does nothing, so the shared context survives when the view tears down its GL thread and can
     * be handed out again.
     */
    @Override
    public void destroyContext(EGL10 egl, EGLDisplay eglDisplay, EGLContext eglContext) {
    }
}
