/*
 * When invoked, returns the host activity's default ViewModel factory; requireActivity() throws
 * IllegalStateException if the fragment is not attached.
 */
package com.fenvilin.showlive.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class BlockDialogActivityViewModelFactory(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
