/*
 * Camera module that renders into a caller-supplied GLSurfaceView at a fixed width, height and
 * camera facing, with stickers and beauty enabled. An optional texture-frame callback is handed to
 * the display. start checks the license, then builds the display and accelerometer and starts
 * both. stopSensor and startSensor pause and resume them together with the rotation sensor.
 * release tears them down, after which start must run again to rebuild them.
 */
package com.zalveren.livertmpclient;

import android.content.Context;
import android.opengl.GLSurfaceView;

import syvavan.senseme.com.effects.display.BaseCameraDisplay;
import syvavan.senseme.com.effects.display.CameraDisplaySingleBuffer;
import com.syvavan.stmobile.engine.glutils.Accelerometer;
import syvavan.senseme.com.effects.utils.STLicenseUtils;

public class MagicCustomModule extends BaseModule {

    private Context context;
    private GLSurfaceView glSurfaceView;
    private Accelerometer accelerometer;
    private BaseCameraDisplay.TextureFrameCallback textureCallback;
    private int width = 0;
    private int height = 0;
    private int cameraFacing;
    /**
     * Set by stopSensor so that startSensor resumes the display and accelerometer only after a
     * real pause, not on a first call.
     */
    private boolean paused = false;

    public MagicCustomModule(Context context, GLSurfaceView splitView, int width, int height, int facing) {
        super(context);
        this.context = context;
        this.glSurfaceView = splitView;
        this.width = width;
        this.height = height;
        this.cameraFacing = facing;
    }

    /**
     * Pauses the accelerometer and display alongside the rotation sensor; each step is skipped if
     * its object does not exist.
     */
    @Override
    public void stopSensor() {
        super.stopSensor();
        if (this.accelerometer != null) {
            accelerometer.stop();
        }
        if (cameraDisplay != null) {
            cameraDisplay.onPause();
        }
        paused = true;
    }

    @Override
    public void startSensor() {
        super.startSensor();
        if (paused) {
            if (this.accelerometer != null) {
                accelerometer.start();
            }
            if (cameraDisplay != null) {
                cameraDisplay.onResume();
            }
        }
        paused = false;
    }

    public void release() {
        if (this.accelerometer != null) {
            accelerometer.stop();
        }
        if (this.cameraDisplay != null) {
            this.cameraDisplay.onPause();
            this.cameraDisplay.onDestroy();
        }
        this.accelerometer = null;
        // With both fields null, later pause, resume, mirror and readiness calls skip the display
        // until start builds a new one.
        this.cameraDisplay = null;
    }

    /**
     * Must be set before start, because start passes the current callback to the display only
     * once.
     */
    public void setTextureFrameCallback(BaseCameraDisplay.TextureFrameCallback textureFrameCallback) {
        this.textureCallback = textureFrameCallback;
    }

    public void start() {
        // Uses the key from setLicenseKey, so that must be called before start.
        STLicenseUtils.checkLicense(context, licenseKey);
        accelerometer = new Accelerometer(context);
        //开启摄像头预览
        cameraDisplay = new CameraDisplaySingleBuffer(context, null, glSurfaceView, width, height, cameraFacing);
        //创建stHandler
        cameraDisplay.setHandler(createStHandler());
        //启用贴纸
        cameraDisplay.setStickerEnabled(true);
        cameraDisplay.setBeautyEnabled(true);
        cameraDisplay.setTextureFrameCallback(textureCallback);
        // The display is resumed and the accelerometer started only after the handler, effects and
        // callback are configured.
        cameraDisplay.onResume();
        accelerometer.start();
        paused = false;
    }

    /**
     * 打开关闭镜像
     *
     * @param mirror
     */
    public void setMirror(boolean mirror) {
        // Sets the display's output mirror; the base class's setDisplayOption sets the preview
        // mirror instead.
        if (cameraDisplay != null) {
            cameraDisplay.setOutputMirror(mirror);
        }
    }

}
