/*
 * Base activity that reacts to LiveDataSocket events while it is alive: incoming calls, user
 * queries, call responses, chat-ready signals, login errors, forced quits, robot pushes and gift
 * flags. Each handler acts on its event by showing a dialog, opening a call screen or going to
 * login, then clears the stream so the same value is not handled again. Shared Content flags carry
 * state between handlers: a call response sets pushSelf and requests the target user, and the
 * query that comes back is stored for the chat-ready handler. It also hides the soft keyboard when
 * a touch lands outside the focused EditText.
 */
package com.fenvilin.showlive.videochat.activity

import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.lifecycle.Observer
import com.fenvilin.showlive.R
import com.fenvilin.showlive.activity.custom.MyApp
import com.fenvilin.showlive.liveactivity.LoginActivity
import com.fenvilin.showlive.ui.CallPushDialog
import com.fenvilin.showlive.ui.RecommendCallAnchorDialog
import com.fenvilin.showlive.videochat.service.LiveDataSocket
import com.fenvilin.showlive.videochat.ui.Tip
import com.fenvilin.showlive.videochat.util.VideoCallNotificationManager
import com.brirovio.sina.libcommon.info.UserSet
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.utils.ACache
import com.zalveren.miaolive.ui.videochat.model.CallFromData
import com.ws.lib_websocket.Content
import com.ws.lib_websocket.WebSocketUtils
import com.ws.lib_websocket.module.bean.CallBean
import com.ws.lib_websocket.module.bean.CallFeedBack
import com.ws.lib_websocket.module.bean.QueryUserBean
import com.ws.lib_websocket.sp.SpUtil

