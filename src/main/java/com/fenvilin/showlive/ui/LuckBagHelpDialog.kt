/*
 * Shows help text chosen by an integer type that newInstance stores in the fragment arguments.
 * prepareView replaces the title and content with string resources only for type 2. The close
 * button's listener holds the dialog and uses the companion's handleCloseClick to reach the
 * private onCloseClicked, which dismisses it.
 */
package com.fenvilin.showlive.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.fenvilin.databinding.LuckBagHelpDialogBinding
import com.fenvilin.showlive.R
import com.brirovio.sina.libcommon.mananger.BaseBindingDialogFragment

class LuckBagHelpDialog: BaseBindingDialogFragment<LuckBagHelpDialogBinding>() {
    /** From the arguments newInstance sets, so a restored dialog keeps it. */
    private val helpType by lazy { requireArguments().getInt("helpType") }

    companion object {
        @JvmStatic
        fun newInstance(helpType: Int) = LuckBagHelpDialog().apply {
            arguments = Bundle().apply { putInt("helpType", helpType) }
        }

        /** LuckBagHelpClickListener's body. */
        @JvmStatic
        fun handleCloseClick(dialog: LuckBagHelpDialog, view: View) = dialog.onCloseClicked(view)
    }

    override fun createBinding(): ViewBinding{
        return LuckBagHelpDialogBinding.inflate(LayoutInflater.from(requireContext()))
    }

    override fun initClickListeners() {
        binding.closeButton.setOnClickListener(LuckBagHelpClickListener(this))
    }

    override fun prepareView() {
        // Any other type, including 0 from a missing key, leaves the layout's text unchanged.
        when(helpType){
            // type 2 shows the opening rules instead of the default text
            2 -> {
                this.binding.title.text = getString(R.string.luck_bag_open_rule)
                this.binding.content.text = getString(R.string.luck_bag_play_help)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, once the dialog's window exists.
        setTransparentBackground()
    }

    private fun onCloseClicked(view: View){
        dismiss()
    }
}
