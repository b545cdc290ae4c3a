/*
 * Backs the main screen with network loads, IM system notices and a persisted block list. Each
 * load method sends one HTTP request through IHttpClient or OkGo. The listener's parse callback
 * turns the response body into an object, and onData posts that object to the matching LiveData
 * with postValue. Creating the model starts the game, luck bag and block managers. init(context)
 * must be called to receive IM notices, and onCleared stops them. clearExpiredBlocks prunes the
 * MMKV-stored block list by age.
 */
package com.fenvilin.showlive.main.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.blankj.utilcode.util.JsonUtils
import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.fenvilin.showlive.activity.custom.MyApp
import com.fenvilin.showlive.adapter.AnchorRecommendAdapter.AnchorRecommendBean
import com.fenvilin.showlive.manager.BlockManager
import com.fenvilin.showlive.manager.LuckBagConfigManager
import com.fenvilin.showlive.manager.WebGameManager
import com.fenvilin.showlive.model.AppUpdateBean
import com.fenvilin.showlive.model.FengCaiResult
import com.fenvilin.showlive.model.Rank
import com.fenvilin.showlive.model.WebActivityBean
import com.fenvilin.showlive.util.MyLruCache
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.utils.AppUtils
import com.brirovio.sina.libcommon.utils.GsonTools
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil
import com.brirovio.sina.libcommon.utils.TimeUtil
import com.brirovio.sina.libcommon.utils.UtilManager
import com.brirovio.sina.libcommon.utils.web.IHttpClient
import com.brirovio.sina.libcommon.utils.web.URLListner
import com.brirovio.sina.libcommon.zhiboentity.Contants
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo.AnchorInfo
import com.tencent.mmkv.MMKV
import com.torvinor.bauhinia.db.message.SystemMessage
import com.torvinor.im.IMService
import com.torvinor.im.SystemMessageObserver

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.json.JSONObject

class MainViewModel : ViewModel() {

    // 升级数据
    val mLiveData: MutableLiveData<AppUpdateBean> by lazy { MutableLiveData<AppUpdateBean>() }

    // 推荐主播
    val recommendAnchorLiveData: MutableLiveData<List<AnchorRecommendBean>> by lazy { MutableLiveData<List<AnchorRecommendBean>>() }

    // 推荐房间
    val recommendRoomLiveData: MutableLiveData<AnchorInfo> by lazy { MutableLiveData<AnchorInfo>() }

    // 排名数据
    val fengcaiListData: MutableLiveData<List<Rank>> by lazy { MutableLiveData<List<Rank>>() }

    // 首页活动弹窗. No URL of the app serves it, so it only shows what is posted to it.
    val webActivity: MutableLiveData<WebActivityBean> by lazy { MutableLiveData<WebActivityBean>() }

    // IM 系统消息
    val systemMessage: MutableLiveData<SystemMessage> by lazy { MutableLiveData<SystemMessage>() }

    /**
     * Kept as one field so that the same instance is passed to addSystemObserver and to both
     * removeSystemObserver calls.
     */
    private val systemMessageObserver = SystemMessageObserver { systemMessage.postValue(it) }

    /**
     * Starts forwarding the IM server's system notices to systemMessage until the model is
     * cleared. The context is not kept.
     */
    fun init(context: android.content.Context) {
        // Removing first means that a repeated init call does not leave this instance registered
        // twice, which would post each notice more than once.
        IMService.getInstance().removeSystemObserver(systemMessageObserver)
        IMService.getInstance().addSystemObserver(systemMessageObserver)
    }

    /**
     * Runs once when the model is constructed, before any caller can reach init(context), so these
     * managers start loading without waiting for the IM setup.
     */
    init {
        WebGameManager.loadGames() // 加载web游戏数据
        LuckBagConfigManager.config() // 加载福袋配置数据
        BlockManager.get()
    }

    // 检查并清除过期的屏蔽数据
    fun clearExpiredBlocks() {
        // If "block_list" has never been stored, decoding falls back to an empty cache of capacity
        // 10. Each entry maps a key to the millisecond time it was blocked.
        val map: MyLruCache<Long, Long> = MMKV.defaultMMKV()!!.decodeParcelable("block_list", MyLruCache::class.java, MyLruCache<Long, Long>(10)) as MyLruCache<Long, Long>
        val hashMap = map.getMap() as HashMap<Long, Long>
        val iterator = hashMap.entries.iterator()
        val currentTime = System.currentTimeMillis()
        while (iterator.hasNext()) {
            val next = iterator.next()
            val value = next.value
            // 24 * 60 * 60 * 1000 = 86,400,000 ms. An entry blocked 25 hours ago is removed, and
            // one blocked 23 hours ago stays.
            if (currentTime - value > 24 * 60 * 60 * 1000) {
                map.remove(next.key)
            }
        }
        // Writes the pruned cache back under the same key, so removals last beyond this call.
        MMKV.defaultMMKV()?.encode("block_list", map)
    }


