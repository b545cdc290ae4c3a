/*
 * Home-screen base whose onCreate runs a private initLiveData step after the superclass has
 * finished creating the activity.
 */
package com.fenvilin.showlive.videochat.activity

import android.os.Bundle
import androidx.databinding.ViewDataBinding

abstract class BaseHomeLiveDataActivity<T: ViewDataBinding> :  BaseHomeActivity<T>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initLiveData()
    }

    private fun initLiveData() {
    }
}
