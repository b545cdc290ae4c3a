/*
 * Plain dialog that shows a hang-up system message inside a fixed text and closes only through its
 * confirm button, which HangUpClickListener routes to handleClick.
 */
package com.fenvilin.showlive.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.fenvilin.showlive.R
import com.brirovio.sina.dr.mvpbase.baseImpl.BaseDialog
import com.brirovio.sina.libcommon.crs.hangup.HangUpSysMsg

class HangUpDialog(context: Context, private val hangUpSysMsg: HangUpSysMsg,
) : BaseDialog(context, R.style.dialog) {

    /**
     * Looked up lazily, so they resolve only after setContentView in onCreate has set the layout.
     */
    private val mContent by lazy{ findViewById<TextView>(R.id.tvContent)}
    private val mConfirm by lazy{ findViewById<TextView>(R.id.tvConfirm)}
    private val mMsg = hangUpSysMsg


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        System.out.println("robin:create hangup dialog")
        setContentView(R.layout.dialog_hang_up)
        initView()
        initListener()
    }

    private fun initListener(){
        mConfirm.setOnClickListener(hangUpClickListener)
    }

    private fun initView() {
        // Every "xxx" in the hang_up_content string is replaced by the message content; touches
        // outside the dialog are then ignored.
        mContent.text = context.getString(R.string.hang_up_content).replace("xxx",mMsg.content)
        setCanceledOnTouchOutside(false)
    }

    private val hangUpClickListener = HangUpClickListener(this)

    companion object {
        /** HangUpClickListener's body. */
        @JvmStatic
        fun handleClick(dialog: HangUpDialog, view: View) = dialog.dismiss()
    }

}
