/*
 * Bottom panel listing contributing users. The list is seeded from MicAnchorContributeListManager
 * when the view is created, and it is refreshed whenever the view model's contributeUsers emits a
 * non-empty list. Both paths clear and refill the same users list that the adapter was built on,
 * then call notifyDataSetChanged. Tapping a row's container posts a PkRankUserPopWnd event
 * carrying that row's uid and closes the dialog.
 */
package com.fenvilin.showlive.ui

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.fenvilin.showlive.R
import com.fenvilin.showlive.adapter.ContributeUserListAdapter
import com.fenvilin.showlive.eventbus.PkRankUserPopWnd
import com.fenvilin.showlive.manager.MicAnchorContributeListManager
import com.fenvilin.showlive.util.Util
import com.fenvilin.showlive.viewmodel.ContributeUserListViewModel
import com.brirovio.sina.libcommon.crs.audiomic.AnchorMicContirbuteListProxyRS

import org.greenrobot.eventbus.EventBus

class ContributeUserListDialog: DialogFragment() {

    private lateinit var recycleView: RecyclerView
    private lateinit var adapter: ContributeUserListAdapter
    private lateinit var viewModel: ContributeUserListViewModel
    /**
     * The single list behind the adapter. It is cleared and refilled in place by the manager seed
     * in onViewCreated and by the observer, and is never reassigned.
     */
    private val users: MutableList<AnchorMicContirbuteListProxyRS> = mutableListOf()

    private fun initObserver(){
        // The fragment itself is the lifecycle owner, not its view. A null or empty emission
        // leaves the rows already shown untouched, so an empty result never blanks the list.
        viewModel.contributeUsers.observe(this,
            Observer {
                if(!it.isNullOrEmpty()){
                    users.clear()
                    users.addAll(it)
                    adapter.notifyDataSetChanged()
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(ContributeUserListViewModel::class.java)
        initObserver()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(R.layout.dialog_contribute_user_list,container,false)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog!!.window
        // A transparent background, bottom gravity, full width and a fixed height of 380dp turn
        // the dialog into a bottom sheet. A touch outside it cancels it.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        window?.setGravity(Gravity.BOTTOM)
        dialog?.setCanceledOnTouchOutside(true)
        window?.setWindowAnimations(R.style.dialog)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(380f))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.root).setOnClickListener {
            dismiss()
        }
        users.clear()
        users.addAll(MicAnchorContributeListManager.get().anchorMicContirbuteListProxyRSList)
        recycleView = view.findViewById(R.id.rvContributeUserList)
        recycleView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        adapter = ContributeUserListAdapter(users)
        recycleView.adapter = adapter
        adapter.notifyDataSetChanged()
        adapter.addChildClickViewIds(R.id.clContainer)
        // The position indexes users directly. The emptiness check only guards against an empty
        // list. dismissAllowingStateLoss closes the dialog even if the fragment state has already
        // been saved.
        adapter.setOnItemChildClickListener { _, _, position ->
            if(!Util.isEmpty(users)){
                EventBus.getDefault().post(PkRankUserPopWnd(users[position].uid))
                dismissAllowingStateLoss()
            }
        }
    }
}
