/*
 * Copies WebGameManager.games into a new list, appends one extra GameInfo with a zero id and null
 * fields, and publishes the result through gameList. The published list is therefore always one
 * entry longer than the manager's list.
 */
package com.fenvilin.showlive.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenvilin.showlive.manager.WebGameManager
import com.fenvilin.showlive.model.GameInfo

class GameSelectViewModel : ViewModel() {
    val gameList = MutableLiveData<ArrayList<GameInfo>>()

    fun loadGames() {
        val games = WebGameManager.games
        val data = ArrayList<GameInfo>()
        // Appending to this copy leaves the manager's own list unchanged.
        data.addAll(games)
        data.add(
            GameInfo(
                0, null, null, null,
                null, null, 0, 0, 0f
            )
        )
        gameList.setValue(data)
    }
}
