/*
 * Shows an incoming-call dialog whose behaviour depends on whether the CallBean argument has
 * robotAnchorInfo. For a human call, it listens to LiveDataSocket streams that close it or open
 * BaseCallActivity, and it refuses through the socket after 10 seconds. For a robot call, it plays
 * the anchor video and starts its 10-second decline timer once rendering begins. Accepting needs
 * camera and microphone permissions, and a robot call also needs free calls or enough balance.
 * Every close path goes through onDismiss, which stops the ringtone and the timer.
 */
package com.fenvilin.showlive.ui

import android.Manifest
import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.fenvilin.databinding.CallPushDialogBinding
import com.fenvilin.showlive.R
import com.fenvilin.showlive.activity.custom.MyApp
import com.fenvilin.showlive.glide.Transformation.BlurTransformation
import com.fenvilin.showlive.videochat.activity.BaseCallActivity
import com.fenvilin.showlive.videochat.service.LiveDataSocket
import com.fenvilin.showlive.videochat.ui.Tip
import com.fenvilin.showlive.videochat.util.VoiceAudioPlay
import com.fenvilin.showlive.widget.media.IjkVideoView
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import com.brirovio.sina.libcommon.info.UserSet
import com.brirovio.sina.libcommon.mananger.BaseBindingDialogFragment
import com.zalveren.miaolive.ui.videochat.model.CallFromData
import com.ws.lib_websocket.Content
import com.ws.lib_websocket.WebSocketUtils
import com.ws.lib_websocket.module.bean.CallBean
import com.ws.lib_websocket.module.bean.CallFeedBack
import com.ws.lib_websocket.sp.SpUtil

/**
 * Incoming call prompt. A human call rings and waits for socket events, declining after a
 * countdown; a robot call plays the anchor's video and auto-declines after a countdown.
 */
class CallPushDialog : BaseBindingDialogFragment<CallPushDialogBinding>() {
    /**
     * One timer per dialog. It is cancelled on a human accept and in onDismiss, so it cannot
     * refuse a call after the dialog has closed.
     */
    private var countDownTimer: CountDownTimer? = null
    private var callBean: CallBean? = null

    private val voiceAudioPlay = VoiceAudioPlay()

    override fun getViewBinding(): ViewBinding {
        return CallPushDialogBinding.inflate(this.layoutInflater)
    }

