package org.com.faceunity.wrap;

class FaceUnityView$6 implements Runnable {
    FaceUnityView view;
    int progress;
    int max;

    @Override
    public void run() {
        // Progress over max gives 0..1, e.g. 75/100 gives 0.75.
        view.eyeEnlarge = 1.0f * progress / max;
    }
}
