/*
 * Makes a horizontally paging pager look like a vertical cube. transformPage cancels each page's
 * horizontal offset and shifts it vertically by position times its height. onTransform then tilts
 * it about its bottom edge (left pages) or top edge. Only the rotation uses the position clamped
 * to -1..1; the translation uses the raw position.
 */
package com.fenvilin.showlive.activity

import android.view.View
import com.ToxicBakery.viewpager.transforms.ABaseTransformer

class CubeOutTransformerEx @JvmOverloads constructor(private val cameraDistanceFactor: Int = 20) : ABaseTransformer() {
    private var lastTranslationY = 0f
    private fun clamp(value: Float): Float {
        return if (value < -1) -1f else if (value > 1) 1f else value
    }

    override val isPagingEnabled: Boolean
        get() = true


    override fun onTransform(page: View, position: Float) {
        // Scaling camera distance with page height keeps the 3D tilt from looking extreme; a
        // 1000px page with factor 20 gets 20000.
        page.cameraDistance = (page.height * cameraDistanceFactor).toFloat()
        page.pivotY = if (position < 0) page.height.toFloat() else 0f
        page.pivotX = page.width * 0.5f
        // Position -1 gives rotationX 90, 0 gives 0, and 0.5 gives -45.
        page.rotationX = 90.0f * position * -1
    }

    override fun transformPage(view: View, position: Float) {
        val clampedPosition = clamp(position)
        // Cancel the horizontal paging offset and move the page vertically instead
        view.translationX = view.width * -position
        lastTranslationY = position * view.height
        view.translationY = lastTranslationY
        onTransform(view, clampedPosition)
    }
}
