/*
 * Shares a link through the Facebook SDK's ShareDialog. The constructor registers a callback that
 * reports success to the listener, shows a toast on cancel and shows the message on error.
 * shareLinkUrl then opens the dialog with the content as the quote and the link as the URL.
 */
package com.fenvilin.showlive.ui.share

import android.app.Activity
import android.net.Uri

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog

class FackBookShare(context: Activity, mListener: OnShareListener) :
    BaseShare(context, mListener) {

    /**
     * Although lazy, it is read in init, so it is created with the Activity during construction.
     */
    private val shareDialog: ShareDialog by lazy {
        ShareDialog(context)
    }

    init {
        val manager = CallbackManager.Factory.create()
        shareDialog.registerCallback(manager, object : FacebookCallback<Sharer.Result> {

            override fun onError(error: FacebookException) {
                // showTip ignores a null message, so an error without a message shows no toast.
                showTip(error.message)
            }

            override fun onSuccess(result: Sharer.Result) {
                mListener.onShareSuccess(ShareType.FaceBook)
            }

            override fun onCancel() {
                showCallTip()
            }

        })
    }

    override fun shareLinkUrl(content: String, linkUrl: String) {
        val shareContent = ShareLinkContent.Builder()
            .setQuote(content)
            .setContentUrl(Uri.parse(linkUrl))
            .build()
        shareDialog.show(shareContent)
    }
}
