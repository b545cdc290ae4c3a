/*
 * Dialog fragment that shows the gifts a user has lit up and those still unlit, each in a
 * four-column grid, along with the user's nickname. loadGiftShow runs for the uid passed through
 * newInstance. Three LiveData from GiftShowViewModel feed the screen through the GiftShow*Observer
 * classes and the companion entry points: the gift result fills the counts and both lists,
 * receiverInfo sets the name, and userInfoMap goes to the lit adapter.
 */
package com.fenvilin.showlive.ui

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import com.fenvilin.databinding.DialogGiftShowBinding
import com.fenvilin.showlive.adapter.GiftOnAdapter
import com.fenvilin.showlive.adapter.GiftUnAdapter
import com.fenvilin.showlive.main.homepage.tabcontent.data.GiftShowResult
import com.fenvilin.showlive.util.setupRecyclerView
import com.fenvilin.showlive.viewmodel.GiftShowViewModel
import com.brirovio.sina.libcommon.mananger.BaseBindingDialogFragment
import com.brirovio.sina.libcommon.zhiboentity.UserInfo

class GiftShowDialog : BaseBindingDialogFragment<DialogGiftShowBinding>() {
    /** From the arguments newInstance sets, so a restored dialog keeps it. */
    private val uid by lazy { requireArguments().getString("uid")!! }

    /**
     * Delegated, so the ViewModel is scoped to this fragment and created on first use.
     */
    private val viewModel: GiftShowViewModel by viewModels()
    private lateinit var mAdapter: GiftOnAdapter
    private lateinit var mUnAdapter: GiftUnAdapter

    private fun updateGiftLists(result: GiftShowResult) {
        // 更新点亮礼物的信息
        mViewBinding.tvLitOn.text = "  ${result.lightUpNum}"
        // The denominator is the total gift count: with 3 lit and 5 unlit, tvLitOn reads "  3" and
        // tvLitUn reads "/8".
        mViewBinding.tvLitUn.text = "/${result.notLitNUm+result.lightUpNum}"
        mViewBinding.tvLitOnNumber.text = result.lightUpNum.toString()
        mViewBinding.tvLitUnNumber.text = result.notLitNUm.toString()

        // 更新两个列表的数据
        mAdapter.setList(result.lightUpData)
        mUnAdapter.setList(result.notLitData)
    }

    private fun updateUserName(userInfo: UserInfo) {
        // 更新用户名称
        mViewBinding.tvName.text = userInfo.data.nick_nm
    }

    private fun updateOnGifts(userInfoMap: HashMap<String, UserInfo>) {
        // 通知Adapter数据已更新，需要刷新视图
        mAdapter.setUserInfoMap(userInfoMap)
        // The map goes to the lit adapter only; every lit cell is rebound because the adapter gets
        // no hint about which entries changed.
        mAdapter.notifyDataSetChanged()
    }

    override fun createBinding(): ViewBinding {
        return DialogGiftShowBinding.inflate(LayoutInflater.from(requireContext()))
    }

    override fun initObserver() {
        // Each LiveData is observed with the fragment as lifecycle owner; the observer objects
        // already exist because they are built when the dialog is constructed.
        viewModel.giftShowResult.observe(this, giftShowResultObserve)
        viewModel.receiverInfo.observe(this, giftShowUserObserve)
        viewModel.userInfoMap.observe(this, giftShowMapObserve)
    }

    override fun prepareView() {
        mAdapter = GiftOnAdapter()
        mUnAdapter = GiftUnAdapter()

        // Both grids use the same four-cells-per-row layout.
        mViewBinding.rcyLitOn.setupRecyclerView(mAdapter, GridLayoutManager(context, 4))
        mViewBinding.rcyLitUn.setupRecyclerView(mUnAdapter, GridLayoutManager(context, 4))
    }

    override fun initData() {
        // uid comes from the arguments, so this fails if newInstance was not used to create the
        // dialog.
        viewModel.loadGiftShow(uid)
    }

    override fun onStart() {
        super.onStart()

        setupHalfHeightWindow()
    }

    private val giftShowResultObserve = GiftShowResultObserver(this)

    private val giftShowUserObserve = GiftShowUserObserver(this)

    private val giftShowMapObserve = GiftShowMapObserver(this)

    companion object {
        @JvmStatic
        fun newInstance(uid: String) = GiftShowDialog().apply {
            // Arguments are kept when the fragment is recreated, unlike constructor parameters.
            arguments = Bundle().apply { putString("uid", uid) }
        }

        // Entry points of the GiftShow*Observer classes; null values are ignored.
        @JvmStatic
        fun onGiftShowResult(dialog: GiftShowDialog, result: GiftShowResult?) {
            // 更新界面上的礼物信息
            if (result != null) dialog.updateGiftLists(result)
        }

        @JvmStatic
        fun onUserInfoChanged(dialog: GiftShowDialog, user: UserInfo?) {
            if (user != null) dialog.updateUserName(user)
        }

        @JvmStatic
        fun onGiftMapChanged(dialog: GiftShowDialog, map: HashMap<String, UserInfo>?) {
            if (map != null) dialog.updateOnGifts(map)
        }
    }

}
