/*
 * Keeps the blocked users' profiles in userList for a settings screen. The blocked ids come from
 * BlockManager, their UserInfo records are loaded through UserSet, and observers receive the
 * resulting list. refreshBlockList first updates BlockManager's list off the main thread, then
 * reloads.
 */
package com.fenvilin.showlive.setting.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenvilin.showlive.manager.BlockManager
import com.brirovio.sina.libcommon.info.UserSet
import com.brirovio.sina.libcommon.zhiboentity.UserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BlockListViewModel : ViewModel() {

    val userList = MutableLiveData<List<UserInfo>>()

    fun loadBlockedUsers(context: Context) {
        val blockList = BlockManager.get().getBlockList(true)
        // An empty block list skips the profile request and publishes an empty list, so observers
        // still get a value to render.
        if (blockList.size > 0) {
            UserSet.instatnce().loadUserInfo(context, blockList, object : UserSet.IUserlisnterNotFitterMore {
                // Errors and single-user results are ignored, so on failure userList keeps its
                // previous value.
                override fun onStateError(code: String) {}
                override fun onSuc(user: UserInfo) {}
                override fun onSuc(users: MutableList<UserInfo>) {
                    userList.setValue(users)
                }
            })
        } else {
            userList.setValue(mutableListOf())
        }
    }

    fun refreshBlockList(context: Context) {
        viewModelScope.launch {
            // updateBlockList runs before loadBlockedUsers, so the reload reads the refreshed
            // block list. loadBlockedUsers sets userList, so it runs back on the main thread.
            withContext(Dispatchers.IO) {
                BlockManager.get().updateBlockList()
            }
            loadBlockedUsers(context)
        }
    }
}
