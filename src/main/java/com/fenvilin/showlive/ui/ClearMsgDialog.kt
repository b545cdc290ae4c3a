/*
 * Confirmation dialog that reports the user's choice through the listener given in the constructor
 * and then closes itself.
 */
package com.fenvilin.showlive.ui

import androidx.viewbinding.ViewBinding

import com.fenvilin.databinding.DialogClearMsgBinding
import com.brirovio.sina.libcommon.mananger.BaseBindingDialogFragment

class ClearMsgDialog(private val listener:OnClearMsgListener):BaseBindingDialogFragment<DialogClearMsgBinding>() {

    interface OnClearMsgListener{
        fun onResult(isConfirm:Boolean)
    }

    override fun getViewBinding(): ViewBinding {
        return DialogClearMsgBinding.inflate(layoutInflater)
    }

    override fun initView() {
        setMaxWidth()
        // Each button calls the listener before dismiss, so the callback runs while the dialog is
        // still showing. Confirm passes true and cancel passes false.
        mViewBinding.tvConfirm.setOnClickListener {
            listener.onResult(true)
            dismiss()
        }
        mViewBinding.tvCancel.setOnClickListener {
            listener.onResult(false)
            dismiss()
        }
    }
}
