package com.syvavan.stmobile.engine.glutils;

import com.syvavan.stmobile.STMobileAnimalNative;
import com.syvavan.stmobile.model.STMobileAnimalResult;

/**
 * Orientation helpers for detection. Orientation codes are quarter turns: 0 up, 1 90 degrees,
 * 2 180 degrees, 3 270 degrees clockwise.
 */
public class STUtils {

    /**
     * Detection orientation for a device angle code from Accelerometer (0 landscape, 1 portrait,
     * 2 reverse landscape, 3 reverse portrait) with the usual 270-degree front camera.
     */
    public static int getHumanActionOrientation(int deviceDegree) {
        return (deviceDegree + 3) % 4;
    }

    /**
     * Orientation code that makes the camera image upright for the device angle code; the front
     * camera turns the other way.
     */
    public static int getRotateDegree(boolean frontCamera, int deviceDegree, int cameraOrientation) {
        int cameraTurns = cameraOrientation / 90;
        return frontCamera ? (cameraTurns + deviceDegree) % 4 : (cameraTurns - deviceDegree + 4) % 4;
    }

    /**
     * Maps an animal result found at detection orientation back to the upright image, mirrored for
     * the front camera.
     */
    public static STMobileAnimalResult orientAnimalResult(STMobileAnimalResult result, int width, int height,
                                                          boolean frontCamera, int cameraOrientation) {
        if (result == null) return null;
        STMobileAnimalResult rotated = STMobileAnimalNative.animalRotate(width, height, cameraOrientation / 90, result);
        return frontCamera ? STMobileAnimalNative.animalMirror(width, rotated) : rotated;
    }
}
