/*
 * Callback fired once a count has finished animating.
 */
package com.fenvilin.showlive.anim;

public interface INumberPlayEnd {
    void onPlayEnd();
}
