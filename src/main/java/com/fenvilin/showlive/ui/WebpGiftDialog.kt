/*
 * Plays a large gift effect in a full-screen transparent dialog and shows the gift banner through
 * giftOtherUtil. When the message's aid differs from this room's aid, only the banner is shown and
 * a 4000 ms timer closes the dialog. Otherwise play() picks a path by the effect address. An .svga
 * address is decoded and animated in ivSvga and ends through onFinished(). Any other address is
 * loaded by Fresco into ivGift while the gift audio is prepared on the MediaPlayer, and
 * onPrepared() builds a timer as long as the audio. Every ending path goes through stopPlayback(),
 * which hides the banner and dismisses the dialog.
 */
package com.fenvilin.showlive.ui

import android.graphics.drawable.Animatable
import android.media.MediaPlayer
import android.net.Uri
import android.os.CountDownTimer
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.interfaces.DraweeController
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.fenvilin.databinding.DialogWebpGiftBinding
import com.fenvilin.showlive.R
import com.fenvilin.showlive.util.setGone
import com.fenvilin.showlive.util.setVisible
import com.fenvilin.showlive.util.showToast
import com.brirovio.sina.libcommon.crs.CrsBigGiftAndNo1
import com.brirovio.sina.libcommon.info.InfoMsg
import com.brirovio.sina.libcommon.info.ZhiboGift
import com.brirovio.sina.libcommon.mananger.BaseBindingDialogFragment
import java.io.File
import java.net.URL
import java.util.ArrayList

/**
 * @param gift 礼物
 * @param crsBigGift 礼物所在的消息实体
 * @param aid 房间id
 */
