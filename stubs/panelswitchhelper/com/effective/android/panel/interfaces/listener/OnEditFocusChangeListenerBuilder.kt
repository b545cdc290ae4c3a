// Stand-in for PanelSwitchHelper (com.effective.android:panelSwitchHelper, not served)
// OnEditFocusChangeListenerBuilder: the listener built by addEditTextFocusChangeListener { }.
package com.effective.android.panel.interfaces.listener

import android.view.View

class OnEditFocusChangeListenerBuilder {
    internal var onFocusChange: ((View?, Boolean) -> Unit)? = null

    fun onFocusChange(onFocusChange: (view: View?, hasFocus: Boolean) -> Unit) {
        this.onFocusChange = onFocusChange
    }
}
