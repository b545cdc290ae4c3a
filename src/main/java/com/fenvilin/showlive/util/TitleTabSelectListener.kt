package com.fenvilin.showlive.util

import com.flyco.tablayout.listener.OnTabSelectListener

class TitleTabSelectListener : OnTabSelectListener {
    lateinit var callback: (position: Int) -> Unit

    override fun a(position: Int) {
    }

    /**
     * callback must be assigned before b is called, or the lateinit access throws.
     */
    override fun b(position: Int) {
        callback(position)
    }
}
