/*
 * Runs a phone-and-password login screen whose state lives in a LoginNewViewModel shared with the
 * host activity. onBindingCreated registers click handlers, creates the third-party login helper
 * and builds the clickable terms text. setupViews collects region updates, observes login results
 * and keeps the Next button's enabled state in line with the two inputs. attemptLogin checks the
 * network, the terms checkbox, the phone and the password in that order before calling
 * loginWithPhone, and onLoginResult then closes the activity. Other screens are requested by
 * writing screen-name strings into view-model LiveData, and separate listener classes reach the
 * private handlers through the companion's static entry points.
 */
package com.fenvilin.showlive.fragment

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.BarUtils
import com.fenvilin.databinding.PhoneLoginFragmentBinding
import com.fenvilin.showlive.R
import com.fenvilin.showlive.activity.SplashScreenActivity
import com.fenvilin.showlive.liveactivity.SelectRegionActivity
import com.fenvilin.showlive.setting.UserAgreenmentWrap
import com.fenvilin.showlive.util.SpanBuilder
import com.fenvilin.showlive.util.ThreedLoginUtil
import com.fenvilin.showlive.viewmodel.LoginNewViewModel
import com.brirovio.sina.libcommon.info.Region
import com.brirovio.sina.libcommon.mananger.BaseBindingFragment
import com.brirovio.sina.libcommon.utils.LiveUIUtils
import com.brirovio.sina.libcommon.utils.UtilNet
import kotlinx.coroutines.launch

