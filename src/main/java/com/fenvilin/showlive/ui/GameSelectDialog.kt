/*
 * Bottom-anchored, full-width dialog that lets the user pick a game from a list loaded through
 * GameSelectViewModel. The list arrives through GameSelectListObserver into updateGameList, and
 * tapping the game name shows or hides the list. Tapping a row's name posts that GameInfo on the
 * default EventBus, saves it in MMKV and closes the dialog. Each time the view is created, the
 * last saved GameInfo is read back, posted and marked selected, so listeners get a choice before
 * the user taps anything.
 */
package com.fenvilin.showlive.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvilin.showlive.R
import com.fenvilin.showlive.adapter.GameSelectAdapter
import com.fenvilin.showlive.model.GameInfo
import com.fenvilin.showlive.viewmodel.GameSelectViewModel
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus

class GameSelectDialog : DialogFragment() {

    private lateinit var mView: View
    private lateinit var mViewModel: GameSelectViewModel
    /**
     * Both views are looked up lazily in mView, so they may only be touched after onCreateView has
     * assigned it.
     */
    private val mGameName by lazy{ mView.findViewById<TextView>(R.id.tvGame)}
    private val mGameList by lazy{mView.findViewById<RecyclerView>(R.id.rvGameList)}
    private val GameSelectSClickListener  = GameSelectToggleClickListener(this)

    private val mAdapter = GameSelectAdapter()

    private fun updateGameList(list: ArrayList<GameInfo>?) {
        mAdapter.setList(list)
        // With exactly one game in the list, that entry is posted and marked selected.
        if (list?.size!! == 1){
            val gameInfo = list!![0]
            EventBus.getDefault().post(gameInfo)
            mAdapter.selectedItem = gameInfo
            // Rebinds every row so the adapter's highlight follows the new selectedItem; a single
            // game also replaces any selection restored from MMKV.
            mAdapter.notifyItemRangeChanged(0, mAdapter.itemCount)
        }
    }

    private val gameListObserve = GameSelectListObserver(this)

    private fun toggleListVisibility(view: View) {
        // 切换列表的可见性
        mGameList.visibility = if (mGameList.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    private fun observeViewModel() {
        // With the fragment as owner, LiveData delivers only while the fragment is started, so the
        // list reaches updateGameList after onViewCreated has applied the saved selection.
        mViewModel.gameList.observe(this, gameListObserve)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the fragment, so the same GameSelectViewModel and its gameList outlive a
        // recreated view.
        val vm = ViewModelProvider(this).get(GameSelectViewModel::class.java)
        mViewModel = vm
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mView = inflater.inflate(R.layout.game_select_dialog, container, false)
        return mView
    }

    /**
     * Window tweaks run here because the dialog and its window exist by now: the content sticks to
     * the bottom edge, the background becomes transparent and the width fills the screen.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val window: Window? = dialog?.window
        window?.setGravity(Gravity.BOTTOM)
        window?.setBackgroundDrawableResource(R.color.transparent)
        val layoutParams = window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = layoutParams
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Loading starts before the adapter and observer are wired; the result is shown only once
        // the observer receives it.
        mViewModel.loadGames()
        mAdapter.addChildClickViewIds(R.id.tvGameName)
        mGameList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        mGameList.adapter = mAdapter
        observeViewModel()
        mGameName.setOnClickListener(GameSelectSClickListener)
        // A picked row is posted for other screens and stored, so the next opening of the dialog
        // restores it, and then the dialog closes.
        mAdapter.itemClickListener = (object : GameSelectAdapter.OnItemClickListener{
            override fun onItemSelected(adapter: GameSelectAdapter, position: Int) {
                val selecteditem = adapter.data[position]
                EventBus.getDefault().post(selecteditem)
                val mmkv = MMKV.defaultMMKV()
                mmkv?.encode("last_show_update_time",selecteditem)
                dismiss()
            }
        })
        val mmkv = MMKV.defaultMMKV()
        // When nothing has been saved yet, this placeholder GameInfo with zero and null fields is
        // returned, and it is still posted and set as the selection.
        val GameInfo = mmkv?.decodeParcelable("last_show_update_time", GameInfo::class.java, GameInfo(0, null, null, null, null, null, 0, 0, 0f))
        EventBus.getDefault().post(GameInfo)
        mAdapter.selectedItem = GameInfo
        mAdapter.notifyItemRangeChanged(0,mAdapter.itemCount)
    }

    companion object {
        /** New game list (GameSelectListObserver). */
        @JvmStatic
        fun onGameListUpdated(dialog: GameSelectDialog, list: ArrayList<GameInfo>?) {
            // 更新列表数据
            dialog.updateGameList(list)
        }

        /** The game name toggles the list (GameSelectToggleClickListener). */
        @JvmStatic
        fun onToggleListClick(dialog: GameSelectDialog, view: View) = dialog.toggleListVisibility(view)
    }
}
