/*
 * Built from a LuckBagRewardInfo passed to its secondary constructor. The close button dismisses
 * the dialog. The award list button opens LuckBagAwardListDialog with the info's anchor and bag
 * ids. Both listeners hold the dialog and reach the private handlers through the companion.
 */
package com.fenvilin.showlive.ui

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.fenvilin.databinding.LuckBagLoseDialogBinding
import com.fenvilin.showlive.model.result.LuckBagRewardInfo
import com.brirovio.sina.libcommon.mananger.BaseBindingDialogFragment

class LuckBagLoseDialog() : BaseBindingDialogFragment<LuckBagLoseDialogBinding>() {

    /**
     * This is kept only in a field, not in the arguments. After a recreation through the empty
     * constructor it is null, and onAwardListClicked does nothing.
     */
    private var rewardInfo: LuckBagRewardInfo? = null

    constructor(info:LuckBagRewardInfo): this(){
        this.rewardInfo = info
    }

    override fun createBinding(): ViewBinding{
        return LuckBagLoseDialogBinding.inflate(LayoutInflater.from(requireContext()))
    }

    override fun initClickListeners() {
        binding.closeButton.setOnClickListener(LuckBagLoseCloseClickListener(this))
        binding.awardListButton.setOnClickListener(LuckBagLoseAwardListClickListener(this))
    }

    override fun onStart() {
        super.onStart()
        setTransparentBackground()
    }

    private fun onCloseClicked(view: View){
        dismiss()
    }

    private fun onAwardListClicked(view: View){
        rewardInfo?.let {
            val dialog = LuckBagAwardListDialog(it.anchor_id.toInt(), it.fu_dai_id.toInt())
            // Shown with the child fragment manager, so the list dialog belongs to this dialog and
            // is removed along with it.
            dialog.show(childFragmentManager,"awardList")
        }
    }

    companion object {
        @JvmStatic
        fun handleCloseClick(dialog: LuckBagLoseDialog, view: View) = dialog.onCloseClicked(view)

        @JvmStatic
        fun handleAwardListClick(dialog: LuckBagLoseDialog, view: View) = dialog.onAwardListClicked(view)
    }
}