class PhoneLoginFragment : BaseBindingFragment<PhoneLoginFragmentBinding>(),
    View.OnClickListener {
    /**
     * Because activityViewModels scopes the instance to the host activity, region and login state
     * are shared with sibling fragments and survive switching between them.
     */
    private val loginViewModel: LoginNewViewModel by activityViewModels()
    /**
     * Assigned in onBindingCreated, so onActivityResult and the Google and Facebook clicks must
     * not run before it.
     */
    private lateinit var loginUtil: ThreedLoginUtil
    override fun createBinding(): ViewBinding {
        return PhoneLoginFragmentBinding.inflate(LayoutInflater.from(activity))
    }

    override fun setupViews() {
        lifecycleScope.launchWhenCreated {
            // Collection starts each time the fragment reaches STARTED and is cancelled when it
            // stops, so the area-code label only updates while the screen is visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                loginViewModel.regionFlow.collect {
                    mBinding.tvAreaCode.text = it.phone_code_display
                }
            }
        }
        // Bound to the fragment's own lifecycle, not the view's; each emitted value reaches
        // onLoginResult through invokeLoginResult.
        loginViewModel.loginSuccessLive.observe(this, PhoneLoginResultObserver(this))
        mBinding.chkboxEye.setOnCheckedChangeListener(PhoneLoginCheckedListener(this))
        mBinding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                mBinding.ivClear.visibility = if (TextUtils.isEmpty(s)) View.GONE else View.VISIBLE
                // With terms checked, both fields must be non-empty; with terms unchecked, a phone
                // number alone enables Next, and attemptLogin then shows the agreement toast.
                // Example: phone "123" and empty password give disabled with terms checked but
                // enabled with them unchecked. Toggling cbTerms does not re-run this; the state
                // refreshes on the next edit.
                mBinding.btNext.isEnabled = if (mBinding.cbTerms.isChecked) !TextUtils.isEmpty(s) && !TextUtils.isEmpty(
                    mBinding.etPwd.text.toString()
                ) else !TextUtils.isEmpty(s)
            }
        })
        mBinding.etPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Same rule from the password side: here s is the password, and the phone is read
                // from etPhone.
                mBinding.btNext.isEnabled = if (mBinding.cbTerms.isChecked) !TextUtils.isEmpty(s) && !TextUtils.isEmpty(
                    mBinding.etPhone.text
                ) else !TextUtils.isEmpty(mBinding.etPhone.text)
            }

        })

        // Both fields route to onEditorAction, so Done or Enter in either one attempts a login.
        mBinding.etPhone.setOnEditorActionListener(PhoneLoginEditorActionListener(this))
        mBinding.etPwd.setOnEditorActionListener(PhoneLoginEditorListener2(this))
    }

    override fun onBindingCreated() {
        // Pushes the back button down by the status-bar height so it sits below the status bar.
        BarUtils.addMarginTopEqualStatusBarHeight(mBinding.ivBack)
        loginViewModel.loadRegion()
        mBinding.tvTerms.setOnClickListener(this)
        mBinding.ivBack.setOnClickListener(this)
        mBinding.tvRegister.setOnClickListener(this)
        mBinding.tvForgetPwd.setOnClickListener(this)
        mBinding.tvAreaCode.setOnClickListener(this)
        mBinding.ivGoogle.setOnClickListener(this)
        mBinding.ivFaceBook.setOnClickListener(this)
        mBinding.ivId.setOnClickListener(this)
        mBinding.btNext.setOnClickListener(this)
        mBinding.ivClear.setOnClickListener(this)
        mBinding.linearBottom.setOnClickListener(this)
        loginUtil = ThreedLoginUtil(activity)
        loginUtil.setSource("2")
        loginUtil.setEntryCode(100001)
        // The terms line is a plain prefix followed by three coloured clickable segments separated
        // by "  , ". Each segment's listener calls the matching show method through the companion.
        val builder = SpanBuilder()
        builder.addSpan(
            getString(R.string.read_and_agree),
            null,
            null
        )
        builder.addSpan(getString(R.string.user_protecal), Color.parseColor("#C6E364"), PhoneLoginClickListener(this))
        builder.addSpan("  , ", null, null)
        builder.addSpan(getString(R.string.private_protecal), Color.parseColor("#C6E364"), PhoneLoginViewClickListener(this))
        builder.addSpan("  , ", null, null)
        builder.addSpan(getString(R.string.broadcast_protecal), Color.parseColor("#C6E364"), PhoneLoginViewClickListener2(this))
        builder.applyToView(mBinding.tvTerms)
        mBinding.tvTerms.performClick()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The login helper sees every result first, so Google or Facebook flows can complete no
        // matter which branch below applies.
        loginUtil.handleActivityResult(activity, requestCode, resultCode, data)
        when (resultCode) {
            // Only result code 505 is handled. It carries a Region in the PARAMS_REGION extra;
            // null data or a null region leaves the current selection unchanged.
            505 -> {
                if (data != null) {
                    val region: Region? =
                        data.getSerializableExtra("PARAMS_REGION") as Region?
                    lifecycleScope.launch {
                        if (region != null) {
                            // The label is set directly and also pushed to the view model, so
                            // regionFlow collectors and later logins see the new region.
                            mBinding.tvAreaCode.text = region.phone_code_display
                            loginViewModel.selectRegion(region)
                        }
                    }
                }
            }
        }
    }

    private fun onLoginResult(success: Boolean?) {
        // Only true sets result 106 on the host activity; false or null opens
        // SplashScreenActivity.mainClass instead. In both cases the activity finishes.
        if (success == true) {
            activity?.setResult(106)
        } else {
            startActivity(Intent(activity, SplashScreenActivity.mainClass))
        }
        activity?.finish()
    }

    private fun onPasswordVisibilityChanged(checked: Boolean) {
        mBinding.etPwd.transformationMethod = if (checked)
            HideReturnsTransformationMethod.getInstance() else
            PasswordTransformationMethod.getInstance()
        // Puts the cursor back at the end of the text after the transformation method changes.
        mBinding.etPwd.setSelection(mBinding.etPwd.text.toString().length)
    }

    private fun onEditorAction(actionId: Int, keyEvent: KeyEvent?): Boolean {
        // Returning true consumes Done or Enter so the keyboard does not act on it further; any
        // other action returns false and keeps default handling.
        return if (actionId == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.keyCode == KeyEvent.KEYCODE_ENTER)) {
            attemptLogin()
            true
        } else {
            false
        }
    }

    private fun showUserAgreement(view: View) {
        UserAgreenmentWrap.openUserAgreement(context)
    }

    private fun showPrivacyPolicy(view: View) {
        UserAgreenmentWrap.openPrivacyPolicy(context)
    }

    private fun showBroadcastPolicy(view: View) {
        UserAgreenmentWrap.openAnchorProtocol(context)
    }

    private fun attemptLogin() {
        // The first failing check shows its toast and returns, so at most one message appears per
        // attempt. Only emptiness is checked for phone and password, not their format.
        if (!UtilNet.isNetworkAvailable(context)) {
            LiveUIUtils.showShortToast(
                activity,
                requireContext().resources.getString(R.string.nonetwork)
            )
            return
        }
        if (!mBinding.cbTerms.isChecked) {
            LiveUIUtils.showShortToast(activity, getString(R.string.need_agree_protocol))
            return
        }
        val phone = mBinding.etPhone.text.toString()
        val pwd = mBinding.etPwd.text.toString()
        if (TextUtils.isEmpty(phone)) {
            LiveUIUtils.showShortToast(context, getString(R.string.phonenum1))
            return
        }
        if (TextUtils.isEmpty(pwd)) {
            LiveUIUtils.showShortToast(context, getString(R.string.pwd))
            return
        }
        loginViewModel.loginWithPhone(phone, pwd, false)
    }

    override fun onClick(v: View?) {
        // A null view or an unlisted id such as tvTerms matches no branch and does nothing. The
        // back button writes to toastLive, while the other navigation targets write to
        // messageLive.
        when (v?.id) {
            mBinding.ivBack.id -> {
                loginViewModel.toastLive.value = "phoneLoginFragment"
            }
            mBinding.tvRegister.id -> {
                loginViewModel.messageLive.value = "phoneRegisterFragment"
            }

            mBinding.tvForgetPwd.id -> {
                loginViewModel.messageLive.value = "forgetFragment"
            }

            mBinding.ivId.id -> {
                loginViewModel.messageLive.value = "idLoginFragment"
            }
            mBinding.tvAreaCode.id -> {
                // Passes the view model's current mRegions to the picker; the chosen region comes
                // back through onActivityResult.
                val intent = Intent(context, SelectRegionActivity::class.java)
                intent.putExtra(
                    "PARAMS_REGION",
                    loginViewModel.mRegions
                )
                startActivityForResult(intent, 109)
            }
            mBinding.ivGoogle.id -> {
                // Social logins are gated by the same terms checkbox and toast as attemptLogin.
                if (mBinding.cbTerms.isChecked) {
                    loginUtil.loginWithGoogle()
                } else {
                    LiveUIUtils.showShortToast(activity, getString(R.string.need_agree_protocol))
                }
            }
            mBinding.ivFaceBook.id -> {
                if (mBinding.cbTerms.isChecked) {
                    loginUtil.loginWithFacebook()
                } else {
                    LiveUIUtils.showShortToast(activity, getString(R.string.need_agree_protocol))
                }
            }
            mBinding.ivClear.id -> {
                mBinding.etPhone.setText("")
            }
            mBinding.btNext.id -> attemptLogin()
            // Tapping anywhere on the bottom row toggles the terms checkbox.
            mBinding.linearBottom.id -> mBinding.cbTerms.isChecked = !mBinding.cbTerms.isChecked
        }
    }

    companion object {
        // Entry points of the PhoneLogin*Listener / PhoneLoginResultObserver classes.
        @JvmStatic
        fun invokeLoginResult(fragment: PhoneLoginFragment, success: Boolean?) = fragment.onLoginResult(success)

        /**
         * The button argument is ignored; only the checked state decides the visibility.
         */
        @JvmStatic
        fun invokePasswordVisibilityChanged(fragment: PhoneLoginFragment, button: CompoundButton, checked: Boolean) =
            fragment.onPasswordVisibilityChanged(checked)

        /**
         * The phone and password entry points forward to the same handler and ignore the view
         * argument.
         */
        @JvmStatic
        fun invokePhoneEditorAction(fragment: PhoneLoginFragment, view: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean =
            fragment.onEditorAction(actionId, keyEvent)

        @JvmStatic
        fun invokePasswordEditorAction(fragment: PhoneLoginFragment, view: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean =
            fragment.onEditorAction(actionId, keyEvent)

        /**
         * Each policy entry point opens its page with the fragment's context; the clicked view is
         * passed on but not used.
         */
        @JvmStatic
        fun invokeShowUserAgreement(fragment: PhoneLoginFragment, view: View) = fragment.showUserAgreement(view)

        @JvmStatic
        fun invokeShowPrivacyPolicy(fragment: PhoneLoginFragment, view: View) = fragment.showPrivacyPolicy(view)

        @JvmStatic
        fun invokeShowBroadcastPolicy(fragment: PhoneLoginFragment, view: View) = fragment.showBroadcastPolicy(view)
    }
}
