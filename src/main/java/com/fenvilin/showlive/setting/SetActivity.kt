/*
 * Hosts the settings pages in a single container and switches between them. On creation it reads
 * an int intent extra and shows either the detail page (for 0) or the main page as the root page.
 * Later page changes arrive as ints on the view model's shared flow and go through showFragment.
 * showFragment replaces the container's content and records a back-stack entry. A value from the
 * view model's login live data makes the observer call onBackPressed.
 */
package com.fenvilin.showlive.setting

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fenvilin.showlive.R
import com.fenvilin.showlive.setting.fragment.AboutUsFragment
import com.fenvilin.showlive.setting.fragment.BlockListFragment
import com.fenvilin.showlive.setting.fragment.DetailFrament
import com.fenvilin.showlive.setting.fragment.EditFragment
import com.fenvilin.showlive.setting.fragment.MainSetFragment
import com.fenvilin.showlive.setting.fragment.SetLanguageFragment
import com.fenvilin.showlive.setting.fragment.SpeSetFragment
import com.fenvilin.showlive.setting.fragment.ToolFragment
import com.fenvilin.showlive.setting.vm.SetViewModel
import com.brirovio.sina.libcommon.mananger.FragmentActivityEx
import com.brirovio.sina.libcommon.mananger.KeyboardUtils2
import kotlinx.coroutines.launch

class SetActivity : FragmentActivityEx() {
    private lateinit var container: FrameLayout
    /**
     * Set from the "setTpye" extra, which defaults to 1 when absent, so the detail page is the
     * root only when the extra is explicitly 0 or there is no intent at all.
     */
    private var setType = 0

    /**
     * Each page is created lazily on first use and then reused, so returning to a page shows the
     * same fragment instance.
     */
    private val mainSetFragment by lazy { MainSetFragment() }

    private val detailFragment by lazy { DetailFrament() }

    private val editFragment by lazy { EditFragment() }

    private val aboutUsFragment by lazy { AboutUsFragment() }

    private val setLanguageFragment by lazy { SetLanguageFragment() }

    private val toolFragment by lazy { ToolFragment() }

    private val specialFragment by lazy { SpeSetFragment() }

    private val blockFragment by lazy { BlockListFragment() }

    /**
     * The signal value is never read, so a null emission has the same effect as any other.
     */
    companion object {
        /** SetActivityObserver's body. */
        @JvmStatic
        fun onBackPressedSignal(activity: SetActivity, signal: Boolean?) = activity.onBackPressed()
    }

    private val viewModel by viewModels<SetViewModel>()

    /**
     * The layout must contain the fl_zhibo_set container that every transaction below targets.
     */
    override fun getLayoutId() = R.layout.activity_set
    override fun hideKeyboard(view: View) {
        KeyboardUtils2.hideKeyboard(this, view)
    }

    override fun showKeyboard(view: View) {
        KeyboardUtils2.showKeyboard(this, view)
    }

    override fun toggleSoftInput(view: View) {
        KeyboardUtils2.toggleSoftInput(this, view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.let {
            setType = it.getIntExtra("setTpye", 1)
        }
        initFragment()
        initFlow()
    }

    private fun initFlow() {
        lifecycleScope.launch {
            // At STARTED, collection pauses while the activity is stopped and restarts when it is
            // started again, so page switches are only acted on while it is visible. The replayed
            // value is cleared once acted on, so a restart does not open the same page again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.sharedFlow.collect { type ->
                    val fragmentType = type.toInt()
                    if (fragmentType != 0) {
                        showFragment(fragmentType)
                    }
                    viewModel.sharedFlow.resetReplayCache()
                }
            }
        }
        // any value from the view model closes the current page
        viewModel.getLoginLiveData().observe(this, SetActivityObserver(this))
    }

    private fun initFragment() {
        container = findViewById(R.id.fl_zhibo_set)
        // The root page is committed without a back-stack entry, so back never pops it to leave an
        // empty container.
        if (setType == 0) supportFragmentManager.beginTransaction().replace(R.id.fl_zhibo_set, detailFragment).commit()
        else supportFragmentManager.beginTransaction().replace(R.id.fl_zhibo_set, mainSetFragment).commit()
    }


    /**
     * 切换页面
     * @param fragmentType 1、2 edit, 3 detail, 4 关于我们, 5 工具, 6 语言, 7 special, 8 block list
     */
    fun showFragment(fragmentType: Int) {
        // Values outside 1 to 8 match no branch and leave the current page unchanged.
        when (fragmentType) {
            // Types 1 and 2 share one EditFragment and are told apart by the "type" argument. For
            // example, showFragment(2) stores type = 2 in a fresh Bundle before the replace.
            1, 2 -> {
                val data = Bundle()
                data.putInt("type", fragmentType)
                editFragment.arguments = data
                // addToBackStack(null) lets back undo this replace and return to the page shown
                // before it.
                supportFragmentManager.beginTransaction().replace(R.id.fl_zhibo_set, editFragment).addToBackStack(null).commit()
            }
            3 -> {
                supportFragmentManager.beginTransaction().replace(R.id.fl_zhibo_set, detailFragment).addToBackStack(null).commit()
            }
            4 -> {
                supportFragmentManager.beginTransaction().replace(R.id.fl_zhibo_set, aboutUsFragment).addToBackStack(null).commit()
            }
            5 -> {
                supportFragmentManager.beginTransaction().replace(R.id.fl_zhibo_set, toolFragment).addToBackStack(null).commit()
            }
            6 -> {
                supportFragmentManager.beginTransaction().replace(R.id.fl_zhibo_set, setLanguageFragment).addToBackStack(null).commit()
            }
            7 -> {
                supportFragmentManager.beginTransaction().replace(R.id.fl_zhibo_set, specialFragment).addToBackStack(null).commit()
            }
            8 -> {
                supportFragmentManager.beginTransaction().replace(R.id.fl_zhibo_set, blockFragment).addToBackStack(null).commit()
            }
        }
    }
}
