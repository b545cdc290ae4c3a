/*
 * Bottom dialog that shares one text and link to several apps. newInstance stores both in
 * arguments, and initView reads them back and wires the five buttons. Facebook and LINE go through
 * lazily created BaseShare sharers with this dialog as the listener, while Twitter, WhatsApp and
 * copy are handled inline. The sharers call requireActivity, so they are built only on the first
 * click, after the fragment is attached.
 */
package com.fenvilin.showlive.ui.share

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.viewbinding.ViewBinding

import com.fenvilin.databinding.DfShareBinding
import com.fenvilin.showlive.R
import com.brirovio.compatlibrary.utils.ToastUtil
import com.brirovio.sina.libcommon.mananger.BaseBindingDialogFragment
import com.twitter.sdk.android.core.Twitter
import com.twitter.sdk.android.tweetcomposer.TweetComposer

import java.net.URL
import java.net.URLEncoder

class ShareDF : BaseBindingDialogFragment<DfShareBinding>(), OnShareListener {

    companion object {
        /**
         * The text and link travel in the arguments Bundle under the same keys that initView
         * reads, so they survive fragment recreation.
         */
        fun newInstance(content: String, linkUrl: String): ShareDF {
            val bundle = Bundle()
            bundle.putString("content", content)
            bundle.putString("linkUrl", linkUrl)
            val df = ShareDF()
            df.arguments = bundle
            return df
        }
    }

    private fun createFacebookShare() = BaseShare.create(ShareType.FaceBook, requireActivity(), this)

    private fun createLineShare() = BaseShare.create(ShareType.Line, requireActivity(), this)

    /**
     * Created on the first click and reused afterwards, so the Facebook callback is registered
     * once per dialog instance.
     */
    private val facebookShare: BaseShare by lazy {
        createFacebookShare()
    }

    private val lineShare: BaseShare by lazy {
        createLineShare()
    }

    private val clipboardManager: ClipboardManager by lazy {
        requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }

    private fun onFacebookClick(view: View) {
        facebookShare.shareLinkUrl(shareText, linkUrl)
    }

    private fun onLineClick(view: View) {
        lineShare.shareLinkUrl(shareText, linkUrl)
    }


    private fun onTwitterClick(view: View) {
        Twitter.initialize(requireActivity())
        // If the link cannot be parsed, url stays null and the tweet is composed from the text
        // alone.
        var url: URL? = null
        try {
            url = URL(linkUrl)
        } catch (e: Exception) {
        }
        val builder: TweetComposer.Builder = TweetComposer.Builder(requireContext()).text(shareText)
        if (url != null) {
            builder.url(url)
        }
        builder.show()
    }

    private fun onWhatsappClick(view: View) {

        try {
            val uri =
                Uri.parse("whatsapp://send?text=" + URLEncoder.encode(shareText + "\n" + linkUrl, "UTF-8"))
            requireContext().startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            ToastUtil.showShortToast(requireContext(), resources.getString(R.string.share_whatsapp_tip))
        }
    }

    private fun onCopyClick(view: View) {
        val copyLink = "$shareText\n$linkUrl"
        val clipData = ClipData.newPlainText("label", copyLink)
        clipboardManager.setPrimaryClip(clipData)
        ToastUtil.showShortToast(requireContext(), resources.getString(R.string.share_copy_ok))
    }

    override fun onShareSuccess(type: ShareType) {

    }

    /**
     * These values are used as-is only when there are no arguments. With arguments, a missing
     * content key keeps this text, but a missing linkUrl key gives an empty link.
     */
    private var shareText = "分享内容"
    private var linkUrl = "https://www.jianshu.com/p/0ed3629f1c30"

    override fun getViewBinding(): ViewBinding = DfShareBinding.inflate(LayoutInflater.from(requireContext()))

    override fun initData() {
        super.initData()

    }

    override fun initView() {
        super.initView()
        arguments?.let { bundle ->
            shareText = bundle.getString("content", shareText)
            linkUrl = bundle.getString("linkUrl", "")
        }

        mViewBinding.shareFacebook.setOnClickListener(::onFacebookClick)

        mViewBinding.shareLine.setOnClickListener(::onLineClick)

        mViewBinding.shareTwitter.setOnClickListener(::onTwitterClick)

        mViewBinding.shareWhatsapp.setOnClickListener(::onWhatsappClick)

        mViewBinding.shareCopy.setOnClickListener(::onCopyClick)
    }

    override fun onStart() {
        super.onStart()
        // bottomDialog runs on every start, after the base class's onStart.
        bottomDialog()
    }
}
