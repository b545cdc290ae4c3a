/*
 * Base AppCompatActivity with shared plumbing for subclasses. It offers a lazily built
 * ViewModelProvider and a lazily created CompositeDisposable that is disposed in onDestroy. It
 * pairs an optional EventBus registration with unregistering in onDestroy, and it removes
 * fragments by class-name tag. It also sets up a transparent status bar and overrides
 * startActivity so that launches are dropped without a network, unless the intent opts out.
 */
package com.fenvilin.showlive.videochat.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.MainThread
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

open class MobileActivity : AppCompatActivity() {
    /**
     * Activity context
     */
    protected lateinit var mActivity: FragmentActivity
    /**
     * View model provider
     */
    protected var mViewModelProvider: ViewModelProvider? = null
    /**
     * Dispose collection
     */
    protected var mCompositeDisposable: CompositeDisposable? = null

    /**
     * Get the view model
     * @param modelClass Target View model type
     * @return View model
     */
    @MainThread
    protected fun <T : ViewModel> getVM(modelClass: Class<T>): T {
        // The provider is scoped to this activity, so repeated calls with the same class return
        // the same ViewModel while the activity's store lives.
        return viewModelProvider()[modelClass]
    }

    /**
     * Get the view model provider
     * @return provider
     */
    protected fun viewModelProvider(): ViewModelProvider {
        // Created on first use and reused afterwards.
        if (mViewModelProvider == null) {
            mViewModelProvider = ViewModelProvider(this)
        }
        return mViewModelProvider!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mActivity is lateinit, so reading it before onCreate throws.
        mActivity = this
    }

    override fun onDestroy() {
        super.onDestroy()
        // Null when addDisposable was never called; otherwise every subscription added so far is
        // disposed.
        mCompositeDisposable?.dispose()
        // Registration is optional via eventBusRegister, so unregistering happens only when this
        // activity is actually registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    protected fun removeFragment(vararg clazzList: Class<*>) {
        for (clazz in clazzList) {
            // Only finds fragments that were added with their class simpleName as tag; classes
            // with no such fragment are skipped.
            val render: Fragment? = supportFragmentManager.findFragmentByTag(clazz.simpleName)
            if (render != null) {
                supportFragmentManager.beginTransaction()
                    .remove(render)
                    .commitAllowingStateLoss()
            }
        }
    }

    fun <T : Fragment> findFragmentByTag(tag: String?): T? {
        // Unchecked cast: a wrong T surfaces as ClassCastException where the result is used.
        return supportFragmentManager.findFragmentByTag(tag) as T?
    }

    /**
     * Add a disposable to the composite
     * @param d
     * @return result of the composite call
     */
    fun addDisposable(d: Disposable): Boolean {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = CompositeDisposable()
        }
        // After onDestroy has disposed the composite, add disposes d immediately and returns
        // false.
        return mCompositeDisposable!!.add(d)
    }

    /**
     * Register with the event bus
     */
    protected fun eventBusRegister() {
        EventBus.getDefault().register(this)
    }

    /**
     * Set window translucent
     */
    protected fun setTranslucentStatus(window: Window?) {
        if (window == null) {
            return
        }
        val decorView: View = window.getDecorView()
        var option: Int = decorView.getSystemUiVisibility()
        // Content is laid out behind the status bar while keeping stable insets; the bar is then
        // drawn transparent.
        option = option or
                (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        decorView.setSystemUiVisibility(option)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.setStatusBarColor(Color.TRANSPARENT)
    }

    override fun startActivity(intent: Intent?) {
        // Only an explicit "intercept" extra of false bypasses the network check; a missing extra
        // defaults to true.
        if (intent != null && !intent.getBooleanExtra("intercept", true)) {
            super.startActivity(intent)
            return
        }
        val manager: ConnectivityManager =
            applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active or available network, the intent is dropped silently: no launch and no
        // error.
        if (manager.activeNetworkInfo != null && manager.activeNetworkInfo!!.isAvailable()) {
            super.startActivity(intent)
        }
    }
}
