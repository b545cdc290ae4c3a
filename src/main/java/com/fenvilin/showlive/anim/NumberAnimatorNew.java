/*
 * Animates a count into a row of digit views and calls a listener once it has played. bind() must
 * come first, since it stores the container and listener and builds the scale animation. play()
 * writes the digits into the rightmost children. It then either pops the row in with a scale
 * animation or scrolls every digit together through one shared value animator. When a listener is
 * set, the end of either animation clears running and calls the listener.
 */
package com.fenvilin.showlive.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

/**
 * Plays the gift count digits and reports when playing has ended.
 */
public class NumberAnimatorNew {
    private LinearLayout numbersContainer;
    private INumberPlayEnd playEndListener;
    private AnimatorSet enterAnimatorSet;
    private boolean running;
    private ValueAnimator scrollAnimator;
    /**
     * The last count's digits occupy the last digitCount children of the container.
     */
    private int digitCount;
       int pendingScrolls = 0;

    /**
     * Built once, on the first showNumber(). It runs from 0 to minus the first child's height at
     * that moment, over 1000 ms after a 100 ms delay. It forwards start, each update and end to
     * the visible digits, which must be NumberViewNew.
     */
    private void initScrollAnimator() {
        if (scrollAnimator != null) return;
        scrollAnimator = ValueAnimator.ofFloat(0, -((NumberViewNew) numbersContainer.getChildAt(0)).getHeight());
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int start = numbersContainer.getChildCount() - digitCount;
                for (int i = digitCount - 1; i >= 0; i--) {
                    NumberViewNew numberView = (NumberViewNew) numbersContainer.getChildAt(start + i);
                    numberView.onScrollUpdate(animation);
                }
            }
        });
        scrollAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                int start = numbersContainer.getChildCount() - digitCount;
                for (int i = digitCount - 1; i >= 0; i--) {
                    NumberViewNew numberView = (NumberViewNew) numbersContainer.getChildAt(start + i);
                    numberView.onScrollStart();
                }
                Log.i("gift", "id  onAnimationStart ");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                synchronized (this){
                    int start = numbersContainer.getChildCount() - digitCount;
                    for (int i = digitCount - 1; i >= 0; i--) {
                        NumberViewNew numberView = (NumberViewNew) numbersContainer.getChildAt(start + i);
                        numberView.onScrollEnd();
                    }
                    Log.i("gift", "id ScrollNumberonAnimationEnd ");
                    // The listener runs before running is cleared. GiftAnimation's listener only
                    // posts its work, so running is false by the time that work runs.
                    if (playEndListener != null) {
                        playEndListener.onPlayEnd();
                        running = false;
                    }
            }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        scrollAnimator.setStartDelay(100);
        scrollAnimator.setDuration(1000);
    }

    /**
     * Every child is hidden, then the digits are placed from the right. For example, 125 in five
     * children uses children 2, 3 and 4 for 1, 2 and 5.
     */
    private void showNumber(long count, boolean ifAnim) {
        initScrollAnimator();
        String text = "" + count;
        for (int i = numbersContainer.getChildCount() - 1; i >= 0; i--) {
            numbersContainer.getChildAt(i).setVisibility(View.GONE);
            numbersContainer.getChildAt(i).setTag(i);
        }
        Log.i("gift", "numer animator initData");
        // the digits use the last children of the container
        digitCount = text.length();
        int start = numbersContainer.getChildCount() - digitCount;
        for (int i = digitCount - 1; i >= 0; i--) {
            NumberViewNew numberView = (NumberViewNew) numbersContainer.getChildAt(start + i);
            int value = Character.getNumericValue(text.charAt(i));
            // With the pop, the digit is set at once. Without it, the digit gets its target, and
            // the shared scroll animator started below moves all the digits.
            if (ifAnim) {
                numberView.setNumber(value);
            } else {
                numberView.scrollToNumber(value);
                pendingScrolls++;
            }
            numberView.setVisibility(View.VISIBLE);
        }

        if (!ifAnim) {
            scrollAnimator.start();
        }
    }

    /**
     * The row scales from 2.5 past 0.87 back to 1 over 270 ms after a 20 ms delay, decelerating.
     * Its start makes the row visible.
     */
    private void initEnterAnimator() {
        if (enterAnimatorSet == null) {
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(numbersContainer, View.SCALE_X, 2.5f, 0.87f, 1f);
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(numbersContainer, View.SCALE_Y, 2.5f, 0.87f, 1f);
            enterAnimatorSet = new AnimatorSet();
            enterAnimatorSet.playTogether(scaleXAnim, scaleYAnim);
            enterAnimatorSet.setDuration(270);
            enterAnimatorSet.setStartDelay(20);
            enterAnimatorSet.setInterpolator(new DecelerateInterpolator());
            enterAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    numbersContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (playEndListener != null) {
                        running = false;
                        playEndListener.onPlayEnd();

                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**
     * Cancels only the scale pop and marks the animator idle for GiftAnimation.finishIfIdle().
     */
    public void reset() {
        if (enterAnimatorSet != null) {
            enterAnimatorSet.cancel();
        }
        running = false;
        pendingScrolls = 0;
    }

    /**
     * Binds the container of digit views.
     * @param numbersContainer container holding the digit views
     * @param playEndListener  called when playing has ended
     */
    public void bind(LinearLayout numbersContainer, INumberPlayEnd playEndListener) {
        this.numbersContainer = numbersContainer;
        this.playEndListener = playEndListener;
        initEnterAnimator();
    }

    public boolean isRunning() {
        return running;
    }


    /**
     * @param count  count to show
     * @param ifAnim true: show the digits with the scale animation, false: scroll the digits
     */
    public void play(long count, boolean ifAnim) {
        running = true;
        showNumber(count, ifAnim);
        if (ifAnim) {
            numbersContainer.setVisibility(View.INVISIBLE);
            enterAnimatorSet.start();
        } else {
            numbersContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets every digit view.
     */
    public void resetDigits() {
        for (int i = numbersContainer.getChildCount() - 1; i >= 0; i--) {
            NumberViewNew numberView = (NumberViewNew) numbersContainer.getChildAt(i);
            numberView.resetNumber();
        }
    }
}
