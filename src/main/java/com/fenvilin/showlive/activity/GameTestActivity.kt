/*
 * A test screen that adds a full-width, 300dp-tall FrameLayout at the bottom of the bound root
 * layout. On back, it removes that frame and then defers the normal back handling by 500 ms.
 * createContentView and onLayoutReady share the same lazily inflated binding. Keyboard hooks pass
 * straight to KeyboardUtils2.
 */
package com.fenvilin.showlive.activity

import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import com.blankj.utilcode.util.SizeUtils
import com.fenvilin.databinding.TestGameLayoutBinding
import com.brirovio.sina.libcommon.mananger.BaseBindingActivity
import com.brirovio.sina.libcommon.mananger.KeyboardUtils2

class GameTestActivity : BaseBindingActivity() {
    private lateinit var flGame: FrameLayout
    /**
     * Lazy, so createContentView and every later use of mBinding.root see one inflated layout.
     */
    private val mBinding: TestGameLayoutBinding by lazy { TestGameLayoutBinding.inflate(layoutInflater) }

    override fun onLayoutReady() {
        val container: FrameLayout = mBinding.root
        flGame = FrameLayout(this)
        // dp2px converts to pixels for the current screen density, so the frame's height is
        // density-independent.
        val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(300.0f))
        lp.gravity = Gravity.BOTTOM


        var mWindowLayoutParams = WindowManager.LayoutParams()
        mWindowLayoutParams.gravity = Gravity.BOTTOM


        flGame.layoutParams = lp
        mWindowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        mWindowLayoutParams.height = SizeUtils.dp2px(300.0f)


        // Gravity.BOTTOM in lp takes effect because the parent is a FrameLayout.
        container.addView(flGame, lp)

    }

    override fun onBackPressed() {
        // flGame is lateinit, so this needs onLayoutReady to have run first.
        mBinding.root.removeView(flGame)
        // Leave the screen only after a short delay once the game view is removed
        mBinding.root.postDelayed({ super.onBackPressed() }, 500)
    }

    /**
     * Returns the same root that onLayoutReady adds the game frame to.
     */
    override fun createContentView(): View {
        return mBinding.root
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun hideKeyboard(v: View) {
        KeyboardUtils2.hideKeyboard(this, v)
    }

    override fun showKeyboard(editTxt: View) {
        KeyboardUtils2.showKeyboard(this, editTxt)
    }

    override fun toggleSoftInput(ev: View) {
        KeyboardUtils2.toggleSoftInput(this, ev)
    }
}
