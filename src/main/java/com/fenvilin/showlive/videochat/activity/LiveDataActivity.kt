/*
 * Base activity that subscribes, in onCreate, to the LiveDataSocket streams tied to this
 * activity's lifecycle. Each stream has its own handler, which opens a call screen, a dialog or
 * the login screen and then calls clear() on that stream. The Content flags carry state between
 * handlers. onCallFeedback sets pushSelf and queries the target user. onQueryUserResult then
 * stores that user in Content.queryUser instead of opening a screen. onChatReady later reads
 * Content.queryUser to start BaseCallActivity. The chat-ready subscription can be detached and
 * re-attached through giftReceived events.
 */
package com.fenvilin.showlive.videochat.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Observer
import com.fenvilin.showlive.R
import com.fenvilin.showlive.activity.custom.MyApp
import com.fenvilin.showlive.liveactivity.LoginActivity
import com.fenvilin.showlive.ui.CallPushDialog
import com.fenvilin.showlive.videochat.service.LiveDataSocket
import com.fenvilin.showlive.videochat.ui.Tip
import com.fenvilin.showlive.videochat.util.VideoCallNotificationManager
import com.brirovio.sina.libcommon.info.UserSet
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.mananger.BaseActivity
import com.brirovio.sina.libcommon.utils.ACache
import com.zalveren.miaolive.ui.videochat.model.CallFromData
import com.ws.lib_websocket.Content
import com.ws.lib_websocket.WebSocketUtils
import com.ws.lib_websocket.module.bean.CallBean
import com.ws.lib_websocket.module.bean.CallFeedBack
import com.ws.lib_websocket.module.bean.QueryUserBean
import com.ws.lib_websocket.module.entity.RobotPushResult
import com.ws.lib_websocket.sp.SpUtil

abstract class LiveDataActivity : BaseActivity() {

