/*
 * Shows the lucky bag winners for one anchor and bag id, together with the local user's avatar,
 * nickname and coin amount. The two ids are kept in the fragment arguments, read lazily, and
 * passed to the view model's loadHistory in initData. The view model's winnerInfo and winnerList
 * live data are watched by observer objects that hold this dialog. The companion's static handlers
 * give those objects access to the private setters, which fill the coin text and the adapter. The
 * close icon dismisses the dialog.
 */
package com.fenvilin.showlive.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.fenvilin.databinding.LuckBagAwardListDialogBinding
import com.fenvilin.showlive.R
import com.fenvilin.showlive.adapter.LuckBagAwardListAdapter
import com.fenvilin.showlive.glide.GlideApp
import com.fenvilin.showlive.model.result.LuckBagWinnerInfo
import com.fenvilin.showlive.viewmodel.LuckBagAwardViewModel
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.mananger.BaseBindingDialogFragment
import com.brirovio.sina.libcommon.utils.BitmapUtil

/**
 * The empty primary constructor lets the framework recreate the dialog, and the ids then come back
 * from the saved arguments.
 */
class LuckBagAwardListDialog() : BaseBindingDialogFragment<LuckBagAwardListDialogBinding>() {

    /**
     * viewModels scopes the view model to this fragment, so it outlives configuration changes
     * along with the fragment.
     */
    private val viewModelLazy by viewModels<LuckBagAwardViewModel>()
    /**
     * Created on first use and shared by prepareView, which attaches it, and setAwardList, which
     * fills it.
     */
    private val adapterLazy by lazy { LuckBagAwardListAdapter() }
    /** From the arguments the constructor sets, so a restored dialog keeps them. */
    private val anchorId by lazy { requireArguments().getInt("anchorId") }
    /**
     * requireArguments throws if no arguments were set, and a missing key reads as 0.
     */
    private val fuDaiId by lazy { requireArguments().getInt("fuDaiId") }

    /**
     * Both ids are set only here, in the arguments, and passed to loadHistory in initData.
     */
    constructor(anchorId:Int,fuDaiId:Int): this(){
        arguments = Bundle().apply { putInt("anchorId", anchorId); putInt("fuDaiId", fuDaiId) }
    }

    override fun createBinding(): ViewBinding{
        return LuckBagAwardListDialogBinding.inflate(LayoutInflater.from(requireContext()))
    }

    @SuppressLint("SetTextI18n")
    override fun setupListeners() {
        with(viewModelLazy) {
            // The dialog is the lifecycle owner, so values are delivered only while it is at least
            // started.
            this.winnerInfo.observe(this@LuckBagAwardListDialog, LuckBagWinnerObserver(this@LuckBagAwardListDialog))

            this.winnerList.observe(this@LuckBagAwardListDialog, LuckBagAwardListObserver(this@LuckBagAwardListDialog))
        }
    }

    override fun prepareView() {
        binding.ivClose.setOnClickListener(LuckBagAwardClickListener(this))

        with(binding.rvList){
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = adapterLazy
        }

        // 显示用户信息
        val localUrl = BitmapUtil.getAvatarUrl(
            AppKernelManager.localUser.aiUserId,
            AppKernelManager.localUser.ausPhotoNumber
        )
        // The same default icon is shown while loading and when the load fails.
        GlideApp.with(this).load(localUrl)
            .centerCrop()
            .placeholder(R.drawable.icon_mic_defalut)
            .error(R.drawable.icon_mic_defalut)
            .into(binding.ivHead)

        binding.tvNickName.text = AppKernelManager.localUser.apszNickName
    }

    override fun initData() {
        viewModelLazy.loadHistory(anchorId,fuDaiId)
    }

    override fun onStart() {
        super.onStart()
        setTransparentBackground()
    }

    private fun setAwardList(list: ArrayList<LuckBagWinnerInfo>){
        // Replaces the adapter's content with the whole list rather than appending to it.
        adapterLazy.setList(list)
    }

    private fun showWinnerCoin(info:LuckBagWinnerInfo){
        // The coin count is followed directly by the u_coin string with no space, so a coin of 120
        // renders as 120 followed by that text.
        binding.tvDetail.text = "${info.coin}${getString(R.string.u_coin)}"
    }

    private fun onCloseClicked(view: View){
        dismiss()
    }

    companion object {
        // Bodies of LuckBagWinnerObserver, LuckBagAwardListObserver and LuckBagAwardClickListener.

        @JvmStatic
        fun handleWinnerInfo(dialog: LuckBagAwardListDialog, info: LuckBagWinnerInfo) = dialog.showWinnerCoin(info)

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun handleAwardList(dialog: LuckBagAwardListDialog, list: ArrayList<*>) = dialog.setAwardList(list as ArrayList<LuckBagWinnerInfo>)

        @JvmStatic
        fun handleCloseClick(dialog: LuckBagAwardListDialog, view: View) = dialog.onCloseClicked(view)
    }
}
