/*
 * Lists the users the current account has blocked. onCreateView inflates the view binding and uses
 * its root as mRootView. initData asks BlockListViewModel to load the list, and the observer from
 * initObserver pushes every new userList value into the BlockAdapter. Tapping a row opens a
 * BlockChatDialog for that user, and a result of 2 from it reloads the list through the same
 * LiveData. Pull refresh and load-more are both switched off, so the refresh listener does not
 * fire while refresh stays disabled.
 */
package com.fenvilin.showlive.setting.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.fenvilin.databinding.BlockListFragmentBinding
import com.fenvilin.showlive.adapter.BlockAdapter
import com.fenvilin.showlive.setting.vm.BlockListViewModel
import com.fenvilin.showlive.ui.BlockChatDialog
import com.brirovio.sina.libcommon.zhiboentity.UserInfo
import com.fenvilin.showlive.util.setupRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.brirovio.sina.libcommon.mananger.TitleBarFragment

class BlockListFragment : TitleBarFragment() {
    private lateinit var binding: BlockListFragmentBinding
    private val viewModel: BlockListViewModel by viewModels()
    private val adapter: BlockAdapter by lazy { BlockAdapter() }

    override fun getLayoutId(): Int {
        // There is no layout resource here, because the view comes from the binding in
        // onCreateView.
        return -1
    }

    override fun initData() {
        viewModel.loadBlockedUsers(requireContext())
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setOnRefreshListener(BlockListRefreshListener(this))

        binding.rcyList.setupRecyclerView(adapter)
        adapter.setOnItemClickListener(BlockListItemClickListener(this))
    }

    override fun initObserver() {
        viewModel.userList.observe(this, BlockListObserver(this))
    }

    companion object {
        // Bodies of the BlockList*Listener / BlockListObserver classes.

        @JvmStatic
        fun onBlockListRefresh(fragment: BlockListFragment, refreshLayout: RefreshLayout) {
            fragment.viewModel.refreshBlockList(fragment.requireContext())
            // finishRefresh(1000) ends the refresh indicator after a 1000 ms delay, no matter when
            // the reload finishes.
            refreshLayout.finishRefresh(1000)
        }

        @JvmStatic
        fun onBlockItemClick(fragment: BlockListFragment, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val context = fragment.requireContext()
            // position indexes the view model's current list. If that list is null, uId is null
            // and the dialog still opens with it.
            val userInfo = fragment.viewModel.userList.value?.get(position)
            val uId = userInfo?.data?.user_id

            BlockChatDialog(context, uId, BlockListOnBlockListener(fragment)).show()
        }

        @JvmStatic
        fun onBlockSelected(fragment: BlockListFragment, result: Int) {
            // result 2 reloads the block list
            if (result == 2) {
                fragment.viewModel.loadBlockedUsers(fragment.requireContext())
            }
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun onBlockListChanged(fragment: BlockListFragment, newList: List<*>?) {
            fragment.adapter.setList(newList as List<UserInfo>?)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = BlockListFragmentBinding.inflate(inflater, container, false)
        val view = binding.root
        // initData and the listeners dereference binding, so it has to be assigned here first, or
        // the lateinit access throws.
        mRootView = view
        initRootView()
        setTitleBar(binding.toolBar)
        return mRootView
    }
}
