/*
 * Offers a network-test entry that opens PingActivity, plus a debug switch that shows or removes
 * an EasyFloat app window. The switch state is stored per user in ACache under SET_DEBUG plus the
 * aiUserId. The companion handler persists each change and toggles the float. updateSwitchState
 * restores the saved state on entry and turns the switch off when the float cannot be created.
 */
package com.fenvilin.showlive.setting.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import com.kyleduo.switchbutton.SwitchButton
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.OnFloatCallbacks
import com.fenvilin.showlive.R
import com.fenvilin.showlive.liveactivity.PingActivity
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.mananger.TitleBarFragment
import com.brirovio.sina.libcommon.utils.ACache
import com.brirovio.sina.libcommon.utils.LiveUIUtils

class ToolFragment : TitleBarFragment(), View.OnClickListener {
    private lateinit var switch_btn_sound: SwitchButton

    override fun getLayoutId() = R.layout.zhibo_set_tool_box

    companion object {
        /** ToolSwitchListener's body: the debug switch is stored per user and shows or hides the float. */
        @JvmStatic
        fun onToolSwitchChanged(fragment: ToolFragment, button: CompoundButton, checked: Boolean) {
            if (checked) {
                fragment.switch_btn_sound.setBackColorRes(R.color.title)
                ACache.get(fragment.activity).put("SET_DEBUG${AppKernelManager.localUser.aiUserId}", "true")
                fragment.showDebugFloat()
            } else {
                fragment.switch_btn_sound.setBackColorRes(R.color.gray)
                ACache.get(fragment.activity).put("SET_DEBUG${AppKernelManager.localUser.aiUserId}", "false")
                fragment.hideDebugFloat()
            }
        }
    }

    private fun updateSwitchState(checked: Boolean) {
        if (checked) {
            // Only the on case writes the cache here. When the check state actually changes,
            // setting isChecked runs onToolSwitchChanged, which also stores the value and toggles
            // the float.
            ACache.get(activity).put("SET_DEBUG${AppKernelManager.localUser.aiUserId}", "true")
            switch_btn_sound.isChecked = true
        } else {
            switch_btn_sound.isChecked = checked
        }
        switch_btn_sound.setBackColorRes(if (checked)R.color.title else R.color.gray)
    }

    // 显示
    private fun showDebugFloat() {
        // At most one app-level float is kept; a call while one exists does nothing.
        if (EasyFloat.getAppFloatView() !=null) return

        // The float is shown only while the app is in the foreground and snaps to a horizontal
        // edge after dragging.
        EasyFloat.with(requireActivity()).setShowPattern(ShowPattern.FOREGROUND)
            .setSidePattern(SidePattern.RESULT_HORIZONTAL)
            .setLayout(R.layout.zhibo_debug_floatwindow)
            .registerCallbacks(object : OnFloatCallbacks {
                override fun createdResult(isCreated: Boolean, msg: String?, view: View?) {
                    // When the float cannot be created, a toast is shown and the switch is turned
                    // off. That runs the listener with false, which stores "false" and calls
                    // hideDebugFloat.
                    if (!isCreated) {
                        LiveUIUtils.showShortToast(activity, getString(R.string.toobox_folat_permission))
                        updateSwitchState(false)
                    }
                }

                // The remaining callbacks are required by OnFloatCallbacks and are left empty.
                override fun dismiss() {
                }

                override fun drag(view: View, event: MotionEvent) {
                }

                override fun dragEnd(view: View) {
                }

                override fun hide(view: View) {
                }

                override fun show(view: View) {
                }

                override fun touchEvent(view: View, motionEvent: MotionEvent) {
                }
            }).show()
    }

    // 关闭
    private fun hideDebugFloat() {
        EasyFloat.dismissAppFloat()
    }

    override fun initViews() {
        mRootView.findViewById<View>(R.id.zhibo_netTest).setOnClickListener(this)
        switch_btn_sound = mRootView.findViewById<SwitchButton>(R.id.switch_btn_sound)

        // The listener is attached before the state is restored, so a saved "true" shows the float
        // again on entry.
        switch_btn_sound.setOnCheckedChangeListener(ToolSwitchListener(this))

        val state = ACache.get(activity).getAsString("SET_DEBUG${AppKernelManager.localUser.aiUserId}")
        // An empty value means the switch was never set and counts as off; otherwise "true" or
        // "false" is parsed.
        updateSwitchState(if(TextUtils.isEmpty(state))false else state.toBoolean())
    }

    override fun onClick(v: View) {
        if (v.id == R.id.zhibo_netTest) {
            startActivity(Intent(context, PingActivity::class.java))
        }
    }
}
