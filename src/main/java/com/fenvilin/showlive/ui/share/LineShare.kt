package com.fenvilin.showlive.ui.share

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

import com.fenvilin.showlive.R
import com.brirovio.compatlibrary.utils.ToastUtil

import java.net.URLEncoder

class LineShare(context: Activity, mListener: OnShareListener) :
    BaseShare(context, mListener) {

    override fun shareLinkUrl(content: String, linkUrl: String) {
        try {
            val uri =
                Uri.parse("line://msg/text/" + URLEncoder.encode(content + "\n" + linkUrl, "UTF-8"))
            // If no activity handles the link, startActivity throws ActivityNotFoundException and
            // the catch shows the install prompt instead.
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            // LINE app is not installed
            ToastUtil.showShortToast(context, context.getString(R.string.share_line_install))
        }
    }
}
