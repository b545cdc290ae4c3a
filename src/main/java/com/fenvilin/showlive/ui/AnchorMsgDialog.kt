/*
 * Shows the room's liveMsg text in a dialog with a close icon. When the room carries a URL, the
 * whole message becomes one clickable span that opens that URL in a WebFullDialogFragment.
 * Otherwise it is shown as plain text.
 */
package com.fenvilin.showlive.ui

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.fenvilin.databinding.AnchorMsgDialogBinding
import com.brirovio.sina.libcommon.logic.AllocRoomBin
import com.brirovio.sina.libcommon.mananger.BaseBindingDialogFragment

class AnchorMsgDialog(private val roomInfo: AllocRoomBin.alloc_room_rs) : BaseBindingDialogFragment<AnchorMsgDialogBinding>() {
    override fun createBinding(): ViewBinding {
        return AnchorMsgDialogBinding.inflate(LayoutInflater.from(requireContext()))
    }

    override fun prepareView() {
        val content: String = roomInfo.liveMsg
        // The span runs from 0 to the message length. LinkMovementMethod lets the TextView pass
        // taps to the span, and the transparent highlight avoids a coloured box on press.
        if (roomInfo.url.length > 0) {
            val spanTxt = SpannableString(content)
            spanTxt.setSpan(MyClickableSpan(roomInfo.url), 0, content.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.contentText.text = spanTxt
            binding.contentText.movementMethod = LinkMovementMethod.getInstance()
            binding.contentText.highlightColor = Color.TRANSPARENT
        } else {
            binding.contentText.text = content
        }
        binding.closeIcon.setOnClickListener(AnchorMsgClickListener(this))
    }

    companion object {
        /** AnchorMsgClickListener's body. */
        @JvmStatic
        fun handleClick(dialog: AnchorMsgDialog, view: View) = dialog.dismiss()
    }

    /**
     * It is inner, so onClick can reach the dialog's parentFragmentManager and show the web dialog
     * next to this one.
     */
    inner class MyClickableSpan(private val url: String) : ClickableSpan() {
        override fun onClick(tv: View) {
            val mDialogFragmentWeb = WebFullDialogFragment(url)
            mDialogFragmentWeb.show(parentFragmentManager, "chatWebDialog")
        }

        override fun updateDrawState(ds: TextPaint) {
            // super applies the default link styling first. Only the colour is replaced
            // afterwards, so the rest of that styling, such as the underline, stays.
            super.updateDrawState(ds)
            ds.color = -0x1
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs after super.onStart, once the dialog window exists.
        setTransparentBackground()
    }
}
