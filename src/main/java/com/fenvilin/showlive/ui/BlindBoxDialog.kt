/*
 * Plays a blind-box animation video over a transparent dialog window. On each resume it asks
 * NobleEffectManager for the cached path of video 1. If no path is stored, it downloads the file
 * into the manager's root folder, records the path and then plays it; otherwise it plays the
 * cached file at once. The player view is paused in onPause and released in onDestroy, and a
 * completion listener may show a short toast.
 */
package com.fenvilin.showlive.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.blankj.utilcode.util.ToastUtils
import com.fenvilin.showlive.R
import com.fenvilin.showlive.manager.NobleEffectManager
import com.fenvilin.showlive.widget.VideoGiftPlayView
import com.ixnono.magicfilter.utils.MagicParams
import com.brirovio.sina.libcommon.utils.web.IFileListner
import com.brirovio.sina.libcommon.utils.web.IHttpClient
import java.io.File

class BlindBoxDialog : DialogFragment() {
    private lateinit var rootView: View
    /**
     * Because the lookup is lazy, the first access must come after onCreateView has set rootView.
     */
    private val player by lazy {
        rootView.findViewById<VideoGiftPlayView>(R.id.blindBoxPlay)
    }

    private var finished = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MagicParams.init(requireActivity().applicationContext)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.blind_box_dialog, container, false)
        return rootView
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
    }

    override fun onDestroy() {
        player.releasePlayer()
        super.onDestroy()
    }

    override fun onPause() {
        player.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Since this runs on every resume, the video restarts whenever the dialog returns to the
        // foreground.
        loadVideo(1)
    }

    private fun loadVideo(noble: Int) {
        // An empty path means the video has not been downloaded yet. For noble 1 the file name
        // becomes nobel_enter_1.mp4, and that name is used both in the request and as the saved
        // file name.
        if (TextUtils.isEmpty(NobleEffectManager.getInstance().getPath(noble))) {
            val fileName = String.format("nobel_enter_%s.mp4", noble)
            IHttpClient.create().downloadAsync(
                String.format("https://live.media.example/bigprops/%s", fileName),
                NobleEffectManager.getInstance().checkRoot(requireContext()),
                fileName,
                object : IFileListner {
                    override fun suc(path: String) {
                        // Storing the absolute path makes later getPath calls non-empty, so the
                        // next load plays from disk instead of downloading again.
                        NobleEffectManager.getInstance().addPath(noble, File(path).getAbsolutePath())
                        // The download can finish after the fragment's view is destroyed; this
                        // check skips playback in that case.
                        if (view != null) playNobleVideo(noble)
                    }

                    // A failed download plays nothing and stores no path, so the next resume tries
                    // the download again.
                    override fun failed() {}
                    override fun progress(percent: Float) {}
                })
        } else {
            playNobleVideo(noble)
        }
    }

    private fun playNobleVideo(noble: Int) {
        player.setVideoMaskIsLeft(true)
        player.setVideoPath(NobleEffectManager.getInstance().getPath(noble))
        player.start()
        player.setOnCompletionListener(BlindBoxPlayCompletionListener(this))
    }

    companion object {
        /** BlindBoxPlayCompletionListener's body. */
        @JvmStatic
        fun handlePlayEnd(dialog: BlindBoxDialog, code: Int) {
            if (!dialog.finished) ToastUtils.showShort("finish")
        }
    }
}
