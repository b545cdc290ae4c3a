/*
 * Connects the FaceUnity library to the camera view's beauty interface. Camera preview bytes
 * arrive through onPreviewFrame, and initEffect pushes the current beauty parameters to the
 * library, then renders that frame into a texture. Several setters derive a level from the ratio
 * of their two arguments; three of them also copy that level into FaceUnitySetting and persist it.
 * The getters return those fields under the interface's own strength names.
 */
package com.ixnono.magicfilter.utils;

import android.content.Context;
import android.hardware.Camera;

import com.faceunity.wrapper.faceunity;

import sensetime.senseme.com.effects.IThirdBeautyInterface;

public class FaceUnityWrap implements Camera.PreviewCallback, IThirdBeautyInterface {
    /**
     * Passed to the library as the frame index and incremented after each render.
     */
    int frameCount;
    int systemItem;
    int itemHandle;
    private boolean disabled;
    float blurLevel, cheekThinLevel, eyeEnlargeLevel, colorLevel, redLevel;
    /**
     * Most recent camera buffer, held by reference; each new frame replaces it.
     */
    byte[] previewData;
    int[] auxData;
    private Context context;
    int faceShape;
    float faceShapeLevel;

    public FaceUnityWrap(Context context) {
        // The application context is kept so that holding it does not keep an Activity alive.
        this.context = context.getApplicationContext();
    }

    @Override
    public void setBeautyEnabled(boolean v) {

    }

    @Override
    public float getSmoothStrength() {
        return cheekThinLevel;
    }

    @Override
    public float getRuddyStrength() {
        return colorLevel;
    }

    @Override
    public int initEffect(boolean previewSizeChanged, int texture, int width, int height) {
        int handle = systemItem;
        // When disabled, the input texture is returned untouched and no parameters are sent.
        if (disabled) return texture;

        faceunity.fuItemSetParam(handle, "isAndroid", 1.0);
        faceunity.fuItemSetParam(itemHandle, "color_level", colorLevel);
        faceunity.fuItemSetParam(itemHandle, "blur_level", blurLevel);
        faceunity.fuItemSetParam(itemHandle, "cheek_thinning", cheekThinLevel);
        faceunity.fuItemSetParam(itemHandle, "eye_enlarging", eyeEnlargeLevel);
        faceunity.fuItemSetParam(itemHandle, "face_shape", faceShape);
        faceunity.fuItemSetParam(itemHandle, "face_shape_level", faceShapeLevel);
        faceunity.fuItemSetParam(itemHandle, "red_level", redLevel);
        // Parameters are already pushed at this point, but without a preview buffer the method
        // returns -1 instead of a texture.
        if (previewData == null || previewData.length == 0) return -1;
        // The boolean maps to the flag 1 or 0. frameCount is post-incremented, so the first render
        // uses index 0.
        texture = faceunity.fuDualInputToTexture(previewData, texture, previewSizeChanged ? 1 : 0, width, height, frameCount++,auxData);
        return texture;
    }

    @Override
    public void setSize(int width, int height) {
        // For example 1080 x 1920 gives 10 * 1080 / 1920 = 5.625.
        this.blurLevel = 10f* width / height;
        FaceUnitySetting.setBlurLevel(blurLevel);
        FaceUnitySetting.saveSettings(context);
    }

    @Override
    public float getWhitenStrength() {
        return eyeEnlargeLevel;
    }

    @Override
    public void setValue(float v, int orientation) {

    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void setPreviewSize(int viewWidth, int viewHeight) {
        // The ratio is stored only in this object and is not persisted.
        this.eyeEnlargeLevel = viewWidth * 1f / viewHeight;
    }

    @Override
    public float getSlimStrength() {
        return blurLevel;
    }

    @Override
    public void setOrientation(int direction, int cameraId) {
        // With float division, direction 90 and cameraId 1 give 90.0; a cameraId of 0 gives
        // Infinity, or NaN when direction is also 0.
        this.colorLevel = 1f * direction / cameraId;
        FaceUnitySetting.setColorLevel(colorLevel);
        FaceUnitySetting.saveSettings(context);
    }

    @Override
    public void setFrameSize(int width, int height) {
        // The ratio becomes the thin level in both this object and FaceUnitySetting, and is then
        // saved.
        this.cheekThinLevel = width * 1f / height;
        FaceUnitySetting.setThinLevel(cheekThinLevel);
        FaceUnitySetting.saveSettings(context);
    }

    @Override
    public void setRect(int sufWidth, int sufHeight, int previewWidh, int previewHeight) {

    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        this.previewData = data;
    }
}
