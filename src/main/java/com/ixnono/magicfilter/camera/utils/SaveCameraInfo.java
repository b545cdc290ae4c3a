package com.ixnono.magicfilter.camera.utils;

/**
 * What CameraEngine knows of the open camera: its preview size, mounting orientation in degrees
 * and whether it faces the user.
 */
public class SaveCameraInfo {
    public int previewWidth;
    public int previewHeight;
    public int orientation;
    public boolean isFront;
}
