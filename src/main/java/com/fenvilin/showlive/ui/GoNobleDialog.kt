/*
 * Dialog fragment with two buttons. Cancel simply dismisses. The go button dismisses and opens
 * WebActivity on a page URL built from the local user's id and token, the device MAC and the PID,
 * plus country and language codes on channels where ChannelUtil.isChannelFeatureE holds.
 */
package com.fenvilin.showlive.ui

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.fenvilin.databinding.GoNobleDialogBinding
import com.fenvilin.showlive.liveactivity.WebActivity
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.mananger.BaseBindingDialogFragment
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil
import com.brirovio.sina.libcommon.zhiboentity.Contants

class GoNobleDialog : BaseBindingDialogFragment<GoNobleDialogBinding>() {

    override fun createBinding(): ViewBinding {
        return GoNobleDialogBinding.inflate(LayoutInflater.from(requireContext()))
    }

    override fun setupListeners() {
        mViewBinding.goNobleText.setOnClickListener(goNobleClickListener)
        mViewBinding.cancelText.setOnClickListener(goNobleCancelClickListener)
    }

    /**
     * Left empty: the layout needs no setup beyond the two click listeners.
     */
    override fun prepareView() {
    }

    override fun onStart() {
        super.onStart()

        setupFullWidthWindow()
    }

    private val goNobleClickListener = GoNobleClickListener(this)

    companion object {
        /** GoNobleClickListener's body. */
        @JvmStatic
        fun onGoButtonClick(dialog: GoNobleDialog, v: View?) {
            dialog.dismiss()
            // Query values are appended as they are, in the order user_id, token, reg_mac, pid.
            var url = "https://live.noble.example/active/huangguan/index.html" + "?user_id=" + AppKernelManager.localUser.aiUserId + "&token="+AppKernelManager.localUser.token+"&reg_mac="+ Contants.getMac() + "&pid="+ Contants.PID
            if (ChannelUtil.isChannelFeatureE(dialog.context)) {
                url = ("$url&country_code=" + MultiLanguageUtil.getInstance().getCountryCode()
                        + "&language_code=" + MultiLanguageUtil.getInstance().getLocaleTag())
            }
            val intent = Intent(dialog.activity, WebActivity::class.java)
            intent.putExtra("href", url)
            dialog.startActivity(intent)
        }
    }

    /**
     * The clicked view is not used; any tap just closes the dialog.
     */
    private val goNobleCancelClickListener = View.OnClickListener { v: View? -> dismiss() }
}
