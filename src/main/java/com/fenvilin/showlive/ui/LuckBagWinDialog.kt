/*
 * Shows a luck bag win: the coin amount from the winner info, a close button, and an award list
 * button that opens a nested LuckBagAwardListDialog. Winner info arrives through setWinnerInfo and
 * reward info through the secondary constructor. Both are plain fields that are read later, so
 * they must be set before the view is prepared or the button is clicked.
 */
package com.fenvilin.showlive.ui

import android.view.View
import android.annotation.SuppressLint
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.fenvilin.databinding.LuckBagWinDialogBinding
import com.fenvilin.showlive.R
import com.fenvilin.showlive.model.result.LuckBagRewardInfo
import com.fenvilin.showlive.model.result.LuckBagWinnerInfo
import com.brirovio.sina.libcommon.mananger.BaseBindingDialogFragment

class LuckBagWinDialog() : BaseBindingDialogFragment<LuckBagWinDialogBinding>() {
    /**
     * Read only in prepareView; while it is null, tvAward is left untouched.
     */
    private var winnerInfo: LuckBagWinnerInfo? = null
    private var rewardInfo: LuckBagRewardInfo? = null

    /**
     * The no-arg constructor leaves rewardInfo null, which makes the award list button do nothing.
     */
    constructor(rewardInfo: LuckBagRewardInfo) : this() {
        this.rewardInfo = rewardInfo
    }


    override fun createBinding(): ViewBinding {
        return LuckBagWinDialogBinding.inflate(LayoutInflater.from(requireContext()))
    }

    override fun setupListeners() {
        binding.ivClose.setOnClickListener(LuckBagWinPrimaryClickListener(this))
        binding.tvAwardList.setOnClickListener(LuckBagWinSecondaryClickListener(this))
    }

    @SuppressLint("SetTextI18n")
    override fun prepareView() {
        // With coin 50, the label reads 50 followed by a space and the u_coin string.
        winnerInfo?.also { binding.tvAward.text = "${it.coin} ${getString(R.string.u_coin)}" }
    }

    fun setWinnerInfo(winnerInfo: LuckBagWinnerInfo?) {
        this.winnerInfo = winnerInfo
    }

    override fun onStart() {
        super.onStart()
        setTransparentBackground()
    }

    companion object {
        /** The close button. */
        @JvmStatic
        fun handlePrimaryClick(dialog: LuckBagWinDialog, view: View) = dialog.dismiss()

        /** The award list button; nothing happens without reward info. */
        @JvmStatic
        fun handleSecondaryClick(dialog: LuckBagWinDialog, view: View) {
            dialog.rewardInfo?.apply {
                val awardListDialog =
                    LuckBagAwardListDialog(anchor_id.toInt(), fu_dai_id.toInt())
                awardListDialog.show(dialog.childFragmentManager, "awardList")
            }
        }
    }
}
