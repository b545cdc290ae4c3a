package com.fenvilin.showlive.anim;

import android.util.Log;

class NumberAnimator$2 implements INumberPlayEnd {
    NumberAnimator numberAnimator;

    @Override
    public void onPlayEnd() {
        // Each finished play decrements count, and the end listener fires only at zero. The count
        // is clamped there, so extra calls cannot drive it negative.
        numberAnimator.count--;
        Log.w("gift", (new StringBuilder("play end count: ")).append(numberAnimator.count).toString());
        if (numberAnimator.count <= 0) {
            numberAnimator.count = 0;
            NumberAnimator.setPlaying(numberAnimator, false);
            if (NumberAnimator.getPlayEndListener(numberAnimator) != null) {
                NumberAnimator.getPlayEndListener(numberAnimator).onPlayEnd();
            }
        }
    }
}
