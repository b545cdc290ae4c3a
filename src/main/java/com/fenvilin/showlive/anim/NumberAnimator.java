package com.fenvilin.showlive.anim;

import android.widget.LinearLayout;

public class NumberAnimator {

    int count;
    private LinearLayout container;
    private boolean playing;

    private INumberPlayEnd playEndListener;

    /**
     * Static accessors let the listener classes in this package read and set private state.
     */
    static INumberPlayEnd getPlayEndListener(NumberAnimator animator) {
        return animator.playEndListener;
    }

    static LinearLayout getContainer(NumberAnimator animator) {
        return animator.container;
    }

    static void setPlaying(NumberAnimator animator, boolean playing) {
        animator.playing = playing;
    }
}
