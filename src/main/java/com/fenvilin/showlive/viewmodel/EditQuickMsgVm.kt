/*
 * Keeps the local user's list of up to ten quick messages in step with the server. getQuickMsg
 * loads the list into mData through filterPhoto. upload and delete send a change, then edit mData
 * only when the reply code is 100. When fewer than ten messages exist, mData ends with one empty
 * trailing item that addMsg fills with the next new message. mDataLiveData reports the list size
 * after a whole-list change, while mUploadLiveData reports the index of a single changed item.
 */
package com.fenvilin.showlive.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.fenvilin.showlive.model.EditQuickMsgBean
import com.fenvilin.showlive.model.EditQuickMsgBeanResult
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.utils.web.IHttpClient
import com.brirovio.sina.libcommon.utils.web.URLListner
import com.brirovio.sina.libcommon.zhiboentity.Contants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.ArrayList
import java.util.Collections

class EditQuickMsgVm : ViewModel() {

    /**
     * Shared by every method below; holds at most ten items, and when fewer than ten carry a
     * message the last item is the empty one that addMsg fills.
     */
    val mData = mutableListOf<EditQuickMsgBean>()

    /**
     * Carries only mData's size after a whole-list change; the items themselves are read from
     * mData.
     */
    val mDataLiveData = MutableLiveData<Int>()

    /**
     * Carries the index of one item that was edited or added.
     */
    val mUploadLiveData = MutableLiveData<Int>()

    val mPriceLiveData=MutableLiveData<String>()

    private fun sort(list: MutableList<EditQuickMsgBean>): List<EditQuickMsgBean> {
        Collections.sort(list) { bean: EditQuickMsgBean, t1: EditQuickMsgBean ->
            bean.locatioId.compareTo(t1.locatioId)
        }
        return list
    }

    // Returns the first index whose sorted location id does not match it, i.e. the first free id
    internal fun findMissingIdWithEmptyImgUrl(): Int {
        // Reads a copy of mData, because upload calls this on an IO thread.
        val data = ArrayList(mData)
        val sorted = data.map { it.locatioId }.sorted()
        // Example: ids 0, 1, 3 give 2; ids 0, 1, 2 followed by a larger id give 3; if every id
        // equals its index, including an empty list, the result is 0.
        sorted.forEachIndexed { index, item ->
            if (index != item) {
                return index
            }
        }
        return 0
    }

    internal fun findReplaceItem(position: Int): Int {
        // An edited item keeps its slot id, so the upload overwrites that slot on the server.
        return mData[position].locatioId
    }

    internal fun replaceItem(position: Int, content: String) {
        val item = mData[position]
        item.message = content
        item.state = 1
        // postValue can be called from a thread other than the main thread; observers receive the
        // edited index.
        mUploadLiveData.postValue(position)
    }

    // Fills the trailing empty item; appends a new empty item unless the list is full
    internal fun addMsg(content: String, location: Int) {
        val size = mData.size
        // Assumes mData is not empty; the last item is the empty trailing one, and it becomes the
        // new message.
        val item = mData[size - 1]
        item.message = content
        item.state = 1
        item.locatioId = location
        // With ten items the list is full, so no new empty item is appended and only the filled
        // index is reported.
        if (size == 10) {
            mUploadLiveData.postValue(mData.size - 1)
        }else{
            mData.add(EditQuickMsgBean("", 0, Int.MAX_VALUE, 2))
            val last = mData.size - 1
            // Two setValue calls on the main thread deliver both indexes in order, whereas two
            // quick postValue calls could merge into one. Example: with 4 items, one is appended,
            // so index 4 (the new empty item) is sent first and then 3 (the item just filled).
            Handler(Looper.getMainLooper()).post {
                mUploadLiveData.value = last
                mUploadLiveData.value = last - 1
            }
        }
    }

