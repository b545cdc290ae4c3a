package com.zalveren.miaolive.ui.im.interfaces

/**
 * What the chat page asks of its message list: close the input panel, and redraw after a change
 * of the given type.
 */
interface IMessageAdapter {

    fun hidePanel()

    fun onMessageChanged(type: Int, position: Int)
}
