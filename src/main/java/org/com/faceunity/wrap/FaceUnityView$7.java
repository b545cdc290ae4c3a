package org.com.faceunity.wrap;

import android.hardware.Camera;
import android.util.Log;

import com.faceunity.wrapper.faceunity;
import com.ixnono.magicfilter.utils.Rotation;

class FaceUnityView$7 implements Runnable {
    FaceUnityView view;

    @Override
    public void run() {
        // Switches to the opposite camera and asks for the current preview size again;
        // previewWidth and previewHeight are not reread afterwards.
        faceunity.fuOnCameraChange();
        Log.i("Encode", "onCameraChange 2");
        Log.i("Encode", "onCameraChange 3");
        view.closeCamera();
        Log.i("Encode", "onCameraChange 4");
        // Clearing the bytes stops drawing until the new camera delivers a frame; frameCount
        // restarts at 0.
        view.previewData = null;
        view.frameCount = 0;
        int isFront;
        if (view.cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            view.openCamera(Camera.CameraInfo.CAMERA_FACING_BACK, view.previewWidth, view.previewHeight);
            isFront = 0;
        } else {
            view.openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT, view.previewWidth, view.previewHeight);
            isFront = 1;
        }
        Log.i("Encode", "onCameraChange 5");
        // Front and back cameras need different watermark rotation and flag settings.
        if (view.blendFilter != null) {
            if (isFront != 0) {
                view.blendFilter.z(Rotation.ROTATION_90, false, false);
            } else {
                view.blendFilter.z(Rotation.ROTATION_270, true, false);
            }
        }
        view.startPreview(view.renderer.surfaceTexture);
        // Clears any drawing pause set before this task.
        view.releasing = false;
    }
}
