/*
 * Receives camera preview frames, keeps the latest one, and renders it through the faceunity
 * library with beauty parameters applied. initialize must run first: it restores saved levels from
 * FaceUnitySetting, sets up the library from asset data and creates the beautification item.
 * Slider callbacks turn progress into levels and, except for eye enlarging, persist them through
 * FaceUnitySetting, while renderFrame pushes every level to the item on each call before drawing
 * the stored frame.
 */
package com.brirovio.sina.libcommon.videohelper;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;

import com.faceunity.wrapper.faceunity;

import java.io.IOException;
import java.io.InputStream;

public class FaceUnityWrap implements Camera.PreviewCallback {
    private Context appContext;
    byte[] frameData;
    int frameIndex = 0;

    int beautyItem = 0;
    int controllerItem = 0;
    int extraItem = 0;

    /**
     * Its first slot receives beautyItem in initialize, and the array is passed to every render
     * call.
     */
    int[] trackStatus = {0, 0, 0};
    float colorLevel = 0;
    float blurLevel = 9.8f;
    float cheekThinning = 0.5f;
    float eyeEnlarging = 0.2f;
    float redLevel = 0.2f;
    int faceShape = 3;
    float faceShapeLevel = 0.5f;

    public float getBlurLevel() {
        return blurLevel;
    }

    public float getCheekThinning() {
        return cheekThinning;
    }

    public float getColorLevel() {
        return colorLevel;
    }

    public float getEyeEnlarging() {
        return eyeEnlarging;
    }


    public void setBlurLevel(int beautyProgress, int max) {
        // Maps progress onto 0–10, so 50 of 100 gives 5.0; a max of 0 gives Infinity or NaN
        // because the division is done in float.
        blurLevel = beautyProgress * 10f / max;
        FaceUnitySetting.setBlur(blurLevel);
        // Writes all three levels, not only blur.
        FaceUnitySetting.saveSettings(appContext);
    }

    public void setCheekThinning(int beautyProgress, int max) {
        cheekThinning = beautyProgress * 1f / max;
        FaceUnitySetting.setThin(cheekThinning);
        FaceUnitySetting.saveSettings(appContext);
    }

    public void setColorLevel(int beautyProgress, int max) {
        colorLevel = beautyProgress * 1f / max;
        FaceUnitySetting.setColor(colorLevel);
        FaceUnitySetting.saveSettings(appContext);
    }

    /**
     * Applies the beauty parameters and renders the last camera frame onto the texture.
     * Returns -1 when no frame has been received yet.
     */
    public int renderFrame(int tex, int w, int h) {
        // Parameters are pushed on every call, even before any frame exists, so slider changes
        // take effect on the next rendered frame.
        faceunity.fuItemSetParam(controllerItem,"isAndroid",1.0);

        faceunity.fuItemSetParam(beautyItem, "color_level", colorLevel);
        faceunity.fuItemSetParam(beautyItem, "blur_level", blurLevel);
        faceunity.fuItemSetParam(beautyItem, "cheek_thinning", cheekThinning);
        faceunity.fuItemSetParam(beautyItem, "eye_enlarging", eyeEnlarging);

        faceunity.fuItemSetParam(beautyItem, "face_shape", faceShape);
        faceunity.fuItemSetParam(beautyItem, "face_shape_level", faceShapeLevel);
        faceunity.fuItemSetParam(beautyItem, "red_level", redLevel);

        if (frameData == null || frameData.length == 0)
            return -1;
        // frameIndex grows by one for each frame actually rendered.
        int result = faceunity.fuDualInputToTexture(frameData, tex, 0, w, h, frameIndex++, trackStatus);
        return result;
    }

    public void setEyeEnlarging(int heightProgress, int max) {
        // Not passed to FaceUnitySetting, so each new instance starts again at 0.2.
        eyeEnlarging = heightProgress * 1f / max;
    }

    public void initialize(Context context) {
        try {
            // Stored before any setter can run, since each setter saves through it.
            appContext = context.getApplicationContext();
            FaceUnitySetting.loadSettings(context);
            colorLevel = FaceUnitySetting.color;
            blurLevel = FaceUnitySetting.blur;
            cheekThinning = FaceUnitySetting.thin;
            InputStream is = context.getAssets().open("Faceunity/v3.mp3");
            byte[] v3 = new byte[is.available()];
            is.read(v3);
            is.close();

            faceunity.fuSetup(v3, null, authpack.getAuthData());

            is = context.getAssets().open("Faceunity/face_beautification.mp3");
            byte[] beauty = new byte[is.available()];
            is.read(beauty);
            is.close();
            beautyItem = faceunity.fuCreateItemFromPackage(beauty);

            trackStatus[0] = beautyItem;
        } catch (IOException e) {
            // Failure to open either asset skips every later step, so beautyItem can stay 0.
            Log.e("FaceUntiy", "IOException: " + e);
        }
    }


    @Override
    public void onPreviewFrame(byte[] frameData, Camera camera) {
        // Only the reference is kept, so renderFrame uses whichever array the camera delivered
        // last.
        this.frameData = frameData;
    }
}
