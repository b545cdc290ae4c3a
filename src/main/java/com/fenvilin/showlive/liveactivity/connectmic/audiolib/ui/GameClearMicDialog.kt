/*
 * A two-button dialog for clearing the mic seats. Cancel and confirm clicks go through companion
 * handlers to the listener given at construction. Cancel passes false, confirm passes true, and
 * each passes the dialog itself.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui

import android.view.View
import androidx.viewbinding.ViewBinding
import com.fenvilin.databinding.GameClearMicDialogBinding
import com.brirovio.sina.libcommon.mananger.BaseBindingDialogFragment

class GameClearMicDialog(private val listener: OnClickListener) : BaseBindingDialogFragment<GameClearMicDialogBinding>() {

    override fun createBinding(): ViewBinding {
        // Inflates with no parent, so the view is not attached here.
        return GameClearMicDialogBinding.inflate(layoutInflater, null, false)
    }

    override fun prepareView() {
        binding.cancelText.setOnClickListener(GameClearMicDialogFirstClickListener(this))
        binding.confirmText.setOnClickListener(GameClearMicDialogSecondClickListener(this))
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart, on each start of the dialog.
        setTransparentBackground()
    }

    /**
     * Neither click dismisses the dialog, so the listener decides what happens to it.
     */
    interface OnClickListener {
        fun onClick(confirmed: Boolean, dialog: GameClearMicDialog)
    }

    companion object {
        /** Cancel (GameClearMicDialogFirstClickListener). */
        @JvmStatic
        fun handleFirstClick(dialog: GameClearMicDialog, view: View) = dialog.listener.onClick(false, dialog)

        /** Confirm (GameClearMicDialogSecondClickListener). */
        @JvmStatic
        fun handleSecondClick(dialog: GameClearMicDialog, view: View) = dialog.listener.onClick(true, dialog)
    }
}
