/*
 * Shows the outcome of an opened red packet: an avatar and shortened sender name from the result,
 * the coins won, and the award list, with a confirm button that closes it. The result travels as
 * JSON in the fragment arguments and is parsed on first use in prepareView.
 */
package com.fenvilin.showlive.ui

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.fenvilin.databinding.RedBagResultDialogBinding
import com.fenvilin.showlive.R
import com.fenvilin.showlive.model.result.RedBagOpenResult
import com.fenvilin.showlive.util.GlideUtils
import com.fenvilin.showlive.util.bindAdapter
import com.fenvilin.showlive.util.onDebouncedClick
import com.brirovio.sina.libcommon.mananger.BaseBindingDialogFragment
import com.brirovio.sina.libcommon.utils.GsonTools

/**
 * The empty constructor is the one used when the fragment is recreated, and only the arguments
 * carry over.
 */
class RedBagResultDialog() :BaseBindingDialogFragment<RedBagResultDialogBinding>() {
    /** From the arguments the constructor sets (the result as JSON), so a restored dialog keeps it. */
    private val result by lazy { GsonTools.fromJson(requireArguments().getString("result"), RedBagOpenResult::class.java) }

    constructor(result: RedBagOpenResult) : this() {
        arguments = Bundle().apply { putString("result", GsonTools.toJson(result)) }
    }

    override fun createBinding(): ViewBinding {
        return RedBagResultDialogBinding.inflate(LayoutInflater.from(requireContext()))
    }

    private lateinit var mAdapter: RedBagResultAdapter

    override fun prepareView() {
        // Created here, before setList and bindAdapter use it; reading mAdapter before prepareView
        // throws because it is lateinit.
        mAdapter = RedBagResultAdapter()
        // 设置确定按钮点击
        mViewBinding.confirmButton.onDebouncedClick {
            dismiss()
        }

        GlideUtils.loadCircleUrl(mViewBinding.avatar, result.res.img)
        if (result.res.senderUname.length>7) {
            mViewBinding.title.text = Html.fromHtml(String.format(resources.getString(R.string.red_rain_user),TextUtils.htmlEncode(result.res.senderUname.substring(0,6)+"...")))
        }else{
            mViewBinding.title.text = Html.fromHtml(String.format(resources.getString(R.string.red_rain_user),TextUtils.htmlEncode(result.res.senderUname)))
        }
        // Shows res.coin as a bare number, without the unit the list rows add.
        mViewBinding.coin.text = result.res.coin.toString()
        mAdapter.setList(result.awardList)
        mViewBinding.rcyList.bindAdapter(mAdapter )
    }

    override fun onStart() {
        super.onStart()
        setTransparentBackground()
    }
}
