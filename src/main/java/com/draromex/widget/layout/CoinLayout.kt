/*
 * Spawns coin ImageViews that fly along random cubic Bezier paths toward a point on the bottom
 * edge, and removes each one when its flight ends. startCountDown starts a DownTimer that adds two
 * coins per tick. Live timers are kept in countDownTimerList and running flights in animatorList,
 * and cancelAll drains both lists. Coins appear only once the view is attached and onSizeChanged
 * has recorded a non-zero size.
 */
package com.draromex.widget.layout

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import kotlin.random.Random

class CoinLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Stays 0 until onSizeChanged runs, and the size check in addCoin also keeps
     * random.nextInt(viewWidth) from getting a zero bound.
     */
    private var viewWidth: Int = 0

    private var viewHeight: Int = 0

    private var coinDrawable: Drawable? = null
    private val linearInterpolator =
        LinearInterpolator()
    private val accelerateInterpolator =
        AccelerateInterpolator()
    private val accelerateDecelerateInterpolator = AccelerateDecelerateInterpolator()

    private val animatorList = arrayListOf<Animator>()

    private val interpolators = arrayOf<Interpolator>(linearInterpolator, accelerateInterpolator, accelerateDecelerateInterpolator)

    private var countDownTimerList = arrayListOf<DownTimer>()


    private val random = Random

    fun setDrawableSrc(drawable: Drawable) {
        coinDrawable = drawable;
    }

    /**
     * Set in init, and every coin view shares this one 30dp square instance, aligned to the
     * parent's left.
     */
    private val coinLayoutParams: LayoutParams


    private fun createCoinAnimator(iv: ImageView, coinIndex: Int): ValueAnimator {

        val endPoint = PointF((viewWidth * 0.815f), viewHeight.toFloat())

        // x ranges from -0.3 times the width to just under the width, so a width of 1000 gives
        // -300 to about 999. y is 300 minus the height, so a height of 2000 gives -1700, far above
        // the top.
        val controlPoint1 =
            PointF(random.nextInt(viewWidth) * 1.3f - viewWidth * 0.3f, (-viewHeight + 300).toFloat())

        // x falls 0 to 199 px to the right of 10% of the width, and the coin index is used
        // directly as the starting y.
        val startPoint = PointF(random.nextInt(200) + viewWidth * 0.1f, coinIndex.toFloat())

        // endPoint also serves as the second control point of the curve.
        val valueAnimator = ValueAnimator.ofObject(BezierEvaluator(controlPoint1, endPoint), startPoint, endPoint)

        valueAnimator.addUpdateListener { updateCoinPosition(iv, it) }

        valueAnimator.duration = 3000

        valueAnimator.setTarget(iv)


        return valueAnimator
    }


    private fun updateCoinPosition(iv: ImageView, animator: ValueAnimator) {
        val pointF = animator.animatedValue as PointF

        iv.x = pointF.x

        iv.y = pointF.y
    }

    fun addCoin(coinidx: Int) {
        // Ticks that arrive before attachment or measurement add no coins and leave nothing
        // behind.
        if (!isAttachedToWindow) {
            return
        }

        if (viewWidth > 0 && viewHeight > 0) {
            val coinView = ImageView(context)

            coinView.setImageDrawable(coinDrawable)

            coinView.layoutParams = coinLayoutParams

            addView(coinView)
            val animator = createCoinAnimator(coinView, coinidx)

            animator.interpolator = interpolators[random.nextInt(interpolators.size)]

            animator.addListener(object : AnimatorListenerAdapter() {
                // Also runs after cancel, and that is what removes each cancelled animator from
                // animatorList during cancelAll.
                override fun onAnimationEnd(animation: Animator) {
                    this@CoinLayout.removeView(coinView)
                    animatorList.remove(animation)
                }

            })

            animator.start()
            animatorList.add(animator)
        }


    }

    init {

        val dpi = resources.displayMetrics.density

        // For example, density 3 gives 90.5, which truncates to 90 px.
        val size = (30 * dpi + 0.5f).toInt()

        coinLayoutParams = LayoutParams(size, size)

        coinLayoutParams.addRule(ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
    }

    fun cancelAll() {
        if (countDownTimerList.size > 0) {
            val length = countDownTimerList.size
            if (length > 0) {
                var i = 0
                // Each onFinish removes that timer from the list, so reading index 0 on every pass
                // visits each original entry; length is captured first because the list shrinks as
                // the loop runs.
                do {
                    i++
                    val downTimer = countDownTimerList[0]
                    downTimer.onFinish()

                } while (i < length)
            }
            countDownTimerList.forEach {
                it.cancel()
            }

        }

        if (animatorList.size > 0) {
            val length = animatorList.size
            if (length > 0) {
                var i = 0
                // cancel ends the animator, and its end listener removes it from the list, so
                // index 0 moves on to the next animator.
                do {
                    i++
                    val animator = animatorList[0]
                    if (animator.isRunning) {
                        animator.cancel()
                    }
                } while (i < length)
            }
        }

    }

    fun startCountDown(coinIndex: Int) {
        val downTimer = DownTimer(coinIndex)
        downTimer.start()
        countDownTimerList.add(downTimer)
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
    }


    /**
     * Ticks roughly every 50 ms over 1600 ms and adds two coins per tick; delay is only passed on
     * as the coin index.
     */
    inner class DownTimer(private val delay: Int) : CountDownTimer(1600, 50) {
        override fun onFinish() {
            this@DownTimer.cancel()
            countDownTimerList.remove(this)
        }

        override fun onTick(millisUntilFinished: Long) {
            this@CoinLayout.addCoin(delay)
            this@CoinLayout.addCoin(delay)
        }


    }
}
