/*
 * Shows one rank list in a vertical RecyclerView. rankType is read from the fragment's arguments
 * and builds the adapter. Once the view exists, the fragment asks GameRankViewModel to load that
 * rank. It then watches rankUsers with the view's lifecycle through a GameRankListObserver that
 * holds the fragment. updateList pushes a new list into the adapter.
 */
package com.fenvilin.showlive.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvilin.showlive.R
import com.fenvilin.showlive.adapter.GameRankListAdapter
import com.fenvilin.showlive.viewmodel.GameRankViewModel
import com.fenvilin.showlive.model.GameRankListItem

/**
 * rankType, from the arguments newInstance sets, selects both the adapter's row style and which
 * rank gets loaded.
 */
class GameRankFragment : Fragment() {
    /**
     * Lazy, so it is read on first use, after newInstance has set the arguments; requireArguments
     * throws if the fragment was created without them.
     */
    private val rankType by lazy { requireArguments().getInt("rankType") }

    /**
     * Lives as long as the fragment rather than its view, so the same adapter and its list are
     * reused when the view is recreated.
     */
    private val adapter by lazy { GameRankListAdapter(rankType) }
    private lateinit var mRankList: RecyclerView

    private lateinit var mViewModel: GameRankViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the fragment, not its view, so loaded data outlives view recreation.
        mViewModel = ViewModelProvider(this).get(GameRankViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.game_rank_fragment, container, false)

        mRankList = view.findViewById(R.id.rvGameRank)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRankList.run {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = this@GameRankFragment.adapter
        }

        // viewLifecycleOwner stops updates once the view is destroyed.
        mViewModel.rankUsers.observe(viewLifecycleOwner, GameRankListObserver(this))

        // Runs on each view creation, so coming back from the back stack loads the rank again.
        mViewModel.loadRank(rankType)
    }

    companion object {
        fun newInstance(rankType: Int) = GameRankFragment().apply {
            arguments = Bundle().apply { putInt("rankType", rankType) }
        }

        /** A new rank list (GameRankListObserver). */
        @JvmStatic
        fun updateList(fragment: GameRankFragment, list: ArrayList<GameRankListItem>?) {
            // Reaches the lazy adapter directly, so it does not need the view to exist.
            fragment.adapter.setList(list)
        }
    }
}
