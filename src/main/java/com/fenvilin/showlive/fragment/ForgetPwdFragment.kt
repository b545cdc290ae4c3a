/*
 * Drives a password-reset screen where the user chooses a region, enters a phone number, an SMS
 * code and a new password, and submits them through a LoginNewViewModel shared with the host
 * activity. The region comes from the view model's flow into the area-code label, or from
 * SelectRegionActivity and is then passed back via selectRegion. Sending a code calls
 * sendPhoneCode, and a true value from smsSentLive starts a 60-second lockout of the send button.
 * Submitting calls identityPhoneCode, and the loginSuccessLive result either sets a result code or
 * launches the splash screen before the activity closes. Screen switches are requested by writing
 * a fragment tag string into the view model's toastLive.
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
import com.fenvilin.databinding.ForgetPwdFragmentBinding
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

/**
 *  忘记密码
 */
class ForgetPwdFragment :
    BaseBindingFragment<ForgetPwdFragmentBinding>(),
    View.OnClickListener {

    /**
     * Scoped to the activity, so regions, send state and toastLive tags are shared with the
     * activity and any other fragment using the same view model.
     */
    private val viewModel: LoginNewViewModel by activityViewModels()

    override fun createBinding(): ViewBinding =
        ForgetPwdFragmentBinding.inflate(layoutInflater)

    /**
     * Registers observers with the fragment itself as lifecycle owner, so each LiveData callback
     * runs only while the fragment is at least started.
     */
    override fun setupViews() {
        // 监听 regionFlow 变化
        lifecycleScope.launch {
            // Collection stops when the fragment drops below STARTED and restarts from the flow on
            // each return, keeping the label in step with the current region.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.regionFlow.collect { region ->
                    binding.tvAreaCode.text = region.phone_code_display
                }
            }
        }
        viewModel.loginSuccessLive.observe(this, ForgetPwdStateObserver(this))

        // 密码显示/隐藏切换
        binding.chkboxEye.setOnCheckedChangeListener(ForgetPwdCheckedListener(this))

        // 输入监听
        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Next is enabled only when phone, password and code are all non-empty; each watcher
            // checks the other two fields, so clearing any one of them disables it.
            override fun afterTextChanged(s: Editable) {
                binding.ivClear.visibility = if (TextUtils.isEmpty(s)) View.GONE else View.VISIBLE
                binding.btNext.isEnabled = !TextUtils.isEmpty(s) &&
                    !TextUtils.isEmpty(binding.etPwd.text.toString())&&!TextUtils.isEmpty(binding.etCode.getText())
            }
        })

        binding.etPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                binding.btNext.isEnabled =(!TextUtils.isEmpty(binding.etPhone.text)&&!TextUtils.isEmpty(s))&&!TextUtils.isEmpty(binding.etCode.getText())
            }
        })
        binding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                binding.btNext.isEnabled =(!TextUtils.isEmpty(binding.etPhone.text)&&!TextUtils.isEmpty(binding.etPwd.text))&&!TextUtils.isEmpty(s)
            }
        })

        // 键盘动作（回车提交）
        binding.etPwd.setOnEditorActionListener(ForgetPwdEditorActionListener(this))

        viewModel.smsSentLive.observe(this, ForgetPwdResultObserver(this))
    }

    /**
     * Disables the send button for 60 seconds and shows the seconds left, restoring the button and
     * its label in onFinish.
     */
    private fun startCountdown() {
        binding.tvSendCode.isEnabled = false
        object : CountDownTimer(60000L, 1000L) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                // Integer division rounds down: a tick at 59 999 ms left shows "59s", one at 999
                // ms would show "0s".
                binding.tvSendCode.text = (millisUntilFinished / 1000).toString() + "s"
            }

            override fun onFinish() {
                binding.tvSendCode.isEnabled = true
                binding.tvSendCode.text = MyApp.application.getString(R.string.login_new_vertifycode)
            }
        }.start()
    }

    /** 校验输入并提交 */
    private fun submitRegister() {
        // Checks run in order, and the first failure shows a toast and stops: network, accepted
        // terms, non-empty phone, non-empty password. The code field is not checked here, but Next
        // stays disabled while it is empty.
        if (!UtilNet.isNetworkAvailable(context)) {
            LiveUIUtils.showShortToast(
                activity,
                requireContext().getResources().getString(R.string.nonetwork)
            )
            return
        }

        if (!binding.cbTerms.isChecked) {
            LiveUIUtils.showShortToast(activity, getString(R.string.need_agree_protocol))
            return
        }

        val phone = binding.etPhone.text.toString()
        val pwd = binding.etPwd.text.toString()

        if (TextUtils.isEmpty(phone)) {
            LiveUIUtils.showShortToast(context, getString(R.string.phonenum1))
            return
        }

        if (TextUtils.isEmpty(pwd)) {
            LiveUIUtils.showShortToast(context, getString(R.string.pwd))
            return
        }

        // 与 ViewModel 交互
        val verifyCode = binding.etCode.getText().toString()
        // The trailing false is passed unchanged. The outcome comes back later through
        // loginSuccessLive, not as a return value.
        viewModel.identityPhoneCode(verifyCode, phone, pwd, false)
    }

    /**
     * Either path ends the host activity. Success sets result code 106 for its caller, and failure
     * opens SplashScreenActivity.mainClass first.
     */
    private fun onRegisterResult(success: Boolean) {
        if (success) {
            activity?.setResult(106)
        } else {
            startActivity(Intent(activity, SplashScreenActivity.mainClass))
        }
        activity?.finish()
    }



    /**
     * Visible when checked, masked when unchecked. The cursor is then placed after the last
     * character, for example at 6 for a six-character password.
     */
    private fun onPasswordVisibilityChanged(button: CompoundButton, isChecked: Boolean) {
        binding.etPwd.transformationMethod =
            if (isChecked) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
        binding.etPwd.setSelection(binding.etPwd.text.toString().length)
    }

    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // IME actions often arrive with a null event, so DONE is matched by actionId and a
        // hardware Enter by the event's key code. Returning true marks the action as handled.
        if (actionId == EditorInfo.IME_ACTION_DONE || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
            submitRegister()
            return true
        }
        return false
    }

    /**
     * Only true starts the countdown. The companion maps null to false, so a null or false value
     * leaves the button as it is.
     */
    private fun onSendCodeStateChanged(isCountingDown: Boolean) {
        if (isCountingDown) {
            startCountdown()
        }
    }

    /**
     * Requests a switch by tag instead of navigating directly. Whoever observes toastLive decides
     * what "forgetFragment" opens.
     */
    private fun navigateToForget(v: View?) {
        viewModel.toastLive.setValue("forgetFragment")
    }

    /** 用户协议等分段文本 */
    private fun setupAgreementText() {
        // Plain spans carry null colour and listener, and the three agreement names get the same
        // colour plus their own click listener, in the order shown.
        val builder = SpanBuilder()
        builder.addSpan(getString(R.string.read_and_agree), null, null)
        builder.addSpan(getString(R.string.user_protecal), Color.parseColor("#d05fff"), ForgetPwdViewClickListener(this))
        builder.addSpan("  , ", null, null)
        builder.addSpan(getString(R.string.private_protecal), Color.parseColor("#d05fff"), ForgetPwdClickListener(this))
        builder.addSpan("  , ", null, null)
        builder.addSpan(getString(R.string.broadcast_protecal), Color.parseColor("#d05fff"), ForgetPwdViewClickListener2(this))
        builder.applyToView(binding.tvTerms)
    }

    /**
     * Loads regions before wiring clicks, so the region flow observed in setupViews can fill the
     * area-code label.
     */
    override fun onBindingCreated() {
        BarUtils.addMarginTopEqualStatusBarHeight(binding.ivBack)
        binding.ivBack.setOnClickListener(ForgetPwdSecondClickListener(this))
        viewModel.loadRegion()
        // 点击监听
        binding.tvTerms.setOnClickListener(this)
        // This fragment becomes the listener for all of these views, and onClick tells them apart
        // by view id.
        binding.ivBack.setOnClickListener(this)
        binding.tvAreaCode.setOnClickListener(this)
        binding.btNext.setOnClickListener(this)
        binding.ivClear.setOnClickListener(this)
        binding.tvSendCode.setOnClickListener(this)
        binding.linearBottom.setOnClickListener(this)
        setupAgreementText()
    }

    private fun openBroadcastAgreement(v: View?) {
        UserAgreenmentWrap.openUserAgreement(context)
    }

    private fun openPrivacyAgreement(v: View?) {
        UserAgreenmentWrap.openPrivacyPolicy(context)
    }

    private fun openUserAgreement(v: View?) {
        UserAgreenmentWrap.openAnchorProtocol(context)
    }


    /**
     * A null view gives a null id, which matches no branch, so nothing happens.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            binding.ivBack.id -> {
                viewModel.toastLive.setValue("phoneRegisterFragment")
            }
            binding.tvAreaCode.id -> {
                val intent = Intent(context, SelectRegionActivity::class.java)
                // Passes the view model's region list to the picker. Request code 109 is sent, and
                // onActivityResult only tests for result code 505.
                intent.putExtra("PARAMS_REGION", viewModel.mRegions)
                startActivityForResult(intent, 109)
            }
            binding.ivClear.id -> {
                binding.etPhone.setText("");
            }
            binding.btNext.id -> {
                submitRegister()
            }
            binding.tvSendCode.id -> {
                var phone= binding.etPhone.getText().toString()

                // An empty phone shows a toast and returns before any request, so no code is sent
                // and no countdown can start.
                if (phone.isEmpty()){
                    ToastUtils.showShort(getString(R.string.phonenum1))
                    return
                }
                viewModel.sendPhoneCode(phone, false);
            }
            binding.linearBottom.id -> {
                // Tapping anywhere in the bottom row toggles the terms checkbox that
                // submitRegister requires.
                binding.cbTerms.setChecked(!binding.cbTerms.isChecked)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 505 with data is handled, whatever the request code. A missing or null
        // region extra leaves the label and view model unchanged.
        if (resultCode == 505 && data != null) {
            val region = data.getSerializableExtra("PARAMS_REGION") as Region?
            lifecycleScope.launch {
                if (region != null) {
                    binding.tvAreaCode.text = region.phone_code_display
                    viewModel.selectRegion(region)
                }
            }
        }
    }

    /**
     * Each forwarder hands its arguments to the matching private handler, and the nullable Boolean
     * ones map null to false through == true.
     */
    companion object {
        // Entry points of the ForgetPwd*Listener / ForgetPwd*Observer classes.
        @JvmStatic
        fun forwardRegisterResult(fragment: ForgetPwdFragment, success: Boolean?) = fragment.onRegisterResult(success == true)

        @JvmStatic
        fun forwardSendCodeStateChanged(fragment: ForgetPwdFragment, countingDown: Boolean?) =
            fragment.onSendCodeStateChanged(countingDown == true)

        @JvmStatic
        fun forwardPasswordVisibilityChanged(fragment: ForgetPwdFragment, button: CompoundButton, checked: Boolean) =
            fragment.onPasswordVisibilityChanged(button, checked)

        @JvmStatic
        fun forwardEditorAction(fragment: ForgetPwdFragment, view: TextView, actionId: Int, event: KeyEvent?): Boolean =
            fragment.onEditorAction(view, actionId, event)

        @JvmStatic
        fun forwardNavigateToForget(fragment: ForgetPwdFragment, view: View?) = fragment.navigateToForget(view)

        @JvmStatic
        fun forwardOpenUserAgreement(fragment: ForgetPwdFragment, view: View?) = fragment.openUserAgreement(view)

        @JvmStatic
        fun forwardOpenPrivacyAgreement(fragment: ForgetPwdFragment, view: View?) = fragment.openPrivacyAgreement(view)

        @JvmStatic
        fun forwardOpenBroadcastAgreement(fragment: ForgetPwdFragment, view: View?) = fragment.openBroadcastAgreement(view)
    }
}
