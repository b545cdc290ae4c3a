/*
 * Phone sign-up screen that collects a phone number, a password and an SMS code, then asks the
 * activity-scoped LoginNewViewModel to verify them. Text watchers enable the Next button only
 * while all three fields hold text. Tapping send-code sets countingDown before requesting an SMS,
 * and the 60-second countdown starts only when smsSentLive then reports true. The sign-up result
 * from loginSuccessLive finishes the host activity. The PhoneSignUp listener and observer classes
 * reach the private handlers through the companion's forward methods.
 */
package com.fenvilin.showlive.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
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
import com.blankj.utilcode.util.ToastUtils
import com.fenvilin.databinding.PhoneSignUpFragmentBinding
import com.fenvilin.showlive.R
import com.fenvilin.showlive.activity.SplashScreenActivity
import com.fenvilin.showlive.activity.custom.MyApp
import com.fenvilin.showlive.liveactivity.SelectRegionActivity
import com.fenvilin.showlive.setting.UserAgreenmentWrap
import com.fenvilin.showlive.util.SpanBuilder
import com.fenvilin.showlive.viewmodel.LoginNewViewModel
import com.brirovio.sina.libcommon.info.Region
import com.brirovio.sina.libcommon.mananger.BaseBindingFragment
import com.brirovio.sina.libcommon.utils.LiveUIUtils
import com.brirovio.sina.libcommon.utils.UtilNet
import kotlinx.coroutines.launch

class PhoneSignUpFragment : BaseBindingFragment<PhoneSignUpFragmentBinding>(), View.OnClickListener {

    /**
     * Scoped to the host activity, so its region data, toastLive and result LiveData are shared
     * with anything else using the same activity's view model.
     */
    private val viewModel: LoginNewViewModel by activityViewModels()
    /**
     * Set only by a send-code tap and cleared when the timer finishes, so a true from smsSentLive
     * without a preceding tap does not start a countdown.
     */
    var countingDown: Boolean = false

    override fun createBinding(): ViewBinding {
        return PhoneSignUpFragmentBinding.inflate(layoutInflater)
    }

