/*
 * Shows three per-user switches. The game switch is synced with SpeSetViewModel. The secrete and
 * sound switches are kept in ACache as "true" or "false" under keys suffixed with the local user's
 * aiUserId. The companion handlers are reached through listener and observer objects; they recolor
 * each switch (title when on, gray when off) and either persist the new state or forward it to the
 * view model. initViews must bind the three lateinit views before the init helpers run, since both
 * the helpers and the handlers use them.
 */
package com.fenvilin.showlive.setting.fragment

import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.viewModels
import com.kyleduo.switchbutton.SwitchButton
import com.fenvilin.showlive.R
import com.fenvilin.showlive.viewmodel.SpeSetViewModel
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.mananger.TitleBarFragment
import com.brirovio.sina.libcommon.utils.ACache
import com.brirovio.sina.libcommon.utils.GuizuUtil
import com.brirovio.sina.libcommon.utils.LiveUIUtils

class SpeSetFragment : TitleBarFragment() {
    private val viewModel by viewModels<SpeSetViewModel>()
    private lateinit var switch_btn_game: SwitchButton
    private lateinit var switch_btn_secrete: SwitchButton
    private lateinit var switch_btn_sound: SwitchButton

    override fun getLayoutId() = R.layout.fragment_soecial_set

    companion object {
        // Bodies of the SpeSet*SwitchListener classes (game, secrete, sound) and SpeSetObserver.

        @JvmStatic
        fun onFirstSwitchChanged(fragment: SpeSetFragment, button: CompoundButton, checked: Boolean) {
            // The game switch keeps no local copy of its state. The 1 or 0 goes to the view model,
            // and the shown state comes back through gameBlocked.
            fragment.switch_btn_game.setBackColorRes(if (checked) R.color.title else R.color.gray)
            fragment.viewModel.updateShield(if (checked) 1 else 0)
        }

        @JvmStatic
        fun onSelectedChanged(fragment: SpeSetFragment, blocked: Boolean) {
            // Applies the block status that the view model publishes, keeping the check state and
            // the color in step.
            fragment.switch_btn_game.isChecked = blocked
            fragment.switch_btn_game.setBackColorRes(if (blocked) R.color.title else R.color.gray)
        }

        @JvmStatic
        fun onSecondSwitchChanged(fragment: SpeSetFragment, button: CompoundButton, checked: Boolean) {
            // Only users whose identity maps to a noble badge may turn this on. For others a toast
            // is shown and the switch is forced back off; that change re-enters this handler with
            // checked false, which stores "false".
            if (fragment.hasNoIdentity() && checked) {
                LiveUIUtils.showShortToast(fragment.requireActivity(), "亲，贵族身份才可使用本特权哟！")
                fragment.switch_btn_secrete.isChecked = false
                return
            }
            if (checked) {
                fragment.switch_btn_secrete.setBackColorRes(R.color.title)
                ACache.get(fragment.requireActivity()).put("GIFT_SECRETE${AppKernelManager.localUser.aiUserId}", "true")
            } else {
                fragment.switch_btn_secrete.setBackColorRes(R.color.gray)
                ACache.get(fragment.requireActivity()).put("GIFT_SECRETE${AppKernelManager.localUser.aiUserId}", "false")
            }
        }

        @JvmStatic
        fun onThirdSwitchChanged(fragment: SpeSetFragment, button: CompoundButton, checked: Boolean) {
            if (checked) {
                fragment.switch_btn_sound.setBackColorRes(R.color.title)
                ACache.get(fragment.requireActivity()).put("GIFT_SOUND${AppKernelManager.localUser.aiUserId}", "true")
            } else {
                fragment.switch_btn_sound.setBackColorRes(R.color.gray)
                ACache.get(fragment.requireActivity()).put("GIFT_SOUND${AppKernelManager.localUser.aiUserId}", "false")
            }
        }
    }

    // True when the user's identity has no noble badge
    private fun hasNoIdentity(): Boolean {
        return GuizuUtil.getInstance(requireContext()).getGuizuBadgeDrawable(AppKernelManager.localUser.identity) == null
    }

    private fun initGameSwitch() {
        switch_btn_game.setOnCheckedChangeListener(SpeSetFirstSwitchListener(this))
        // Observes gameBlocked with this fragment as lifecycle owner, then asks the view model for
        // the current status, which arrives through onSelectedChanged.
        viewModel.gameBlocked.observe(this, SpeSetObserver(this))
        viewModel.queryBlockStatus()
    }

    private fun initSecreteSwitch() {
        switch_btn_secrete.setOnCheckedChangeListener(SpeSetSecondSwitchListener(this))

        val spKey = "GIFT_SECRETE${AppKernelManager.localUser.aiUserId}"
        val state = ACache.get(requireActivity()).getAsString(spKey)
        // A missing or empty value is first written as "false", so the secrete switch defaults to
        // off for each user.
        if (TextUtils.isEmpty(state)) {
            ACache.get(requireActivity()).put(spKey, "false")
            switch_btn_secrete.isChecked = false
        } else {
            switch_btn_secrete.isChecked = state.toBoolean()
        }

        // An empty state converts to false here, matching the default written above.
        switch_btn_secrete.setBackColorRes(if (state.toBoolean()) R.color.title else R.color.gray)
    }

    private fun initSoundSwitch() {
        switch_btn_sound.setOnCheckedChangeListener(SpeSetThirdSwitchListener(this))

        val spKey = "GIFT_SOUND${AppKernelManager.localUser.aiUserId}"
        val state = ACache.get(requireActivity()).getAsString(spKey)
        // Unlike the secrete switch, sound defaults to on: an empty value is stored as "true".
        if (TextUtils.isEmpty(state)) {
            ACache.get(requireActivity()).put(spKey, "true")
            switch_btn_sound.isChecked = true
        } else {
            switch_btn_sound.isChecked = state.toBoolean()
        }

        // The empty check is needed because an empty state would convert to false and paint the
        // default-on switch gray.
        switch_btn_sound.setBackColorRes(if (TextUtils.isEmpty(state) || state.toBoolean()) R.color.title else R.color.gray)
    }

    override fun initViews() {
        switch_btn_sound = mRootView.findViewById<SwitchButton>(R.id.switch_btn_sound)
        switch_btn_secrete = mRootView.findViewById<SwitchButton>(R.id.switch_btn_secrete)
        switch_btn_game = mRootView.findViewById<SwitchButton>(R.id.sbGameData)

        initGameSwitch()
        initSoundSwitch()
        initSecreteSwitch()
        // The secrete row is hidden, although its switch is still initialized from the stored
        // value.
        mRootView.findViewById<View>(R.id.set_gift_secrete).visibility = View.GONE
    }
}
