/*
 * Abstract base for per-network link sharers. A factory builds the right subclass for a ShareType,
 * and subclasses reuse its toast helpers to give the user feedback.
 */
package com.fenvilin.showlive.ui.share

import android.app.Activity

import com.brirovio.compatlibrary.utils.ToastUtil

abstract class BaseShare(
    val context: Activity,
    val mListener: OnShareListener
) {

    companion object {

        /**
         * The when covers every ShareType constant, so adding a constant will not compile until a
         * branch for it is added here.
         */
        fun create(type: ShareType, context: Activity, mListener: OnShareListener): BaseShare {
            return when (type) {
                ShareType.FaceBook -> FackBookShare(context, mListener)
                ShareType.Line -> LineShare(context, mListener)
            }
        }
    }

    protected fun showCallTip() {
        showTip("取消分享")
    }

    protected fun showTip(s: String?) {
        s?.let { ToastUtil.showShortToast(context, it) }
    }

    abstract fun shareLinkUrl(content: String, linkUrl: String)

}
