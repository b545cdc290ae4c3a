/*
 * Wraps one android.hardware.Camera at a time. openCamera releases any open camera, picks the
 * first camera with the wanted facing, and sets the supported preview size closest in area to the
 * wanted one, recording it. startPreview then binds a SurfaceTexture and a per-frame callback. The
 * preview getters are meaningful only after a successful open.
 */
package syvavan.senseme.com.effects.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.io.IOException;
import java.util.List;

import syvavan.senseme.com.effects.utils.LogUtils;

/**
 * One opened android.hardware.Camera: picks the preview size closest to the wanted one and feeds
 * a SurfaceTexture and a preview callback.
 */
public class CameraProxy2 {
    private Camera camera;
    private int cameraId;
    private int previewWidth;
    private int previewHeight;

    public boolean openCamera(int facing, int width, int height) {
        // Releasing first lets the same call switch to another camera.
        releaseCamera();
        try {
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                // The first camera with the wanted facing wins. If none matches, cameraId keeps
                // its last value, which is 0 before any match.
                if (info.facing == facing) {
                    cameraId = i;
                    break;
                }
            }
            camera = Camera.open(cameraId);
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size best = null;
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            if (sizes != null) {
                for (Camera.Size size : sizes) {
                    // Strict less-than keeps the earlier size on a tie. Example: wanting 1280x720
                    // (921600 pixels) among 1920x1080, 1280x720 and 640x480 gives differences
                    // 1152000, 0 and 614400, so 1280x720 is chosen.
                    if (best == null || Math.abs(size.width * size.height - width * height)
                            < Math.abs(best.width * best.height - width * height)) {
                        best = size;
                    }
                }
            }
            // With no supported list, the wanted size is set as it is.
            previewWidth = best != null ? best.width : width;
            previewHeight = best != null ? best.height : height;
            parameters.setPreviewSize(previewWidth, previewHeight);
            camera.setParameters(parameters);
            return true;
        } catch (RuntimeException e) {
            LogUtils.e("CameraProxy2", "openCamera failed", e);
            // Releases a camera that opened before a later step failed, so a failed open holds
            // nothing and isCameraOpen returns false.
            if (camera != null) camera.release();
            camera = null;
            return false;
        }
    }

    public void startPreview(SurfaceTexture surfaceTexture, Camera.PreviewCallback callback) {
        if (camera == null) return;
        try {
            camera.setPreviewTexture(surfaceTexture);
        } catch (IOException e) {
            LogUtils.e("CameraProxy2", "setPreviewTexture failed", e);
            return;
        }
        // The callback is set before startPreview so the first frame reaches it. A failed
        // setPreviewTexture returns before this, leaving the preview stopped.
        camera.setPreviewCallback(callback);
        camera.startPreview();
    }

    public void releaseCamera() {
        if (camera == null) return;
        // Clearing the callback first stops frames arriving while the camera is torn down.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    public void setAutoFocus(boolean enabled) {
        if (camera == null) return;
        Camera.Parameters parameters = camera.getParameters();
        String mode = enabled ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO : Camera.Parameters.FOCUS_MODE_FIXED;
        // A mode the camera does not support leaves the focus mode unchanged.
        if (parameters.getSupportedFocusModes() != null && parameters.getSupportedFocusModes().contains(mode)) {
            parameters.setFocusMode(mode);
            camera.setParameters(parameters);
        }
    }

    public boolean isCameraOpen() {
        return camera != null;
    }

    /**
     * Clockwise degrees the camera image must turn to stand upright.
     */
    public int getOrientation() {
        // Reads by cameraId, so it answers even while the camera is closed.
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info.orientation;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }
}
