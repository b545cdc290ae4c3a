/*
 * Shows the users currently on the mic as a vertical list and keeps it in step with EventBus
 * events. When the binding is ready, the adapter gets its list, the view model is handed the
 * adapter's data, and the fragment registers for events. It unregisters in onDestroy. initData
 * seeds rows from AudioMicUserList, and later events add, remove or restyle rows, with most sticky
 * events removed once handled. Row additions and removals mostly end in updateEmptyView, which
 * switches between the list and the empty image.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.fenvilin.databinding.GameMicListFragmentBinding
import com.fenvilin.showlive.R
import com.fenvilin.showlive.adapter.GameSortMicAdapter
import com.fenvilin.showlive.adapter.GameSortMicAdapter.GameSortMicItem
import com.fenvilin.showlive.eventbus.RoomUserLeaveEvent
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventAudioConNotify
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventAudioMuteRS
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventUserOffMicNotify
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventUserOnMicNotify
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventUserStopConMic
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventAudioMic
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.logic.AudioMicUserList
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.viewmodel.GameMicViewModel
import com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicInfoNotify
import com.brirovio.sina.libcommon.crs.connectmic.CrsLockMicRS
import com.brirovio.sina.libcommon.mananger.BaseBindingFragment
import com.brirovio.sina.libcommon.utils.CustomDialogUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GameMicListFragment : BaseBindingFragment<GameMicListFragmentBinding>() {
    private val adapter = GameSortMicAdapter(2)
    /**
     * Handed to the adapter through setList; every handler below then reads and changes
     * adapter.data rather than this field.
     */
    private val micItems = ArrayList<GameSortMicItem>()
    private val pendingItems = ArrayList<GameSortMicItem>()
    private val viewModel: GameMicViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun createBinding(): ViewBinding {
        return GameMicListFragmentBinding.inflate(layoutInflater, null, false)
    }

    override fun onBindingCreated() {
        binding.micList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.micList.adapter = adapter
        adapter.setList(micItems)

        // The view model is handed the adapter's data, so it works on the rows the adapter holds.
        viewModel.mData = adapter.data
        // Registration comes after the adapter and listener setup so that sticky events, which
        // EventBus delivers during register, find a ready list.
        EventBus.getDefault().register(this)
        adapter.listener = (object : GameSortMicAdapter.OnClickListener {
            override fun onPutOffMicClick(item: GameSortMicItem, position: Int) {
                val index = item.index
                // Rows without a slot index get no dialog and cannot be taken off the mic from
                // here.
                if (index != null) {
                    CustomDialogUtil.showDialog(
                        context,
                        context!!.resources.getString(R.string.tishi),
                        getString(R.string.game_need_off_user_mic),
                        context!!.resources.getString(R.string.confirm),
                        context!!.resources.getString(R.string.cancel),
                        GameMicListDialogClickWithIndex(item, index), true
                    )
                }
            }

            override fun onMuteClick(item: GameSortMicItem, position: Int) {
                // isClose is the state being requested; the double-bang throws if the row's flag
                // is null.
                val isClose = !item.isClose!!
                if (isClose) {

                    CustomDialogUtil.showDialog(
                        context,
                        context!!.resources.getString(R.string.tishi),
                        getString(R.string.game_need_close_user_mic),
                        context!!.resources.getString(R.string.confirm),
                        context!!.resources.getString(R.string.cancel),
                        GameMicListDialogClickWithItem(item, isClose), true
                    )
                } else {
                    // Reopening skips the confirmation and calls the same click handler directly.
                    GameMicListDialogClickWithItem(item, isClose).OnClick(false)
                }
            }
        })
    }

    override fun initData() {
        val usersNow = AudioMicUserList.getInstance().micUsers
        // Only entries with a positive userId become rows, each through addMicUser so that repeats
        // are dropped.
        for (user in usersNow) {
            if (user.userId > 0) {
                addMicUser(user)
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventAudioCloseRS(crsLockMicRS: CrsLockMicRS) {
        // Removing the sticky copy stops it from being replayed to a later registration.
        EventBus.getDefault().removeStickyEvent(crsLockMicRS)
        for (i in adapter.data.indices) {
            // Slot numbers here are one higher than the row index: a response with index 3 updates
            // the row whose index is 2.
            if (adapter.data[i].index == crsLockMicRS.index - 1) {
                adapter.data[i].isClose = crsLockMicRS.isbState()
                adapter.notifyItemChanged(i)
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventAudioConMicInfo(eventMicInfo: CrsConnectMicInfoNotify) {
        EventBus.getDefault().removeStickyEvent(eventMicInfo)
        // The notify carries a full snapshot, so the old rows are cleared before any are added.
        adapter.run {
            data.clear()
            notifyDataSetChanged()
        }
        // For this mic type the list stays cleared and updateEmptyView is not called.
        if (AudioMicUserList.getInstance().micType == 4) return
        if (eventMicInfo.isConnectMic() && eventMicInfo.micInfo != null) {
            for (micUserInfo in eventMicInfo.micInfo) {
                val index = micUserInfo.index
                // Slots with userId 0 are empty and produce no row.
                if (micUserInfo.userId != 0L) {
                    val gameItem = GameSortMicItem(
                        userId = micUserInfo.userId,
                        nickName = micUserInfo.userName,
                        photo = micUserInfo.photo, isClose = micUserInfo.isbCloseMic(), index = micUserInfo.index
                    )
                    adapter.addData(gameItem)
                    viewModel.loadUserLevel2(gameItem.userId)
                }

                // Sits inside the loop, so one delayed redraw is posted for every micInfo entry,
                // empty slots included.
                binding.micList.postDelayed(GameMicListFragmentRunnable(this), 200)
            }

            updateEmptyView()
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventAudioMuteRS(muteEvent: EventAudioMuteRS) {
        EventBus.getDefault().removeStickyEvent(muteEvent)
        for (i in adapter.data.indices) {
            // Matches by userId rather than by slot index, unlike the lock handler above.
            if (adapter.data[i].userId == muteEvent.userId) {
                adapter.data[i].isClose = muteEvent.isMute
                adapter.notifyItemChanged(i)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventAudioConNotify(conEvent: EventAudioConNotify) {

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventUserOffline(offline: RoomUserLeaveEvent) {
        // iterate over a copy, removeMicItem changes the adapter data
        for (gameSortMicItem in adapter.data.toList()) {
            if (gameSortMicItem.userId == offline.userId) {
                // Before the row is removed, an EventAudioMic built from the user id and slot
                // index is posted. The double-bang throws if the row has no index.
                EventBus.getDefault()
                    .post(EventAudioMic().reportVolume(offline.userId, gameSortMicItem.index!!))
                removeMicItem(offline.userId)
            }
        }
        updateEmptyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUserOnMicNotify(onMicEvent: EventUserOnMicNotify) {
        AudioMicUserList.getInstance().micUsers
        addOnMicUserEvent(onMicEvent)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventUserOffMicNotify(offMicNotify: EventUserOffMicNotify) {
        EventBus.getDefault().removeStickyEvent(offMicNotify)
        removeMicItem(offMicNotify.userId)
        // Both the visible row and the shared AudioMicUserList entry are dropped.
        AudioMicUserList.getInstance().removeMicUser(offMicNotify.userId)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventUserStopConMic(stopConMic: EventUserStopConMic) {
        EventBus.getDefault().removeStickyEvent(stopConMic)
        removeMicItem(stopConMic.userId)
        AudioMicUserList.getInstance().removeMicUser(stopConMic.userId)
    }

    /**
     * Any older row for the same user is removed before the new one is appended. Rows [A, B]
     * followed by an on-mic event for A become [B, A]. isClose is left at its default.
     */
    private fun addOnMicUserEvent(eventUserOnMicNotify: EventUserOnMicNotify) {
        val newMicInfo = GameSortMicItem(
            userId = eventUserOnMicNotify.userId,
            nickName = eventUserOnMicNotify.name,
            photo = eventUserOnMicNotify.photo,
            index = eventUserOnMicNotify.index
        )
        removeDuplicateItems(newMicInfo)
        adapter.addData(newMicInfo)
        viewModel.loadUserLevel2(eventUserOnMicNotify.userId)
        updateEmptyView()
    }

    /**
     * Same flow as addOnMicUserEvent, but fed from an AudioMicUserList entry during initData.
     */
    private fun addMicUser(user: AudioMicUserList.MicUser) {
        val newMicInfo = GameSortMicItem(
            userId = user.userId,
            nickName = user.name,
            photo = user.photo,
            index = user.index
        )
        removeDuplicateItems(newMicInfo)
        adapter.addData(newMicInfo)
        viewModel.loadUserLevel2(user.userId)
        updateEmptyView()
    }

    /**
     * Removes only the first row with this userId and then stops. Because of the break, the bound
     * taken before the loop never goes past the shrunken list.
     */
    private fun removeMicItem(userId: Long) {
        var i = 0
        val len = adapter.data.size - 1
        while (i <= len) {
            if (adapter.data[i].userId == userId) {
                adapter.remove(i)
                adapter.notifyDataSetChanged()
                break
            }
            i++
        }
        updateEmptyView()
    }

    private fun removeDuplicateItems(newMicInfo: GameSortMicItem) {
        // iterate over a copy, adapter.remove changes the adapter data
        val iterator = adapter.data.toList().listIterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item.userId == newMicInfo.userId) {
                adapter.remove(item)
            }
        }
    }

    /**
     * The list and the empty image are always set to opposite visibilities.
     */
    private fun updateEmptyView() {
        if (adapter.data.isEmpty()) {
            binding.micList.setVisibility(View.GONE)
            binding.emptyImage.setVisibility(View.VISIBLE)
        } else {
            binding.micList.setVisibility(View.VISIBLE)
            binding.emptyImage.setVisibility(View.GONE)
        }
    }

    override fun setupViews() {
        // The fragment is the lifecycle owner, so updates stop once it is destroyed.
        viewModel.indexLiveData.observe(this, GameMicListFragmentIntObserver(this))
    }

    override fun onDestroy() {
        // Matches the register call in onBindingCreated.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {
        /** The delayed full redraw (GameMicListFragmentRunnable). */
        @JvmStatic
        fun runObserverTask(fragment: GameMicListFragment) {
            // Rebinds every current row without changing the row set.
            fragment.adapter.notifyItemRangeChanged(0, fragment.adapter.data.size)
        }

        /** A row position from the view model (GameMicListFragmentIntObserver). */
        @JvmStatic
        fun dispatchItemChanged(fragment: GameMicListFragment, position: Int?) {
            // A null position is ignored; any other value is passed to the adapter unchecked.
            if (position != null) {
                fragment.adapter.notifyItemChanged(position)
            }
        }
    }
}
