/*
 * Plays a media file onto a Surface through one MediaPlayer at a time. prepare releases any
 * earlier player, configures a new one, attaches listeners and calls prepareAsync; the prepared
 * listener then starts playback. PlayerCallback gets onRenderingStart only on the first
 * video-rendering-start event, since renderStarted is never reset. Setup errors release and null
 * the player, leaving release a no-op.
 */
package syvavan.senseme.com.effects.helper

import android.media.MediaPlayer
import android.util.Log
import android.view.Surface
import java.io.IOException

class MediaPlayController(playerCallback: PlayerCallback) {

    private var player: MediaPlayer? = null
    private var renderStarted = false
    private var callback: PlayerCallback? = null

    init {
        callback = playerCallback
    }

    private fun setListener() {
        player!!.setOnPreparedListener {
            onPrepared(it)
        }
        player!!.setOnInfoListener { mp, what, extra ->
            onInfo(
                mp,
                what,
                extra
            )
        }

        player!!.setOnErrorListener { p0, p1, p2 ->
            Log.d("GreenSeg", "onError() called with: p0 = $p0, p1 = $p1, p2 = $p2")
            false
        }
    }

    private fun onPrepared(mp: MediaPlayer) {
        player!!.start()
    }

    private fun onInfo(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        // The flag limits the callback to one call per controller, even across later prepare
        // calls.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && !renderStarted) {
            renderStarted = true
            callback?.onRenderingStart()
        }
        // Reports every info event as handled.
        return true
    }

    fun prepare(filePath: String, surface: Surface) {
        if (player != null) {
            release()
        }
        try {
            player = MediaPlayer()
            player?.run {
                setDataSource(filePath)
                setSurface(surface)
                setListener()
                prepareAsync()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            player?.release()
            player = null
        } catch (e: Exception) {
            e.printStackTrace()
            player?.release()
            player = null
        }
    }

    fun release() {
        player?.let {
            it.stop()
            it.release()
            player = null
        }
    }

}
