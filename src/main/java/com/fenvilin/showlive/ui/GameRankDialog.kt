/*
 * A bottom-anchored dialog with two ranking tabs, target and wealth, paged by a ViewPager that a
 * SlidingTabLayout follows. onCreateView finds the views. onViewCreated sets up the
 * GameRankAdapter and a listener that swaps the hint text for each page. onStart makes the window
 * transparent and full width, with a height set by ratio.
 */
package com.fenvilin.showlive.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.flyco.tablayout.SlidingTabLayout
import com.fenvilin.showlive.R
import com.fenvilin.showlive.adapter.GameRankAdapter

class GameRankDialog : DialogFragment() {
    private lateinit var tabView: SlidingTabLayout
    private lateinit var viewPager: ViewPager
    private lateinit var adapter: GameRankAdapter
    private lateinit var hintView: TextView
    /**
     * Read in onStart, so set it before the dialog starts; 0 or below selects the
     * SizeUtils.dp2px(210f) fallback height.
     */
    var ratio: Float = 0f
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = LayoutInflater.from(context).inflate(R.layout.game_rank_dialog, container, false)
        tabView = view.findViewById(R.id.slidingTabLayout)
        viewPager = view.findViewById(R.id.vpRank)
        hintView = view.findViewById(R.id.tvTarget)
        return view
    }

    override fun onStart() {
        super.onStart()

        // dialog!! throws if the fragment has no dialog, as happens when it is shown embedded
        // rather than as a dialog.
        val win: Window? = dialog!!.window

        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        win?.setGravity(Gravity.BOTTOM)

        // Full width; when ratio is positive the height is ScreenUtils.getScreenWidth() / ratio, e.g. 1080 /
        // 2.0 = 540.
        win?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            if (ratio > 0f) {
                (ScreenUtils.getScreenWidth() / ratio).toInt()
            } else {
                SizeUtils.dp2px(210f)
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tab titles in page order: target first, wealth second.
        val list = arrayListOf(getString(R.string.game_rank_title_target), getString(R.string.game_rank_title_wealth))
        adapter = GameRankAdapter(childFragmentManager, list)
        // With only two pages, a limit of 2 keeps both pages alive while switching.
        viewPager.offscreenPageLimit = 2
        viewPager.adapter = adapter
        tabView.setViewPager(viewPager)
        // This runs before the page listener below is added, so the selection never reaches
        // onPageSelected; the hint keeps its layout text until a page change fires.
        tabView.currentTab = 0

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Page 0 shows the target hint, and any other position shows the reward hint.
            override fun onPageSelected(position: Int) {
                hintView.text = getString(
                    if (position == 0) {
                        R.string.game_rank_target
                    } else {
                        R.string.game_rank_reward
                    }
                )
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })

    }



}
