/*
 * Loads the conversation list from the home database into LiveData that observers read.
 */
package com.fenvilin.showlive.im.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.fenvilin.showlive.im.db.MessageHomeDB
import com.fenvilin.showlive.im.model.ImConversionInfo

class MessageHomeViewModel : ViewModel() {

    val conversionList: MutableLiveData<List<ImConversionInfo>>

    init {
        conversionList = MutableLiveData()
    }

    fun loadMsgList() {
        // Drops entries that are not ImConversionInfo and any whose userId is zero or negative.
        val list =
            MessageHomeDB.getInstance().getConversations().filterIsInstance<ImConversionInfo>().filter { it.userId > 0 }

        // This is setValue, so loadMsgList must run on the main thread.
        conversionList.value = list
    }

}
