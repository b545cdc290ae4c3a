/*
 * Loads a gift-show result for a uid and then makes two follow-up user lookups. On success,
 * loadGiftShow collects user ids from lightUpData into receiveUserIds and calls loadUserInfos to
 * fill userInfoMap. It then publishes the result and loads the receiver's profile into
 * receiverInfo. receiveUserIds is shared mutable state: it is rebuilt only by responses that
 * contain lightUpData, and loadUserInfos reads it at the moment it is called.
 */
package com.fenvilin.showlive.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenvilin.showlive.activity.custom.MyApp
import com.fenvilin.showlive.main.homepage.tabcontent.data.GiftShowResult
import com.brirovio.sina.dr.lib.json.JsonUtils
import com.brirovio.sina.libcommon.info.UserSet
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.utils.DateTimeUtil
import com.brirovio.sina.libcommon.utils.MD5
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil
import com.brirovio.sina.libcommon.utils.UtilManager
import com.brirovio.sina.libcommon.utils.web.IHttpClient
import com.brirovio.sina.libcommon.utils.web.URLListner
import com.brirovio.sina.libcommon.zhiboentity.Contants
import com.brirovio.sina.libcommon.zhiboentity.UserInfo
import com.ixnono.magicfilter.utils.MagicParams

class GiftShowViewModel : ViewModel() {
    /**
     * Uses whatever ids receiveUserIds holds at call time. If called on its own, it uses the ids
     * left by the last response.
     */
    fun loadUserInfos() {
        UserSet.instatnce().loadUserInfo(
            MagicParams.context,
            receiveUserIds,
            object : UserSet.IUserlisnterNotFitterMore {
                // Only the list-based success callback updates state. The single-user success and
                // error callbacks do nothing.
                override fun onSuc(user: UserInfo) {

                }

                override fun onStateError(msg: String) {

                }

                override fun onSuc(users: MutableList<UserInfo>) {
                    // The map is keyed by user.data.user_id. If the same id appears twice, the
                    // later user overwrites the earlier one.
                    val hashMap = HashMap<String, UserInfo>()
                    for (user in users) {
                        val userId = user.data.user_id
                        hashMap[userId] = user
                    }
                    userInfoMap.setValue(hashMap)
                }

            })
    }

    /**
     * On error, receiverInfo keeps its previous value.
     */
    fun loadUserInfo3(id: Long) {
        UserSet.instatnce().loadUserInfo(MagicParams.context, id, object : UserSet.IUserlisnter {
            override fun onSuc(data: UserInfo) {
                receiverInfo.setValue(data)
            }

            override fun onStateError(error: String?) {

            }

        })
    }

    fun loadGiftShow(uid: String) {
        val timestamp = System.currentTimeMillis()
        // The signature is the MD5 of uid, token, timestamp and a fixed salt. dataKey is the year
        // and month of the same timestamp, so both come from one clock reading.
        val sign = MD5.digestString(uid + AppKernelManager.localUser.token + timestamp + "GIFT_SHOW_SIGN_SALT")
        IHttpClient.create().setUrl(Contants.URL_GIFT_SHOW)
            .addStringParam("uid", uid)
            .addStringParam("pid", Contants.PID)
            .addStringParam("qid", UtilManager.getInstance().getChannelInfo(MyApp.application).getQid())
            .addStringParam("language", MultiLanguageUtil.getInstance().localeTag)
            .addStringParam("ver", Contants.getVersion(MyApp.application))
            .addStringParam("token", AppKernelManager.localUser.token)
            .addStringParam("country", MultiLanguageUtil.getInstance().countryCode)
            .addStringParam("dataKey", DateTimeUtil.formatDate(timestamp, "yyyyMM"))
            .addLongParam("time", timestamp)
            .addStringParam("sign", sign)
            .setListener(object : URLListner<GiftShowResult>() {
                override fun onData(entity: GiftShowResult) {
                    try {
                        // Without lightUpData, receiveUserIds and userInfoMap keep their values
                        // from earlier responses.
                        if (entity.lightUpData != null) {
                            // Clearing first keeps ids from earlier responses from accumulating.
                            // The nested loop flattens every sortInfos list into a single id list.
                            receiveUserIds.clear()
                            for (sortInfo in entity.lightUpData) {
                                for (info in sortInfo.sortInfos) {
                                    receiveUserIds.add(info.user_id)
                                }
                            }
                            loadUserInfos()
                        }
                        giftShowResult.setValue(entity)
                        loadUserInfo3(entity.receiveId)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun parse(json: String?): GiftShowResult {
                    return JsonUtils.fromJson2(json, GiftShowResult::class.java) as GiftShowResult
                }
            }).execute()
    }

    val giftShowResult = MutableLiveData<GiftShowResult?>()
    val userInfoMap = MutableLiveData<HashMap<String, UserInfo>>()
    /**
     * A plain list rather than LiveData. It is filled by loadGiftShow and read by loadUserInfos.
     */
    val receiveUserIds = ArrayList<Long>()
    val receiverInfo = MutableLiveData<UserInfo>()
}
