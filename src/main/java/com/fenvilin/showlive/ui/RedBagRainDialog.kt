/*
 * Shows a timed red-packet rain over a live room, sends an open request for each tapped packet,
 * and offers coin-tip animations for won coins. The type string picks the activity-scoped view
 * model: "look" uses LookRoomViewModel, anything else PlayRoomViewModel, both for observing
 * results and sending requests. prepareView starts the rain and a 20-second countdown that closes
 * the dialog, and every dismissal runs clearResult.
 */
package com.fenvilin.showlive.ui

import android.content.DialogInterface
import android.graphics.Color
import android.os.CountDownTimer
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import com.fenvilin.databinding.RedBagRainDialogBinding
import com.fenvilin.showlive.R
import com.fenvilin.showlive.liveactivity.viewmodel.LookRoomViewModel
import com.fenvilin.showlive.liveactivity.viewmodel.PlayRoomViewModel
import com.fenvilin.showlive.model.result.RedBagOpenResult
import com.fenvilin.showlive.model.result.RedBagStartResult
import com.fenvilin.showlive.util.GlideUtils
import com.fenvilin.showlive.util.gone
import com.fenvilin.showlive.widget.RedPacketListener
import com.brirovio.sina.libcommon.mananger.BaseBindingDialogFragment

class RedBagRainDialog(private val info: RedBagStartResult, private val type:String) :
    BaseBindingDialogFragment<RedBagRainDialogBinding>(), RedPacketListener {

    /**
     * activityViewModels resolves lazily, so only the view model matching type is ever fetched,
     * and it is the instance shared with the host activity.
     */
    private val lookRoomViewModel: LookRoomViewModel by activityViewModels()
    private val playRoomViewModel: PlayRoomViewModel by activityViewModels()
    /**
     * Starts at 20, and only the countdown ticks write it.
     */
    var remainingSeconds = 20
        private set

    override fun createBinding(): ViewBinding {
        return RedBagRainDialogBinding.inflate(LayoutInflater.from(requireContext()))
    }

    override fun setupListeners() {
        // Any type other than exactly "look" goes to the anchor-room branch; observers follow this
        // fragment's lifecycle.
        if (type=="look"){
            lookRoomViewModel.bombOpenResult.observe(this, RedBagRainFirstOpenObserver(this))
        }else{
            playRoomViewModel.openRedBagResult.observe(this, RedBagRainOpenObserver(this))
        }

    }

    override fun prepareView() {
        // Names over 7 characters keep their first 6 plus "...", so an 8-letter name shows 6
        // letters and an ellipsis, while a 7-letter name stays whole; escaping makes Html.fromHtml
        // treat the name as text.
        if (info.senderUname.length>7) {
            mViewBinding.userName.text = Html.fromHtml(String.format(resources.getString(R.string.red_rain_user),TextUtils.htmlEncode(info.senderUname.substring(0,6)+"...")))
        }else{
            mViewBinding.userName.text = Html.fromHtml(String.format(resources.getString(R.string.red_rain_user),TextUtils.htmlEncode(info.senderUname)))
        }
        GlideUtils.loadCircleUrl(mViewBinding.userHead, info.senderImg)
        mViewBinding.rainView.setRedPacketListener(this)
        mViewBinding.rainView.startRain()
        startCountdown()
    }

    /**
     * 启动倒计时
     */
    private fun startCountdown() {
        object : CountDownTimer(20000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division floors, so 19,999 ms left reads as 19.
                remainingSeconds = (millisUntilFinished / 1000).toInt()
            }

            override fun onFinish() {
                // The check skips dismissing a dialog that is not showing;
                // dismissAllowingStateLoss still closes it after the host has saved state.
                if (isShowingDialog()) {
                    dismissAllowingStateLoss()
                }
            }
        }.start()
    }

    override fun onRainEnd() {
    }

    override fun onPacketClick(view: ImageView?) {
        if (type=="look") {
            lookRoomViewModel.openRedBag(info.id, 1, view)
        }else{
            playRoomViewModel.openRedBag(info.id, 1, view)
        }
    }

    fun clearResult() {
        // Detaching the listener before stopping the rain keeps late taps from sending more open
        // requests.
        mViewBinding.rainView.setRedPacketListener(null)
        mViewBinding.rainView.stopRain()
        mViewBinding.cash.gone()
        mViewBinding.cash.clearAnimation()
        if (type.equals("look")){
            // Zeroing coin in the value the LiveData still holds makes coin > 0 checks, like the
            // tip functions below, skip it if it is delivered again; with no result yet the safe
            // calls do nothing.
            lookRoomViewModel.bombOpenResult.value?.res?.coin = 0
        }else{
            playRoomViewModel.openRedBagResult.value?.res?.coin = 0
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        clearResult()
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        setupWindowSize()
        setTransparentBackground()
        setupWindowStyle()
    }

    companion object {
        /** An opened bomb in the audience room (RedBagRainFirstOpenObserver). */
        @JvmStatic
        fun animateCoinTipViaFirst(dialog: RedBagRainDialog, result: RedBagOpenResult) {
            if (result.res.coin > 0) {
                dialog.mViewBinding.cash.setTextColor(Color.YELLOW)
                dialog.mViewBinding.cash.text = dialog.getString(R.string.add_coin_tip2, result.res.coin  )
                // Passing true shares one interpolator, and the 300 ms duration covers both
                // children, so the tip fades as it slides.
                val animationSet = AnimationSet(true).apply {
                    duration = 300
                    interpolator = LinearInterpolator()
                    val alpha = AlphaAnimation(1f, 0f)
                    // The slide starts lower by the view's y plus 100 pixels and ends at its
                    // laid-out spot: with y = 400 it starts 500 pixels down.
                    val translate = TranslateAnimation(
                        0f, 0f,
                        dialog.mViewBinding.cash.y.toFloat() + 100, 0f
                    )
                    addAnimation(alpha)
                    addAnimation(translate)
                }
                dialog.mViewBinding.cash.startAnimation(animationSet)
            }
        }
        /** An opened bag in the anchor room (RedBagRainOpenObserver). */
        @JvmStatic
        fun animateCoinTipViaSecond(dialog: RedBagRainDialog, result: RedBagOpenResult) {
            // Same as animateCoinTipViaFirst: yellow tip text, then a 300 ms fade while sliding up
            // into place.
            if (result.res.coin > 0) {
                dialog.mViewBinding.cash.setTextColor(Color.YELLOW)
                dialog.mViewBinding.cash.text = dialog.getString(R.string.add_coin_tip2, result.res.coin  )
                val animationSet2 = AnimationSet(true).apply {
                    duration = 300
                    interpolator = LinearInterpolator()
                    val alpha = AlphaAnimation(1f, 0f)
                    val translate = TranslateAnimation(
                        0f, 0f,
                        dialog.mViewBinding.cash.y.toFloat() + 100, 0f
                    )
                    addAnimation(alpha)
                    addAnimation(translate)
                }
                dialog.mViewBinding.cash.startAnimation(animationSet2)
            }
        }
    }
}
