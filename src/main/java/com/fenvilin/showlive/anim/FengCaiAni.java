/*
 * Shows floating "+N" score labels by reusing a rotating set of TextViews, each rising while it
 * fades out. accumulateScore adds to one of two pending totals and, if no message of that kind is
 * queued, posts a delayed Handler message. When the message is handled, playLargeAnimation or
 * playSmallAnimation takes the next view, prints the pending total and clears it. Both totals and
 * the view index are shared between these steps, so the calls are expected on the handler's
 * thread.
 */
package com.fenvilin.showlive.anim;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

public class FengCaiAni {

    /**
     * Next slot in textViews. It wraps modulo 3, so only the first three views are ever used and
     * the array must hold at least three.
     */
    private int index = 0;
    private TextView[] textViews;
    private Context context;

    /**
     * Totals waiting to be shown by the large and small animations; each is zeroed as its
     * animation begins.
     */
    long pendingScore = 0;
    long pendingSmallScore = 0;

    /**
     * Created with the looper of the constructing thread, so the object must be built on a thread
     * that has one. Message 1 plays the large animation and message 2 the small one.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    playLargeAnimation();
                    break;
                case 2:
                    playSmallAnimation();
                    break;
            }
            return false;
        }
    });

    public FengCaiAni(Context context, TextView[] textViews) {
        this.context = context;
        this.textViews = textViews;
    }

    //得到下一个要显示的View

    public TextView nextTextView() {
        // With three views, successive calls return views 0, 1, 2, 0, 1 and so on.
        TextView textView = textViews[index];
        index = index + 1;
        index = index % 3;
        return textView;
    }

    //播放显示大动画

    public void playLargeAnimation() {
        final TextView view = nextTextView();
        view.setText("+" + pendingScore);
        // Cleared right after being shown, so deltas added later start a fresh total for the next
        // message.
        pendingScore = 0;
        //alpha动画
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        // The fade takes 1500 ms while the rise takes 1200 ms; the view is hidden only when the
        // whole set ends.
        alphaAnimation.setDuration(1500);
        //translate动画
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -200);
        translateAnimation.setDuration(1200);

        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        view.setAnimation(animationSet);
        animationSet.start();
        // Adding the listener after start() still catches the start callback, because start() only
        // marks the set to begin on its next drawn frame.
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the label at the end frees its slot for reuse by nextTextView.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    //播放显示小动画

    public void playSmallAnimation() {
        final TextView view = nextTextView();
        view.setText("+" + pendingSmallScore);
        pendingSmallScore = 0;
        //alpha动画
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        // Both parts run for 600 ms, with a 100 px rise set on the next lines.
        alphaAnimation.setDuration(600);
        //translate动画
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -100);
        translateAnimation.setDuration(600);

        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        view.setAnimation(animationSet);
        animationSet.start();
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }


        });
    }


    //待增加的数目

    public void accumulateScore(long delta, boolean isSmall) {
        // Deltas arriving while a message of the same kind is pending merge into it: 5 then 3
        // within 200 ms show one "+8". Each kind drains its own pending total.
        if (isSmall) {
            pendingSmallScore += delta;
            //如果没有一个比较小的动画没有播放，则延迟一段时间，等待中间分数的一段分数
            if (handler.hasMessages(2)) return;
            // Small totals flush 200 ms after the first delta of a batch, not the last, because
            // later deltas return early.
            handler.sendEmptyMessageDelayed(2, 200);
        } else {
            pendingScore += delta;
            if (handler.hasMessages(1)) return;
            // Large totals flush 600 ms after the first delta of their batch, separately from the
            // small queue.
            handler.sendEmptyMessageDelayed(1, 600);
        }
    }

}
