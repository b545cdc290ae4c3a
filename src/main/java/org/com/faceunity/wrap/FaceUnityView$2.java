package org.com.faceunity.wrap;

class FaceUnityView$2 implements Runnable {
    FaceUnityView view;
    int numerator;
    int denominator;

    @Override
    public void run() {
        // Maps n/d onto the 0..6 blur range, e.g. 50/100 gives 3.0.
        view.blurLevel = 6.0f * numerator / denominator;
    }
}
