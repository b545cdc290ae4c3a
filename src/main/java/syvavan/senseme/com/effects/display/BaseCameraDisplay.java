package syvavan.senseme.com.effects.display;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Handler;

import com.syvavan.stmobile.STMobileEffectNative;

import syvavan.senseme.com.effects.helper.EffectRecoveryHelper;
import syvavan.senseme.com.effects.helper.NativeManager;
import syvavan.senseme.com.effects.utils.ContextHolder;
import syvavan.senseme.com.effects.utils.LogUtils;

/**
 * 美颜贴纸的纹理处理：在调用者的 GL 线程上创建 SDK 句柄，检测每帧图像并交出处理后的纹理。
 * 本类不开相机，相机预览见 CameraDisplaySingleBuffer。
 */
public class BaseCameraDisplay extends BaseDisplay {

    /**
     * Receives every camera frame as NV21 bytes and every processed texture.
     */
    public interface TextureFrameCallback {
        void onPreviewFrame(byte[] data, int width, int height);

        void onTextureFrame(int textureId);
    }

    public interface ChangePreviewSizeListener {
        void onChangePreviewSize(int previewWidth, int previewHeight);
    }

    private static final int HUMAN_ACTION_CONFIG = 0;
    private static final int EFFECT_CONFIG = 0;
    private static final int IMAGE_FORMAT_NV21 = 3;

    protected Context context;
    protected int imageWidth;
    protected int imageHeight;
    protected int outputWidth;
    protected int outputHeight;
    /**
     * Set once the caller's GL context is current on the thread that calls processTexture.
     */
    protected boolean glReady;
    protected boolean effectCreated;
    protected boolean beautyEnabled = true;
    protected boolean stickerEnabled;
    protected boolean filterEnabled = true;
    protected boolean cameraMuted;
    protected boolean previewMirror;
    protected boolean outputMirror;
    protected boolean needUpdate;
    protected float stickerScale = 1f;
    protected float stickerRotate;
    protected final float[] sensorRotation = new float[4];
    protected TextureFrameCallback textureFrameCallback;

    public BaseCameraDisplay(Context context, GLSurfaceView glSurfaceView) {
        super(glSurfaceView);
        this.context = context;
        ContextHolder.init(context);
        nativeManager = new NativeManager(context);
    }

    public STMobileEffectNative getEffectNative() {
        return nativeManager.getEffectNative();
    }

    /**
     * Creates the detector and the effect once, on the calling GL thread, and restores the saved
     * basic beauty.
     */
    protected void initEffect() {
        if (effectCreated) return;
        nativeManager.loadModels(humanActionNative, HUMAN_ACTION_CONFIG);
        nativeManager.initEffect(EFFECT_CONFIG);
        updateHumanActionConfig();
        updateAnimalDetectConfig();
        effectCreated = true;
        EffectRecoveryHelper.recoverBasicEffects(this);
    }

    /**
     * Runs detection on the frame's bytes and returns the texture to show. The effect handle
     * offers no render call, so the texture goes on as it came.
     */
    public int processTexture(int textureId, byte[] imageData, boolean mirror) {
        if (!glReady || destroyed) return textureId;
        initEffect();
        if (needUpdate) {
            LogUtils.d("BaseCameraDisplay", "sticker transform scale:" + stickerScale + " rotate:" + stickerRotate);
            needUpdate = false;
        }
        if (imageData != null && (beautyEnabled || stickerEnabled) && humanActionConfig != 0) {
            humanActionNative.nativeHumanActionDetectPtr(imageData, IMAGE_FORMAT_NV21, humanActionConfig,
                    mirror ? 1 : 0, imageWidth, imageHeight);
        }
        if (textureFrameCallback != null) {
            textureFrameCallback.onTextureFrame(textureId);
        }
        return textureId;
    }

    /**
     * Frames come from the caller's GL thread, so there is nothing to redraw here.
     */
    @Override
    public void refresh() {
    }

    @Override
    public void applyBeautyParam(int paramType, float paramValue) {
        nativeManager.getEffectNative().setBeautyStrength(paramType, paramValue);
        refresh();
    }

    @Override
    public void setStickerEnabled(boolean useSticker) {
        stickerEnabled = useSticker;
        refresh();
    }

    public void setBeautyEnabled(boolean enabled) {
        beautyEnabled = enabled;
        refresh();
    }

    /**
     * A disabled filter keeps its style but gets strength 0.
     */
    public void setFilterEnabled(boolean enabled) {
        filterEnabled = enabled;
        nativeManager.getEffectNative().setBeautyStrength(501, enabled ? beautyStrength : 0);
        refresh();
    }

    public void setReady(boolean ready) {
        glReady = ready;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public void setStickerTransform(float scale, float rotate) {
        stickerScale = scale;
        stickerRotate = rotate;
    }

    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
    }

    public void setOutputSize(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    public void setCameraMuted(boolean muted) {
        cameraMuted = muted;
    }

    public boolean isCameraReady() {
        return cameraProxy != null && cameraProxy.isCameraOpen();
    }

    public void setPreviewMirror(boolean mirror) {
        previewMirror = mirror;
        refresh();
    }

    public boolean isPreviewMirror() {
        return previewMirror;
    }

    public void setOutputMirror(boolean mirror) {
        outputMirror = mirror;
    }

    /**
     * Keeps the device rotation of a rotation-vector event as a quaternion.
     */
    public void setSensorEvent(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            SensorManager.getQuaternionFromVector(sensorRotation, event.values);
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setTextureFrameCallback(TextureFrameCallback callback) {
        textureFrameCallback = callback;
    }

    /**
     * Nothing runs on its own here; a camera display resumes its camera and GL thread.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        destroyed = true;
        if (mediaPlayController != null) {
            mediaPlayController.release();
        }
        if (effectCreated) {
            nativeManager.destroyEffectHandle();
            nativeManager.destroyAnimalHandle2();
            releaseNative();
            effectCreated = false;
        }
    }
}
