/*
 * Handles the two row actions of the queue list on behalf of GameSortMicFragment. The put-off
 * action posts a reportAdd EventAudioMic for that user at once. The other action either stops with
 * a toast or asks for confirmation, and in that case the follow-up is left to
 * GameSortMicItemDialogClick, which is given the row's item.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui

import com.fenvilin.showlive.R
import com.fenvilin.showlive.adapter.GameSortMicAdapter
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventAudioMic
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.logic.AudioMicUserList
import com.brirovio.sina.libcommon.utils.CustomDialogUtil
import com.brirovio.sina.libcommon.utils.LiveUIUtils
import org.greenrobot.eventbus.EventBus

class GameSortMicItemClickListener(
        private val fragment: GameSortMicFragment
) : GameSortMicAdapter.OnClickListener {
    override fun onPutOffMicClick(item: GameSortMicAdapter.GameSortMicItem, index: Int) {
        // Only posts the request; the row itself is not changed here.
        EventBus.getDefault().post(EventAudioMic().reportAdd(item.userId))
    }

    override fun onMuteClick(item: GameSortMicAdapter.GameSortMicItem, index: Int) {
        // When the local user has a seat and AudioMicUserList size is zero or less, only the put-on-max
        // toast is shown.
        if (AudioMicUserList.instance
                        .currentUser != null && AudioMicUserList.instance.size() <= 0
        ) {
            LiveUIUtils.showShortToast(
                fragment.context,
                fragment.getString(R.string.game_sort_mic_put_on_max)
            )
            return
        }
        // Requires the fragment to be attached, since its context is dereferenced with !!; the
        // confirm result goes to GameSortMicItemDialogClick, which receives the clicked item.
        CustomDialogUtil.showDialog(
            fragment.context, fragment.context!!.resources.getString(
                R.string.tishi
            ), fragment.context!!.resources
                .getString(R.string.audio_on_mic_tip), fragment.context!!.resources
                .getString(R.string.confirm), fragment.context!!.resources
                .getString(R.string.cancel), GameSortMicItemDialogClick(item), true
        )
    }

}
