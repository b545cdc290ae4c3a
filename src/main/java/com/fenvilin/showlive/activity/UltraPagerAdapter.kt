package com.fenvilin.showlive.activity

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter

/**
 * Pages of the pager test screen: five numbered pages in alternating colours. With multiScreen the
 * pages are narrower than the pager, so neighbours show at the sides.
 */
class UltraPagerAdapter(private val multiScreen: Boolean) : PagerAdapter() {

    override fun getCount(): Int = 5

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun getPageWidth(position: Int): Float = if (multiScreen) 0.8f else 1f

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = TextView(container.context)
        page.text = (position + 1).toString()
        page.gravity = Gravity.CENTER
        page.setBackgroundColor(if (position % 2 == 0) Color.DKGRAY else Color.GRAY)
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
