/*
 * Invitation dialog. When its view is set up, it stores the local user's aiUserId in the default
 * MMKV store under last_login_invite. An apply button opens WebActivity on a fixed page passed as
 * the href extra, and a close button dismisses the dialog.
 */
package com.fenvilin.showlive.ui

import android.content.Intent
import android.view.LayoutInflater

import androidx.viewbinding.ViewBinding

import com.fenvilin.databinding.InviteAnchorLayoutBinding
import com.fenvilin.showlive.liveactivity.WebActivity
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.mananger.BaseBindingDialogFragment
import com.tencent.mmkv.MMKV

class InviteAnchorDialog : BaseBindingDialogFragment<InviteAnchorLayoutBinding>(){

    override fun getViewBinding(): ViewBinding {
        return InviteAnchorLayoutBinding.inflate(LayoutInflater.from(requireContext()))
    }

    override fun initView() {
        val defaultMMKV = MMKV.defaultMMKV()
        // This write happens every time initView runs. If defaultMMKV returns null, the safe call
        // skips the write.
        defaultMMKV?.putLong("last_login_invite",AppKernelManager.localUser.aiUserId)
        mViewBinding.btnApply.setOnClickListener {
            val intent = Intent(activity, WebActivity::class.java)
            intent.putExtra("href","https://web.example/Siaranlangsung/index.html#/Applylive")
            requireContext().startActivity(intent)
        }
        mViewBinding.btnClose.setOnClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        transparentBg()
    }
}
