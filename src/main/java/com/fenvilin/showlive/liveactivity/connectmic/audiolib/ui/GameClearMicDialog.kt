package com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui

import androidx.viewbinding.ViewBinding
import com.fenvilin.databinding.GameClearMicDialogBinding
import com.brirovio.sina.libcommon.mananger.BaseBindingDialogFragment

/**
 * Both buttons pass this dialog to the listener, true for confirm and false for cancel.
 */
class GameClearMicDialog(private val listener: OnClickListener) : BaseBindingDialogFragment<GameClearMicDialogBinding>() {

    override fun createBinding(): ViewBinding {
        return GameClearMicDialogBinding.inflate(layoutInflater, null, false)
    }

    override fun prepareView() {
        binding.cancelText.setOnClickListener { listener.onClick(false, this) }
        binding.confirmText.setOnClickListener { listener.onClick(true, this) }
    }

    override fun onStart() {
        super.onStart()
        // Applied in onStart, once the dialog window exists.
        setTransparentBackground()
    }

    interface OnClickListener {
        fun onClick(confirmed: Boolean, dialog: GameClearMicDialog)
    }
}
