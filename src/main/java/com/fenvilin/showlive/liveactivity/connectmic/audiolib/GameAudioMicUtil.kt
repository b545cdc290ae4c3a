/*
 * Keeps a four-seat audio mic layout in a GameAudioMicAdapter in step with mic events. Each seat
 * is a nullable AudioMicAnchorInfo at position micIndex - 1, and null means the seat is empty.
 * Some handlers rebuild the whole seat list, while others change one seat in place and notify only
 * that position. The adapter's data list is the shared state, and micList serves only as the list
 * handed to setList. Single-seat handlers index adapter.data directly, so they rely on an earlier
 * rebuild having filled four entries.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib

import com.fenvilin.showlive.adapter.GameAudioMicAdapter
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventAudioVolume
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.zhiboentity.AudioMicAnchorInfo

class GameAudioMicUtil(val adapter: GameAudioMicAdapter) {

    private val micList = ArrayList<AudioMicAnchorInfo?>()

    /**
     * Clears every seat by laying out four null entries (positions 0 to 3) and redrawing them all.
     */
    fun resetSlots() {
        adapter.data.clear()
        for (i in 0..3) adapter.data.add(null)
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
    }

    /**
     * Rebuilds from scratch, so seats absent from the event end up empty. If micInfos is null, all
     * four seats stay empty.
     */
    fun updateMicList(eventMicInfo: EventAudioConMicInfo) {
        adapter.data.clear()
        val conMicInfos = eventMicInfo.micInfos
        for (i in 0..3) adapter.data.add(null)
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
        if (conMicInfos == null) return
        for (i in conMicInfos.indices) {
            val conMicInfo = conMicInfos[i]
            // Photo and propExp become strings by concatenation with "", and the mute flag is
            // taken from bCloseMic.
            val audioMicAnchorInfo = AudioMicAnchorInfo(
                conMicInfo.userInfo.uid,
                conMicInfo.userInfo.nickName,
                "" + conMicInfo.userInfo.photo,
                conMicInfo.bCloseMic,
                "" + conMicInfo.userInfo.propExp,
                false
            )
            // Mic indices are 1-based, so index 2 lands at position 1.
            if (conMicInfo.getIndex() <= 4) {
                adapter.data[conMicInfo.index - 1] = audioMicAnchorInfo
                adapter.notifyItemChanged(conMicInfo.index - 1)
            }
        }
    }

    /**
     * micIndex is 1-based, so micIndex 3 maps to position 2.
     */
    fun updateMuteState(muteEvent: EventAudioMuteRS) {
        val position = muteEvent.micIndex - 1
        // Positions past the end of the list are ignored.
        if (adapter.data.size <= position) return
        val audioMicAnchorInfo = adapter.data[position]
        // Empty seats are skipped. The mute flag changes only when the seat holder matches userId,
        // but the seat is redrawn either way.
        audioMicAnchorInfo?.let {
            if (it.anchorId == muteEvent.userId) it.isMute = muteEvent.mute
            adapter.data[position] = it
            adapter.notifyItemChanged(position)
        }
    }

    /**
     * Moves the first seat held by userId to position micIndex - 1 and empties its old position.
     * If no seat holds the user, nothing changes.
     */
    fun swapMic(event: EventAudioMicChange) {
        val data = adapter.data
        for (index in data.indices) {
            val pos = index
            val getAnchorInfo = adapter.data[pos]
            if (getAnchorInfo != null && getAnchorInfo.anchorId == event.userId) {
                data[event.micIndex - 1] = getAnchorInfo
                data[pos] = null
                adapter.notifyItemChanged(pos)
                adapter.notifyItemChanged(event.micIndex - 1)
                break
            }
        }
    }

    fun handleConNotify(event: EventAudioConNotify) {
        // only notify type 5 rebuilds the slot list
        if (event.type != 5) return
        micList.clear()
        // With start false the list stays empty, so no seats are shown.
        if (event.start) for (i in 0..3) micList.add(null)
        adapter.setList(micList as List<AudioMicAnchorInfo>)
    }

    /**
     * Always lays out four empty seats, whatever the notify contains.
     */
    fun onStartAudioMic(startAudioNotify: EventStartAudioMicNotify) {
        micList.clear()
        for (i in 0..3) micList.add(null)
        adapter.setList(micList as List<AudioMicAnchorInfo>)
    }

    fun onStopAudioMic(notify: EventStopAudioMicNotify?) {
    }

    /**
     * Accepts only mic indices 1 to 4. The nickname and photo come from the local room's
     * userLiveMap, and the !! throws if the user is not in that map. Mute is false and the string
     * field is "0".
     */
    fun userOnMic(onMicNotify: EventUserOnMicNotify) {
        if (1 <= onMicNotify.micIndex && onMicNotify.micIndex <= 4) {
            val userLiveInRoom = AppKernelManager.localUser.infoRoom.userLiveMap[onMicNotify.userId]
            val anchorInfo = AudioMicAnchorInfo(
                onMicNotify.userId,
                userLiveInRoom!!.userNickName,
                "" + userLiveInRoom.photoNum.toInt(),
                false, "0", false
            )
            adapter.data[onMicNotify.index - 1] = anchorInfo
            adapter.notifyItemChanged(onMicNotify.micIndex - 1)
        }
    }

    /**
     * Empties only the first seat held by userId and leaves the rest untouched.
     */
    fun userOffMic(stopConMic: EventUserOffMicNotify) {
        for (i in adapter.data.indices) {
            var anchorInfo = adapter.data[i]
            if (anchorInfo != null) {
                anchorInfo = adapter.data[i]
                if (anchorInfo != null && anchorInfo.anchorId == stopConMic.userId) {
                    adapter.data[i] = null
                    adapter.notifyItemChanged(i)
                    break
                }
            }
        }
    }

    /**
     * The reason field is used as a 1-based seat number, and values outside 1 to 4 are ignored.
     */
    fun userStopConMic(stopConMic: EventUserStopConMic) {
        if (1 <= stopConMic.reason && stopConMic.reason <= 4) {
            adapter.data[stopConMic.reason - 1] = null
            adapter.notifyItemChanged(stopConMic.reason - 1)
        }
    }

    /**
     * Returns true as soon as any seat is non-null. An empty list gives false.
     */
    fun hasOccupiedSlot(): Boolean {
        for (i in adapter.data.indices) {
            if (adapter.data[i] != null) return true
        }
        return false
    }

    /**
     * Same lookup as userOffMic, but driven by a bare user id.
     */
    fun removeUserFromMic(userId: Long) {
        for (i in adapter.data.indices) {
            var anchorInfo = adapter.data[i]
            if (anchorInfo != null) {
                anchorInfo = adapter.data[i]
                if (anchorInfo != null && anchorInfo.anchorId == userId) {
                    adapter.data[i] = null
                    adapter.notifyItemChanged(i)
                    break
                }
            }
        }
    }

    /**
     * Checks each occupied seat: it clears isSpeaking, then sets it again if any volume entry
     * matches the seat. For example, if the local user with aiUserId 7 sits at position 0, a
     * report holding uid 0 marks that seat speaking.
     */
    fun updateVolume(volumeEvent: EventAudioVolume) {
        for (index in adapter.data.indices) {
            val originBean = adapter.data[index]
            if (originBean == null) {
                continue
            }
            // A seat that stops speaking, including on a report with no entries, is reset and
            // refreshed.
            if (originBean.isSpeaking) adapter.notifyItemChanged(index)
            originBean.isSpeaking = false
            // Stops at the first matching entry, so a seat is notified at most once more per
            // report.
            for (i in volumeEvent.volumes.indices) {
                // uid 0 in a volume report stands for the local user
                if (volumeEvent.volumes[i].uid.toLong() == 0L && originBean.anchorId == AppKernelManager.localUser.aiUserId || volumeEvent.volumes[i].uid.toLong() == originBean.anchorId) {
                    originBean.isSpeaking = true
                    adapter.notifyItemChanged(index)
                    break
                } else {
                    originBean.isSpeaking = false
                }
            }
        }
    }

    companion object {
    }
}
