/*
 * Shared base for camera modules: it holds a camera display that subclasses create, and it
 * forwards mute, mirror and readiness calls to that display when one exists. It also feeds
 * rotation-vector sensor events into the display. The constructor looks up the rotation sensor,
 * and startSensor and stopSensor register and unregister this object for its events.
 * createStHandler binds a new handler to whatever display is assigned at call time, so subclasses
 * call it after creating the display.
 */
package com.zalveren.livertmpclient;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import syvavan.senseme.com.effects.display.BaseCameraDisplay;

public abstract class BaseModule implements SensorEventListener {

    /**
     * Null until a subclass creates it; most methods here check for null and skip or return false.
     */
    protected BaseCameraDisplay cameraDisplay;
    protected SensorManager sensorManager;
    protected Sensor rotationSensor;
    protected String licenseKey;
    protected IActiveTip activeTip;

    /**
     * 创建对象
     * @param context
     */
    public BaseModule(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null on devices that have no rotation-vector sensor.
        rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
    }

    public void onCaptureStateChanged(boolean capturing) {

    }

    /**
     * 暂停摄像头采集
     * @param muted
     */
    public void setCameraMuted(boolean muted) {
        if (cameraDisplay != null) {
            cameraDisplay.setCameraMuted(muted);
        }
    }

    public BaseCameraDisplay getCameraDisplay() {
        return this.cameraDisplay;
    }

    /**
     * The handler receives the display as it is now, null if none exists yet; the active tip is
     * attached only when one was set.
     */
    public STHandler createStHandler() {
        STHandler stHandler = new STHandler();
        stHandler.setCameraDisplay(this.cameraDisplay);
        if (activeTip != null) {
            stHandler.setActiveTip(activeTip);
        }
        return stHandler;
    }

    /**
     * 获取相机是否初始化完成
     * @return
     */
    public boolean isDisplayReady() {
        // Reports false rather than failing when no display has been created.
        if (cameraDisplay != null) {
            return cameraDisplay.isCameraReady();
        }
        return false;
    }

    /**
     * 打开关闭镜像
     * @param mirror
     */
    public void setDisplayOption(boolean mirror) {
        cameraDisplay.setPreviewMirror(mirror);
    }

    /**
     * 获取设置镜像是否成功
     * @return
     */
    public boolean isDisplayActive() {
        // Returns the display's preview-mirror flag, or false when there is no display.
        if (this.cameraDisplay != null) {
            return this.cameraDisplay.isPreviewMirror();
        }
        return false;
    }


    public void stopSensor() {
        sensorManager.unregisterListener(this);
    }

    public void startSensor() {
        // Sampling rate 1 is the value of SensorManager.SENSOR_DELAY_GAME.
        sensorManager.registerListener(this, rotationSensor, 1);
    }

    /**
     * 输入key
     * @param key
     */
    public void setLicenseKey(String key) {
        licenseKey = key;
    }

    public void releaseDisplay() {
        if (cameraDisplay != null) {
            cameraDisplay.refresh();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Each rotation event is handed to the display only while one exists, so events arriving
        // before creation or after release are ignored.
        if (cameraDisplay != null) {
            cameraDisplay.setSensorEvent(event);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
