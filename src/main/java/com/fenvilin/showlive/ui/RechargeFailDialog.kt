/*
 * Shows a recharge failure notice with the whatapp and line contact values from the
 * RechargeFailBean. Each value has a copy button that puts the bare value on the system clipboard
 * and shows a toast. onCreate inflates the layout, looks up the views, attaches listeners and then
 * writes the texts, and the lateinit views make that order required. Back presses and outside
 * touches are ignored, so the confirm button is the dialog's own way to close.
 */
package com.fenvilin.showlive.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.fenvilin.showlive.R
import com.fenvilin.showlive.model.RechargeFailBean
import com.brirovio.sina.dr.mvpbase.baseImpl.BaseDialog
import com.brirovio.sina.libcommon.utils.LiveUIUtils

class RechargeFailDialog(context: Context, private var rechargeBean: RechargeFailBean) :
    BaseDialog(context, R.style.dialog) {
    private lateinit var mWhatApp: TextView
    private lateinit var mLine: TextView
    private lateinit var mWhatAppCopy: TextView
    private lateinit var mLineCopy: TextView
    private lateinit var mConfirm: TextView

    /**
     * Returning without calling super swallows the back key, so back does not dismiss the dialog.
     */
    override fun onBackPressed() {
        return
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_recharge_fail)
        // Must run after setContentView, since findViewById searches the inflated layout. It must
        // also run before the next two calls, which would otherwise read lateinit fields that are
        // not yet assigned.
        initView()
        initListener()
        bindContactInfo()

    }

    private fun bindContactInfo() {
        // For a whatapp value of 123 this shows WA: 123; the copy buttons copy only 123, without
        // the prefix.
        mWhatApp.text = String.format("WA: %s", rechargeBean.data.whatapp)
        mLine.text = String.format("LINE: %s", rechargeBean.data.line)
    }

    private fun initListener() {
        mWhatAppCopy.setOnClickListener(RechargeFailWhatAppCopyClickListener(this))

        mLineCopy.setOnClickListener(RechargeFailLineCopyClickListener(this))

        mConfirm.setOnClickListener(RechargeFailConfirmClickListener(this))
    }

    private fun initView() {
        setCanceledOnTouchOutside(false)
        mWhatApp = findViewById(R.id.tvWA)
        mLine = findViewById(R.id.tvLine)
        mWhatAppCopy = findViewById(R.id.tvCopyWA)
        mLineCopy = findViewById(R.id.tvCopyLine)
        mConfirm = findViewById(R.id.tvConfirm)
    }

    companion object {
        @JvmStatic
        fun onWhatAppCopyClicked(dialog: RechargeFailDialog, view: View) {
            val clipboard =
                dialog.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val data = ClipData.newPlainText(null, dialog.rechargeBean.data.whatapp)
            clipboard.setPrimaryClip(data)
            LiveUIUtils.showShortResToast(dialog.context, R.string.copy_suc)
        }

        @JvmStatic
        fun onLineCopyClicked(dialog: RechargeFailDialog, view: View) {
            val clipboard =
                dialog.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val data = ClipData.newPlainText(null, dialog.rechargeBean.data.line)
            clipboard.setPrimaryClip(data)
            LiveUIUtils.showShortResToast(dialog.context, R.string.copy_suc)
        }

        @JvmStatic
        fun onConfirmClicked(dialog: RechargeFailDialog, view: View) {
            dialog.dismiss()
        }
    }
}
