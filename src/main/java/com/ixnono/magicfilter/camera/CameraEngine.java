/*
 * Keeps one shared, static android.hardware.Camera. openCamera picks a camera by facing and the
 * supported preview size closest in area to the asked-for size, startPreview feeds its frames to a
 * SurfaceTexture and a callback, and releaseCamera stops and frees it. getCameraInfo reports the
 * real size and orientation while the camera is open and the requested values otherwise. Facing
 * and size must be set before openCamera, since an already open camera is returned as it is.
 */
package com.ixnono.magicfilter.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import com.ixnono.magicfilter.camera.utils.SaveCameraInfo;

import java.io.IOException;
import java.util.List;

/**
 * The one camera of the app: which side it faces, the preview size asked for (both also set by
 * the streamer) and the open android.hardware.Camera.
 */
public class CameraEngine {
    public static int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    public static int previewWidth = 1280;
    public static int previewHeight = 720;
    private static Camera camera;
    private static int cameraId;

    public static Camera getCamera() {
        return camera;
    }

    public static boolean isCameraOpened() {
        return camera != null;
    }

    /**
     * Opens the camera facing cameraFacing with the supported preview size closest to
     * previewWidth x previewHeight.
     */
    public static boolean openCamera() {
        // An open camera is kept even if cameraFacing or the preview size changed since it was
        // opened; call releaseCamera first to apply new values.
        if (camera != null) return true;
        try {
            // If no camera has the wanted facing, camera 0 is opened.
            cameraId = 0;
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                if (info.facing == cameraFacing) {
                    cameraId = i;
                    break;
                }
            }
            camera = Camera.open(cameraId);
            Camera.Parameters parameters = camera.getParameters();
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            if (sizes != null && !sizes.isEmpty()) {
                Camera.Size best = sizes.get(0);
                for (Camera.Size size : sizes) {
                    // Compares pixel areas, not shapes. For 1280x720 (921600) a 1280x720 entry
                    // differs by 0 and beats 1920x1080 (difference 1152000). On a tie the earlier
                    // entry stays, because the test is strict.
                    if (Math.abs(size.width * size.height - previewWidth * previewHeight)
                            < Math.abs(best.width * best.height - previewWidth * previewHeight)) {
                        best = size;
                    }
                }
                parameters.setPreviewSize(best.width, best.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            camera.setParameters(parameters);
            return true;
        } catch (RuntimeException e) {
            Log.e("CameraEngine", "openCamera failed", e);
            if (camera != null) camera.release();
            camera = null;
            return false;
        }
    }

    public static void releaseCamera() {
        if (camera == null) return;
        // The preview callback is cleared before stopPreview and release, so it gets no frames
        // from a freed camera.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    public static Camera.Parameters getParameters() {
        return camera == null ? null : camera.getParameters();
    }

    public static void startPreview(SurfaceTexture surfaceTexture, Camera.PreviewCallback callback) {
        if (camera == null) return;
        try {
            camera.setPreviewTexture(surfaceTexture);
        } catch (IOException e) {
            Log.e("CameraEngine", "setPreviewTexture failed", e);
            // Without a preview texture the callback is not set and the preview does not start.
            return;
        }
        camera.setPreviewCallback(callback);
        camera.startPreview();
    }

    /**
     * The open camera's info; without one, the asked-for preview size and facing.
     */
    public static SaveCameraInfo getCameraInfo() {
        SaveCameraInfo info = new SaveCameraInfo();
        // With no open camera, orientation is left at 0 and the size is the requested one, not one
        // the device is known to support.
        if (camera == null) {
            info.previewWidth = previewWidth;
            info.previewHeight = previewHeight;
            info.isFront = cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            return info;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        info.previewWidth = size.width;
        info.previewHeight = size.height;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        info.orientation = cameraInfo.orientation;
        info.isFront = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        return info;
    }
}
