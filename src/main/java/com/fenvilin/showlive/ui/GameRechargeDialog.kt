/*
 * Cancel/confirm dialog that reports the choice to the listener together with the dialog instance.
 * Touches outside it do not cancel it, and its background is made transparent each time it starts.
 */
package com.fenvilin.showlive.ui

import androidx.viewbinding.ViewBinding

import com.fenvilin.databinding.GameRechargeDialogBinding
import com.brirovio.sina.libcommon.mananger.BaseBindingDialogFragment

class GameRechargeDialog(private val onClickListener:OnClickListener): BaseBindingDialogFragment<GameRechargeDialogBinding>() {

    interface OnClickListener{
        fun onResult(isConfirm:Boolean,dialog: GameRechargeDialog)
    }

    override fun getViewBinding(): ViewBinding {
        return GameRechargeDialogBinding.inflate(layoutInflater,null,false)
    }

    override fun initView() {
        dialog?.setCanceledOnTouchOutside(false)
        mViewBinding.btnCancel.setOnClickListener {
            // Neither button dismisses the dialog. The listener has to close it through the
            // instance it receives.
            onClickListener.onResult(false,this)
        }
        mViewBinding.btnConfirm.setOnClickListener {
            onClickListener.onResult(true,this)
        }
    }

    override fun onStart() {
        super.onStart()
        transparentBg()
    }
}
