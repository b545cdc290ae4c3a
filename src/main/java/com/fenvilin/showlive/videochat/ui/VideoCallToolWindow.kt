/*
 * Shows a small pop-up menu of call controls: reverse, camera, mic, beauty and mirror rows. Every
 * tap on a row goes to one caller-supplied listener. The set methods only swap the camera, mic and
 * mirror icons to match a state the caller already holds.
 */
package com.fenvilin.showlive.videochat.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.databinding.DataBindingUtil

import com.blankj.utilcode.util.SizeUtils
import com.fenvilin.databinding.VideoCallToolWindowBinding
import com.fenvilin.showlive.R

/**
 * The layout is inflated and the handlers are wired in init. The caller only needs to assign
 * mClickListener and show the window.
 */
class VideoCallToolWindow(private val context: Context) : PopupWindow(context) {
    lateinit var mBinding: VideoCallToolWindowBinding
    /**
     * This must be assigned before the first tap. The row handlers read it on each click, and an
     * unset lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var mClickListener: OnClickListener
    init {
        initView()
    }

    private fun initView() {
        // The layout is inflated with no parent, so the root gets no size from a container. The
        // width and height are set explicitly below instead.
        mBinding=DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.video_call_tool_window,null,false)
        contentView = mBinding.root
        width = SizeUtils.dp2px(60f)
        height =LinearLayout.LayoutParams.WRAP_CONTENT
        // Being focusable and having a non-null background drawable means a tap outside the pop-up
        // dismisses it.
        isFocusable=true
        animationStyle=R.style.popwin_anim_style
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // All five rows pass the tapped view itself. The listener has to tell the actions apart by
        // view id, for example llMic versus llMirror.
        mBinding.llReverse.setOnClickListener {
            mClickListener.onClick(it)
        }
        mBinding.llCamera.setOnClickListener {
            mClickListener.onClick(it)
        }
        mBinding.llMic.setOnClickListener {
            mClickListener.onClick(it)
        }
        mBinding.llBeauty.setOnClickListener {
            mClickListener.onClick(it)
        }
        mBinding.llMirror.setOnClickListener {
            mClickListener.onClick(it)
        }
    }
    /**
     * This changes only the drawable and does not switch the camera. The mic and mirror setters
     * follow the same on/off pattern.
     */
    fun setCameraOn(isOpen:Boolean){
        if (isOpen){
            mBinding.ivCamera.setImageResource(R.drawable.call_cam_on)
        }else{
            mBinding.ivCamera.setImageResource(R.drawable.call_cam_off)
        }
    }
    fun setMicOn(isOpen:Boolean){
        if (isOpen){
            mBinding.ivMic.setImageResource(R.drawable.call_mic_on)
        }else{
            mBinding.ivMic.setImageResource(R.drawable.call_mic_off)
        }
    }
    fun setMirrorOn(isOpen:Boolean){
        if (isOpen){
            mBinding.ivMirror.setImageResource(R.drawable.call_mirror_on)
        }else{
            mBinding.ivMirror.setImageResource(R.drawable.call_mirror_off)
        }
    }
    fun interface OnClickListener {
        fun onClick(view: View)
    }
}
