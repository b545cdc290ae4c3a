/*
 * View model for the video call screen. It fetches the local user's new-user type and publishes it
 * through newUserTypeLiveData. It also forwards follow requests to UserFollow without observing
 * the result. It inherits singleEvent and postMessage from BaseVideoViewModel.
 */
package com.fenvilin.showlive.videochat.videomodel

import androidx.lifecycle.MutableLiveData

import com.fenvilin.showlive.activity.custom.MyApp
import com.fenvilin.showlive.util.UserFollow
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.utils.UtilManager
import com.brirovio.sina.libcommon.utils.web.IHttpClient
import com.brirovio.sina.libcommon.utils.web.URLListner
import com.brirovio.sina.libcommon.zhiboentity.Contants

import org.json.JSONException
import org.json.JSONObject

class VideoCallViewModel : BaseVideoViewModel() {
    val typeLiveData = MutableLiveData<Boolean>()
    val newUserTypeLiveData = MutableLiveData<Int>()

    /**
     * Sends the local user's id and token together with the device MAC, app version, PID and
     * channel qid.
     */
    fun fetchUserType() {
        IHttpClient.getInstance().url(Contants.URL_NEW_USER_TYPE)
            .addLongParam("user_id", AppKernelManager.localUser.aiUserId)
            .addParam("token", AppKernelManager.localUser.token)
            .addParam("reg_mac", Contants.getMac())
            .addParam("ver", Contants.getVersion(MyApp.application))
            .addParam("pid", Contants.PID)
            .addParam(
                "qid",
                UtilManager.getInstance().getChannelInfo(MyApp.application).qid
            ).setListener(object : URLListner<Int>() {
                // Receives the parsed type, or -1 when the response could not be read as JSON.
                override fun onData(data: Int) {
                    newUserTypeLiveData.setValue(data)
                }

                // Reads data.type as a string and converts it to an Int; for example,
                // {"data":{"type":"3"}} gives 3, and a missing data object gives -1 through the
                // JSONException branch.
                override fun parse(obj: String): Int {
                    return try {
                        val json = JSONObject(obj)
                        val t = json.getJSONObject("data").getString("type")
                        t.toInt()
                    } catch (e: JSONException) {
                        -1
                    }
                }
            }).execute()
    }

    fun setFollowState(userId: Int, follow: Boolean) {
    }

    /**
     * Follows the user, or unfollows when [isFollowed] says the user is followed already. The
     * server's answer is not shown.
     */
    fun follow(userId: Int, isFollowed: Boolean) {
        // The empty callback discards the server's answer, so no LiveData here reflects the new
        // follow state.
        UserFollow.follow(MyApp.application, userId.toLong(), !isFollowed) { }
    }
}
