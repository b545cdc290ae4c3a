/*
 * Shows a recommended anchor's call invite from the `callBean` Parcelable argument: avatar,
 * blurred background, name and price, with a five-second countdown that closes the dialog.
 * Agreeing asks for camera and microphone permission through PermissionX. When both are granted
 * and the balance covers the price, `agreeListener.onAgree` runs, then the timer is cancelled and
 * the dialog dismissed. Every close goes through `onDismiss`, which cancels the timer and sets
 * `Content.isChatOver` to false.
 */
package com.fenvilin.showlive.ui

import android.Manifest
import android.content.DialogInterface
import android.os.CountDownTimer
import android.view.View

import androidx.viewbinding.ViewBinding

import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.fenvilin.databinding.RecommendCallAnchorDialogBinding
import com.fenvilin.showlive.R
import com.fenvilin.showlive.glide.Transformation.BlurTransformation
import com.fenvilin.showlive.videochat.ui.Tip
import com.permissionx.guolindev.PermissionX
import com.brirovio.sina.libcommon.info.UserSet
import com.brirovio.sina.libcommon.mananger.BaseBindingDialogFragment
import com.ws.lib_websocket.Content
import com.ws.lib_websocket.module.bean.QueryUserBean

class RecommendCallAnchorDialog : BaseBindingDialogFragment<RecommendCallAnchorDialogBinding>() {

    /**
     * When null, a granted agree only closes the dialog.
     */
    private var agreeListener: OnClickAgreeListener? = null

    interface OnClickAgreeListener{
        fun onAgree();
    }

    fun setAgreeListener(listener: OnClickAgreeListener?){
        this.agreeListener = listener
    }

    override fun getViewBinding(): ViewBinding {
        return RecommendCallAnchorDialogBinding.inflate(layoutInflater)
    }

    private var callBean: QueryUserBean? = null
    private var countDownTimer: CountDownTimer? = null

    override fun initView() {
        // If the argument or its `d` is missing, the layout keeps its defaults and no countdown
        // starts, so the dialog stays until a button is tapped.
        callBean = arguments?.getParcelable("callBean")
        // Fixed size of 315 × 450 dp; `dialog!!` throws if the fragment has no dialog.
        dialog!!.window?.setLayout(SizeUtils.dp2px(315f), SizeUtils.dp2px(450f))
        transparentBg()

        initEmptyState()

        callBean?.d?.let { bean ->
                mViewBinding.tvPrice.text = bean.price.toString()
                //加载头像
                Glide.with(this)
                    .load(bean.headImg)
                    .circleCrop()
                    .into(mViewBinding.ivHead)

                 // Applied in order: crop, 4 px rounded corners, then blur radius 20.
                 Glide.with(this)
                    .load(bean.headImg)
                    .transform(CenterCrop(), RoundedCorners(4),BlurTransformation(20)) // 使用圆角裁剪
                    .into(mViewBinding.bgImage)
                mViewBinding.tvName.text = bean.uname
                mViewBinding.tvFreeTimes.visibility = View.GONE
                countDown()
        }




        // The countdown keeps running while permissions are requested, so the dialog can close
        // itself mid-request after 5 s.
        mViewBinding.ivAgree.setOnClickListener {
            requestCallPermissions()

        }

        mViewBinding.ivRefuse.setOnClickListener { dismiss() }

    }


    private fun requestCallPermissions() {
        PermissionX.init(this) // Pass the current fragment
            .permissions(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO)
            .onExplainRequestReason { scope, deniedList ->
                val message = this@RecommendCallAnchorDialog.getString(R.string.nead_camera_permission)
                val confirmText = this@RecommendCallAnchorDialog.getString(R.string.confirm)
                val cancelText = this@RecommendCallAnchorDialog.getString(R.string.cancel)
                // Shows the explanation dialog for only the permissions still denied.
                scope.showRequestReasonDialog(deniedList, message, confirmText, cancelText)
            }
            .onForwardToSettings { scope, deniedList ->
                val message = getString(R.string.permission_setting)
                val confirmText = this@RecommendCallAnchorDialog.getString(R.string.confirm)
                val cancelText = this@RecommendCallAnchorDialog.getString(R.string.cancel)
                scope.showForwardToSettingsDialog(deniedList, message, confirmText, cancelText)
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    if (allGranted) {
                        val acount = UserSet.instatnce().curUserAcount.getTotalVitualRemain(requireContext(),null,true)
                        // A missing price counts as 0. Example: balance 30 and price 60 show the
                        // tip and return, leaving the dialog open with the timer still running.
                        if(acount!!.toLong()<(callBean?.d?.price?:0)){
                            Tip.show(R.string.luck_bag_balance)
                            return@request
                        }
                        // 权限都允许，调用自己写的接口
                        agreeListener?.onAgree()
                    } else {
                        Tip.show(R.string.not_enough_power)
                    }

                    // `onDismiss` cancels the timer too; cancelling here first stops any tick
                    // between the two calls.
                    countDownTimer?.cancel() //解除倒计时
                    dismiss()
                } else {
                    // Any denial keeps the dialog open, so the countdown can still close it.
                    Tip.show(R.string.not_enough_power)
                }
            }
    }

    private fun initEmptyState() {
    }

    /**
     * 5秒倒计时
     */
    private fun countDown() {
        // Runs 5000 ms in total and ticks every 1000 ms; `onFinish` closes the dialog as if the
        // user refused.
        countDownTimer = object: CountDownTimer(5000, 1000) {
            override fun onFinish() {
                dismiss() // 当倒计时结束时，关闭弹窗
            }
            // Shows the seconds rounded up. Example: a first tick at 4999 ms gives 4 + 1 = "5s",
            // and 999 ms gives "1s".
            override fun onTick(millisUntilFinished: Long) {
                // 更新界面元素
                mViewBinding.tvCountDown.text = "${(millisUntilFinished / 1000) + 1}s"
            }
        }.start()
    }

    /**
     * Cancelling here covers refuse, agree and timeout alike, so no tick writes to the binding
     * after close.
     */
    override fun onDismiss(dialog: DialogInterface) {
        countDownTimer?.cancel() // 确保在关闭弹窗时取消倒计时
        Content.isChatOver = false
        super.onDismiss(dialog)
    }
}
