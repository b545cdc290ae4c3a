package org.com.faceunity.wrap;

class FaceUnityView$3 implements Runnable {
    FaceUnityView view;
    int progress;
    int max;

    @Override
    public void run() {
        // Progress over max gives 0..1, e.g. 25/100 gives 0.25.
        view.cheekThin = 1.0f * progress / max;
    }
}
