/*
 * Callback that sharers use to report a completed share per network.
 */
package com.fenvilin.showlive.ui.share

interface OnShareListener {

    fun onShareSuccess(type: ShareType)
}
