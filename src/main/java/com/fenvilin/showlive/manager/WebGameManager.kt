/*
 * Loads the list of web games, keeps it in memory and makes sure each game has an unzipped asset
 * directory. `loadGames` requests the list, and the reply replaces `mGameList`. The list is then
 * compared with the copy stored in MMKV under "web_game_cache". A game keeps its cached
 * `assetPath` when the cached version is at least as new. Otherwise its zip is downloaded,
 * checked, and extracted to `GAME_CACHE/<gameId>`. Each finished extraction updates `assetPath` in
 * `mGameList` and rewrites the MMKV copy. `requestConfig` separately returns raw config text.
 */
package com.fenvilin.showlive.manager

import android.util.Log
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ZipUtils
import com.fenvilin.showlive.activity.custom.MyApp
import com.fenvilin.showlive.model.GameInfo
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.utils.GsonTools
import com.brirovio.sina.libcommon.utils.MD5
import com.brirovio.sina.libcommon.utils.UtilManager
import com.brirovio.sina.libcommon.utils.web.IFileListner
import com.brirovio.sina.libcommon.utils.web.IHttpClient
import com.brirovio.sina.libcommon.utils.web.URLListner
import com.brirovio.sina.libcommon.zhiboentity.Contants
import com.tencent.mmkv.MMKV
import org.json.JSONObject
import java.io.File
import java.util.zip.ZipFile

/**
 * 从网络加载游戏
 * 所有游戏均已zip包方式下，需要解压缩
 * 对比缓存中的版本信息，如果版本号较低，不更新本地，否则更新
 * 解压到固定路径:   路径名： /ExternalCache/GameCache/gameid
 * 如果版本小于缓存 直接返回缓存中对应游戏的path
 */
object WebGameManager {

    /**
     * Shared by the list reply and the download callbacks. `games` returns this same instance, not
     * a copy.
     */
    private val mGameList = ArrayList<GameInfo>()

    val games: ArrayList<GameInfo>
        get() = mGameList

    @JvmStatic
    val GAME_CACHE = "" + MyApp.application.externalCacheDir + File.separator + "GameCache"

    private fun loadFromNet() {
        val uid = AppKernelManager.localUser.aiUserId
        val token = AppKernelManager.localUser.token
        val now = System.currentTimeMillis()
        val sign = MD5.digestString("$uid$token${now}GAME_LIST_SIGN_KEY_PLACEHOLDER")
        IHttpClient.create()
            .setUrl(Contants.URL_GET_GAME_LIST)
            .addLongParam("user_id", uid)
            .addStringParam("token", token)
            .addStringParam("qid", UtilManager.getInstance().getChannelInfo(MyApp.application).qid)
            .addStringParam("version", Contants.getVersion(MyApp.application))
            .addLongParam("time", now)
            .addStringParam("sign", sign)
            .addIntParam("game_type",1)
            .setListener(object : URLListner<ArrayList<GameInfo>>() {
                // A reply with a non-zero code yields an empty list, which `onData` then uses to
                // clear `mGameList`. With code 0 and two entries in "games", both are parsed in
                // order.
                override fun parse(json: String?): ArrayList<GameInfo> {
                    val list: ArrayList<GameInfo> = ArrayList()
                    val t = JSONObject(json)
                    val code = t.getInt("code")
                    if (code == 0) {
                        val jsonArray = t.getJSONArray("games")
                        var i = 0
                        val len = jsonArray.length()
                        if (len > 0) {
                            do {
                                val js = jsonArray.getJSONObject(i)
                                val gameInfo = GsonTools.fromJson(
                                    js.toString(),
                                    GameInfo::class.java
                                )
                                list.add(gameInfo)
                            } while (++i < len)
                        }
                    }
                    return list
                }

                // The list is replaced before the cache is compared, so callbacks from downloads
                // started in `compareVersion` find the new entries. The old cache is read before
                // it is overwritten.
                override fun onData(data: ArrayList<GameInfo>) {
                    mGameList.clear()
                    mGameList.addAll(data)
                    val infoHashMap = loadGameFromCache()
                    compareVersion(infoHashMap, data)
                    // Written right away, so games still downloading are stored without a cached
                    // path. Each finished download rewrites this entry.
                    cacheGameData(mGameList)
                }
            }).execute2()
    }

    /**
     * 拉取网络数据:
     * 逻辑:
     * 1.先从缓存中加载出来
     * 2.然后去比对网络的version 版本信息
     * 3.如果相同就赋值path到gameinfo中
     * 4.如果版本低于缓存 直接赋值缓存给gameId 对应的gameinfo中
     * 5.如果网络version 高于缓存，需要去生成新的 ， 然后开启下载
     * 6.结束后 ，更新缓存
     * 7.通知
     *
     */
    /**
     * 对比本地缓存的版本信息
     */
    private fun compareVersion(
        map: HashMap<Int, GameInfo>,
        list: ArrayList<GameInfo>
    ) {
        if (map != null && !map.isEmpty()) {
        }
        // For example, cached version 3 with a path and network version 2 reuses the path. Cached
        // 3 against network 4, or an empty cached path, starts a download. So does a gameId
        // missing from the cache.
        for (info in list) {
            val gameId = info.gameId
            val exist = map.containsKey(gameId)
            if (exist) {
                val gameInfo = map[gameId]
                if (gameInfo != null) {
                    if (gameInfo.version >= info.version && !gameInfo.assetPath.isNullOrEmpty()) {
                        //直接赋值
                        info.assetPath = gameInfo.assetPath
                    } else {
                        //执行下载操作
                        downLoadResource(info)
                    }
                }
            } else {
                //执行下载
                downLoadResource(info)
            }
        }
    }