    override fun initObserver() {
        // repeatOnLifecycle collects regionFlow only while the fragment is at least STARTED and
        // restarts collection after each stop and start.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.regionFlow.collect { region ->
                    binding.tvAreaCode.text = region.phone_code_display
                }
            }
        }
        viewModel.loginSuccessLive.observe(this, PhoneSignUpResultObserver(this))
        binding.cbShowPwd.setOnCheckedChangeListener(PhoneSignUpCheckedListener(this))
        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // The clear icon follows the phone field alone, while Next needs all three fields
            // non-empty; for example phone "123", password "" and code "4567" leave Next disabled.
            override fun afterTextChanged(s: Editable) {
                val isEmpty = TextUtils.isEmpty(s)
                binding.ivClear.visibility = if(isEmpty) View.GONE else View.VISIBLE
                binding.btNext.isEnabled = !TextUtils.isEmpty(s) && !TextUtils.isEmpty(binding.etPwd.text.toString()) && !TextUtils.isEmpty(
                    binding.etCode.getText()
                )
            }
        })
        binding.etPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Keeps the cursor after the last character on every edit.
                binding.etPwd.setSelection(binding.etPwd.text.toString().length)
                binding.btNext.isEnabled = !TextUtils.isEmpty(s) && !TextUtils.isEmpty(binding.etPhone.text) && !TextUtils.isEmpty(
                    binding.etCode.getText()
                )
            }
        })
        binding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {

                binding.btNext.isEnabled = !TextUtils.isEmpty(s) && !TextUtils.isEmpty(binding.etPhone.text) && !TextUtils.isEmpty(
                    binding.etPwd.text
                )
            }
        })
        // Lets the keyboard's done or enter action on the password field submit the form, the same
        // as tapping Next.
        binding.etPwd.setOnEditorActionListener(PhoneSignUpEditorActionListener(this))
        viewModel.smsSentLive.observe(this, PhoneSignUpBooleanResultObserver(this))
    }

    override fun onBindingCreated() {

        // Pushes the back icon down by the status bar height so it sits below the bar.
        BarUtils.addMarginTopEqualStatusBarHeight(binding.ivBack)
        binding.ivBack.setOnClickListener(PhoneSignUpRegisterClickListener(this))
        // The area code label is filled from regionFlow, which initObserver collects.
        viewModel.loadRegion()
        // Every tap below goes through onClick, which picks the branch by view id.
        binding.tvTerms.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
        binding.tvAreaCode.setOnClickListener(this)
        binding.btNext.setOnClickListener(this)
        binding.ivClear.setOnClickListener(this)
        binding.tvSendCode.setOnClickListener(this)
        binding.linearBottom.setOnClickListener(this)
        setupPrivacyText()

    }

    private fun setupPrivacyText() {
        // Builds one line of text: plain lead-in text, then the user, privacy and broadcast
        // agreement links in the same colour, separated by ", ", each opening its page through a
        // companion forward method.
        SpanBuilder().apply {
            addSpan(
                getString(R.string.read_and_agree), null, null
            )
            val userAgreementClick = PhoneSignUpUserAgreementClickListener(this@PhoneSignUpFragment)
            addSpan(
                getString(R.string.user_protecal), Color.parseColor("#C6E364"), userAgreementClick
            )
            addSpan("  , ", null, null)
            val privacyPolicyClick = PhoneSignUpPrivacyPolicyClickListener(this@PhoneSignUpFragment)
            addSpan(
                getString(R.string.private_protecal),
                Color.parseColor("#C6E364"),
                privacyPolicyClick
            )
            addSpan("  , ", null, null)
            val broadcastAgreementClick = PhoneSignUpBroadcastAgreementClickListener(this@PhoneSignUpFragment)
            addSpan(
                getString(R.string.broadcast_protecal),
                Color.parseColor("#C6E364"),
                broadcastAgreementClick
            )
        }.applyToView(binding.tvTerms)

        binding.tvTerms.performClick()

    }

    /**
     * Checks run in a fixed order (network, agreement checkbox, phone, password), and the first
     * failure shows a toast and stops.
     */
    private fun attemptSignUp() {
        if (!UtilNet.isNetworkAvailable(context)) {
            LiveUIUtils.showShortToast(activity, requireContext().resources.getString(R.string.nonetwork))
            return
        }
        if (!binding.cbTerms.isChecked) {
            LiveUIUtils.showShortToast(activity, getString(R.string.need_agree_protocol))
            return
        }
        val phone: String = binding.etPhone.text.toString()
        val pwd: String = binding.etPwd.text.toString()
        if (TextUtils.isEmpty(phone)) {
            LiveUIUtils.showShortToast(context, getString(R.string.phonenum1))
            return
        }
        if (TextUtils.isEmpty(pwd)) {
            LiveUIUtils.showShortToast(context, getString(R.string.pwd))
            return
        }
        // The trailing true is passed as-is, matching the true that the send-code branch passes to
        // sendPhoneCode.
        viewModel.identityPhoneCode(binding.etCode.text.toString(), phone, pwd, true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only resultCode 505 with a data intent is handled, and requestCode is not checked, so
        // any child activity returning 505 with a PARAMS_REGION extra updates the region.
        if (resultCode == 505 && data != null) {
            val region = data.getSerializableExtra("PARAMS_REGION") as Region?
            lifecycleScope.launch {
                if (region != null) {
                    // Sets the label directly and also hands the region to the view model.
                    binding.tvAreaCode.setText(region.phone_code_display)
                    viewModel.selectRegion(region)
                }
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Posts the tag string to the shared toastLive, and what happens next is up to its
            // observers.
            binding.ivBack.id -> viewModel.toastLive.setValue("phoneRegisterFragment")
            binding.tvAreaCode.id -> {
                val intent: Intent = Intent(context, SelectRegionActivity::class.java)
                // Sends the view model's current region list to the picker, which returns its
                // choice in onActivityResult.
                intent.putExtra("PARAMS_REGION", viewModel.mRegions)
                startActivityForResult(intent, 109)
            }
            binding.ivClear.id -> binding.etPhone.setText("")
            binding.btNext.id -> {  attemptSignUp()}
            binding.tvSendCode.id -> {
                val phone: String = binding.etPhone.text.toString()
                // An empty phone only shows a toast; otherwise countingDown is raised before the
                // request so onCodeSent can start the timer.
                if (phone.isEmpty()){ToastUtils.showShort(getString(R.string.phonenum1))}else{
                    countingDown = true
                    viewModel.sendPhoneCode(phone, true)
                }
            }
            // A tap anywhere on the bottom row flips the agreement checkbox.
            binding.linearBottom.id -> binding.cbTerms.isChecked = !binding.cbTerms.isChecked
        }
    }

    @SuppressLint("SetTextI18n")
    private fun startCountdown() {
        // The send-code label stays disabled for the whole countdown, so no second request can be
        // made until onFinish.
        binding.tvSendCode.isEnabled = false
        // Runs for 60000 ms with a tick every 1000 ms, and the integer division truncates, so
        // 59999 ms remaining shows "59s".
        object : CountDownTimer(60000.toLong(), 1000.toLong()) {
            override fun onTick(millisUntilFinished: Long) {
                binding.tvSendCode.text = (millisUntilFinished / 1000).toString() + "s"
            }

            override fun onFinish() {
                // Clearing the flag lets the next tap start another countdown.
                countingDown = false
                binding.tvSendCode.isEnabled = true
                binding.tvSendCode.text = MyApp.application.getString(R.string.login_new_vertifycode)
            }
        }.start()
    }

    /**
     * The host activity finishes either way: true sets result code 106 first, and false or null
     * opens the main class instead.
     */
    private fun onSignUpResult(success: Boolean?) {
        if (success == true) {
            activity?.setResult(106)
        } else {
            startActivity(Intent(activity, SplashScreenActivity.mainClass))
        }
        activity?.finish()
    }

    private fun onPasswordToggle(checked: Boolean) {
        // Checked shows the password as plain text and unchecked masks it.
        binding.etPwd.transformationMethod =
            if (checked) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
        // Moves the cursor back to the end after the display mode changes.
        binding.etPwd.setSelection(binding.etPwd.text.toString().length)
    }

    private fun onEditorAction(actionId: Int, keyEvent: KeyEvent?): Boolean {
        // && binds tighter than ||, so this means a done action, or a non-null key event whose
        // code is Enter.
        if (actionId == EditorInfo.IME_ACTION_DONE || keyEvent != null && keyEvent.keyCode == KeyEvent.KEYCODE_ENTER) {
            attemptSignUp()
            // Returning true marks the action as consumed.
            return true
        }
        return false
    }

    private fun onCodeSent(sent: Boolean?) {
        // Both conditions are needed: a true result alone, such as the last value LiveData hands
        // to a new observer, does not start a countdown.
        if (sent == true && countingDown) {
            startCountdown()
        }
    }

    companion object {
        // Entry points of the PhoneSignUp*Listener / PhoneSignUp*Observer classes.
        @JvmStatic
        fun forwardSignUpResult(fragment: PhoneSignUpFragment, success: Boolean?) = fragment.onSignUpResult(success)

        @JvmStatic
        fun forwardBooleanResult(fragment: PhoneSignUpFragment, sent: Boolean?) = fragment.onCodeSent(sent)

        /**
         * The button is ignored; only the checked state reaches onPasswordToggle.
         */
        @JvmStatic
        fun forwardPasswordToggle(fragment: PhoneSignUpFragment, button: CompoundButton?, checked: Boolean) =
            fragment.onPasswordToggle(checked)

        @JvmStatic
        fun forwardEditorAction(fragment: PhoneSignUpFragment, view: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean =
            fragment.onEditorAction(actionId, keyEvent)

        /**
         * Sends the same tag as the back branch in onClick.
         */
        @JvmStatic
        fun forwardPhoneRegister(fragment: PhoneSignUpFragment, view: View?) {
            fragment.viewModel.toastLive.setValue("phoneRegisterFragment")
        }

        /**
         * The three agreement forwarders each pass the fragment's current context to a different
         * UserAgreenmentWrap page opener.
         */
        @JvmStatic
        fun forwardUserAgreement(fragment: PhoneSignUpFragment, view: View?) = UserAgreenmentWrap.openUserAgreement(fragment.context)

        @JvmStatic
        fun forwardPrivacyPolicy(fragment: PhoneSignUpFragment, view: View?) = UserAgreenmentWrap.openPrivacyPolicy(fragment.context)

        @JvmStatic
        fun forwardBroadcastAgreement(fragment: PhoneSignUpFragment, view: View?) = UserAgreenmentWrap.openAnchorProtocol(fragment.context)
    }
}
