/*
 * Shows a dialog with a four-column grid of games and the top three entries of a game leaderboard.
 * initView wires the grid, the click handlers and the three rank slots, then starts two HTTP
 * requests tagged with httpTag. The game-list response replaces the adapter's data, and the rank
 * response fills rankViews slot by slot. onDestroyView cancels both requests through that shared
 * tag. Tapping a game opens WebGameDialog with that game's URL and height ratio.
 */
package com.fenvilin.showlive.game.ui

import android.content.Intent
import android.util.Log
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import com.fenvilin.databinding.DfGameListBinding
import com.fenvilin.showlive.liveactivity.WebActivity
import com.fenvilin.showlive.ui.WebGameDialog
import com.fenvilin.showlive.videochat.ui.CircleImageView
import com.brirovio.sina.dr.lib.json.JsonUtils
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.mananger.BaseBindingDialogFragment
import com.brirovio.sina.libcommon.utils.ZhiboCustomUtil
import com.brirovio.sina.libcommon.utils.web.IHttpClient
import com.brirovio.sina.libcommon.utils.web.URLListner
import com.brirovio.sina.libcommon.zhiboentity.game.GameInfo
import com.brirovio.sina.libcommon.zhiboentity.game.GameRank
import org.json.JSONObject

class GameDialogList : BaseBindingDialogFragment<DfGameListBinding>() {

    /**
     * Built lazily so that initView and the list request's onData callback share one adapter
     * instance.
     */
    private val adapterLazy by lazy { createAdapter() }
    /**
     * Holds the three (avatar, coin text) slots in rank order, so index 0 is first place; it is
     * filled in initView before any rank response can be bound.
     */
    private val rankViews = ArrayList<Pair<CircleImageView, TextView>>()

    private fun createAdapter() = GameListAdapter()

    override fun getViewBinding(): ViewBinding = DfGameListBinding.inflate(layoutInflater)

    override fun initView() {
        super.initView()
        bottomDialog()
        mViewBinding.apply {
            // Uses four columns per row.
            gameRy.layoutManager = GridLayoutManager(requireContext(), 4)
            gameRy.adapter = adapterLazy.apply {
                setOnItemClickListener { _, _, position ->
                    openGame(getItem(position))
                }
            }
            // Tapping the outer layout closes the dialog; dismissAllowingStateLoss does not throw
            // if the state has already been saved.
            rootLayout.setOnClickListener { dismissAllowingStateLoss() }
            gameRank.setOnClickListener {
                val intent = Intent(context, WebActivity::class.java)
                intent.putExtra("href", "https://live.streaming.example/active/GameleaderboardH5/index.html")
                requireActivity().startActivity(intent)
            }
            // Pairs are added in the order 1, 2, 3 because bindRank is handed rankViews[index]
            // using the entry's index in the response.
            rankViews.add(Pair(gameRankHead1, gameRankCoin1))
            rankViews.add(Pair(gameRankHead2, gameRankCoin2))
            rankViews.add(Pair(gameRankHead3, gameRankCoin3))
        }
        // Both requests carry httpTag, which is what lets onDestroyView cancel them together.
        loadGameList()
        loadGameRank()
    }

    private fun loadGameList() {
        IHttpClient.newRequest().url("https://game.streaming.example/game_list_id.php")
            .addIntParam("game_type", 3)
            .addIntParam("encrypt", 0)
            .tag(httpTag)
            .apply {
                // Token and uid are added only when a local user exists; otherwise the request
                // goes out without them.
                AppKernelManager.localUser?.let {
                    addParam("token", it.token)
                        .addLongParam("uid", AppKernelManager.localUser.aiUserId)
                }
            }
            .listener(object : URLListner<MutableList<GameInfo>>() {
                override fun onError(error: String?) {
                    super.onError(error)
                    Log.e("游戏列表", "onError: $error")
                }

                // A null result leaves the current grid unchanged, while the empty list from parse
                // on failure clears it.
                override fun onData(data: MutableList<GameInfo>?) {
                    data?.let {
                        adapterLazy.setNewInstance(it)
                    }
                }

                // Only code 100 counts as success here; any other code, or a null body, yields an
                // empty list.
                override fun parse(jsonData: String?): MutableList<GameInfo> {
                    jsonData?.let { json ->
                        val jsonObject = JSONObject(json)
                        if (jsonObject.optInt("code") == 100) {
                            return JsonUtils.fromJsonList(jsonObject.optString("data"), GameInfo::class.java)
                        }
                    }
                    return ArrayList()
                }

            }).execute()
    }

    private fun loadGameRank() {
        IHttpClient.newRequest().post()
            .tag(httpTag)
            .url("https://iiapi.streaming.example/act/2507GameRank/get_list")
            .addParam("date_key", "today")
            .listener(object : URLListner<List<GameRank>>() {
            override fun onError(error: String?) {
                super.onError(error)
                Log.e("游戏列表", "onError: $error")
            }

            // Binds at most the first three entries. With fewer entries the remaining slots keep
            // whatever they showed before, and their coin text stays in its previous visibility.
            override fun onData(data: List<GameRank>?) {
                data?.let { it ->
                    for ((index, item) in it.withIndex()) {
                        if (index < 3) {
                            bindRank(rankViews[index], item)
                        } else {
                            break
                        }
                    }
                }
            }

            // This endpoint signals success with code 200, unlike the game list, which uses 100.
            override fun parse(jsonData: String?): List<GameRank> {
                jsonData?.let { json ->
                    val jsonObject = JSONObject(json)
                    if (jsonObject.optInt("code") == 200) {
                        return JsonUtils.fromJsonList(jsonObject.optString("data"), GameRank::class.java)
                    }
                }
                return ArrayList()
            }

        }).execute()
    }

    /**
     * The coin text becomes visible only when a slot is bound; the coin value is widened to Long
     * before formatting.
     */
    private fun bindRank(pair: Pair<CircleImageView, TextView>, item: GameRank) {
        pair.first.setImage(item.photo_url)
        pair.second.isVisible = true
        pair.second.text = ZhiboCustomUtil.formatCount(requireActivity(), item.coin.toLong())
    }

    private fun openGame(game: GameInfo) {
        WebGameDialog
            .newInstance(game.ingameurl, game.heightRatio)
            .show(parentFragmentManager)
    }

    /**
     * Cancels the pending requests before the view is torn down, so their callbacks stop reaching
     * the binding views.
     */
    override fun onDestroyView() {
        IHttpClient.getInstance().cancel(httpTag)
        super.onDestroyView()
    }
}