    /**
     * 加载本地缓存
     */
    private fun loadGameFromCache(): HashMap<Int, GameInfo> {
        // A missing or empty cache gives an empty map, so every game is downloaded. For duplicate
        // gameIds, the later entry wins.
        val map: HashMap<Int, GameInfo> = HashMap<Int, GameInfo>()
        val kv: MMKV? = MMKV.defaultMMKV()
        val data: String? = kv?.decodeString("web_game_cache")
        if (data == null || data.isEmpty()) {
            return map
        }
        val infos: ArrayList<GameInfo> = GsonTools.jsonToList(data, GameInfo::class.java) as ArrayList<GameInfo>
        for (info in infos) {
            map[info.gameId] = info
        }
        return map
    }

    private fun cacheGameData(gameList: ArrayList<GameInfo>) {
        val json: String = GsonTools.toJson(gameList)
        val kv: MMKV? = MMKV.defaultMMKV()
        kv?.encode("web_game_cache", json)
    }

    interface DownLoadListener{
        fun onFinish(gameInfo: GameInfo)
    }

    /**
     * The zip is saved as `GAME_CACHE/<gameId>.zip` and extracted into `GAME_CACHE/<gameId>`,
     * which is created if absent. `listener` is called only after a successful extraction.
     */
    fun downLoadResource(gameInfo: GameInfo, listener: DownLoadListener? = null) {
        val fileName = "${gameInfo.gameId}.zip"
        val filePath: String = GAME_CACHE
        var outputPath: String = GAME_CACHE + File.separator + gameInfo.gameId
        if (!File(outputPath).exists()) {
            File(outputPath).mkdir()
        }

        IHttpClient.create().downloadAsync(
            gameInfo.sourceUrl,
            filePath,
            fileName,
            object : IFileListner {
                override fun suc(path: String?) {
                    try {
                        // Any entry that would land outside `outputPath` stops the whole install.
                        // The zip is kept, and `assetPath` is not set.
                        if (!entriesStayInside(path, outputPath)) {
                            return
                        }
                        // A null or empty result leaves the zip in place and `assetPath`
                        // unchanged.
                        val list: List<File>? = ZipUtils.unzipFile(path, outputPath)
                        if (list != null && !list.isEmpty()) {
                            //删除zip包
                            FileUtils.delete(filePath + File.separator + fileName)
                            //如果是一层目录，后面添加 demo 否则不需要
                            var i = 0
                            val len: Int = list.size
                            // If an extracted item is a directory named "demo", the first such
                            // match becomes the asset path. For game 7 that is
                            // `GAME_CACHE/7/demo`.
                            do {
                                val info: File = list.get(i)
                                if (info.name == "demo"
                                    && info.isDirectory
                                ) {
                                    outputPath = "$outputPath/demo"
                                    break
                                }
                            } while (++i < len)
                            // Updates the entry in the current `mGameList` by gameId, so the path
                            // lands in the list even when `gameInfo` is a different object.
                            for (info in mGameList) {
                                if (info.gameId == gameInfo.gameId) {
                                    info.assetPath = outputPath
                                    listener?.onFinish(info)
                                }
                            }
                            //重新写入缓存
                            cacheGameData(mGameList)
                        }
                    } catch (e: Exception) {
                        // Errors in the check, unzip or delete are logged and otherwise dropped.
                        Log.e("WebGame", "unzip game failed: ${gameInfo.gameId}", e)
                    }
                }

                override fun failed() {
                }

                override fun progress(currentProgress: Float) {
                    Log.i("WebGame", "download zip progress: $currentProgress")
                }
            }
        )
    }

    /**
     * Resolves each entry name against the canonical destination. With base `/c/7`, an entry
     * "../x" resolves to `/c/x` and is rejected. The separator in the prefix test also rejects
     * `/c/70/a`, which a plain `startsWith("/c/7")` would accept. A null path returns false.
     */
    private fun entriesStayInside(zipPath: String?, destDir: String): Boolean {
        if (zipPath == null) return false
        val base = File(destDir).canonicalFile
        ZipFile(zipPath).use { zip ->
            val entries = zip.entries()
            while (entries.hasMoreElements()) {
                val target = File(base, entries.nextElement().name).canonicalFile
                if (target != base && !target.path.startsWith(base.path + File.separator)) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Linear search returning the first match; null when the list has not loaded or lacks the id.
     */
    fun getGameInfo(gameId: Int): GameInfo? {
        for (g in mGameList) {
            if (g.gameId == gameId) {
                return g
            }
        }
        return null
    }

    fun loadGames() {
        loadFromNet()
    }

    /**
     * Appends "&gameplatform=1", so `url` is expected to already carry a query string. A null body
     * is not passed to the listener.
     */
    fun requestConfig(url:String, listener: OnCocosConfigListener) {
        val platform = "1"
        val req = url+"&gameplatform=$platform"
        IHttpClient.create().setUrl(req)
            .setListener(object : URLListner<String?>() {
                override fun parse(json: String?): String? {
                    return json
                }

                override fun onData(data: String?) {
                    if (data != null) {
                        listener.onConfig(data)
                    }
                }
            }).execute2()
    }

    interface OnCocosConfigListener {
        fun onConfig(config:String)
    }
}
