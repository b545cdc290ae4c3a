/*
 * Provides a pull-to-refresh header for SmartRefreshLayout that shows a single frame-animated
 * image. onStateChanged swaps in one animation while the user pulls and another while refreshing,
 * and keeps a reference to each. onFinish stops whichever of them is running. The other callbacks
 * are left empty, so the header reacts only to state changes.
 */
package com.fenvilin.showlive.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.fenvilin.showlive.R
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

class NewSmartRefreshHead(context: Context) : LinearLayout(context, null, 0), RefreshHeader {
    private val imageView: ImageView
    /**
     * Set from the image view's drawable in onStateChanged, and both stay null until those states
     * are reached.
     */
    private var pullAnimation: AnimationDrawable? = null
    private var refreshAnimation: AnimationDrawable? = null

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {

    }


    init {
        setGravity(Gravity.CENTER_HORIZONTAL)
        orientation = VERTICAL
        setBackgroundColor(resources.getColor(R.color.transparent))
        imageView = ImageView(context)
        addView(imageView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
    }

    override fun onHorizontalDrag(percent: Float, offset: Int, headerHeight: Int) {
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // The null checks cover a finish that comes before any pull or refresh state has set an
        // animation.
        if (pullAnimation != null && pullAnimation!!.isRunning()) {
            pullAnimation!!.stop()
        }
        if (refreshAnimation != null && refreshAnimation!!.isRunning()) {
            refreshAnimation!!.stop()
        }
        // Returns 0 ms as the length of the finish animation.
        return 0
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, extendHeight: Int) {
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        // Translate moves the header along with the content as it is pulled.
        return SpinnerStyle.Translate
    }

    override fun getView(): View {
        return this
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, extendHeight: Int) {
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        when (newState) {
            RefreshState.PullDownToRefresh -> {
                imageView.setImageResource(R.drawable.refresh_head_first)
                // This is a non-null cast, so refresh_head_first must be an AnimationDrawable or
                // this line throws; the pull animation restarts each time this state is entered.
                val frameAnimation = imageView.getDrawable() as AnimationDrawable
                pullAnimation = frameAnimation
                frameAnimation.start()
                return
            }
            RefreshState.Refreshing -> {
                imageView.setImageResource(R.drawable.refresh_head)
                // The nullable cast tolerates an empty drawable, but it still throws if
                // refresh_head is some other drawable type.
                val drawable = imageView.getDrawable() as AnimationDrawable?
                refreshAnimation = drawable
                drawable?.start()
                return
            }
            else -> return
        }
    }

    override fun setPrimaryColors(vararg colors: Int) {
    }
}
