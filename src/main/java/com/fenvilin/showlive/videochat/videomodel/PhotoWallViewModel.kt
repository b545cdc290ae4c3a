/*
 * Keeps a six-slot photo wall in memory and syncs it with the server. loadPhotos fills slots from
 * a fetched list, uploadPhoto compresses and posts an image and then marks its slot, and
 * deletePhoto clears a slot after the server confirms. mData is the shared state, and each method
 * finds a slot by using the photo's locatioId as the list index. Every change is signalled through
 * resultLiveData with the changed slot index, or with -1 after a load.
 */
package com.fenvilin.showlive.videochat.videomodel

import android.net.Uri

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.UriUtils
import com.fenvilin.showlive.facebody.ImageCompressionUtil
import com.fenvilin.showlive.videochat.model.PhotoWallBean
import com.fenvilin.showlive.videochat.model.PhotoWallResult
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.utils.web.IHttpClient
import com.brirovio.sina.libcommon.utils.web.URLListner
import com.brirovio.sina.libcommon.zhiboentity.Contants

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

class PhotoWallViewModel : BaseVideoViewModel() {
    /**
     * Index equals slot id; the list is filled once in init and never grows or shrinks here, so
     * valid ids are 0 to 5.
     */
    val mData = mutableListOf<PhotoWallBean>()
    /**
     * Holds the slot index that just changed, or -1 after loadPhotos has merged a server list.
     */
    val resultLiveData = MutableLiveData<Int>()

    /**
     * Seeds six placeholders whose second argument counts from 0 to 5 and whose last argument is
     * 2. State 2 is what the rest of this class treats as an empty slot: loading skips it and
     * deleting sets it.
     */
    init {
        mData.add(PhotoWallBean("", 0, 0, 2))
        mData.add(PhotoWallBean("", 1, 0, 2))
        mData.add(PhotoWallBean("", 2, 0, 2))
        mData.add(PhotoWallBean("", 3, 0, 2))
        mData.add(PhotoWallBean("", 4, 0, 2))
        mData.add(PhotoWallBean("", 5, 0, 2))
    }

    /**
     * Merges server items into the slots in place, so a slot missing from the response keeps its
     * earlier content. Items with state 2 are skipped, and getOrNull drops ids outside 0..5; for
     * example, an item with locatioId 6 is ignored.
     */
    fun loadPhotos(userId: Long) {
        IHttpClient.getInstance()
            .url("http://api.livechat.example/chat/getPhotos")
            .addLongParam("useridx", userId)
            .setListener(object : URLListner<PhotoWallResult>() {
                override fun onData(data: PhotoWallResult) {
                    data.data?.forEach { item ->
                        if (item.state != 2) {
                            mData.getOrNull(item.locatioId)?.let {
                                it.imgUrl = item.imgUrl
                                it.anchorId = item.anchorId
                                it.locatioId = item.locatioId
                                it.state = item.state
                            }
                        }
                    }
                    // Posted after every parsed response, even when data is null or every item was
                    // skipped.
                    resultLiveData.setValue(-1)
                }

                override fun parse(obj: String): PhotoWallResult {
                    return GsonUtils.fromJson(obj, PhotoWallResult::class.java)
                }
            }).execute()
    }

    /**
     * Runs in viewModelScope, so the upload is cancelled with the view model. On a code of 100
     * from the server, the slot's state becomes 0 and the slot index is posted.
     */
    fun uploadPhoto(imageUri: Uri, locatioId: Int, uidx: Long) {
        viewModelScope.launch {
            // Compression and the blocking execute call run on the IO dispatcher to keep them off
            // the main thread.
            launch(Dispatchers.IO) {
                val client = OkHttpClient()
                val file = UriUtils.uri2File(imageUri)
                val compressFile = ImageCompressionUtil.compressImage(file!!)
                // 构建 RequestBody
                val requestBody = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart(
                        "file",
                        compressFile.name,
                        RequestBody.create("application/octet-stream".toMediaTypeOrNull(), compressFile)
                    )
                    .addFormDataPart("locatioId", locatioId.toString())
                    .addFormDataPart("uidx",uidx.toString())
                    .build()
                // 创建 Request
                val request = Request.Builder()
                    .url(Contants.standInUrl("http://api.livechat.example/chat/upload"))
                    .post(requestBody)
                    .build()
                // Only IOException and JSONException are caught and only logged; a failed or
                // unsuccessful upload leaves mData unchanged and posts nothing.
                try {
                    client.newCall(request).execute().use { response ->
                    if (response.isSuccessful) {
                        response.body?.string()?.also {
                            val join = JSONObject(it)
                            // 100 is the success code, the same one deletePhoto checks.
                            if (join.getInt("code") == 100) {
                                // The slot is changed on the main thread; locatioId must be within
                                // 0..5, since plain indexing throws otherwise.
                                withContext(Dispatchers.Main) { mData[locatioId].let { photoWall ->
                                    photoWall.imgUrl = imageUri.path
                                    // 0 marks the slot as filled, as opposed to the placeholder
                                    // state 2.
                                    photoWall.state = 0
                                } }
                                // postValue is used because execution is back on the IO dispatcher
                                // once withContext returns.
                                resultLiveData.postValue(locatioId)
                            }
                        }
                    }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * The slot to clear is taken from item.locatioId. The request is sent with the local user's id
     * and token.
     */
    fun deletePhoto(item: PhotoWallBean, position: Int) {
        IHttpClient.getInstance().url(Contants.URL_DELETE_PHOTO_WALL)
            .addLongParam("uidx", AppKernelManager.localUser.aiUserId)
            .addParam("token", AppKernelManager.localUser.token)
            .addIntParam("locatioid", item.locatioId)
            .setListener(object : URLListner<Int>() {
                override fun onData(data: Int) {
                    // Any code other than 100 leaves the slot as it was.
                    if (data == 100) {
                        // Resets the slot to the same empty values the init block uses.
                        mData[item.locatioId].let {
                            it.imgUrl = ""
                            it.anchorId = 0
                            it.state = 2
                            resultLiveData.setValue(item.locatioId)
                        }

                    }
                }

                // Reduces the response to its code field, which onData compares with 100.
                override fun parse(obj: String): Int {
                    val json = JSONObject(obj)
                    return json.getInt("code")
                }

            }).execute()
    }
}
