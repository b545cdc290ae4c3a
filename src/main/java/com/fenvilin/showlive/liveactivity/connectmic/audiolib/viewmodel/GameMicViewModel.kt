/*
 * Loads the users in the apply-sort mic list, publishes them as GameSortMicItem rows, and then
 * fills in each user's level one at a time. loadSortList posts the whole list through
 * sortListLiveData. onUserLevelLoaded updates the matching row in mData and posts that row's index
 * through indexLiveData. mData must be assigned before any level arrives.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenvilin.showlive.activity.custom.MyApp
import com.fenvilin.showlive.adapter.GameSortMicAdapter.GameSortMicItem
import com.fenvilin.showlive.liveactivity.connectmic.videolib.logic.ApplySortMicListManager
import com.brirovio.sina.libcommon.info.UserLevelInfo
import com.brirovio.sina.libcommon.info.UserSet
import com.brirovio.sina.libcommon.zhiboentity.UserInfo

class GameMicViewModel : ViewModel() {
    /**
     * Index in mData of the row whose level changed, so observers can refresh that one row.
     */
    val indexLiveData = MutableLiveData<Int>()
    val sortListLiveData = MutableLiveData<ArrayList<GameSortMicItem>>()
    /**
     * Must be set before onUserLevelLoaded runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mData: List<GameSortMicItem>

    fun loadSortList() {
        val gameSortMicItems = ArrayList<GameSortMicItem>()
        val uids = ApplySortMicListManager.getInstance().list
        // Errors are ignored, and a null list leaves sortListLiveData unchanged.
        UserSet.instatnce()
            .loadUserInfo(MyApp.application, uids, object : UserSet.IUserlisnterMore {
                override fun onStateError(s: String?) {}
                override fun onSuc(list: List<UserInfo>?) {
                    list?.let { list_ ->
                        for (userInfo in list_) {
                            // Each item takes user_id as a Long, nick_nm, and photo_num as an Int,
                            // in the order the loader returned the users.
                            gameSortMicItems.add(
                                GameSortMicItem(
                                    userInfo.data.user_id.toLong(),
                                    userInfo.data.nick_nm,
                                    userInfo.data.photo_num.toInt()
                                )
                            )
                        }
                        // LiveData value may only be set on the main thread.
                        sortListLiveData.value = gameSortMicItems
                    }
                }

                override fun onSuc(userInfo: UserInfo?) {}
            })
    }

    fun loadUserLevel2(userId: Long) {
        UserSet.instatnce()
            .loadUserLevel(MyApp.application, userId, GameMicLevelListener(this, userId), true)
    }

    companion object {
        /** The level of one user arrived (GameMicLevelListener): its row is updated and redrawn. */
        @JvmStatic
        fun onUserLevelLoaded(viewModel: GameMicViewModel, userId: Long, info: UserLevelInfo) {
            // Stops at the first row with the given userId. For example, with userIds 5, 9 and 12
            // and userId 9, index 1 is posted. When nothing matches, nothing is posted.
            val size = viewModel.mData.size
            for (i in 0 until size) {
                val gameSortMicItem: GameSortMicItem = viewModel.mData[i]
                if (gameSortMicItem.userId == userId) {
                    gameSortMicItem.levelInfo = info
                    viewModel.indexLiveData.value = i
                    break
                }
            }
        }
    }
}
