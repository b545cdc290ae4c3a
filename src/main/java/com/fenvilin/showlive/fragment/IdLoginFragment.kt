/*
 * Runs the username-and-password login screen: two text watchers enable the next button, a
 * checkbox toggles password masking, and the terms text carries clickable agreement links. The IME
 * action on either field and the next button all lead to login(), which checks network, terms and
 * fields before calling the shared view model's autoLogin. The view model's loginSuccessLive
 * result comes back through an observer and closes the host activity. The helper listener and
 * observer classes reach back into the fragment only through the companion's dispatch and on*
 * entry points, which forward to private handlers.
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
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.BarUtils
import com.fenvilin.databinding.IdLoginFragmentBinding
import com.fenvilin.showlive.R
import com.fenvilin.showlive.main.MainActivity
import com.fenvilin.showlive.setting.UserAgreenmentWrap
import com.fenvilin.showlive.util.SpanBuilder
import com.fenvilin.showlive.viewmodel.LoginNewViewModel
import com.brirovio.sina.libcommon.mananger.BaseBindingFragment
import com.brirovio.sina.libcommon.utils.LiveUIUtils
import com.brirovio.sina.libcommon.utils.UtilNet

class IdLoginFragment : BaseBindingFragment<IdLoginFragmentBinding>(),
    View.OnClickListener {
    /**
     * activityViewModels scopes the view model to the host activity, so other fragments in the
     * same activity share this instance and its live data.
     */
    private val viewModelLazy: Lazy<LoginNewViewModel> = activityViewModels()

    /**
     * Builds the terms line as plain lead-in text followed by three colored links, each bound to
     * its own click listener that opens the matching document.
     */
    private fun addProtocolSpans() {
        val sb = SpanBuilder().apply {
            addSpan(getString(R.string.read_and_agree), null, null)
            addSpan(getString(R.string.user_protecal), (Color.parseColor("#C6E364")), IdLoginUserAgreementClickListener(this@IdLoginFragment))
            addSpan("  , ", null, null)
            addSpan(getString(R.string.private_protecal), Color.parseColor("#C6E364"), IdLoginPrivacyPolicyClickListener(this@IdLoginFragment))
            addSpan("  , ", null, null)
            addSpan(getString(R.string.broadcast_protecal), Color.parseColor("#C6E364"), IdLoginBroadcastProtocolClickListener(this@IdLoginFragment))
        }
        // The spans only take effect once applied to tvTerms; addProtocolSpans is called from
        // onBindingCreated, so binding is already set here.
        sb.applyToView(binding.tvTerms)
        binding.tvTerms.performClick()
    }

    private val viewModel: LoginNewViewModel
        get() = viewModelLazy.value

    /**
     * Inflates from the activity's inflater with no parent, so the root gets no layout params from
     * a container.
     */
    override fun createBinding(): ViewBinding {
        return IdLoginFragmentBinding.inflate(LayoutInflater.from(activity))
    }

    override fun setupViews() {
        // Observes with the fragment as lifecycle owner, so results stop arriving once the
        // fragment is destroyed.
        viewModel.loginSuccessLive.observe(this, IdLoginBooleanObserver(this))

        // The checkbox state decides whether etPwd shows plain text or dots; see
        // onPasswordVisibilityChanged.
        binding.cbShowPwd.setOnCheckedChangeListener(IdLoginCheckedChangeListener(this))

        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                // The clear icon is shown only while the phone field has text; tapping it empties
                // the field, which runs this watcher again and hides the icon.
                binding.ivClear.setVisibility(
                    if (TextUtils.isEmpty(editable))
                        View.GONE
                    else
                        View.VISIBLE
                )
                // The password is required only while the terms box is ticked. For example, with
                // terms unticked, phone "138" and an empty password, the button is enabled, and
                // login() then stops at the terms toast.
                binding.btNext.isEnabled =
                    if (binding.cbTerms.isChecked) {
                        !TextUtils.isEmpty(editable) && !TextUtils.isEmpty(binding.etPwd.getText().toString())
                    } else {
                        !TextUtils.isEmpty(editable)
                    }
            }

            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int
            ) {
            }
        })

        binding.etPwd.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                // Mirrors the phone watcher, but reads the phone field from the view because
                // editable here is the password.
                binding.btNext.isEnabled =
                    if (binding.cbTerms.isChecked) {
                        !TextUtils.isEmpty(editable) && !TextUtils.isEmpty(binding.etPhone.getText())
                    } else {
                        !TextUtils.isEmpty(binding.etPhone.getText())
                    }
            }

            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int
            ) {
            }
        })

        // Both fields submit through login() when the done action or Enter key arrives.
        binding.etPhone.setOnEditorActionListener(IdLoginUsernameEditorActionListener(this))

        binding.etPwd.setOnEditorActionListener(IdLoginEditorActionListener(this))
    }

    override fun onBindingCreated() {
        // Pushes the back icon below the status bar, whose height differs by device.
        BarUtils.addMarginTopEqualStatusBarHeight(binding.ivBack)
        binding.tvTerms.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
        binding.tvRegister.setOnClickListener(this)
        binding.tvForgetPwd.setOnClickListener(this)
        binding.btNext.setOnClickListener(this)
        binding.ivClear.setOnClickListener(this)
        binding.linearBottom.setOnClickListener(this)
        addProtocolSpans()
    }

    companion object {
        // Entry points of the IdLogin*Listener / IdLoginBooleanObserver classes.
        @JvmStatic
        fun dispatchLoginResult(fragment: IdLoginFragment, success: Boolean?) = onLoginResult(fragment, success == true)

        @JvmStatic
        fun dispatchPasswordVisibilityChanged(fragment: IdLoginFragment, button: CompoundButton, checked: Boolean) =
            onPasswordVisibilityChanged(fragment, button, checked)

        @JvmStatic
        fun dispatchUsernameEditorAction(fragment: IdLoginFragment, view: TextView, actionId: Int, event: KeyEvent?): Boolean =
            onUsernameEditorAction(fragment, view, actionId, event)

        @JvmStatic
        fun dispatchPasswordEditorAction(fragment: IdLoginFragment, view: TextView, actionId: Int, event: KeyEvent?): Boolean =
            onPasswordEditorAction(fragment, view, actionId, event)

        @JvmStatic
        fun onUserAgreementClick(fragment: IdLoginFragment, view: View) = showUserAgreement(fragment, view)

        @JvmStatic
        fun onPrivacyPolicyClick(fragment: IdLoginFragment, view: View) = showPrivacyPolicy(fragment, view)

        @JvmStatic
        fun onBroadcastProtocolClick(fragment: IdLoginFragment, view: View) = showBroadcastProtocol(fragment, view)

        /**
         * A true result sets result code 501 on the activity, and false starts MainActivity; the
         * activity finishes in both cases.
         */
        private fun onLoginResult(fragment: IdLoginFragment, bl: Boolean) {
            if (bl) {
                fragment.activity?.setResult(501)
            } else {
                fragment.startActivity(
                    Intent(
                        fragment.requireContext(),
                        MainActivity::class.java
                    )
                )
            }
            fragment.activity?.finish()
        }

        private fun onPasswordVisibilityChanged(
            fragment: IdLoginFragment,
            button: CompoundButton,
            z: Boolean
        ) {
            // HideReturnsTransformationMethod shows the characters, and
            // PasswordTransformationMethod masks them.
            fragment.binding.etPwd.transformationMethod = if (z) {
                HideReturnsTransformationMethod.getInstance()
            } else {
                PasswordTransformationMethod.getInstance()
            }
            // Moves the cursor back to the end of the text after the transformation changes, so
            // typing continues where it left off.
            fragment.binding.etPwd.setSelection(fragment.binding.etPwd.getText().toString().length)
        }

        // 6 is IME_ACTION_DONE, 66 is the Enter key
        private fun onUsernameEditorAction(
            fragment: IdLoginFragment,
            view: TextView,
            i: Int,
            event: KeyEvent?
        ): Boolean {
            // Submits on the done action, or on any action whose key event is Enter. Any other
            // action with a null event returns false, leaving the editor's default handling in
            // place.
            if (i != 6) {
                if (event == null || event.keyCode != 66) {
                    return false
                }
            }
            // Returning true consumes the action, so the editor does nothing further with it.
            fragment.login()
            return true
        }

        private fun onPasswordEditorAction(
            fragment: IdLoginFragment,
            view: TextView,
            i: Int,
            event: KeyEvent?
        ): Boolean {
            if (i != 6) {
                if (event == null || event.keyCode != 66) {
                    return false
                }
            }
            fragment.login()
            return true
        }

        private fun showUserAgreement(fragment: IdLoginFragment, view: View) {
            UserAgreenmentWrap.openUserAgreement(fragment.context)
        }

        private fun showPrivacyPolicy(fragment: IdLoginFragment, view: View) {
            UserAgreenmentWrap.openPrivacyPolicy(fragment.context)
        }

        private fun showBroadcastProtocol(fragment: IdLoginFragment, view: View) {
            UserAgreenmentWrap.openAnchorProtocol(fragment.context)
        }
    }

    /**
     * Checks run in a fixed order (network, terms, username, password), and each failure shows one
     * toast and stops. The request is sent only when all of them pass.
     */
    private fun login() {
        if (!UtilNet.isNetworkAvailable(context)) {
            LiveUIUtils.showShortToast(
                activity,
                requireContext().resources
                    .getString(R.string.nonetwork)
            )
            return
        }
        if (!binding.cbTerms.isChecked) {
            LiveUIUtils.showShortToast(
                activity,
                getString(R.string.need_agree_protocol)
            )
            return
        }
        // The text is read only after the network and terms checks pass.
        val username = binding.etPhone.getText().toString()
        val password = binding.etPwd.getText().toString()
        if (TextUtils.isEmpty(username)) {
            LiveUIUtils.showShortToast(context, getString(R.string.username))
            return
        }
        if (TextUtils.isEmpty(password)) {
            LiveUIUtils.showShortToast(context, getString(R.string.pwd))
        } else {
            // The outcome does not come back here; it arrives later through loginSuccessLive and
            // the observer set in setupViews.
            viewModel.autoLogin(username, password)
        }
    }

    override fun onClick(view: View?) {
        // Views are matched by the binding's ids; a view with no branch, or a null view, does
        // nothing.
        when (view?.id) {
            // Back posts on toastLive, while register and forgot-password post on messageLive;
            // each posts a string on the activity-scoped view model.
            binding.ivBack.id -> viewModel.toastLive.setValue("phoneLoginFragment")
            binding.tvRegister.id -> viewModel.messageLive.setValue("phoneRegisterFragment")
            binding.tvForgetPwd.id -> viewModel.messageLive.setValue("forgetFragment")
            binding.ivClear.id -> binding.etPhone.setText("")
            binding.btNext.id -> login()
            // The whole bottom row toggles the terms box, so tapping the text area also ticks it.
            binding.linearBottom.id -> {
                binding.cbTerms.setChecked(!binding.cbTerms.isChecked)
            }
            else -> Unit
        }
    }
}
