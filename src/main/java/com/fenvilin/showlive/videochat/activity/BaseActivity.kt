/*
 * Generic base for data-binding screens. onCreate sets up the window, inflates the layout from
 * getLayoutId through DataBindingUtil or plain setContentView, and creates the ViewModel. It then
 * calls initView, initObserver and initData, in that order. The ViewModel class is read by
 * reflection from the subclass's first generic argument, and the base context is wrapped with the
 * selected locale so resources resolve in the chosen language.
 */
package com.fenvilin.showlive.videochat.activity

import android.content.Context
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenvilin.showlive.videochat.commond.BindingCommand
import com.fenvilin.showlive.videochat.interfaces.IView
import com.fenvilin.showlive.videochat.util.WindowUtil
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class BaseActivity<VM : ViewModel, VDB : ViewDataBinding> : BaseLiveDataActivity(), IView {
    //ViewModel
    var viewModel: VM? = null

    //ViewDataBinding
    lateinit var binding: VDB


    /**
     * 初始化根布局
     *
     * @return 布局layout的id
     */
    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * 初始化观察者
     */
    open fun initObserver() {
    }

    /**
     * 初始化View
     */
    open fun initView() {

    }

    open fun isBinding(): Boolean {
        return true
    }

    open fun isViewModel(): Boolean {
        return true
    }

    /**
     * 初始化数据
     */
    abstract fun initData(savedInstanceState: Bundle?)

    private fun getViewModelClass(): Class<VM> {
        val type: Type = javaClass.genericSuperclass
        // Works only when the runtime class directly extends BaseActivity with concrete type
        // arguments; otherwise genericSuperclass is not a ParameterizedType, or argument 0 is not
        // a Class, and a cast throws.
        return (type as ParameterizedType).actualTypeArguments[0] as Class<VM>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTranslucentStatus(window)
        WindowUtil.initWindow(window)
        super.onCreate(savedInstanceState)

        // When isBinding returns false, binding stays uninitialised and any read of it throws,
        // which is why onDestroy checks isInitialized before unbinding.
        if (isBinding()) {
            binding = DataBindingUtil.setContentView(this, getLayoutId())
        } else {
            setContentView(getLayoutId())
        }
        // When isViewModel returns false, viewModel stays null for the whole lifetime of the
        // screen.
        if (isViewModel()) {
            initViewModel()
        }
        initView()
        initObserver()
        initData(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::binding.isInitialized) {
            binding.unbind()
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(MultiLanguageUtil.getInstance().wrapWithSelectedLocale(newBase))
    }

    /**
     * 通过androidId获取string
     */
    fun getStringById(nameID: Int): String {
        return getString(nameID)
    }

    /**
     * findViewModel
     */
    protected fun initViewModel() {
        // The instance is kept in the activity's ViewModelStore and reused across configuration
        // changes.
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(application))
            .get(getViewModelClass())
    }

    fun onClickCommand(void: () -> Unit): BindingCommand<*> {
        // Adapts a plain lambda into a BindingCommand whose action just invokes it.
        return BindingCommand<Any?>({ void() })
    }
}
