/*
 * Loads data for a user's detail screen into three LiveData: visible wall photos, follow status
 * and private album entries. Each loader sends its own request, and its callback filters the
 * result before publishing it. Follow results come from UserFollow callbacks as arrays whose first
 * element is 0 on success; these casts need an array whose first element is an Int.
 */
package com.fenvilin.showlive.videochat.videomodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.blankj.utilcode.util.GsonUtils
import com.fenvilin.showlive.activity.custom.MyApp
import com.fenvilin.showlive.model.PrivateAlbumBean
import com.fenvilin.showlive.model.PrivateAlbumResult
import com.fenvilin.showlive.util.UserFollow
import com.fenvilin.showlive.videochat.model.PhotoWallBean
import com.fenvilin.showlive.videochat.model.PhotoWallResult
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.utils.web.IHttpClient
import com.brirovio.sina.libcommon.utils.web.URLListner
import com.brirovio.sina.libcommon.zhiboentity.Contants

class UserDetailViewModel : ViewModel() {
    val photosLiveData = MutableLiveData<List<PhotoWallBean>>()
    val followLiveData = MutableLiveData<Boolean>()
    val albumLiveData = MutableLiveData<List<PrivateAlbumBean>>()

    /**
     * Unlike PhotoWallViewModel, this publishes a compact list of the non-empty photos with no
     * fixed slots, so list positions need not match locatioId.
     */
    fun loadPhotos(userId: Long) {
        IHttpClient.getInstance().url("https://api.livechat.example/chat/getPhotos").addLongParam("useridx", userId)
            .setListener(object : URLListner<PhotoWallResult>() {
                override fun parse(json: String): PhotoWallResult {
                    return GsonUtils.fromJson(json, PhotoWallResult::class.java)
                }

                override fun onData(data: PhotoWallResult) {
                    val photos = mutableListOf<PhotoWallBean>()
                    // A null data field is treated as an empty list, so observers still receive an
                    // empty list.
                    for (photoInfo in data.data ?: arrayListOf()) {
                        if (photoInfo.state != 2) {
                            photos.add(photoInfo)
                        }
                    }
                    photosLiveData.setValue(photos)
                }
            }).execute()
    }

    /**
     * follow_userid is the user to follow or unfollow, and isFollow is the wanted state.
     * followLiveData takes that state only when the callback's first element is 0; otherwise
     * nothing is published.
     */
    fun follow(follow_userid: Long,isFollow: Boolean) {
        UserFollow.follow(
            MyApp.application,
            follow_userid,
            isFollow,
            object : Contants.ICallBack {
                override fun OnCallback(`object`: Any?) {
                    if ((`object` as Array<*>)[0] as Int == 0) {
                        followLiveData.setValue(isFollow)
                    }
                }
            }
        )
    }

    /**
     * tidx is the album owner and fidx is the local user viewing it. Only entries with state 1 are
     * published, so with states [1, 0, 1] observers get two entries.
     */
    fun loadPrivateAlbum(tidx: Long) {
        IHttpClient.getInstance()
            .url(Contants.URL_GET_PRIVATE_ALBUM)
            .addLongParam("tidx", tidx)
            .addLongParam("fidx", AppKernelManager.localUser.aiUserId)
            .addParam("token", AppKernelManager.localUser.token)
            .setListener(object : URLListner<List<PrivateAlbumBean>>() {
                override fun onData(data: List<PrivateAlbumBean>) {
                    val result = mutableListOf<PrivateAlbumBean>()
                    data.forEach {
                        if (it.state == 1) {
                            result.add(it)
                        }
                    }
                    albumLiveData.setValue(result)
                }

                // Returns the data field, which can be null when the response has none.
                override fun parse(obj: String): List<PrivateAlbumBean>? {
                    return GsonUtils.fromJson(
                        obj,
                        PrivateAlbumResult::class.java
                    ).data
                }
            }).execute()
    }

    /**
     * The answer arrives through onFollowResult, which updates followLiveData.
     */
    fun queryFollow(followUserId: Long) {
        UserFollow.queryFollow(MyApp.application, followUserId) { onFollowResult(it) }
    }

    /**
     * For example, [0, 1] posts true, [0, 0] posts false, and any array starting with a nonzero
     * value posts nothing. postValue lets this run off the main thread.
     */
    private fun onFollowResult(`object`: Any?) {
        if ((`object` as Array<*>)[0] as Int == 0) {
            followLiveData.postValue((`object`[1] as Int) != 0)
        }
    }
}