    /**
     * Kept as a field so that the same instance can be removed and re-added by onChatStateChanged;
     * a fresh lambda could not be matched by removeObserver.
     */
    private val observer = Observer<Boolean> { value -> onChatReady(value) }
    private var queryUser: QueryUserBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super<BaseActivity>.onCreate(savedInstanceState)
        observeLiveData()
    }

    private fun observeLiveData() {
        LiveDataSocket.call.observe(this, Observer { onCallReceived(it) })
        LiveDataSocket.queryData.observe(this, Observer { onQueryUserResult(it) })
        LiveDataSocket.callRespond.observe(this, Observer { onCallFeedback(it) })
        // Uses the stored observer rather than a new one, so removeChatReadyObserver can detach
        // exactly this subscription.
        LiveDataSocket.chatReady.observe(this, observer)
        LiveDataSocket.loginError.observe(this, Observer { onTokenExpired(it) })
        LiveDataSocket.initiativeQuit.observe(this, Observer { onForceLogout(it) })
        LiveDataSocket.robotPush.observe(this, Observer { onRobotPushResult(it) })
        LiveDataSocket.giftReceived.observe(this, Observer { onChatStateChanged(it) })
    }

    private fun onChatReady(value: Boolean) {
        Log.e(
            "websocket",
            "livedachatready:" + Content.isBackGround + "-" + (Content.queryUser == null) + "-" + Content.chatOver
        )
        // Voice is closed when the app is in the foreground or when the chat has ended, even if no
        // call screen follows.
        if (!Content.isBackGround || Content.chatOver) {
            MyApp.application.closeVoice()
        }
        // A finished chat consumes the ready event once: the flag is reset so the next ready event
        // is handled normally.
        if (Content.chatOver) {
            Content.chatOver = false
            LiveDataSocket.chatReady.clear()
            return
        }
        // Content.queryUser is filled only by the pushSelf branch of onQueryUserResult; without it
        // there is no callee to open a call with.
        if (Content.queryUser == null) {
            LiveDataSocket.chatReady.clear()
            return
        }
        // Stored "UID" preference, defaulting to 0 when absent; it becomes the first argument of
        // CallFromData, paired with the queried user's uid.
        val phone =
            SpUtil.instance.getInt(
                MyApp.application, "UID", 0
            )
        // d!! throws if the stored query result has no d payload.
        val callFromData = CallFromData(phone, Content.queryUser.d!!.uid)
        val bundle = Bundle()
        bundle.putParcelable("callFromData", callFromData)
        bundle.putParcelable("anchorData", Content.queryUser)
        bundle.putBoolean("isPush", true)
        startActivity(BaseCallActivity.getIntent(this, bundle))
        Log.e("websocket", "livedachatreadyBaseCallActivity:")
        LiveDataSocket.chatReady.clear()
    }

    /**
     * Every path ends with call.clear(), including when phoneState is false and the call is ignored.
     */
    private fun onCallReceived(it: CallBean) {
        if (Content.phoneState) {
            // Pushed calls (isPush == 1) always go to the dialog, whether or not the user is in a
            // live room.
            if (it.d?.isPush == 1) {
                val callPushDialog = CallPushDialog()
                val bundle = Bundle()
                bundle.putParcelable("callBean", it)
                callPushDialog.setArguments(bundle)
                callPushDialog.show(supportFragmentManager)
                LiveDataSocket.call.clear()
                return
            }
            // Inside a live room the call is shown as an overlay dialog instead of leaving the
            // room for CallingActivity.
            if (Content.isInLiveRoom) {
                VideoCallNotificationManager.callBean = it
                VideoCallNotificationManager.showViewDialog(this)
            } else {
                Log.e("websocket", "livedata:" + Content.isBackGround)
                if (!Content.isBackGround) {
                    MyApp.application.closeVoice()
                }
                val intent = Intent(this, CallingActivity::class.java)
                val bundle = Bundle()
                bundle.putParcelable("callBean", it)
                intent.putExtra("Bundle", bundle)
                startActivity(intent)
            }
        }
        LiveDataSocket.call.clear()
    }

    private fun onQueryUserResult(queryUser: QueryUserBean) {
        // pushSelf marks this result as the answer to this activity's own query from
        // onCallFeedback. The user is stored for onChatReady, and no screen opens.
        if (Content.pushSelf) {
            Content.queryUser = queryUser
            LiveDataSocket.queryData.clear()
            Content.pushSelf = false
            return
        }
        if (Content.phoneState) {
            val price = queryUser.d?.price
            val money = UserSet.instatnce().getCurUserAcount().getTotalVitualRemain(
                this, null, true
            )
            // A missing price counts as 0; money!! throws if the balance is null. Example: a
            // balance of 50 and a price of 100 show the balance tip and start no call.
            if (money!!.toLong() < (price ?: 0)) {
                Tip.showRes(R.string.luck_bag_balance)
            } else {
                val intent = Intent(this, CallingActivity::class.java)
                val bundle = Bundle()
                bundle.putBoolean("isIn", true)
                bundle.putParcelable("queryUserBean", queryUser)
                intent.putExtra("Bundle", bundle)
                startActivity(intent)
            }
        }
        LiveDataSocket.queryData.clear()
    }

    private fun onCallFeedback(callFeedBackBean: CallFeedBack) {
        // Destructures CallFeedBack into its first two components, the result code and the
        // payload.
        val (code, data) = callFeedBackBean
        if (code == 0 && data?.targetInfo != null) {
            Log.e("websocket", "livedacallRespond:" + Content.isBackGround)
            if (!Content.isBackGround) {
                MyApp.application.closeVoice()
            }
            // Must be set before queryUser is sent so that the reply takes the storing branch in
            // onQueryUserResult.
            Content.pushSelf = true
            WebSocketUtils.instance.queryUser(data.targetInfo.uid, 0, 0)
        }
        LiveDataSocket.callRespond.clear()
    }

    private fun onTokenExpired(message: String) {
        Tip.showText(message)
        startActivity(Intent(this, LoginActivity::class.java))
        LiveDataSocket.loginError.clear()
    }

    private fun onForceLogout(message: String) {
        Tip.showText(message)
        startActivity(Intent(this, LoginActivity::class.java))
        LiveDataSocket.initiativeQuit.clear()
    }

    private fun onRobotPushResult(result: RobotPushResult) {
        if (result.code == 0) {
            // Robot calls are pushed only when calls are not muted and the user is not in a live room
            val isCallQuite = java.lang.Boolean.parseBoolean(
                ACache.get(this)
                    .getAsString("CALL_QUITE" + AppKernelManager.localUser.aiUserId)
            ) || Content.isInLiveRoom
            WebSocketUtils.instance.robotCallPush(!isCallQuite)
        }
        LiveDataSocket.robotPush.clear()
    }

    /**
     * true stops reacting to chat-ready events, false observes them again.
     */
    private fun onChatStateChanged(it: Boolean) {
        if (it) removeChatReadyObserver() else observeChatReady()
    }

    private fun observeChatReady() {
        LiveDataSocket.chatReady.observe(this, observer)
    }

    private fun removeChatReadyObserver() {
        LiveDataSocket.chatReady.removeObserver(observer)
    }
}
