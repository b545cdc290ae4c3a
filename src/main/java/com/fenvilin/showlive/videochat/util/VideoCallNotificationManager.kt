/*
 * Shows an incoming-call banner as a window added on top of an activity, plays a ringtone, and
 * closes the banner after a countdown. Answering or tapping the banner asks for camera and
 * microphone permission, then accepts the call over the socket. Refusing stops the ring, closes
 * the banner and refuses the call. The first banner shown for an activity also subscribes it to
 * the LiveDataSocket streams. The call-ready event closes the banner and opens the call screen,
 * using the caller-set callBean. All of this state lives in one process-wide object, so only one
 * pending call is tracked at a time.
 */
package com.fenvilin.showlive.videochat.util

import android.Manifest
import android.graphics.PixelFormat
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.fenvilin.showlive.R
import com.fenvilin.showlive.activity.custom.MyApp
import com.fenvilin.showlive.videochat.activity.BaseCallActivity
import com.fenvilin.showlive.videochat.service.LiveDataSocket
import com.fenvilin.showlive.videochat.ui.CircleImageView
import com.fenvilin.showlive.videochat.ui.Tip
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import com.zalveren.miaolive.ui.videochat.model.CallFromData
import com.ws.lib_websocket.WebSocketUtils
import com.ws.lib_websocket.module.bean.CallBean
import com.ws.lib_websocket.module.bean.CallFeedBack
import com.ws.lib_websocket.module.bean.ChatOverBean
import com.ws.lib_websocket.sp.SpUtil

import java.util.Collections
import java.util.HashMap
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

object VideoCallNotificationManager {
    
    private var activity: FragmentActivity? = null

    // Activities whose lifecycle already carries the call observers; they go with the activity.
    private val observedActivities = Collections.newSetFromMap(WeakHashMap<FragmentActivity, Boolean>())
    
    // 存储当前显示的窗口视图
    private val windowViews = ConcurrentHashMap<String, Map<WindowManager, View?>>()
    
    // 倒计时相关
    private var countDownTimer: CountDownTimer? = null
    /**
     * This is the length of the next timer in seconds. onTick overwrites it with the time
     * remaining, and finishing or dismissing sets it back to 60.
     */
    private var countDownSeconds = 60
    /**
     * The caller sets this before showViewDialog so the banner can show the caller's name and
     * portrait. When a ready event arrives, a non-null value is what opens the call screen.
     */
    var callBean: CallBean?=null
    // 音频播放器
    private val audioPlay = VoiceAudioPlay()
    
    private var ringEnabled = true
    /**
     * Exposes the shared player so code outside this object can stop the ring.
     */
    fun getAudioPlay():VoiceAudioPlay{
        return audioPlay
    }
    
    /**
     * Called by PermissionX when a permission is denied permanently. It offers a jump to the
     * system settings.
     */
    private fun showSettingsDialog(activity: FragmentActivity, scope: ForwardScope, deniedList: List<String>) {
        val message = activity.getString(R.string.permission_setting)
        val positiveText = activity.getString(R.string.confirm)
        val negativeText = activity.getString(R.string.cancel)
        scope.showForwardToSettingsDialog(deniedList, message, positiveText, negativeText)
    }

    /**
     * Both permissions are requested together. Only the final result reaches
     * onCallPermissionResult.
     */
    private fun requestCallPermissions(activity: FragmentActivity) {
        PermissionX.init(activity)
            .permissions(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            )
            .onExplainRequestReason { scope, deniedList ->
                explainCameraPermission(activity, scope, deniedList)
            }
            .onForwardToSettings { scope, deniedList ->
                showSettingsDialog(activity, scope, deniedList)
            }
            .request { allGranted, grantedList, deniedList ->
                onCallPermissionResult(allGranted, grantedList, deniedList)
            }
    }

