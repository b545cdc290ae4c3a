/*
 * Loads the private album of the given user for the logged-in user and publishes, through
 * mAlbumLiveData, only the entries whose state is 1.
 */
package com.fenvilin.showlive.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.GsonUtils
import com.fenvilin.showlive.model.PrivateAlbumBean
import com.fenvilin.showlive.model.PrivateAlbumResult
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.utils.web.IHttpClient
import com.brirovio.sina.libcommon.utils.web.URLListner
import com.brirovio.sina.libcommon.zhiboentity.Contants

class UserAlbumActivityVm:ViewModel() {

    val mAlbumLiveData=MutableLiveData<List<PrivateAlbumBean>>()

    fun loadAlbum(userId:Long){
        IHttpClient.getInstance().url(Contants.URL_GET_PRIVATE_ALBUM)
            .addLongParam("tidx",userId)
            .addLongParam("fidx", AppKernelManager.localUser.aiUserId)
            .addParam("token",AppKernelManager.localUser.token)
            .listener(object :URLListner<List<PrivateAlbumBean>>(){
                override fun parse(json: String): List<PrivateAlbumBean> {
                   return GsonUtils.fromJson(json,PrivateAlbumResult::class.java).data
                }

                override fun onData(data: List<PrivateAlbumBean>) {
                    // A new list is built so that entries with any other state never reach
                    // observers; an empty reply publishes an empty list.
                    val list= mutableListOf<PrivateAlbumBean>()
                    for (i in data.indices){
                        if (data[i].state==1){
                            list.add(data[i])
                        }
                    }
                    mAlbumLiveData.setValue(list)
                }

            }).execute()
    }

}
