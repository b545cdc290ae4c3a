/*
 * Screen that shows quick messages in a vertical list, loads them through the view model at start,
 * and lets the user add, edit or delete them. Add and edit open the same dialog; which one was
 * chosen is kept only in replacePosition, which uploadQuickMsg passes to the view model's upload.
 * Any data change redraws the whole list, while an upload result redraws one row and resets
 * replacePosition to -1.
 */
package com.fenvilin.showlive.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.gyf.immersionbar.ImmersionBar
import com.fenvilin.databinding.EditQuickMsgActivityBinding
import com.fenvilin.showlive.R
import com.fenvilin.showlive.adapter.EditQuickMsgAdapter
import com.fenvilin.showlive.model.EditQuickMsgBean
import com.fenvilin.showlive.ui.EditQuickMsgDialog
import com.fenvilin.showlive.videochat.activity.BaseActivity
import com.fenvilin.showlive.viewmodel.EditQuickMsgVm
import com.draromex.widget.toolBar.OnToolBarListener

/**
 * 快捷消息
 */

class EditQuickMsgActivity : BaseActivity<EditQuickMsgVm, EditQuickMsgActivityBinding>() {

    /**
     * -1 means the next submit adds a message; any other value is the row being edited. It is set
     * before the dialog opens because the dialog's submit reads it later.
     */
    private var replacePosition = -1
    private val adapter = EditQuickMsgAdapter(this@EditQuickMsgActivity)

    override fun getLayoutId(): Int {
        return R.layout.edit_quick_msg_activity
    }

    override fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.white)
                .autoDarkModeEnable(true, 0.2f).init()
        BarUtils.addMarginTopEqualStatusBarHeight(binding.toolbar)
        binding.toolbar.setOnTitleBarListener(object : OnToolBarListener {
            override fun onLeftClick(view: View) {
                finish()
            }

            override fun onTitleClick(view: View) {
            }

            override fun onRightClick(view: View) {
            }
        })
        val recyclerView = binding.recyclerview
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The adapter is given the view model's list, so the notifyDataSetChanged call in
        // initObserver can show the view model's changes without passing data again.
        adapter.mData = viewModel!!.mData
        recyclerView.adapter = adapter
        adapter.listener = (
            object : EditQuickMsgAdapter.OnItemClickListener {
                override fun onAddClick(item: EditQuickMsgBean, position: Int) {
                    // Cleared so a row left over from an earlier edit is not sent as the target of
                    // a new message.
                    replacePosition = -1
                    EditQuickMsgDialog(object : EditQuickMsgDialog.OnEditQuickMsgListener {
                        override fun onSubmit(content: String) {
                            uploadQuickMsg(content)
                        }

                    }, item.message).show(supportFragmentManager, "editQuickMsgDialog")
                }

                override fun onEditClick(item: EditQuickMsgBean, position: Int) {
                    // For example, editing row 3 leads to upload(content, 3), and the upload
                    // observer then refreshes row 3.
                    replacePosition = position
                    EditQuickMsgDialog(object : EditQuickMsgDialog.OnEditQuickMsgListener {
                        override fun onSubmit(content: String) {
                            uploadQuickMsg(content)
                        }

                    }, item.message).show(supportFragmentManager, "editQuickMsgDialog")
                }

                override fun onDeleteClick(item: EditQuickMsgBean, position: Int) {
                    viewModel?.delete(item)
                }

            }
        )
    }

    override fun initData(savedInstanceState: Bundle?) {
        viewModel?.getQuickMsg()
    }

    override fun initObserver() {
        viewModel?.mDataLiveData?.observe(this) {
            adapter.notifyDataSetChanged()
        }
        viewModel?.mUploadLiveData?.observe(this) {
            // it is the row position the view model reports after an upload; resetting afterwards
            // puts the screen back into add mode.
            adapter.notifyItemChanged(it!!)
            replacePosition = -1
        }
    }

    fun uploadQuickMsg(content: String) {
        // Sends the text with the current mode, -1 for add or a row index for edit.
        viewModel?.upload(content, replacePosition)
    }
}
