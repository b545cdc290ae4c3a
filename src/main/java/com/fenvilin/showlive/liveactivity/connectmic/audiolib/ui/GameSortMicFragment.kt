/*
 * Shows the queue of users waiting for the mic as a list and keeps it in step with EventBus events
 * and a view model. Sticky and plain bus events add, replace or remove rows by user id. Each add
 * first drops any earlier row with the same id, appends the new row, and then asks the view model
 * for that user's level. The adapter's data list is the shared state: the view model gets a
 * reference to it in onBindingCreated, and most changes end by enabling or disabling the
 * clear-list text. A stored auto_on_mic flag decides whether some incoming queue updates are
 * skipped.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenvilin.databinding.GameSortMicFragmentBinding
import com.fenvilin.showlive.R
import com.fenvilin.showlive.adapter.GameSortMicAdapter
import com.fenvilin.showlive.eventbus.RoomUserLeaveEvent
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventAnchroOperatorRS
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventAudioConNotify
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventCancelSortMicNotify
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventSortMicNotify
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventUserOnMicNotify
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventAudioMic
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventSortMicCount
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.logic.AudioMicUserList
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.viewmodel.GameMicViewModel
import com.fenvilin.showlive.liveactivity.connectmic.videolib.logic.ApplySortMicListManager
import com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicInfoNotify
import com.brirovio.sina.libcommon.crs.connectmic.CrsSortListNotify
import com.brirovio.sina.libcommon.mananger.BaseBindingFragment
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GameSortMicFragment : BaseBindingFragment<GameSortMicFragmentBinding>() {

    /**
     * The single adapter instance; its data list is the queue itself, and every add, remove and
     * clear in this fragment works on adapter.data.
     */
    private val adapter: GameSortMicAdapter = GameSortMicAdapter(1)

    /**
     * An empty list handed to the adapter in onBindingCreated; after that, rows are read and
     * changed through adapter.data.
     */
    private val sortItems = ArrayList<GameSortMicAdapter.GameSortMicItem>()

    /**
     * Starts as true but is overwritten from MMKV in initData, with false when no value is stored;
     * the bus handlers read the stored flag directly, not this field.
     */
    private var autoOnMic: Boolean? = true // 自动上麦

    private val gameMicViewModel: GameMicViewModel by viewModels()

    override fun createBinding(): GameSortMicFragmentBinding {
        return GameSortMicFragmentBinding.inflate(layoutInflater, null, false)
    }

    /**
     * Drop, then append: any row with the same userId is removed first, so a repeated user moves
     * to the end instead of appearing twice, e.g. queue [A, B, C] plus B gives [A, C, B].
     */
    private fun addSortMicItem(item: GameSortMicAdapter.GameSortMicItem) {
        removeExistingItem(item)
        adapter.addData(item)
        gameMicViewModel.loadUserLevel2(item.userId)
        updateConfirmButton()
    }

    /**
     * Clears the apply-queue manager and posts a reportStart EventAudioMic; the visible rows are
     * not touched here.
     */
    private fun clearSortMicState() {
        ApplySortMicListManager.getInstance().clear()
        EventBus.getDefault().post(EventAudioMic().reportStart())
    }

    private fun removeExistingItem(item: GameSortMicAdapter.GameSortMicItem) {
        // Walks the indices from last to first so that removing a row does not shift the rows
        // still to be checked; every match is removed, not only the first.
        for (index in adapter.data.indices.reversed()) {
            if (adapter.data[index].userId == item.userId) {
                adapter.remove(index)
            }
        }
    }

    /**
     * Posts a reportRemove EventAudioMic for at most the first four queued users, in list order;
     * with six rows, only indices 0 to 3 are posted and the loop returns at index 4.
     */
    private fun putTopSortItemsOnMic() {
        val items = adapter.data
        if (items.size > 0) {
            for (index in items.indices) {
                if (index >= 4) {
                    return
                }
                EventBus.getDefault().post(EventAudioMic().reportRemove(items[index].userId))
            }
        }
    }

    private fun removeItemByUid(uid: Long) {
        for (index in adapter.data.indices.reversed()) {
            if (adapter.data[index].userId == uid) {
                adapter.remove(index)
            }
        }
        updateConfirmButton()
    }

    override fun setupViews() {
        gameMicViewModel.indexLiveData.observe(this, GameSortMicFragmentIntObserver(this))

        binding.switchButton.setOnCheckedChangeListener(GameSortMicFragmentCheckedListener(this))

        binding.clearListText.setOnClickListener(GameSortMicFragmentClickListener(this))

        adapter.listener = GameSortMicItemClickListener(this)

        gameMicViewModel.sortListLiveData.observe(this, GameSortMicFragmentListObserver(this))
    }

    fun onItemChanged(index: Int) {
        adapter.notifyItemChanged(index)
    }

    /**
     * Colours the switch and, only when it is turned on, posts at once for the current top of the
     * queue; the new state is saved under auto_on_mic, which the sort-list handlers read on each
     * event.
     */
    fun onAutoOnMicChanged(isChecked: Boolean) {
        if (isChecked) {
            binding.switchButton.setBackColorRes(R.color.game_sort_cb_color)
            putTopSortItemsOnMic()
        } else {
            binding.switchButton.setBackColorRes(R.color.gray)
        }
        MMKV.defaultMMKV()?.putBoolean("auto_on_mic", isChecked)
    }

    fun showClearDialog() {
        // The queue state is cleared only when the user confirms; the dialog is dismissed after
        // either answer.
        val dialog = GameClearMicDialog(object : GameClearMicDialog.OnClickListener {
            override fun onClick(isSure: Boolean, dialog: GameClearMicDialog) {
                if (isSure) {
                    clearSortMicState()
                }
                dialog.dismissDialog()
            }
        })
        dialog.show(childFragmentManager, "clearMic")
    }

    /**
     * Adds rows one at a time through addSortMicItem, so duplicates within the batch collapse to
     * the position of the last occurrence and each user gets a level request.
     */
    fun addSortMicItems(items: List<GameSortMicAdapter.GameSortMicItem>) {
        for (index in items.indices) {
            addSortMicItem(items[index])
        }
    }

    override fun initData() {
        // 是否自动上麦
        autoOnMic = MMKV.defaultMMKV()?.getBoolean("auto_on_mic", false)
        // With no stored value the switch starts off; the flag is null only when the default MMKV
        // instance is, and then the switch is left as it is.
        autoOnMic?.let { binding.switchButton.isChecked = it }
        updateConfirmButton()
        gameMicViewModel.loadSortList()
    }

    private fun updateConfirmButton() {
        // The clear-list text is enabled only while at least one row is queued.
        val noneSortData = adapter.data.isEmpty()
        binding.clearListText.isEnabled = !noneSortData
    }


    override fun onBindingCreated() {
        binding.sortList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.sortList.adapter = adapter
        adapter.setList(sortItems)
        // Gives the view model the adapter's own data list, so both read the same queue.
        gameMicViewModel.mData = adapter.data
        // Registration comes after the adapter is attached because sticky events are delivered
        // right away, and their handlers change adapter rows.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Unregistering here pairs with the registration in onBindingCreated.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventAnchorOperatorRS(operEvent: EventAnchroOperatorRS) {
        // The sticky copy is removed first, so each operation is applied once even if the fragment
        // registers again.
        EventBus.getDefault().removeStickyEvent(operEvent)
        // Type 7 removes one user; type 1 empties the whole queue and reports a count of zero; any
        // other type is ignored.
        when (operEvent.operType) {
            7 -> removeItemByUid(operEvent.uid)
            1 -> {
                adapter.data.clear()
                adapter.notifyDataSetChanged()
                updateConfirmButton()
                // 主播清空上麦列表统计数目
                EventBus.getDefault().post(EventSortMicCount(0))
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventAudioConMicInfo(eventMicInfo: CrsConnectMicInfoNotify) {
        // A connected state with a list replaces the queue as a whole; otherwise the rows stay as
        // they are and only the clear text is refreshed. The sticky event is kept, so a later
        // registration rebuilds the queue from it again.
        if (eventMicInfo.isConnectMic && eventMicInfo.sortList !== null) {
            adapter.data.clear()
            adapter.notifyDataSetChanged()
            val infos = eventMicInfo.sortList
            for (info in infos) {
                val uid = info.uid
                val nickName = info.nickName
                val photo = info.photo
                val item = GameSortMicAdapter.GameSortMicItem(uid, nickName, photo)
                // Collapses duplicate uids within the same incoming list.
                removeExistingItem(item)
                adapter.addData(item)
                gameMicViewModel.loadUserLevel2(item.userId)
            }
        }
        updateConfirmButton()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventAudioConNotify(notify: EventAudioConNotify?) {

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventAudioMuteRS(cancelSortMicNotify: EventCancelSortMicNotify) {
        EventBus.getDefault().removeStickyEvent(cancelSortMicNotify)
        // Removes every row for the cancelled uid.
        for (index in adapter.data.indices.reversed()) {
            if (cancelSortMicNotify.uid == adapter.data[index].userId) {
                adapter.remove(index)
            }
        }
        updateConfirmButton()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventAudioMuteRS(sortMicNotify: EventSortMicNotify) {
        // Reads the stored flag fresh instead of the autoOnMic field.
        val autoOnMic = MMKV.defaultMMKV()?.getBoolean("auto_on_mic", false)
        val isPutOnMic = autoOnMic!! && AudioMicUserList.instance.size() != 0
        // Returns early while auto mode is on and the mic user list is non-empty, and also when
        // the manager does not hold this uid; both early returns leave the sticky event in place,
        // so it is delivered again on the next registration.
        if (isPutOnMic) {
            return
        }
        if (!ApplySortMicListManager.getInstance().contains(sortMicNotify.uid)) {
            return
        }
        EventBus.getDefault().removeStickyEvent(sortMicNotify)

        val uid = sortMicNotify.uid
        val nickName = sortMicNotify.nickName
        val photo = sortMicNotify.photo
        val item = GameSortMicAdapter.GameSortMicItem(uid, nickName, photo)
        removeExistingItem(item)
        adapter.addData(item)
        gameMicViewModel.loadUserLevel2(item.userId)
        updateConfirmButton()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventSortListNotify(sortListNotify: CrsSortListNotify) {
        // Unlike the single-user handler, this removes the sticky event before the auto check, so
        // with auto mode on the whole list is dropped instead of kept for later.
        EventBus.getDefault().removeStickyEvent(sortListNotify)
        val isPutOnMic = MMKV.defaultMMKV()?.getBoolean("auto_on_mic", false)!!
        if (isPutOnMic) {
            return
        }

        // A null list adds nothing and leaves the clear text as it was.
        sortListNotify.sortList?.let {
            for (info in it) {
                val uid = info.uid
                val nickName = info.nickName
                val photo = info.photo
                val item = GameSortMicAdapter.GameSortMicItem(uid, nickName, photo)
                removeExistingItem(item)
                adapter.addData(item)
                gameMicViewModel.loadUserLevel2(item.userId)
            }
            updateConfirmButton()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUserOffline(offline: RoomUserLeaveEvent) {
        // A user who leaves the room drops out of the queue.
        removeItemByUid(offline.userId)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventUserOnMicNotify(onMicEvent: EventUserOnMicNotify) {
        // A user who has taken a seat is no longer waiting, so the row is removed.
        removeItemByUid(onMicEvent.uid)
    }
}