open class BaseLiveDataActivity : MobileActivity() {
    private var isLive = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        observeSocketData()
    }

    private fun observeChatReady() {
        // Re-attaches the shared chat-ready observer; LiveData ignores a second observe call with
        // the same observer and owner.
        LiveDataSocket.chatReady.observe(this, observer)
    }

    private fun hideKeyboard(token: IBinder?) {
        if (token != null) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    private fun isTouchOutsideEditText(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            // Gets the view's top-left corner in window coordinates to compare with the event
            // position. For example, left 100 and width 200 count as inside only for 100 < x <
            // 300, so a touch on the edges counts as outside.
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.height
            val right = left + v.getWidth()
            return if (event.x > left && event.x < right && event.y > top && event.y < bottom) {
                false
            } else {
                true
            }
        }
        // A null focus or a non-EditText focus never causes the keyboard to be hidden.
        return false
    }

    private fun observeSocketData() {
        val data = LiveDataSocket
        val activity = this
        data.call.observe(this, Observer { callBean: CallBean ->
            if (Content.phoneState) {
                // A push call (isPush == 1) shows CallPushDialog instead of the calling screen.
                if (callBean.d?.isPush != null && callBean.d?.isPush == 1) {
                    val dialog = CallPushDialog()
                    val bundle = Bundle()
                    bundle.putParcelable("callBean", callBean)
                    dialog.arguments = bundle
                    dialog.show(supportFragmentManager)
                    // Cleared here because the early return skips the clear at the end of the
                    // handler.
                    data.call.clear()
                    return@Observer
                }
                // Inside a live room the call is shown as an overlay through
                // VideoCallNotificationManager instead of opening CallingActivity.
                if (Content.isInLiveRoom) {
                    VideoCallNotificationManager.callBean = callBean
                    VideoCallNotificationManager.showViewDialog(activity)
                } else {
                    Log.e("websocket", "livedata:" + Content.isBackGround)
                    if (!Content.isBackGround) {
                        MyApp.application.closeVoice()
                    }
                    val intent = Intent(activity, CallingActivity::class.java)
                    val bundle = Bundle()
                    bundle.putParcelable("callBean", callBean)
                    intent.putExtra("Bundle", bundle)
                    activity.startActivity(intent)
                }
            }
            data.call.clear()
        })
        data.queryData.observe(this, Observer { callBean: QueryUserBean ->
            if (callBean.d?.isRecommend == 1) {
                val dialog = RecommendCallAnchorDialog()
                val bundle = Bundle()
                bundle.putParcelable("callBean", callBean)
                dialog.arguments = bundle
                dialog.show(supportFragmentManager)
                dialog.setAgreeListener(object : RecommendCallAnchorDialog.OnClickAgreeListener {
                    override fun onAgree() {
                        val intent = Intent(activity, CallingActivity::class.java)
                        val bundle = Bundle()
                        bundle.putBoolean("isIn", true)
                        bundle.putParcelable("queryUserBean", callBean)
                        intent.putExtra("Bundle", bundle)
                        activity.startActivity(intent)
                    }
                })
                data.queryData.clear()
                return@Observer
            }
            if (Content.phoneState) {
                // pushSelf is set by the callRespond handler just before it queries the user, so
                // this result answers the app's own call. It is stored in Content.queryUser for
                // the chat-ready observer, no screen is opened, and the flag is reset.
                if (Content.pushSelf) {
                    Content.queryUser = callBean
                    data.queryData.clear()
                    Content.pushSelf = false
                    return@Observer
                }
                val price = callBean.d?.price
                val totalVitualRemain =
                    UserSet.instatnce().getCurUserAcount().getTotalVitualRemain(activity, null, true)

                // A missing price counts as 0. For example, a balance of 50 against a price of 80
                // shows the low-balance tip, while 80 against 80 opens the call. The !! throws if
                // the balance lookup returns null.
                if (totalVitualRemain!!.toLong() < (price ?: 0)) {
                    Tip.show(R.string.luck_bag_balance)
                } else {
                    val intent = Intent(activity, CallingActivity::class.java)
                    val bundle = Bundle()
                    bundle.putBoolean("isIn", true)
                    bundle.putParcelable("queryUserBean", callBean)
                    intent.putExtra("Bundle", bundle)
                    activity.startActivity(intent)
                }
            }
            data.queryData.clear()
        })
        data.callRespond.observe(this, Observer { callFeedBack: CallFeedBack ->
            val (code, data1) = callFeedBack
            // Only a successful response (code 0) that carries a target user leads to the
            // follow-up user query.
            if (code == 0) {
                if (data1 != null) {
                    if (data1.targetInfo != null) {
                        Log.e("websocket", "livedacallRespond:" + Content.isBackGround)
                        if (!Content.isBackGround) {
                            MyApp.application.closeVoice()
                        }
                        // Marks the coming queryData result as the answer to this app's own call,
                        // so the queryData handler stores it instead of acting on it.
                        Content.pushSelf = true
                        WebSocketUtils.instance.queryUser(data1.targetInfo.uid, 0, 0)
                    }
                }
            }
            data.callRespond.clear()
        })
        data.chatReady.observe(this, observer)
        data.loginError.observe(this, Observer { msg: String? ->
            Tip.showText(msg)
            // Clears the stored keys and stops the socket before opening login, so the old session
            // does not keep delivering events.
            MyApp.application.clearSpKey()
            MyApp.application.stopWebSocket()
            val intent = Intent(activity, LoginActivity::class.java)
            activity.startActivity(intent)
            data.loginError.clear()
        })
        data.initiativeQuit.observe(this, Observer { s: String? ->
            Tip.showText(s)
            MyApp.application.clearSpKey()
            MyApp.application.stopWebSocket()
            activity.startActivity(Intent(activity, LoginActivity::class.java))
            data.initiativeQuit.clear()
        })
        data.robotPush.observe(this) { push ->
            if (push.code == 0) {
                // parseBoolean returns false for a missing cache entry, so robot calls are refused
                // only when this AI user's CALL_QUITE entry reads "true" or the user is in a live
                // room.
                val quit: Boolean = java.lang.Boolean.parseBoolean(
                    ACache.get(activity).getAsString("CALL_QUITE" + AppKernelManager.localUser.getAiUserId())
                ) || Content.isInLiveRoom
                WebSocketUtils.instance.robotCallPush(!quit)
            }
            data.robotPush.clear()
        }
        data.giftReceived.observe(this) { b: Boolean ->
            if (b) {
                removeChatReadyObserver()
            } else {
                observeChatReady()
            }
        }
    }

    /**
     * Kept as a field so that exactly this instance can be removed and re-added when the gift flag
     * changes.
     */
    private val observer =
        Observer { isReady: Boolean ->
            Log.e(
                "websocket",
                "livedachatready:" + Content.isBackGround + "-" + (Content.queryUser == null) + "-" + Content.chatOver
            )
            // Voice is closed when the app is in the foreground or the chat has ended.
            if (!Content.isBackGround || Content.chatOver) {
                MyApp.application.closeVoice()
            }
            // chatOver is reset here, so it suppresses exactly one chat-ready event.
            if (Content.chatOver) {
                Content.chatOver = false
                LiveDataSocket.chatReady.clear()
                return@Observer
            }
            // Without a user stored by the pushSelf path there is nobody to call, so the event is
            // dropped.
            if (null == Content.queryUser) {
                LiveDataSocket.chatReady.clear()
                return@Observer
            }
            // The caller UID comes from SpUtil and defaults to 0. The !! on d throws if the stored
            // query has no data.
            val callFromData = CallFromData(
                SpUtil.getInstance().getInt(MyApp.application, "UID", 0),
                Content.queryUser.d!!.uid
            )
            val bundle = Bundle()
            bundle.putParcelable("callFromData", callFromData)
            bundle.putParcelable("anchorData", Content.queryUser)
            bundle.putBoolean("isPush", true)
            startActivity(BaseCallActivity.getIntent(this, bundle))
            Log.e("websocket", "livedachatreadyBaseCallActivity:")
            // Cleared after the launch so a later observer or a re-attach does not start the call
            // screen twice.
            LiveDataSocket.chatReady.clear()
        }

    private fun removeChatReadyObserver() {
        LiveDataSocket.chatReady.removeObserver(observer)
    }

    /**
     * 解决点击其他区域输入框不隐藏键盘
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The !! throws on a null event. Only ACTION_DOWN is checked, and every event is still
        // passed to super so normal dispatch continues.
        if (ev!!.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (isTouchOutsideEditText(v, ev)) {
                hideKeyboard(v?.windowToken)
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
