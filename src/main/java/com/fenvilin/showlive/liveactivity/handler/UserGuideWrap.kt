/*
 * Drives a three-step swipe guide over a DirectionalViewPager, using two ViewStub layouts inside
 * guideContainer and reporting animation values to an IListener. Construction inflates the first
 * guide and locks vertical paging. startGuide inflates the second guide and runs step one, and
 * onGuideClick unlocks paging and advances step. showGuide runs step two, and step three plays
 * after step two's 2500 ms timer. Each step replaces mainAnimator, and release stops both
 * animators and drops the listener.
 */
package com.fenvilin.showlive.liveactivity.handler

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import com.fenvilin.showlive.R
import com.fenvilin.showlive.activity.custom.MyApp
import com.fenvilin.showlive.liveactivity.connectmic.videolib.util.BreathAnimation
import com.fenvilin.showlive.widget.DirectionalViewPager
import com.brirovio.sina.libcommon.utils.LiveUIUtils

class UserGuideWrap(
    val guideContainer: ViewGroup,
    private val pager: DirectionalViewPager,
    listener: IListener
) {
    /**
     * Nullable with a private setter so that release can detach it; every callback goes through
     * listener?.
     */
    var listener: IListener? = listener
        private set
    private var guideView1: View?
    private var guideView2: View? = null
    private var mainAnimator: ValueAnimator? = null
    private var hideAnimator: ValueAnimator? = null
    /**
     * Set by startGuide and by hideGuide; once it is true, startGuide does nothing.
     */
    private var guideShown = false
    /**
     * Set after showGuide has run step two, so step two plays at most once.
     */
    private var dismissed = false
    val stepOne = 1
    val stepTwo = 2
    val stepThree = 3
    /**
     * Starts at stepOne; in this class only onGuideClick changes it, and only from one to two.
     */
    var step = stepOne

    init {
        guideContainer.findViewById<View>(R.id.iv_guide_ex)
            .setOnClickListener(UserGuideClickListener(this, pager))
        guideView1 = inflateView(R.id.iv_guide1)
        // Vertical paging stays locked until the first-step tap in onGuideClick.
        pager.setCanScrollBottom(false)
        pager.setCanScrollTop(false)
    }

    private fun startHideTimer(step: Int) {
        when (step) {
            stepTwo -> {
                //执行隐藏引导一的动作
                hideAnimator = ValueAnimator.ofInt(0, 0).setDuration(2500)
                hideAnimator?.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {
                        //执行隐藏的动画
                        mainAnimator?.start()
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        // Here step is the parameter, so in this branch it is always stepTwo, and
                        // the end of the timer starts step three.
                        if (step == stepTwo) {
                            startStepThree()
                        }
                    }

                    override fun onAnimationCancel(animator: Animator) {
                    }

                    override fun onAnimationRepeat(animator: Animator) {
                    }
                })
                hideAnimator?.start()
            }
            stepOne -> {}
        }
    }

    private fun startStepThree() {
        runStep(0, 0, stepThree)
    }

    private fun runStep(startX: Int, startY: Int, step: Int) {
        if (step == stepThree) {
            // Plays the values 1, 0, 2, 2, 3, 2 linearly over 2000 ms, the same total time as the
            // two 1000 ms halves of animateLeftArrow.
            mainAnimator = ValueAnimator.ofInt(1, 0, 2, 2, 3, 2).setDuration(2000)
            mainAnimator?.addUpdateListener(UserGuideUpdateListener(this))
            mainAnimator?.interpolator = LinearInterpolator()
            mainAnimator?.start()
            animateLeftArrow()
        } else {
            // Steps one and two share the bounce animation; only step two also gets the hide
            // timer.
            startGuideAnimation(step, startX, startY)
            startHideTimer(step)
        }
    }

    fun showGuide() {
        if (dismissed || guideContainer.visibility == View.GONE) {
            return
        }
        startStepTwo()
        dismissed = true
    }

    private fun startStepTwo() {
        runStep(0, 0, stepTwo)
    }

    /**
     * Passes the current integer value to onValueUpdated; after release nothing is forwarded.
     */
    fun onStepValue(animation: ValueAnimator) {
        listener?.apply {
            onValueUpdated(animation.animatedValue as Int)
        }
    }

    /**
     * Step one reports the value together with the start position. Step two reports the value
     * negated and moves guideView1 by it, so a value of 120 px gives onTranslated(-120) and a
     * translationX of 120. Step three reports nothing.
     */
    fun onGuideValue(startX: Int, startY: Int, step: Int, animation: ValueAnimator) {
        when (step) {
            stepOne -> {
                listener?.apply {
                    onRangeUpdated(startX, startY, animation.animatedValue as Int)
                }
            }
            stepThree -> {}
            stepTwo -> {
                listener?.apply {
                    onTranslated(0 - (animation.animatedValue as Int))
                }
                guideView1?.translationX = (animation.animatedValue as Int).toFloat()
            }
        }
    }

    fun onGuideClick(pager: DirectionalViewPager) {
        // Taps are ignored while either animator runs, so a step cannot be left in the middle of
        // its animation.
        if (mainAnimator?.isRunning == true) {
            return
        }
        if (hideAnimator?.isRunning == true) {
            return
        }
        if (step == stepOne) {
            // The first tap moves to step two and gives vertical paging back to the pager.
            step++
            guideView1?.visibility = View.GONE
            guideContainer.visibility = View.GONE
            pager.setCanScrollBottom(true)
            pager.setCanScrollTop(true)
        } else {
            guideContainer.visibility = View.GONE
            // release runs only when step equals stepThree, a value this class never assigns
            // itself.
            if (step == stepThree) {
                release()
            }
        }
    }

    /**
     * 开始引导一的动画
     */
    private fun startStepOne(startX: Int, startY: Int) {
        runStep(startX, startY, stepOne)
    }

    private fun startGuideAnimation(step: Int, startX: Int, startY: Int) {
        // The distance is 150 dp for step one and 50 dp for step two, converted to pixels.
        val distanceValue = if (step == stepOne) {
            100f + 50f
        } else {
            50f
        }
        val hideY = LiveUIUtils.dipToPx(
            MyApp.application,
            distanceValue
        )
        mainAnimator =
            ValueAnimator.ofInt(0, hideY, 0).setDuration(if (step == stepOne) 1000 else 2000)
        mainAnimator?.addUpdateListener(UserGuideAnimationListener(startX, this, startY, step))
        startBreathing(step)
        mainAnimator?.interpolator = AccelerateInterpolator()
        // A repeatCount of 2 plays step one three times in all; step two plays once.
        mainAnimator?.repeatCount = if (step == stepOne) 2 else 0
        mainAnimator?.start()
    }

    fun startBreathing(step: Int) {
        var view: View? = null
        // Step three pulses iv_left and step two pulses iv_right in guideView1; step one pulses
        // iv_up in guideView2, which startGuide must already have inflated.
        view = if (step == stepThree) {
            guideView1?.findViewById<View>(R.id.iv_left)
        } else if (step == stepTwo) {
            guideView1?.findViewById<View>(R.id.iv_right)
        } else {
            guideView2?.findViewById<View>(R.id.iv_up)
        }
        BreathAnimation(
            view, 2000, 0
        ).start()
    }

    fun startGuide(): Boolean {
        if (guideShown) {
            return false
        }
        guideContainer.visibility = View.VISIBLE
        // Inflated before startStepOne because step one's breathing target lives in this view.
        guideView2 = inflateView(R.id.iv_guide2)
        // The pager's current scroll offsets become the start position for step one.
        startStepOne(pager.scrollX, pager.scrollY)
        guideShown = true
        return true
    }

    /**
     * 左右手势
     */
    fun animateLeftArrow() {
        val view: View? = guideView1?.findViewById<View>(R.id.iv_left)
        // 35 dp to the left, expressed as a negative pixel offset.
        val leftValue: Float = -LiveUIUtils.dipToPx(MyApp.application, 35f).toFloat()
        val defToDestination =
            ObjectAnimator.ofFloat(view, View.TRANSLATION_X, *floatArrayOf(0f, leftValue)).apply {
                duration = 1000
            }
        val destinationToDef =
            ObjectAnimator.ofFloat(view, View.TRANSLATION_X, *floatArrayOf(leftValue, 0f)).apply {
                duration = 1000
            }
        val animator = AnimatorSet().apply {
            setTarget(view)
            // Moves out over 1000 ms, then back to 0 over another 1000 ms.
            play(defToDestination).before(destinationToDef)
        }
        animator.start()
    }

    /**
     * 隐藏引导
     */
    fun hideGuide() {
        // Marking guideShown stops a later startGuide from showing the guide again.
        guideShown = true
        guideView1?.visibility = View.GONE
        guideContainer.visibility = View.GONE
    }

    /**
     * 释放资源
     */
    fun release() {
        // end() jumps mainAnimator straight to its final value.
        mainAnimator?.end()
        // Listeners are removed first so that the cancel does not reach onAnimationEnd and start
        // step three.
        hideAnimator?.removeAllListeners()
        hideAnimator?.cancel()
        listener = null
    }

    fun inflateView(id: Int): View {
        // A ViewStub can be inflated only once and is then removed from the layout, so each id may
        // be passed only once.
        return (guideContainer.findViewById<View>(id) as ViewStub).inflate()
    }

    interface IListener {

        /**视图移出屏幕*/
        fun onTranslated(margin: Int)

        /** 视图移出 正常视图*/
        fun onRangeUpdated(startX: Int, startY: Int, newValue: Int)

        /**
         * Receives the values passed on by onStepValue.
         */
        fun onValueUpdated(newValue: Int)
    }

    fun getGuideView1(): View? {
        return guideView1
    }

    /**
     * Each step replaces mainAnimator, so this returns the animator of the current step.
     */
    fun getMainAnimator(): ValueAnimator? {
        return mainAnimator
    }

    fun getHideAnimator(): ValueAnimator? {
        return hideAnimator
    }
}
