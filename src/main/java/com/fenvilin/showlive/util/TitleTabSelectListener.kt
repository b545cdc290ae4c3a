package com.fenvilin.showlive.util

import com.flyco.tablayout.listener.OnTabSelectListener

class TitleTabSelectListener : OnTabSelectListener {
    lateinit var callback: (position: Int) -> Unit

    override fun onTabReselect(position: Int) {
    }

    /**
     * callback must be assigned before onTabSelect is called, or the lateinit access throws.
     */
    override fun onTabSelect(position: Int) {
        callback(position)
    }
}
