package org.com.faceunity.wrap;

class FaceUnityView$4 implements Runnable {
    FaceUnityView view;
    int progress;
    int max;

    @Override
    public void run() {
        // Progress over max gives 0..1, e.g. 40/100 gives 0.4.
        view.colorLevel = 1.0f * progress / max;
    }
}