class WebpGiftDialog(
    private val gift: ZhiboGift,
    private val crsBigGift: CrsBigGiftAndNo1,
    private val giftOtherUtil: GiftOtherUtil,
    private val aid: Long
) :
    BaseBindingDialogFragment<DialogWebpGiftBinding>(), MediaPlayer.OnErrorListener,
    MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, SVGACallback {

    /**
     * Created on first access, which is prepareView() attaching the listeners; stopPlayback()
     * releases it, and a released MediaPlayer cannot be used again.
     */
    private val mediaPlayer by lazy {
        MediaPlayer()
    }

    /**
     * context is read when the parser is first used in play(), so the fragment must have a context
     * by then.
     */
    private val parser by lazy {
        SVGAParser(context)
    }

    private var giftList = ArrayList<ZhiboGift>()

    /**
     * Shared ending for the timer, a player error, an image load failure and onFinished(). It clears
     * isPrepared first so a late startPlayback does nothing, then hides the banner and closes the
     * dialog.
     */
    private fun stopPlayback() {
        isPrepared = false
        if (gift.gift_effect_url.endsWith(".svga")) {
            binding.ivSvga.stopAnimation()
            binding.ivSvga.clear()
            mediaPlayer.release()
        } else {
            try {
                mediaPlayer.stop()
            } catch (e: IllegalStateException) {
                // The player was not in a state that allows stop(); release() below still frees it.
            }
            mediaPlayer.release()
            countDownTimer?.cancel()
            draweeController?.animatable?.stop()
        }
        giftOtherUtil.hide()
        dismissDialog()
    }

    /**
     * Set only by onPrepared() and cleared on completion, error and stop, so startPlayback()
     * starts the player and timer only after a finished prepare and before the end of playback.
     */
    private var isPrepared = false

    private fun startPlayback() {
        if (isPrepared) {
            mediaPlayer.start()
            countDownTimer?.start()
        }
    }

    /**
     * Kept so that stopPlayback() can stop the image animation that onFinalImageSet started.
     */
    private var draweeController: DraweeController? = null

    /**
     * Holds the last closing timer made: the fixed 4000 ms one from prepareView() or from a failed
     * audio setup, or the one sized to the audio in onPrepared(); only the non-svga path of
     * stopPlayback() cancels it.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun prepareView() {
        binding.ivSvga.setCallback(this)
        mediaPlayer.setOnErrorListener(this)
        mediaPlayer.setOnCompletionListener(this)
        mediaPlayer.setOnPreparedListener(this)
        //如果消息实体的房间id和当前房间id不一致，则只取发消息时的动画
        if (crsBigGift.aid != aid) {
            sendGiftMessage()
            // Started at once, so the dialog closes 4000 ms from here; onTick does nothing and
            // only onFinish matters.
            countDownTimer = object : CountDownTimer(4000L, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    stopPlayback()
                }
            }.start()
        } else {
            play()
        }
    }

    /**
     * Audio length in ms as reported by the prepared player; it sets the closing timer's length.
     */
    private var duration: Int = 0
    /**
     * The end of the audio does not close the dialog; the timer made in onPrepared() with the same
     * length does that.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        isPrepared = false
    }

    override fun onError(p0: MediaPlayer?, p1: Int, p2: Int): Boolean {
        isPrepared = false
        "gift error".showToast()
        stopPlayback()
        // false means this listener does not mark the error as handled.
        return false
    }

    override fun onPrepared(p0: MediaPlayer) {
        isPrepared = true
        // Example: a 6000 ms audio gives a timer that ticks every 1000 ms without effect and calls
        // stopPlayback() after 6000 ms.
        duration = p0.duration
        // Built but not started here; startPlayback() starts it together with the player.
        countDownTimer = object : CountDownTimer(duration.toLong(), 1000L) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                stopPlayback()
            }
        }
        startPlayback()
    }

    fun play() {
        // Parsed before the branch, but only the Fresco path uses it.
        val uri = Uri.parse(gift.gift_effect_url)
        if (gift.gift_effect_url.endsWith(".svga")) {
            binding.ivGift.setGone()
            binding.ivSvga.setVisible()
            // The result arrives through the completion callback; a parse failure closes the
            // dialog through stopPlayback().
            parser.decodeFromURL(URL(gift.gift_effect_url), object : SVGAParser.ParseCompletion {
                override fun onError() {
                    stopPlayback()
                }

                override fun onComplete(videoItem: SVGAVideoEntity) {
                    val drawable = SVGADrawable(videoItem)
                    binding.ivSvga.setImageDrawable(drawable)
                    // The end of this animation reaches onFinished() through the callback set in
                    // prepareView().
                    binding.ivSvga.startAnimation()
                }
            },object :SVGAParser.PlayCallback{
                override fun onPlay(file: List<File>) {
                }
            })
        } else {
            try {
                // reset() returns the player to idle so setDataSource is allowed. If this throws,
                // the error is logged, no sound plays and the dialog closes after 4000 ms.
                mediaPlayer.reset()
                mediaPlayer.setDataSource(gift.gift_audio_url)
                mediaPlayer.prepareAsync()
            } catch (e: Exception) {
                e.printStackTrace()
                countDownTimer = object : CountDownTimer(4000L, 1000L) {
                    override fun onTick(millisUntilFinished: Long) {
                    }

                    override fun onFinish() {
                        stopPlayback()
                    }
                }.start()
            }
            // The image is still loaded when the audio setup failed, so the gift shows until the
            // 4000 ms timer closes the dialog.
            binding.ivGift.setVisible()
            binding.ivSvga.setGone()
            // Autoplay is off, so the animation starts only once the final image is set; a load
            // failure shows a toast and closes the dialog.
            draweeController = Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(false)
                .setControllerListener(object : BaseControllerListener<Any>() {
                    override fun onFinalImageSet(
                        id: String?,
                        imageInfo: Any?,
                        anim: Animatable?
                    ) {
                        anim?.start()
                        super.onFinalImageSet(id, imageInfo, anim)
                    }

                    override fun onFailure(id: String?, throwable: Throwable?) {
                        "gift error".showToast()
                        stopPlayback()
                        super.onFailure(id, throwable)
                    }
                }).build()
            binding.ivGift.controller = draweeController
        }
        // Both paths show the banner right after starting their loads, before any media is ready.
        sendGiftMessage()
    }

    /**
     * Copies the sender and receiver names, sender id, picture number, level and identities from
     * the message into an InfoMsg with the big-gift colour, then hands it to giftOtherUtil;
     * resources needs the fragment to be attached when this runs.
     */
    private fun sendGiftMessage() {
        val obj = InfoMsg()
        obj.strNickName = crsBigGift.fname
        obj.strNickNameTo = crsBigGift.tname
        obj.ai64From = crsBigGift.fid
        // For an Int outside the Short range, toShort() keeps only the low 16 bits, so 70000
        // becomes 4464.
        obj.photoId = crsBigGift.fpnum.toShort()
        obj.baseLevel = crsBigGift.fpl1
        obj.setnColor(resources.getColor(R.color.gift_big_bg))
        obj.fidentity = crsBigGift.fidentity
        obj.setTidentity(crsBigGift.tidentity)
        giftOtherUtil.show(obj, gift, activity)
    }

    /**
     * Called by the SVGA view when its animation ends; this is how the svga path closes.
     */
    override fun onFinished() {
        stopPlayback()
    }

    override fun onStep(frame: Int, percentage: Double) {
    }

    override fun onRepeat() {
    }

    override fun onStart() {
        super.onStart()
        setFullScreenLayout()
        setupDismissBehavior()
        setTransparentBackground()
        // For a message from another room both effect views are hidden and the background is not
        // dimmed, so only the banner is visible.
        if (crsBigGift.aid != aid) {
            binding.ivGift.setGone()
            binding.ivSvga.setGone()
            setDimAmount(0f)
        }
    }

    override fun createBinding(): ViewBinding {
        return DialogWebpGiftBinding.inflate(layoutInflater)
    }
}