    private fun explainCameraPermission(activity: FragmentActivity, scope: ExplainScope, deniedList: List<String>) {
        val message = activity.getString(R.string.nead_camera_permission)
        val positiveText = activity.getString(R.string.confirm)
        val negativeText = activity.getString(R.string.cancel)
        scope.showRequestReasonDialog(deniedList, message, positiveText, negativeText)
    }

    /**
     * The call is accepted only when both camera and mic are granted. Otherwise a message is
     * shown, while the banner and timer keep running.
     */
    private fun onCallPermissionResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        if (allGranted) {
            WebSocketUtils.instance.acceptCall()
        } else {
            Tip.showResource(R.string.not_enough_power)
        }
    }

    /**
     * Local teardown comes first: stop the ring, cancel the timer, remove the banner. Only then is
     * the server told about the refusal.
     */
    private fun onRefuseClick(view: View) {
        audioPlay.stop()
        resetCountDown()
        dismissAllViews()
        WebSocketUtils.instance.refuseCall()
    }

    /**
     * Answering does not close the banner here. It closes when the chatReady event arrives.
     */
    private fun onAnswerClick(activity: FragmentActivity, view: View) {
        requestCallPermissions(activity)
    }
    /**
     * Tapping anywhere on the banner behaves exactly like the answer button.
     */
    private fun onNotificationClick(activity: FragmentActivity, view: View) {
        requestCallPermissions(activity)
    }

    /**
     * 开始倒计时
     */
    private fun startCountDown() {
        // The previous timer is cancelled so only one countdown runs.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(countDownSeconds * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division floors the value, so 59,999 ms left is stored as 59.
                countDownSeconds = (millisUntilFinished / 1000).toInt()
            }
            
            // On timeout the ring stops and the banner is removed. callBean is left as it is.
            override fun onFinish() {
                getAudioPlay().stop()
                countDownSeconds = 60
                dismissAllViews()
            }
        }.start()
    }
    
    /**
     * 创建通话通知视图
     */
    fun showViewDialog(activity: FragmentActivity, time:Int=60) {
        // add() returns true only for an activity not seen before, so observers are registered
        // once per activity instance. The set is weak-keyed, so destroyed activities drop out of
        // it.
        if (observedActivities.add(activity)) observeCallEvents(activity)
        this.activity=activity
        countDownSeconds=time
        // The ring starts before the checks below. It still plays if the method returns early
        // without adding a banner.
        audioPlay.play(activity, R.raw.voip_call, true)
        val inflater: LayoutInflater = LayoutInflater.from(activity)
        val viewTop = inflater.inflate(R.layout.layout_video_call_notification_top, null)
        
        val ivPortrait = viewTop?.findViewById<CircleImageView>(R.id.ivPortrait)
        val tvName = viewTop?.findViewById<TextView>(R.id.tvName)
        val ivHandUp = viewTop?.findViewById<ImageView>(R.id.ivHandUp)
        val ivAnswer = viewTop?.findViewById<ImageView>(R.id.ivAnswer)
        // The name and portrait are filled in only when callBean and its d.from are present.
        callBean?.let { call ->
            call.d?.from?.let { from ->
                tvName?.text = from.uname
                ivPortrait?.setImage(from.headImg)
            }
        }
        val windowManager = activity.getSystemService(FragmentActivity.WINDOW_SERVICE) as WindowManager?
        if (windowManager == null) return
        // 检查是否已经显示
        if (windowViews.containsKey(activity.javaClass.simpleName)) {
            return
        }
        // Keeping each view with the WindowManager that added it lets dismissAllViews remove the
        // view through that same manager.
        val windowMap = HashMap<WindowManager, View?>()
        windowMap[windowManager] = viewTop

        // 保存窗口视图映射
        windowViews[activity.javaClass.simpleName] = windowMap
        
        // 设置布局参数
        val layoutParams = WindowManager.LayoutParams()
        // The banner takes no focus, and touches outside it reach the activity underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        layoutParams.format = PixelFormat.TRANSLUCENT
        layoutParams.gravity = Gravity.TOP
        // The width is the screen width minus 32 dp. For example, 1080 px at a density of 3 gives
        // 1080 − 96 = 984 px.
        layoutParams.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(32f)
        layoutParams.height = SizeUtils.dp2px(114f)
        layoutParams.windowAnimations = R.style.windowTopInAnimStyle

        // The window type is left at its default and added through this activity's WindowManager,
        // so the banner belongs to that activity's window.
        windowManager.addView(viewTop, layoutParams)
        ivHandUp?.setOnClickListener {
            onRefuseClick(it)
        }
        ivAnswer?.setOnClickListener {
            onAnswerClick(activity,it)
        }
        viewTop?.setOnClickListener {
            onNotificationClick(activity,it)
        }
        startCountDown()
    }
    
    /**
     * 停止倒计时
     */
    private fun resetCountDown() {
        countDownTimer?.cancel()
        countDownSeconds=60
    }
    
    /**
     * 关闭所有窗口
     */
    private fun dismissAllViews(goCall: (()->Unit)?=null) {
        // Every stored view is removed. If a removal throws, the finally block still clears the
        // map and runs goCall, so the call screen can open anyway.
        try {
            windowViews.forEach { (key, windowMap) ->
                windowMap.forEach { entry ->
                    entry.key?.removeViewImmediate(entry.value)
                }
            }
            windowViews.clear()
            countDownSeconds=60
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            windowViews.clear()
            countDownSeconds=60
            // goCall runs here, which is before stopCall's resetCountDown cancels the timer.
            goCall?.let { it.invoke() }
        }
    }
    
    /**
     * Order: stop the ring, remove the banners and run goCall, then cancel the countdown.
     */
    fun stopCall(goCall: (()->Unit)?=null) {
        audioPlay.stop()
        // 关闭所有窗口
        dismissAllViews(goCall)
        resetCountDown()
    }

    /**
     * showViewDialog calls this automatically once per activity. A separate direct call would add
     * a second set of observers. Each observer is tied to the activity's lifecycle.
     */
    fun observeCallEvents(activity: FragmentActivity) {
        LiveDataSocket.callRespond.observe(activity) { back -> onCallFeedback(back) }
        LiveDataSocket.callCancel.observe(activity) { message -> onCallError(message) }
        LiveDataSocket.chatOver.observe(activity) { bean -> onChatOver(bean) }
        LiveDataSocket.chatReady.observe(activity) { ready -> onCallAcceptedAction(activity, ready) }
    }

    /**
     * If a call is pending, the banner closes first and then the call screen opens. clear() on the
     * ready stream runs either way.
     */
    private fun onCallAcceptedAction(activity: FragmentActivity, ready: Boolean?) {
        if (callBean!=null){
            stopCall{
                startCallActivity(activity)
            }
        }
        LiveDataSocket.chatReady.clear()
    }

    private fun startCallActivity(activity: FragmentActivity) {
        // The !! operators throw if callBean, its from or its uid is null. This runs inside the
        // stopCall callback, after onCallAcceptedAction has found callBean non-null.
        val uid = callBean!!.d?.from?.uid!!
        // The second value is the user's own UID from preferences, or 0 when none is stored.
        val redirectData = CallFromData(uid, SpUtil.getInstance().getInt(MyApp.application, "UID", 0))
        val bundle = Bundle()
        bundle.putParcelable("callFromData", redirectData)
        bundle.putParcelable("userData", callBean)
        activity.startActivity(BaseCallActivity.getIntent(activity, bundle))
    }

    private fun onCallFeedback(back: CallFeedBack) {
    }

    /**
     * The cancel message is shown, then the same teardown as a local hang-up runs.
     */
    private fun onCallError(message: String) {
        Tip.showMessage(message)
        stopCall()
    }

    /**
     * The chat-over stream is cleared before the ring is stopped and the banner removed.
     */
    private fun onChatOver(bean: ChatOverBean) {
        LiveDataSocket.chatOver.clear()
        stopCall()
    }
}
