/*
 * Shows a luck bag in its playing state, with content refreshed from the look room countdown.
 * prepareView registers the observer. Each unfinished tick rewrites the countdown, pack count and
 * coin texts together, and a finished tick dismisses the dialog.
 */
package com.fenvilin.showlive.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import com.fenvilin.databinding.LuckBagPlayingDialogBinding
import com.fenvilin.showlive.R
import com.fenvilin.showlive.liveactivity.viewmodel.LookRoomViewModel
import com.fenvilin.showlive.model.result.LuckBagInfoResult
import com.brirovio.sina.libcommon.mananger.BaseBindingDialogFragment

class LuckBagPlayingDialog() : BaseBindingDialogFragment<LuckBagPlayingDialogBinding>() {
    private val lookRoomViewModel: LookRoomViewModel by activityViewModels()
    private var luckBagInfo: LuckBagInfoResult? = null

    constructor(info: LuckBagInfoResult) : this() {
        this.luckBagInfo = info
    }

    override fun createBinding(): ViewBinding {
        return LuckBagPlayingDialogBinding.inflate(LayoutInflater.from(requireContext()))
    }

    @SuppressLint("SetTextI18n")
    override fun prepareView() {
        // The observer is bound to this dialog's lifecycle, so updates stop when the dialog does.
        lookRoomViewModel.countDownState.observe(this, LuckBagPlayingCountDownObserver(this))
    }

    companion object {
        /** LuckBagPlayingCountDownObserver's body. */
        @JvmStatic
        @SuppressLint("SetTextI18n")
        fun forwardCountDown(dialog: LuckBagPlayingDialog, state: LookRoomViewModel.CountDownState) {
            with(dialog) {
                // With the no-argument constructor, luckBagInfo stays null and the safe calls
                // print the literal text null in the count and coin fields.
                if (state.isFinish) {
                    dismiss()
                } else {
                    binding.tvCountDown.text = "${getString(R.string.luck_bag_count_down)} ${state.time}"
                    // Uses the same two-line layout as the main dialog: pack_count and
                    // participants_count, each followed by its label.
                    binding.tvPlayCount.text = "${luckBagInfo?.info?.task_info?.pack_count}${getString(R.string.luck_bag_play_count)}\n${luckBagInfo?.info?.task_info?.participants_count}${getString(R.string.luck_bag_play_pepole_num)}"
                    binding.tvCoin.text = "${luckBagInfo?.info?.task_info?.pack_coin} ${getString(R.string.u_coin)}"
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        setTransparentBackground()
    }
}