    override fun initView() {
        // If the argument is missing, callBean is null and the check below treats the call as
        // human.
        callBean = arguments?.getParcelable("callBean")
        // The window size is fixed at 315×450 dp, converted to pixels for the current screen.
        dialog!!.window?.setLayout(SizeUtils.dp2px(315f), SizeUtils.dp2px(450f))
        transparentBg()
        // This is true whenever robotAnchorInfo is null, including when callBean or d is null.
        val isHumanCall = callBean?.d?.robotAnchorInfo == null
        if (isHumanCall) {
            voiceAudioPlay.play(activity, R.raw.voip_call, true)
            observeSocketData()
            // The human countdown starts at once. The robot countdown waits for the first rendered
            // frame (see onRenderStart).
            startCountDown(false)
            callBean?.d?.from?.let {
                mViewBinding.tvPrice.text = it.price.toString()
                // The same head image is loaded twice: circle-cropped on ivRefuse, and blurred
                // with rounded corners as the background cover.
                Glide.with(this).load(it.headImg).circleCrop()
                    .into(mViewBinding.ivRefuse)
                Glide.with(this)
                    .load(it.headImg)
                    .transform(CenterCrop(), RoundedCorners(4), BlurTransformation(20))
                    .into(mViewBinding.ivCover)
                mViewBinding.tvName.text = it.uname
                mViewBinding.tvFreeTimes.visibility = View.GONE
            }
        } else {
            callBean?.d?.from?.let {
                mViewBinding.tvPrice.text = it.price.toString()
            }
            callBean?.d?.robotAnchorInfo?.let {
                Glide.with(this)
                    .load(it.headImg).circleCrop()
                    .into(mViewBinding.ivRefuse)
                mViewBinding.tvName.text = it.uname
                mViewBinding.tvFreeTimes.text = "free times ${it.freeNumber}"
                // For example, freeNumber 3 shows "free times 3", and 0 hides the label.
                mViewBinding.tvFreeTimes.visibility = if (it.freeNumber == 0) View.GONE else View.VISIBLE
                // The player and renders are set up before setVideoPath is called below.
                mViewBinding.videoView.initPlayer()
                mViewBinding.videoView.initRenders()
                mViewBinding.videoView.setOnVideoListner(object : IjkVideoView.IVideoRender {
                    override fun onRenderStart() {
                        // The 10 seconds count from when the video is first visible, and looping
                        // keeps it playing until then.
                        startCountDown(true)
                        mViewBinding.videoView.setLooping(true)
                    }

                    override fun onPrepared() {
                    }

                    override fun onVideoSizeChanged(width: Int, height: Int) {

                    }

                    override fun onCompletion() {
                    }

                    override fun onError() {
                    }

                })
                mViewBinding.videoView.setVideoPath(it.video, 0, 0)
            }
        }
        // Tapping ivHead is the accept action. Both CAMERA and RECORD_AUDIO must be granted before
        // anything is sent.
        mViewBinding.ivHead.setOnClickListener { view ->
            PermissionX.init(this@CallPushDialog) //申请权限
                .permissions(
                    Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
                )
                .onExplainRequestReason { scope, list ->
                    showCameraExplain(scope, list)
                }
                .onForwardToSettings { scope, list ->
                    showSettingForward(scope, list)
                }
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        // 对所有权限授权成功做操作
                        val acount = UserSet.instatnce().curUserAcount
                        // The balance is read for both call kinds but only checked in the robot
                        // branch.
                        val totalVitualRemain = acount.getTotalVitualRemain(
                            requireContext(), null, true
                        )
                        // Human accept cancels the auto-refuse and tells the socket to accept. The
                        // dialog stays open until chatReady opens the call screen.
                        if (isHumanCall) {
                            LiveDataSocket.giftReceived.postValue(true)
                            countDownTimer?.cancel()
                            WebSocketUtils.instance.acceptCall()
                        } else {
                            // A robot call is blocked only when no free calls are left and the
                            // balance is below the price. For example, freeNumber 0, balance 50
                            // and price 60 shows the tip, while freeNumber 1 goes through whatever
                            // the balance is.
                            if (callBean?.d?.robotAnchorInfo?.freeNumber == 0
                                && totalVitualRemain!!.toLong() < callBean?.d?.from?.price!!) {
                                Tip.showTextRes(R.string.luck_bag_balance)
                                return@request
                            }

                            // robotAnswer(1) accepts. Every robot decline path (the ivAgree tap
                            // and the countdown) sends 2.
                            WebSocketUtils.instance.robotAnswer(1)
                            val callFromData = CallFromData(
                                callBean!!.d!!.from!!.uid, SpUtil.getInstance()
                                    .getInt(MyApp.application, "UID", 0)
                            )
                            val bundle = Bundle()
                            bundle.putParcelable("callFromData", callFromData)
                            bundle.putParcelable("userData", callBean)
                            startActivity(
                                BaseCallActivity.getIntent(
                                    requireContext(), bundle
                                )
                            )
                            dismiss()
                        }
                    } else {
                        // Any denied permission only shows a tip. The countdown keeps running and
                        // can still decline the call.
                        Tip.showTextRes(R.string.not_enough_power)
                    }
                }
        }
        // Tapping ivAgree declines, using the socket call that matches the call kind.
        mViewBinding.ivAgree.setOnClickListener { view ->
            if (isHumanCall) {
                WebSocketUtils.instance.refuseCall()
            } else {
                WebSocketUtils.instance.robotAnswer(2)
            }
            dismiss()
        }
    }

    private fun showCameraExplain(scope: ExplainScope, list: List<String>) {
        scope.showRequestReasonDialog(
            list,
            getString(R.string.nead_camera_permission),
            getString(R.string.confirm),
            getString(R.string.cancel)
        )
    }

    private fun showSettingForward(scope: ForwardScope, list: List<String>) {
        scope.showForwardToSettingsDialog(
            list,
            getString(R.string.permission_setting),
            getString(R.string.confirm),
            getString(R.string.cancel)
        )
    }

    private fun startCountDown(isRobot: Boolean) {
        // 10 seconds in total. The 1-second ticks do nothing.
        countDownTimer = object : CountDownTimer(10000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                if (isRobot) {
                    WebSocketUtils.instance.robotAnswer(2)
                } else {
                    voiceAudioPlay.stop()
                    WebSocketUtils.instance.refuseCall()
                }
                // Uses the state-loss variant because the timer can finish after the host's state
                // has been saved.
                dismissAllowingStateLoss()
            }
        }
        countDownTimer!!.start()
    }

    /**
     * The callCancel observer closes the dialog through this.
     */
    override fun dismissDialog() {
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        voiceAudioPlay.stop()
        countDownTimer?.cancel()
        // Reset whenever the dialog closes, for every close path.
        Content.isChatOver = false
        super.onDismiss(dialog)
    }

    private fun observeSocketData() {
        // These observers are registered only for human calls. They are bound to this fragment's
        // lifecycle, so they stop delivering once it is destroyed.
        LiveDataSocket.let { ins ->
            ins.callRespond.observe(this) {
                handleFeedBack(it)
            }
            ins.callCancel.observe(this) {
                Tip.showText(it)
                dismissDialog()
            }
            ins.chatOver.observe(this) {
                // Also passed to heartbeat before the dialog closes.
                Content.isChatOver = true
                LiveDataSocket.heartbeat.setValue(it)
                LiveDataSocket.chatOver.clear()
                dismiss()
            }
            ins.chatReady.observe(this) {
                // Posts false here, while the accept tap posts true.
                LiveDataSocket.giftReceived.postValue(false)
                val callFromData = CallFromData(
                    callBean!!.d!!.from!!.uid, SpUtil.getInstance()
                        .getInt(MyApp.application, "UID", 0)
                )
                val bundle = Bundle()
                bundle.putParcelable("callFromData", callFromData)
                bundle.putParcelable("userData", callBean)
                // isPush marks this socket-driven path. The robot accept path opens the same
                // activity without it.
                bundle.putBoolean("isPush", true)
                val intent = BaseCallActivity.getIntent(
                    requireContext(), bundle
                )
                LiveDataSocket.chatReady.clear()
                startActivity(intent)
                dismiss()
            }
        }
    }

    private fun handleFeedBack(feedBack: CallFeedBack) {
        // Codes 2, 3 and 4 show the server message and close. Any other code is ignored and the
        // dialog stays open.
        when (feedBack.code) {
            2, 3 -> {
                Tip.showText(feedBack.msg)
                dismiss()
            }
            4 -> {
                Tip.showText(feedBack.msg)
                dismiss()
            }
        }
    }
}
