package com.syvavan.stmobile.engine.glutils;

/**
 * One frame handed to the effects engine: the image, the camera's mounting orientation in degrees
 * and whether it is the front (mirrored) camera.
 */
public class STEffectsInput {
    private final STImageBuffer image;
    private final int cameraOrientation;
    private final boolean frontCamera;

    public STEffectsInput(STImageBuffer image, int cameraOrientation, boolean frontCamera) {
        this.image = image;
        this.cameraOrientation = cameraOrientation;
        this.frontCamera = frontCamera;
    }

    public STImageBuffer getImage() {
        return image;
    }

    public int getCameraOrientation() {
        return cameraOrientation;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }
}
