/*
 * Holds an editable private photo album as a list of up to 20 EditAlbumBean slots, each tied to a
 * server location id, plus LiveData that tell the view which size, position or price changed.
 * getAlbum loads the album and filterPhoto rebuilds mData from it. upload sends a compressed image
 * with OkHttp on the IO dispatcher and, when the server answers code 100, either replaces an
 * existing slot or fills the trailing empty slot through addPhoto. delete and setPrice call the
 * server and change the list or the price only on code 100.
 */
package com.fenvilin.showlive.viewmodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.UriUtils
import com.fenvilin.showlive.facebody.ImageCompressionUtil
import com.fenvilin.showlive.model.EditAlbumBean
import com.fenvilin.showlive.model.EditAlbumResult
import com.fenvilin.showlive.ui.EditPrivateAlbumPriceDialog
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.utils.web.IHttpClient
import com.brirovio.sina.libcommon.utils.web.URLListner
import com.brirovio.sina.libcommon.zhiboentity.Contants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.util.Collections

class EditPrivateAlbumVm : ViewModel() {

    /**
     * Album slots in display order; while fewer than 20 photos are present, the last entry is an
     * empty slot that addPhoto fills.
     */
    val mData = mutableListOf<EditAlbumBean>()
    /**
     * Carries the new list size after a full rebuild by filterPhoto or delete.
     */
    val mDataLiveData = MutableLiveData<Int>()
    /**
     * Carries the single position whose item changed after an upload.
     */
    val mUploadLiveData = MutableLiveData<Int>()
    val mPriceLiveData = MutableLiveData<String>()

    fun getAlbum() {
        IHttpClient.getInstance().url(Contants.URL_PRIVATE_ALBUM)
            .addLongParam("useridx", AppKernelManager.localUser.aiUserId)
            .addParam("token", AppKernelManager.localUser.token)
            .listener(object : URLListner<List<EditAlbumBean>>() {
                override fun parse(json: String?): List<EditAlbumBean>? {
                    return GsonUtils.fromJson(json, EditAlbumResult::class.java).data
                }

                override fun onData(data: List<EditAlbumBean>) {
                    filterPhoto(data)
                }

            }).execute()
    }

    fun filterPhoto(data: List<EditAlbumBean>) {
        // Server lists shorter than 20 are ignored and mData is left unchanged; only the first 20
        // entries of a longer list are read.
        if (data.isEmpty() || data.size < 20) {
            return
        }
        val temp = mutableListOf<EditAlbumBean>()
        // Entries without an image url are dropped, so, for example, 20 slots holding 7 images
        // give 7 photos plus one trailing empty slot, 8 entries in all.
        for (i in 0 until 20) {
            if (!data[i].imgUrl.isNullOrEmpty()) {
                temp.add(data[i])
            }
        }
        mData.clear()
        mData.addAll(temp)
        // Only when all 20 slots hold images is no empty slot appended.
        if (temp.size != 20) {
            mData.add(
                EditAlbumBean(
                    "",
                    0,
                    Int.MAX_VALUE,
                    2
                )
            )
        }
        mDataLiveData.setValue(mData.size)
    }

    /**
     * Returns the server location id of the slot at position; an out-of-range position throws
     * IndexOutOfBoundsException.
     */
    fun findReplaceItem(position: Int): Int {
        val data = mData[position]
        return data.locatioId
    }

    /**
     * Updates the slot in place with the local file path and reports only that position; postValue
     * can be called from any thread.
     */
    fun replaceItem(position: Int, imageUri: Uri) {
        val data = mData[position]
        data.imgUrl = imageUri.path
        data.state = 0
        mUploadLiveData.postValue(position)
    }

    /**
     * Fills the trailing empty slot with the new photo instead of inserting it, then appends a
     * fresh empty slot unless the list already holds 20 entries.
     */
    fun addPhoto(imageUri: Uri, location: Int) {
        val size = mData.size
        val uploadBan = mData[size - 1]
        uploadBan.imgUrl = imageUri.path
        uploadBan.state = 0
        uploadBan.locatioId = location

        // At 20 entries the filled slot was the last free one, so no new empty slot is added and
        // only its position is reported.
        if (size == 20) {
            mUploadLiveData.postValue(mData.size - 1)
        } else {
            mData.add(
                EditAlbumBean(
                    "",
                    0,
                    Int.MAX_VALUE,
                    2
                )
            )
            // Two notifications: first the new empty slot at the end, then the slot just filled
            // before it; for example, size 8 becomes 9 and positions 8 then 7 are sent. setValue
            // delivers each one immediately, so an observer sees both.
            mUploadLiveData.setValue(mData.size - 1)
            mUploadLiveData.setValue(mData.size - 2)
        }
    }


    /**
     * 查询
     */
    fun findMissingIdWithEmptyImgUrl(): Int {
        // Finds the smallest location id not used by any entry by sorting the ids and returning
        // the first index that differs from its value; ids 0, 1 and 3 give 2. If every index
        // matches, 0 is returned.
        val beans = mutableListOf<EditAlbumBean>()
        beans.addAll(mData)
        val list = beans.map {
            it.locatioId
        }
        val sorted = list.sorted()
        for (i in sorted.indices) {
            if (i != sorted[i]) {
                return i
            }
        }
        return 0
    }

