/*
 * Hosts the login flow's fragments in a single container. Which page opens first comes from the
 * "idLogin" intent extra. LiveData from LoginNewViewModel drives page switches, back navigation,
 * the progress dialog and finishing with result 106. A type-2 LoginEvent from EventBus logs
 * registration events, clears the back stack and opens the info page. Back handling depends on the
 * login page being added without a back-stack entry, unlike every other page.
 */
package com.fenvilin.showlive.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import com.fenvilin.databinding.LoginNewActivityBinding
import com.fenvilin.showlive.eventbus.LoginEvent
import com.fenvilin.showlive.fragment.ForgetPwdFragment
import com.fenvilin.showlive.fragment.IdLoginFragment
import com.fenvilin.showlive.fragment.OnleFragment
import com.fenvilin.showlive.fragment.PhoneLoginFragment
import com.fenvilin.showlive.fragment.PhoneSignUpFragment
import com.fenvilin.showlive.viewmodel.LoginNewViewModel
import com.brirovio.compatlibrary.utils.TrackUtils
import com.brirovio.sina.libcommon.mananger.BaseBindingActivity
import com.brirovio.sina.libcommon.mananger.KeyboardUtils2
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil
import com.brirovio.sina.libcommon.widget.LiveProgressDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginNewActivity : BaseBindingActivity() {
    private lateinit var mBinding: LoginNewActivityBinding
    /**
     * Set once from the intent in onLayoutReady; onBackPressed reads it to decide whether a single
     * back-stack entry should close the screen.
     */
    private var isIdLogin = false
    private val viewModel: LoginNewViewModel by viewModels()
    private val mProgressDialog: LiveProgressDialog by lazy {
        LiveProgressDialog(this)
    }

    /**
     * These strings serve as both fragment tags and back-stack names, and are the page names the
     * view model sends.
     */
    companion object {
        const val LOGIN_PAGE = "phoneLoginFragment"
        const val ID_PAGE = "idLoginFragment"
        const val FORGET_PAGE = "forgetFragment"
        const val REGISTER_PAGE = "phoneRegisterFragment"
        const val INFO_PAGE = "infoFragment"
    }

    /**
     * A page name outside these four cases (INFO_PAGE included) does nothing.
     * commitAllowingStateLoss lets a switch still go through after state is saved.
     */
    private fun showFragment(pageName: String) {
        when (pageName) {
            ID_PAGE -> {
                val idLoginFragment = IdLoginFragment()
                supportFragmentManager.beginTransaction()
                    .replace(mBinding.container.id, idLoginFragment, ID_PAGE)
                    .addToBackStack(ID_PAGE)
                    .commitAllowingStateLoss()
            }

            LOGIN_PAGE -> {
                val loginFragment = PhoneLoginFragment()
                // The login page is added, not replaced, and gets no back-stack entry, so it stays
                // as the base page under the others.
                supportFragmentManager.beginTransaction()
                    .add(mBinding.container.id, loginFragment, LOGIN_PAGE)
                    .commitAllowingStateLoss()
            }

            REGISTER_PAGE -> {
                val phoneSignupFragment = PhoneSignUpFragment()
                supportFragmentManager.beginTransaction()
                    .replace(mBinding.container.id, phoneSignupFragment, REGISTER_PAGE)
                    .addToBackStack(REGISTER_PAGE)
                    .commitAllowingStateLoss()
            }

            FORGET_PAGE -> {
                val forgetPwdFragment = ForgetPwdFragment()
                supportFragmentManager.beginTransaction()
                    .replace(mBinding.container.id, forgetPwdFragment, FORGET_PAGE)
                    .addToBackStack(FORGET_PAGE)
                    .commitAllowingStateLoss()
            }
        }
    }

    /**
     * Each observer is bound to this activity's lifecycle, so updates only arrive while it is at
     * least started.
     */
    private fun observeViewModel() {
        viewModel.toastLive.observe(this) { handleBackStackChange(it) }
        viewModel.messageLive.observe(this) { handleFragmentRequest(it) }
        viewModel.loadingLive.observe(this) { handleLoading(it) }
        viewModel.finishLive.observe(this) { handleFinish(it) }
    }

    /**
     * The view model names the current page: on the login page this closes the screen, on any
     * other page it returns to the previous one.
     */
    private fun handleBackStackChange(currentFragment: String) {
        if (currentFragment == LoginNewActivity.LOGIN_PAGE) {
            finish()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    private fun handleFragmentRequest(pageName: String) {
        showFragment(pageName)
    }

    private fun handleLoading(isLoading: Boolean) {
        mProgressDialog.let {
            if (isLoading) {
                it.show()
            } else {
                it.dismiss()
            }
        }
    }

    /**
     * The emitted value is ignored; any emission sets result 106 and closes.
     */
    private fun handleFinish(isFinished: Boolean?) {
        setResult(106)
        finish()
    }

    /**
     * EventBus registration comes before the first page is shown and is undone in onDestroy.
     */
    override fun onLayoutReady() {
        EventBus.getDefault().register(this)
        observeViewModel()
        isIdLogin = intent.getBooleanExtra("idLogin", false)
        if (isIdLogin) {
            showFragment(ID_PAGE)
        } else {
            showFragment(LOGIN_PAGE)
        }
    }

    override fun createContentView(): View {
        mBinding = LoginNewActivityBinding.inflate(LayoutInflater.from(this))
        return mBinding.root
    }

    /**
     * Results go only to the fragment tagged LOGIN_PAGE; if it isn't found, the safe call skips
     * forwarding.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val f = supportFragmentManager.findFragmentByTag(LOGIN_PAGE)
        f?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // With two entries the top one is popped. With one entry in the ID flow the screen closes
        // instead of popping to an empty container. Otherwise the default pops back to the login
        // page or finishes.
        val backStackEntryCount = supportFragmentManager.backStackEntryCount
        when {
            backStackEntryCount > 1 -> {
                supportFragmentManager.popBackStack()
            }

            isIdLogin -> {
                finish()
            }

            else -> {
                super.onBackPressed()
            }
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUpdateGiftReceiver(event: LoginEvent?) {
        // Events of any type except 2 are ignored.
        if (event == null) return
        if (event.type == 2) {
            val onleFragment = OnleFragment()
            onleFragment.arguments = event.data
            // The channel flag is read before each tracking call and passed to it.
            var channelFeatureE: Boolean = ChannelUtil.isChannelFeatureE(applicationContext)
            TrackUtils.logAppsFlyerEvent(this, "COMPLETED_REGISTR", null, channelFeatureE)

            val params = Bundle()
            params.putString("fb_registration_method", "phone_registration")
            channelFeatureE = ChannelUtil.isChannelFeatureE(applicationContext)
            TrackUtils.logFacebookEvent(
                this,
                "fb_mobile_complete_registration",
                params,
                channelFeatureE
            )

            // popBackStack is queued, not immediate, so count pops are queued before the replace
            // below. For example, with 2 entries the loop runs twice, then the info page is added
            // as the only entry.
            val count: Int = supportFragmentManager.backStackEntryCount
            if (count > 0) {
                var i: Int = 0

                do {
                    ++i
                    supportFragmentManager.popBackStack()
                } while (i < count)
            }

            supportFragmentManager.beginTransaction()
                .replace(mBinding.container.id, onleFragment, INFO_PAGE)
                .addToBackStack(INFO_PAGE)
                .commitAllowingStateLoss()
        }
    }

    override fun hideKeyboard(v: View) {
        KeyboardUtils2.hideKeyboard(this, v)
    }

    override fun showKeyboard(editTxt: View) {
        KeyboardUtils2.showKeyboard(this, editTxt)
    }

    override fun toggleSoftInput(ev: View) {
        KeyboardUtils2.toggleSoftInput(this, ev)
    }
}
