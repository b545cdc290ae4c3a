/*
 * Fetches the game center data for the logged-in user and splits it into three LiveData streams:
 * banners, the first eight games, and grouped list nodes. loadGameData sends a single request, and
 * onData performs the whole transformation. Only the String error callback touches the caller's
 * views. The LiveData fields are declared after the method, but they are initialized when the
 * ViewModel is constructed, so they exist before any request completes. setValue must run on the
 * main thread, so the listener callbacks must be delivered there.
 */
package com.fenvilin.showlive.viewmodel

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.chad.library.adapter.base.entity.node.BaseNode
import com.lzy.okgo.model.Response
import com.fenvilin.showlive.activity.custom.MyApp
import com.fenvilin.showlive.main.homepage.tabcontent.data.ExpandGameBean
import com.fenvilin.showlive.main.homepage.tabcontent.data.GameBean
import com.fenvilin.showlive.main.homepage.tabcontent.data.international.InternationalUrl
import com.brirovio.sina.dr.lib.json.JsonUtils
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.utils.UtilManager
import com.brirovio.sina.libcommon.utils.web.IHttpClient
import com.brirovio.sina.libcommon.utils.web.URLListner

class GameCenterViewModel : ViewModel() {
    /**
     * The two views are changed only on a string error: empty is shown and dataView is hidden. A
     * later success does not switch them back.
     */
    fun loadGameData(empty: View, dataView: View) {
        IHttpClient.create().setUrl(
            InternationalUrl.getGameUrl(
                AppKernelManager.localUser.token,
                AppKernelManager.localUser.aiUserId,
                UtilManager.getInstance().getChannelInfo(MyApp.application).getQid(),
                UtilManager.getInstance().getChannelInfo(MyApp.application).getChannelId()
            )
        ).setListener(object : URLListner<GameBean>() {
            override fun onData(entity: GameBean) {
                val gameBanners: MutableList<GameBean.GameCenterBanner> =
                    ArrayList<GameBean.GameCenterBanner>()
                val gameBeans = ArrayList<GameBean.GameCenter>()
                val expandNodes = ArrayList<BaseNode>()
                val forMeBeans = ArrayList<BaseNode>()
                val allBeans = ArrayList<BaseNode>()
                val nodes = ArrayList<BaseNode>()
                val gameCenters = entity.gameCenterList
                val bannerList = entity.gameCenterBanner
                // banners is updated only when the response has a banner list. A null list leaves
                // the previous value in place.
                if (bannerList != null) {
                    var banner: GameBean.GameCenterBanner? = null
                    var i = 0
                    val j = bannerList.size
                    while (i < j) {
                        banner = bannerList[i]
                        // A banner with a positive gameId takes the url of the game with the same
                        // gameId; if several games match, the last one wins. A banner with a
                        // gameId of 0 or less keeps its own url.
                        if (banner.gameId.toInt() > 0 && gameCenters != null) {
                            for (gameCenter in gameCenters) {
                                if (banner.gameId == gameCenter.gameId) {
                                    banner.url = gameCenter.url
                                }
                            }
                        }
                        gameBanners.add(banner)
                        i++
                    }
                    banners.setValue(gameBanners)
                }
                if (gameCenters != null) {
                    var i = 0
                    val j = gameCenters.size
                    while (i < j) {
                        val gameCenter = gameCenters[i]
                        // Only indices 0 to 7 are added. For example, 10 games produce 8 entries
                        // in games.
                        if (i < 8) {
                            gameBeans.add(gameCenter)
                        }
                        // Games with type 0 go to expandNodes and games with type 1 go to
                        // forMeBeans. A null type or any other value, such as 3, goes to allBeans.
                        if (gameCenter.type == null || gameCenter.type != 0) {
                            if (gameCenter.type == null || gameCenter.type != 1) {
                                allBeans.add(gameCenter)
                            } else {
                                forMeBeans.add(gameCenter)
                            }
                        } else {
                            expandNodes.add(gameCenter)
                        }
                        i++
                    }
                }
                // A group is added only when it is non-empty, and its tag stays fixed at 0, 1 or
                // 2. So with no type-0 games, the first node is the type-1 group tagged 1.
                if (expandNodes.size > 0) {
                    nodes.add(ExpandGameBean(expandNodes, 0))
                }
                if (forMeBeans.size > 0) {
                    nodes.add(ExpandGameBean(forMeBeans, 1))
                }
                if (allBeans.size > 0) {
                    nodes.add(ExpandGameBean(allBeans, 2))
                }
                // games and nodes are set even when gameCenters is null, in which case observers
                // receive empty lists.
                games.setValue(gameBeans)
                this@GameCenterViewModel.nodes.setValue(nodes)
            }

            override fun parse(json: String): GameBean {
                return JsonUtils.fromJson2(json, GameBean::class.java) as GameBean
            }

            override fun onError(errmsg: String) {
                empty.visibility = View.VISIBLE
                dataView.visibility = View.GONE
                super.onError(errmsg)
            }

            // This overload only delegates to the superclass and leaves both views unchanged.
            override fun onError(response: Response<GameBean>) {
                super.onError(response)
            }
        }).execute()
    }

    val banners = MutableLiveData<MutableList<GameBean.GameCenterBanner>>()
    val nodes = MutableLiveData<ArrayList<BaseNode>>()
    val games = MutableLiveData<ArrayList<GameBean.GameCenter>>()
}
