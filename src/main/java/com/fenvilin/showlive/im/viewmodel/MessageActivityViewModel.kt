/*
 * Holds one user's message history as LiveData, filled synchronously from the message database
 * each time loadMessages runs.
 */
package com.fenvilin.showlive.im.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.fenvilin.showlive.im.db.MessageDB

class MessageActivityViewModel : ViewModel() {

    private val messageList: MutableLiveData<List<*>> = MutableLiveData()

    fun loadMessages(userId: Int) {
        messageList.value = MessageDB.getInstance().getHistoryMsgs(userId)
    }

    fun getMessageList() = messageList

}
