/*
 * Plays queued award notifications one at a time on a TextureViewAnimation. playNextAward takes
 * the head of pendingAwards, sets its nickname and times as texts and plays it. The finish
 * callback then starts the next award, and this repeats until the queue is empty.
 */
package com.fenvilin.showlive.util;

import android.app.Activity;

import com.fenvilin.showlive.ui.TextureViewAnimation;
import com.brirovio.sina.libcommon.crs.CrsAwardPropNotify;
import com.brirovio.sina.libcommon.utils.UtilVibrator;

import java.util.concurrent.CopyOnWriteArrayList;

public class ShowLand500TimesUtils {

    TextureViewAnimation animationView ;

    private boolean playing;

    private CopyOnWriteArrayList<CrsAwardPropNotify> pendingAwards;

    public void playNextAward(){
        if(pendingAwards == null || pendingAwards.size() <= 0){
            return;
        }
        playing = true;
        // The award leaves the queue before the view check, so with a null animationView it is
        // dropped and playing stays true.
        CrsAwardPropNotify ani = pendingAwards.remove(0);
        if(animationView != null)
        {
            animationView.setAnimationStateListener(new TextureViewAnimation.AnimationStateListener()
            {

                @Override
                public void onStart()
                {
                    // The view's context must be an Activity for this cast to succeed.
                    UtilVibrator.vibrate((Activity)animationView.getContext(), 100);
                }

                @Override
                public void onFinish()
                {
                    playing = false;
                    playNextAward();
                }
            });
            animationView.setTexts(ani.getNickname(), String.valueOf(ani.getTimes()));
            animationView.play();
        }
    }

    static class ClearCanvasRunnable implements Runnable {
        ShowLand500TimesUtils owner;

        @Override
        public void run()
        {
            owner.animationView.setOpaque(false);
            owner.animationView.clearCanvas();
        }
    }
}
