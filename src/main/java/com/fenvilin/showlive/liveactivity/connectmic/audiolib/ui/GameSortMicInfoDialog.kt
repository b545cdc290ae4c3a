/*
 * Shows two pages in a ViewPager inside a dialog fragment: a sort page and a mic list page, with
 * two tab layouts that switch pages and restyle themselves. Tab clicks go through the click
 * listener classes into the companion helpers, which restyle the tabs and move the pager, while
 * swipes reach the same styling through onPageSelected. The shown flag links show() to onStart, so
 * only a start that follows a show() call keeps the dialog up, and each start resets the flag.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ScreenUtils
import com.fenvilin.databinding.GameSortMicContainerBinding
import com.fenvilin.showlive.R
import com.brirovio.sina.libcommon.mananger.BaseBindingDialogFragment

class GameSortMicInfoDialog : BaseBindingDialogFragment<GameSortMicContainerBinding>() {
    /**
     * Set by show() and used up by the next onStart; onDismiss also clears it.
     */
    private var shown = false
    private val fragments = ArrayList<Fragment>()
    override fun createBinding(): ViewBinding {
        return GameSortMicContainerBinding.inflate(layoutInflater)
    }

    override fun setupListeners() {
        // micListLayout is the second tab (pager index 1) and sortMicLayout is the first (index
        // 0), matching the order in prepareView.
        binding.micListLayout.setOnClickListener(GameSortMicInfoDialogSecondClickListener(this))
        binding.sortMicLayout.setOnClickListener(GameSortMicInfoDialogFirstClickListener(this))
        binding.micPager.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Keeps the tab look in step when the user swipes instead of tapping.
            override fun onPageSelected(position: Int) {
                updateTabStyle(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    private fun onSecondTabClick(v: View?) {
        // Styles the tab right away; changing currentItem can then fire onPageSelected, which
        // applies the same style again.
        updateTabStyle(1)
        binding.micPager.currentItem = 1
    }

    private fun onFirstTabClick(v: View?) {
        updateTabStyle(0)
        binding.micPager.currentItem = 0
    }

    /**
     * Position 0 highlights the sort tab and its divider; any other position highlights the mic
     * list tab, shows the second divider and dims the first label instead.
     */
    private fun updateTabStyle(position: Int) {
        if (position == 0) {
            binding.sortMicLayout.setBackgroundResource(R.drawable.game_sort_mic_indicator_bg_1)
            binding.micListLayout.setBackgroundResource(0)
            binding.divider1.visibility = View.VISIBLE
            binding.divider2.visibility = View.GONE
            binding.name1.setTextColor(Color.WHITE)
            binding.name2.setTextColor(Color.parseColor("#80ffffff"))
        } else {
            binding.sortMicLayout.setBackgroundResource(0)
            binding.micListLayout.setBackgroundResource(R.drawable.game_sort_mic_indicator_bg_2)
            binding.divider1.visibility = View.GONE
            binding.divider2.visibility = View.VISIBLE
            binding.name1.setTextColor(Color.parseColor("#80ffffff"))
            binding.name2.setTextColor(Color.WHITE)
        }
    }

    override fun prepareView() {
        // The order sets the page index: GameSortMicFragment is page 0 and GameMicListFragment is
        // page 1.
        fragments.add(GameSortMicFragment())
        fragments.add(GameMicListFragment())
        // childFragmentManager makes both pages children of this dialog fragment.
        val adapter: FragmentStatePagerAdapter = GameSortVpAdapter(fragments, childFragmentManager)
        binding.micPager.adapter = adapter
    }

    override fun show(manager: FragmentManager) {
        shown = true
        // The first call adds the fragment with tag gameSort; once it is added, the existing
        // dialog is shown again instead.
        if (!isAdded) {
            show(manager, "gameSort")
        } else if (dialog != null) {
            dialog!!.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Clears the flag so that a later onStart without a new show() call closes the dialog.
        shown = false
    }

    override fun onStart() {
        super.onStart()
        // A start that was not preceded by show(), such as one when the host returns to the
        // foreground, dismisses the dialog.
        if (!shown) {
            if (dialog != null) {
                dialog!!.dismiss()
            }
        }
        shown = false
        // Full width, with the height set to half of ScreenUtils.getScreenHeight(); for example, 1920 gives 960.
        setupFullWidthWindow()
        val window = dialog!!.window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() / 2)
    }

    override fun dismissIfShowing() {
        // Acts only while a host activity exists and is not finishing, and only when the dialog is
        // currently showing.
        if (activity != null && !requireActivity().isFinishing) {
            if (dialog != null) {
                if (dialog!!.isShowing) {
                    dialog!!.dismiss()
                }
            }
        }
    }

    class GameSortVpAdapter(data: List<Fragment>, fragment: FragmentManager) :
        FragmentStatePagerAdapter(fragment) {
        /**
         * Stores the caller's list, so getItem returns the same fragment instance for a given
         * position every time.
         */
        private val fragments: List<Fragment>

        init {
            fragments = data
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }

    companion object {
        // Entry points of the two GameSortMicInfoDialog*ClickListener classes.
        @JvmStatic
        fun handleFirstClick(dialog: GameSortMicInfoDialog, view: View?) = dialog.onFirstTabClick(view)

        @JvmStatic
        fun handleSecondClick(dialog: GameSortMicInfoDialog, view: View?) = dialog.onSecondTabClick(view)
    }
}
