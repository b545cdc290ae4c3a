/*
 * Base view model for the video chat screens: postMessage wraps an integer code in a pooled
 * Message and publishes it through singleEvent for observers.
 */
package com.fenvilin.showlive.videochat.videomodel

import android.os.Message

import androidx.lifecycle.ViewModel

import com.fenvilin.showlive.videochat.livedata.MessageEvent
import com.fenvilin.showlive.videochat.livedata.SingleLiveEvent
import com.ws.chatting.base.IViewModel

open class BaseVideoViewModel :ViewModel(), IViewModel {

    val singleEvent = SingleLiveEvent<Message>()
    private val messageEvent = MessageEvent()

    /**
     * Message.obtain takes an instance from the platform pool, so only what is set and other
     * fields keep default values.
     */
    fun postMessage(what: Int){
        val message = Message.obtain()
        message.what = what
        singleEvent.setValue(message)
    }

}
