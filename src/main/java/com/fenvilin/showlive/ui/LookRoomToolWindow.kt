/*
 * Popup window holding three tool entries: game, task and box. Every entry's click goes to the one
 * shared OnClickListener, which has to tell the entries apart by the clicked view. The layout is
 * inflated and configured in init, so the window is ready to show as soon as it is constructed.
 */
package com.fenvilin.showlive.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.databinding.DataBindingUtil

import com.blankj.utilcode.util.SizeUtils
import com.fenvilin.databinding.LookRoomToolWindowBinding
import com.fenvilin.showlive.R

class LookRoomToolWindow(private val context: Context) :PopupWindow(context) {

    lateinit var mBinding: LookRoomToolWindowBinding
    /**
     * Assign this before any entry can be tapped. The click handlers read it without a check, so
     * tapping an entry while it is unset throws.
     */
    lateinit var mClickListener:OnClickListener

    interface OnClickListener{
        fun onClick(v: View)
    }

    init {
        setupView()
    }

    private fun setupView(){
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.look_room_tool_window,
            null,false)
        contentView = mBinding.root
        width = SizeUtils.dp2px(60f)
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        animationStyle = R.style.popwin_anim_style
        val transp = ColorDrawable(0)
        // A fully transparent background drawable lets the inflated layout draw its own shape,
        // with no default popup frame behind it.
        setBackgroundDrawable(transp)

        mBinding.llGame.setOnClickListener {
            mClickListener.onClick(it)
        }

        mBinding.llTask.setOnClickListener {
            mClickListener.onClick(it)
        }

        mBinding.llBox.setOnClickListener {
            mClickListener.onClick(it)
        }
    }


}
