/*
 * When invoked, returns the host activity's ViewModelStore, so ViewModels kept there are scoped to
 * the activity; it throws if the fragment is detached.
 */
package com.fenvilin.showlive.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class BlockDialogActivityViewModelStore(private val fragment: Fragment) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore =
        fragment.requireActivity().viewModelStore
}