    fun getQuickMsg() {
        IHttpClient.getInstance().url(Contants.URL_QUICK_MSG)
            .addParam("uidx", AppKernelManager.localUser.aiUserId.toString())
            .listener(object : URLListner<List<EditQuickMsgBean>>() {
                override fun parse(json: String): List<EditQuickMsgBean> {
                    val data = GsonUtils.fromJson(json, EditQuickMsgBeanResult::class.java)
                    // Only the data list of the wrapped reply is kept.
                    return data.data
                }

                override fun onData(data: List<EditQuickMsgBean>) {
                    filterPhoto(data)
                }
            }).execute()
    }

    fun filterPhoto(data: List<EditQuickMsgBean>) {
        if (data.isEmpty()) {
            return
        }
        // Only a reply of ten or more entries rebuilds mData; a shorter, non-empty reply leaves it
        // unchanged.
        if (data.size >= 10) {
            val list = mutableListOf<EditQuickMsgBean>()
            // Only the first ten entries are read, and those with a null or empty message are
            // dropped. Example: ten slots holding three messages give three items plus one empty
            // item, so mDataLiveData gets 4.
            for (i in 0..9) {
                if (!data[i].message.isNullOrEmpty()) {
                    list.add(data[i])
                }
            }
            mData.clear()
            mData.addAll(list)
            if (list.size!=10){
              mData.add(EditQuickMsgBean("", 0, Int.MAX_VALUE, 0))
            }
            mDataLiveData.setValue(mData.size)
            return
        }
    }

    fun upload(content: String, currentPos: Int) {
        viewModelScope.launch {
            launch(Dispatchers.IO){
                // A negative currentPos means a new message, which takes the first free slot id;
                // otherwise the edited item's id is reused.
                val locationId = if (currentPos < 0) {
                    findMissingIdWithEmptyImgUrl()
                } else {
                    findReplaceItem(currentPos)
                }
                IHttpClient.getInstance().url(Contants.URL_QUICK_MSG_UPLOAD)
                    .addParam("uidx", AppKernelManager.localUser.aiUserId.toString())
                    .addParam("locatioId", locationId.toString())
                    .addParam("token", AppKernelManager.localUser.token)
                    .addParam("messages", content)
                    .listener(object : URLListner<String>() {
                        override fun parse(json: String): String {
                            return json
                        }

                        override fun onData(data: String) {
                            val json = JSONObject(data)
                            // mData changes only when the server answers with code 100; any other
                            // code leaves the list as it was.
                            if (json.getInt("code") == 100) {
                                if (currentPos >= 0) {
                                    replaceItem(currentPos, content)
                                } else {
                                    addMsg(content, locationId)
                                }
                            }
                        }
                    }).execute()
            }
        }
    }

    fun delete(item: EditQuickMsgBean) {
        IHttpClient.getInstance().url(Contants.URL_QUICK_MSG_DELETE)
            .addParam("uidx", AppKernelManager.localUser.aiUserId.toString())
            .addParam("token", AppKernelManager.localUser.token)
            .addParam("locatioId", item.locatioId.toString())
            .listener(object : URLListner<Int>() {
                override fun parse(json: String): Int {
                    val obj = JSONObject(json)
                    return obj.getInt("code")
                }

                override fun onData(data: Int) {
                    if (data == 100) {
                        // A full list has no empty item, so one is added back after removal
                        var addNew = false
                        // The count is taken before the removal, while a full list still shows ten
                        // messages.
                        if (mData.count { it.message.isNullOrEmpty().not() } == 10) {
                            addNew = true
                        }
                        val iterator = mData.iterator()
                        while (iterator.hasNext()) {
                            val next = iterator.next()
                            // Only the first item with the deleted slot id is removed; removing
                            // through the iterator keeps the loop valid while mData shrinks.
                            if (next.locatioId == item.locatioId) {
                                iterator.remove()
                                break
                            }
                        }
                        if (addNew) {
                            mData.add(EditQuickMsgBean("", 0, Int.MAX_VALUE, 0))
                        }
                        mDataLiveData.setValue(mData.size)
                    }
                }

            }).execute()
    }
}
