// Stand-in for PanelSwitchHelper (com.effective.android:panelSwitchHelper, not served): watches the
// focus of the EditTexts in the fragment's view and hides the soft keyboard when asked.
package com.effective.android.panel

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.effective.android.panel.interfaces.listener.OnEditFocusChangeListenerBuilder

class PanelSwitchHelper private constructor(
    private val root: View?,
    private val focusListeners: List<OnEditFocusChangeListenerBuilder>,
    private val logTrack: Boolean
) {

    init {
        root?.let { watchEditTexts(it) }
    }

    private fun watchEditTexts(view: View) {
        if (view is EditText) {
            view.setOnFocusChangeListener { v, hasFocus ->
                if (logTrack) Log.d("PanelSwitchHelper", "focus $hasFocus on $v")
                focusListeners.forEach { it.onFocusChange?.invoke(v, hasFocus) }
            }
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) watchEditTexts(view.getChildAt(i))
        }
    }

    /** Hides the soft keyboard if it is shown; true when it was. */
    fun hookSystemBackByPanelSwitcher(): Boolean {
        val focused = root?.findFocus() ?: return false
        val imm = focused.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        return imm.hideSoftInputFromWindow(focused.windowToken, 0)
    }

    class Builder(private val fragment: Fragment) {
        private val focusListeners = ArrayList<OnEditFocusChangeListenerBuilder>()
        private var logTrack = false

        fun addEditTextFocusChangeListener(function: OnEditFocusChangeListenerBuilder.() -> Unit): Builder {
            focusListeners.add(OnEditFocusChangeListenerBuilder().also(function))
            return this
        }

        fun logTrack(logTrack: Boolean): Builder {
            this.logTrack = logTrack
            return this
        }

        /**
         * This stub ignores showKeyboard. The library's build opens the soft keyboard when it is
         * true.
         */
        fun build(showKeyboard: Boolean = false): PanelSwitchHelper {
            return PanelSwitchHelper(fragment.view, focusListeners, logTrack)
        }
    }
}
