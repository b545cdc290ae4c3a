/*
 * Two static helpers that prepare an opened android.hardware.Camera before preview. One turns the
 * preview to fit the activity's current screen rotation. The other picks a preview size on a
 * Camera.Parameters object, which the caller must still apply with setParameters.
 */
package org.com.faceunity.wrap;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

import java.util.List;

/**
 * Camera helpers for FaceUnityView.
 */
public class CameraUtils {

    /**
     * Turns the preview to match the activity's display rotation; the front camera is mirrored.
     */
    public static void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // For the front camera, the screen rotation is added to the sensor orientation and the
            // complement is taken to undo the mirror. For example, sensor 270 at ROTATION_90 gives
            // (360 - 0) % 360 = 0, and sensor 270 at ROTATION_0 gives 90.
            result = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            // For the back camera, the rotation is subtracted and adding 360 keeps the result
            // non-negative. For example, sensor 90 at ROTATION_270 gives (90 - 270 + 360) % 360 =
            // 180.
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    /**
     * Sets the exact preview size when supported, else the supported one of closest area.
     */
    public static void choosePreviewSize(Camera.Parameters params, int width, int height) {
        List<Camera.Size> sizes = params.getSupportedPreviewSizes();
        // With no supported sizes, the parameters are left untouched.
        if (sizes == null || sizes.isEmpty()) return;
        Camera.Size best = sizes.get(0);
        for (Camera.Size size : sizes) {
            if (size.width == width && size.height == height) {
                best = size;
                break;
            }
            // Strict less-than keeps the earlier size on a tie. For a 1280x720 request (921600
            // pixels), 960x720 (difference 230400) beats 1920x1080 (difference 1152000).
            if (Math.abs(size.width * size.height - width * height) < Math.abs(best.width * best.height - width * height)) {
                best = size;
            }
        }
        params.setPreviewSize(best.width, best.height);
    }
}
