/*
 * Loads a game leaderboard of up to 10 entries for the current user and publishes it through
 * rankUsers. The request is signed with an MD5 of the user id, token and current time. When the
 * MMKV flag game_data_block is true, every entry belonging to the current user is removed before
 * publishing.
 */
package com.fenvilin.showlive.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenvilin.showlive.activity.custom.MyApp
import com.fenvilin.showlive.model.GameRankListItem
import com.fenvilin.showlive.model.GameRankResult
import com.brirovio.sina.libcommon.logic.LogicCenter
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.utils.GsonTools
import com.brirovio.sina.libcommon.utils.MD5
import com.brirovio.sina.libcommon.utils.UtilManager
import com.brirovio.sina.libcommon.utils.web.IHttpClient
import com.brirovio.sina.libcommon.utils.web.URLListner
import com.brirovio.sina.libcommon.zhiboentity.Contants
import com.tencent.mmkv.MMKV

class GameRankViewModel : ViewModel() {
    val rankUsers = MutableLiveData<ArrayList<GameRankListItem>>()
    fun loadRank(rankType : Int) {
        val aiUserId = AppKernelManager.localUser.aiUserId
        val token = AppKernelManager.localUser.token
        val time = System.currentTimeMillis()
        // The signature is the MD5 of the user id, token, time and a fixed salt, concatenated as
        // strings in that order. For example, user 42, token "t" and time 1000 are hashed as
        // "42t1000" followed by the salt. The same time value is sent as the time parameter.
        val sign = MD5.digestString("" + aiUserId + token + time + "GAME_RANK_SIGN_SALT")
        IHttpClient.create().setUrl(Contants.URL_GAME_RANK)
            .addLongParam("user_id", aiUserId)
            .addStringParam("token", token)
            .addStringParam("qid", UtilManager.getInstance().getChannelInfo(MyApp.application).getQid())
            .addStringParam("version", Contants.getVersion(MyApp.application))
            .addLongParam("time", time)
            .addIntParam("rank_type", rankType)
            .addStringParam("sign", sign)
            .addLongParam("anchor_id", LogicCenter.getInstance().getAllocUserId())
            .addIntParam("count", 10)
            .setListener(object : URLListner<GameRankResult?>() {
                override fun onData(entity: GameRankResult?) {
                    // When the entity is null or its code is not 0, rankUsers keeps its previous
                    // value.
                    if (entity?.code == 0) {
                        val users = entity.rank.users
                        // decodeBool defaults to false. If defaultMMKV returns null, data is null
                        // and no filtering happens.
                        val data = MMKV.defaultMMKV()
                            ?.decodeBool("game_data_block", false)
                        if (data != null){
                            val aiUserId = AppKernelManager.localUser.aiUserId
                            if (data) {
                                // Removing through the iterator allows deleting entries during the
                                // traversal without a ConcurrentModificationException. Every entry
                                // whose userId equals the current user's id is removed.
                                val itr = users.iterator()
                                while (itr.hasNext()) {
                                    val userId = itr.next().userId
                                    if (aiUserId == userId.toLong()) {
                                        itr.remove()
                                    }
                                }
                            }
                        }
                        rankUsers.setValue(users)
                    }
                }

                override fun parse(s: String?): GameRankResult? {
                    return GsonTools.fromJson(s, GameRankResult::class.java)
                }
            }).execute()
    }


}