    /**
     * 上传
     */
    fun upload(imageUri: Uri, currentPos: Int) {
        viewModelScope.launch {
            // The network work runs in a child coroutine on Dispatchers.IO, so it is cancelled
            // along with the ViewModel's scope.
            launch(Dispatchers.IO) {
                val client = OkHttpClient()
                val file: File? = UriUtils.uri2File(imageUri)
                // A negative currentPos means a new photo, which takes the first free location id;
                // otherwise the id of the slot being replaced is reused.
                val locationId = if (currentPos < 0) {
                    findMissingIdWithEmptyImgUrl()
                } else findReplaceItem(currentPos)
                // The uri must map to a local file; the compressed copy, not the original, is what
                // gets sent as the file part.
                val compressedFile = ImageCompressionUtil.compressImage(file!!)

                // Multipart form carrying the image as binary plus the location id, user id and
                // token fields.
                val requestBody: RequestBody = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart(
                        "file",
                        compressedFile.name,
                        RequestBody.create("application/octet-stream".toMediaTypeOrNull(), compressedFile)
                    )
                    .addFormDataPart("locatioId", locationId.toString())
                    .addFormDataPart("uidx", AppKernelManager.localUser.aiUserId.toString())
                    .addFormDataPart("token", AppKernelManager.localUser.token)
                    .build()

                val request: Request = Request.Builder()
                    .url(Contants.standInUrl(Contants.URL_PRIVATE_ALBUM_UPLOAD))
                    .post(requestBody)
                    .build()
                try {
                    val response: Response = client.newCall(request)
                        .execute()
                    // Only an HTTP success whose JSON code is 100 changes the list; any other
                    // code, or an IO or JSON error, leaves mData untouched and is only printed.
                    if (response.isSuccessful) {
                        val body = response.body
                        val json = body?.string()
                        json?.let {
                            if (JSONObject(json).getInt("code") == 100) {
                                // List changes switch to the main thread, because replaceItem and
                                // addPhoto modify mData and addPhoto uses setValue.
                                withContext(Dispatchers.Main) {
                                    if (currentPos >= 0) {
                                        replaceItem(currentPos, imageUri)
                                    } else {
                                        addPhoto(imageUri, locationId)
                                    }
                                }
                            }
                        }
                    } else {
                        // Failed responses are closed here; on the success path, reading the body
                        // with string() releases it.
                        response.close()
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
     * 排序
     */
    private fun sort(mData: MutableList<EditAlbumBean>): MutableList<EditAlbumBean> {
        // Sorts in place by ascending location id and returns the same list instance.
        Collections.sort(mData) { bean1, bean2 ->
            val start = bean1.locatioId
            val end = bean2.locatioId
            start.compareTo(end)
        }
        return mData
    }

    fun setPrice(priceInfo: EditPrivateAlbumPriceDialog.PriceInfo) {
        IHttpClient.getInstance().url(Contants.URL_PRIVATE_ALBUM_PRICE)
            .addLongParam("useridx", AppKernelManager.localUser.aiUserId)
            .addParam("price", priceInfo.price)
            .listener(object :
                URLListner<Int>() {
                // parse returns the server code as it is; onData decides whether it means success.
                override fun parse(json: String?): Int {
                    return JSONObject(json).getInt("code")
                }

                override fun onData(data: Int) {
                    if (data == 100) {
                        // The price is published only after the server confirms it with code 100.
                        mPriceLiveData.setValue(priceInfo.price)
                    }
                }
            }).execute()
    }

    fun queryPrice() {
    }

    fun delete(item: EditAlbumBean) {
        IHttpClient.getInstance().url(Contants.URL_PRIVATE_ALBUM_DELETE)
            .addLongParam("uidx", AppKernelManager.localUser.aiUserId)
            .addParam("token", AppKernelManager.localUser.token)
            .addIntParam(
                "locatioid", item.locatioId
            )
            .listener(object :
                URLListner<Int>() {
                override fun parse(json: String?): Int {
                    val code = JSONObject(json).getInt("code")
                    return code
                }

                override fun onData(data: Int) {
                    if (data == 100) {
                        // Photos are counted before removal: with all 20 slots filled there was no
                        // empty slot, so one is appended after the delete. For example, 20 photos
                        // become 19 plus an empty slot, still 20 entries.
                        val first = mData.count {
                            !it.imgUrl.isNullOrEmpty()
                        }
                        val add = first == 20
                        // Only the first entry with the deleted location id is removed.
                        val iterator = mData.iterator()
                        while (iterator.hasNext()) {
                            if (iterator.next().locatioId == item.locatioId) {
                                iterator.remove()
                                break
                            }
                        }
                        if (add) {
                            mData.add(
                                EditAlbumBean(
                                    "",
                                    0,
                                    Int.MAX_VALUE,
                                    2
                                )
                            )
                        }
                        mDataLiveData.setValue(mData.size)
                    }
                }
            }).execute()
    }
}
