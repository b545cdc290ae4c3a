/*
 * Shows the block-chat layout as a dialog fragment with a transparent background; it sets up no
 * views, listeners or logic of its own beyond the binding.
 */
package com.fenvilin.showlive.ui

import androidx.viewbinding.ViewBinding
import com.fenvilin.databinding.BlockChatDialogBinding
import com.brirovio.sina.libcommon.mananger.BaseBindingDialogFragment

class BlockDialog : BaseBindingDialogFragment<BlockChatDialogBinding>() {

    override fun createBinding(): ViewBinding {
        return BlockChatDialogBinding.inflate(layoutInflater)
    }

    override fun initView() {
    }
    override fun setupListeners() {}

    override fun onStart() {
        super.onStart()
        setTransparentBackground()
    }
}