    // APP升级检查
    fun checkAppUpdate() {
        // The request carries locale, channel, device, user and app version fields. The type value
        // of 0 and the empty tab are fixed for every check.
        IHttpClient.create().setUrl(Contants.URL_UPDATE_APP)
            .addStringParam("country_code", MultiLanguageUtil.getInstance().countryCode)
            .addStringParam("language_code", MultiLanguageUtil.getInstance().localeTag)
            .addStringParam("pid", Contants.PID)
            .addStringParam("qid", UtilManager.getInstance().getChannelInfo(MyApp.application).qid)
            .addStringParam("reg_mac", Contants.getMac())
            .addStringParam("tab", "")
            .addStringParam("token", AppKernelManager.localUser.token)
            .addIntParam("type", 0)
            .addLongParam("user_id", AppKernelManager.localUser.aiUserId)
            .addStringParam("version", AppUtils.getVersionName(MyApp.application))
            .setListener(object : URLListner<Any>() {
                override fun onData(data: Any?) {
                    if (data is AppUpdateBean) {
                        // A missing key reads as 0, so a first check is not blocked as "same day".
                        // This method reads the time but never writes it.
                        val lastShow = MMKV.defaultMMKV()!!.getLong("last_show_update_time", 0)
                        val sameDay = TimeUtil.isSameDay(lastShow, System.currentTimeMillis())
                        // Posts only when the server sets up to 1 and no update prompt was
                        // recorded for today. Otherwise observers receive nothing.
                        if (data.up == 1 && !sameDay) {
                            mLiveData.postValue(data)
                        }
                    }
                }

                override fun onError(msg: String?) {
                    // Failures are only logged, so mLiveData keeps its previous value.
                    super.onError(msg)
                    Log.i(MainViewModel::class.java.name, "onError: $msg")
                }

                override fun parse(content: String?): Any? {
                    // parse runs before onData, and its result becomes onData's argument. A body
                    // that Gson cannot map to AppUpdateBean never reaches mLiveData.
                    return Gson().fromJson(content, AppUpdateBean::class.java)
                }
            }).execute2()
    }

    // 加载推荐主播
    fun loadRecommendAnchors() {
        IHttpClient.create().setUrl(Contants.URL_RECOMMEND_ANCHOR)
            .addLongParam("user_id", AppKernelManager.localUser.aiUserId)
            .addStringParam("token", AppKernelManager.localUser.token)
            .addStringParam("reg_mac", Contants.getMac())
            .setListener(object : URLListner<Any>() {
                override fun onData(data: Any?) {
                    @Suppress("UNCHECKED_CAST")
                    val beans = data as List<AnchorRecommendBean>
                    recommendAnchorLiveData.postValue(beans)
                }

                override fun parse(content: String?): Any? {
                    // Expects a body of the form {"data":{"anchors":[...]}}. Converting data to a
                    // string and parsing it again accepts data either as an object or as a JSON
                    // string.
                    val root = JSONObject(content)
                    val data = root["data"]
                    val jsonObject = JSONObject(data.toString())
                    val anchons = jsonObject.getJSONArray("anchors")
                    return GsonTools.jsonToList(anchons.toString(), AnchorRecommendBean::class.java)
                }
            }).execute2()
    }

    // 加载推荐房间
    fun loadRecommendRooms() {
        IHttpClient.create().setUrl(Contants.URL_RECOMMEND_ROOM)
            .addLongParam("user_id", AppKernelManager.localUser.aiUserId)
            .addStringParam("token", AppKernelManager.localUser.token)
            .addStringParam("reg_mac", Contants.getMac())
            .setListener(object : URLListner<Any>() {
                override fun parse(content: String?): Any? {
                    val root = JSONObject(content)
                    val data = root["data"]
                    val jsonObject = JSONObject(data.toString())
                    // Takes only the data.room object as a single AnchorInfo. Other fields under
                    // data are ignored.
                    return GsonTools.fromJson(jsonObject.getJSONObject("room").toString(), AnchorInfo::class.java)
                }

                override fun onData(data: Any?) {
                    val beans = data as AnchorInfo
                    recommendRoomLiveData.postValue(beans)
                }
            }).execute2()
    }

    /**
     * Unregisters the observer so that the IM service stops posting into a model whose observers
     * are gone.
     */
    override fun onCleared() {
        IMService.getInstance().removeSystemObserver(systemMessageObserver)
        super.onCleared()
    }

    // 获取排名数据
    fun loadFengcaiResult() {
        // The local user id is sent as both anchor and user_id, and rank_type is fixed at 1.
        val root = JSONObject().apply {
            put("anchor", AppKernelManager.localUser.aiUserId)
            put("user_id", AppKernelManager.localUser.aiUserId)
            put("rank_type", 1)
        }
        // Unlike the other loads, this request sends a JSON body through OkGo directly instead of
        // form parameters through IHttpClient.
        val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), root.toString())
        OkGo.post<String>(Contants.standInUrl(Contants.URL_FENGCAI_RESULT)).upRequestBody(requestBody).execute(object : URLListner<String>() {
            override fun onData(data: String?) {
                try {
                    // "none" is what parse returns for a non-100 code. In that case, or when the
                    // data fails to parse (the exception is caught and printed), fengcaiListData
                    // is left unchanged.
                    if (!data.equals("none")) {
                        val result = GsonTools.fromJson(data, FengCaiResult::class.java)
                        fengcaiListData.postValue(result.ranks)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun parse(content: String?): String {
                val code = JsonUtils.getInt(content.toString(), "code")
                // Code 100 is treated as success. The data field is passed on as a raw string, and
                // onData parses it as a FengCaiResult.
                if (code == 100) {
                    return JsonUtils.getString(content.toString(), "data")
                }
                return "none"
            }
        })
    }

}
