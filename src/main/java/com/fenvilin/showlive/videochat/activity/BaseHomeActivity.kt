/*
 * Abstract home-screen base that requires subclasses to supply a layout id and the name of the
 * current tab.
 */
package com.fenvilin.showlive.videochat.activity

import androidx.databinding.ViewDataBinding

abstract class BaseHomeActivity<T : ViewDataBinding> : MobileActivity() {
    abstract fun getLayoutId(): Int
    abstract fun getCurrentTab(): String
}
