/*
 * Pages between two GameRankFragment instances, built with mode 0 and mode 1. Each tab title is
 * taken from the titles list at the same position.
 */
package com.fenvilin.showlive.adapter

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.fenvilin.showlive.fragment.GameRankFragment

/**
 * Description: 游戏排行榜
 */
class GameRankAdapter(fm: FragmentManager, private val titles: ArrayList<String>) :
    FragmentStatePagerAdapter(fm) {

    override fun getCount(): Int {
        // The page count is fixed at two whatever the size of titles, so a non-empty titles list
        // needs at least two entries or getPageTitle(1) goes out of bounds.
        return 2
    }

    override fun getPageTitle(position: Int) =
        when (titles.isEmpty()) {
            true -> ""
            false -> titles[position]
        }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return super.instantiateItem(container, position)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // A page belongs to a fragment only when it is that fragment's root view.
        return (`object` as Fragment).view == view
    }

    override fun getItem(position: Int) =
        when (position) {
            // Any position other than 0 gets mode 1.
            0 -> GameRankFragment.newInstance(0)
            else -> GameRankFragment.newInstance(1)
        }
}
