/*
 * Lets the user reset a password on a reused registration layout: enter a phone number, request a
 * verification code, then submit the code with a new password. validatePhone copies the phone
 * field into phoneNumber, and both sendVerifyCode and changePassword rely on that side effect
 * before building their requests. The password watcher only restyles the submit button, and the
 * eye icon toggles whether the password is shown. After a successful reset the host activity,
 * which must be a ZhiboLoginActivity, is told to go back.
 */
package com.fenvilin.showlive.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.liveactivity.ZhiboLoginActivity;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.PhoneUtils;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilSina;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.widget.MyCountTimer;
import com.brirovio.sina.libcommon.zhiboentity.Contants;

public class ChangePasswordFragment extends Fragment implements View.OnClickListener {

    /**
     * Restyled by passwordWatcher but never disabled, so it stays clickable and changePassword
     * does the real validation.
     */
    Button changeButton;

    private EditText phoneInput;

    /**
     * True when a local user exists at view creation; in that case the phone field is prefilled
     * from that user.
     */
    private boolean hasAccount;
    private TextView sendCodeView;
    private EditText codeInput;
    private EditText passwordInput;

    private ImageView eyeIcon;

    /**
     * Last value read by validatePhone; changePassword and sendVerifyCode send this rather than
     * reading the field again.
     */
    private String phoneNumber = "";


    /**
     * Tracks which transformation onClick last set on passwordInput.
     */
    private boolean passwordVisible = false;

    /**
     * Reacts only to password edits, so typing the phone number alone does not restyle the button.
     */
    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Length above 7 means at least 8 characters, the lower bound changePassword enforces;
            // with 7 characters the button keeps the grey style.
            if (phoneInput.getText().length() > 0 & passwordInput.getText().length() > 7) {
                changeButton.setBackground(getActivity().getResources().getDrawable(R.drawable.zhibo_button_selector));
                changeButton.setTextColor(getActivity().getResources().getColor(R.color.white));
            } else {
                changeButton.setBackground(getActivity().getResources().getDrawable(R.drawable.zhibo_button_round_bg_null));
                changeButton.setTextColor(0xff656a72);
            }
        }
    };

    /**
     * Validates phone, then code, then password, stopping at the first failure with a toast; the
     * reset request is sent only when all three pass.
     */
    private void changePassword(final Context context) {
        if (!validatePhone()) {
            return;
        }
        String code = codeInput.getText().toString();
        if (code.length() <= 0) {
            LiveUIUtils.showShortToast(MyApp.application, getActivity().getResources().getString(R.string.yan_kong));
            return;
        }

        String password = passwordInput.getText().toString();
        // Accepts 8 to 16 characters inclusive: 7 or 17 characters are rejected, while 8 and 16
        // pass.
        if (password.length() < 8 || password.length() > 16) {
            LiveUIUtils.showShortToast(MyApp.application, getString(R.string.password_length));
            return;
        }
        // The encoded form, not the typed text, is what goes into the request.
        password = UtilSina.encodePassword(MyApp.application, password);

        IHttpClient.Params params = new IHttpClient.Params();
        params.add("mobile", phoneNumber);
        params.add("type", "3");
        params.add("code", code);
        params.add("password", password);
        params.add("reg_mac", Contants.getMac());

        // Code and password are masked in this log line, while the phone number and MAC are logged
        // as they are.
        UtilLog.e("URL_MODIFY_PWD", "https://api.vendor.example/userinfo/editinfo/repass.html" + "?mobile=" + phoneNumber
                + "&type=3"
                + "&code=***"
                + "&password=***"
                + "&reg_mac=" + Contants.getMac());

        Contants.request(context, "https://api.vendor.example/userinfo/editinfo/repass.html", params, true, new Contants.IUrlLisnter() {
            @Override
            public void onFailed(String msg) {
                // A request failure is only logged; the user sees no toast from this path.
                UtilLog.e("ChangePasswordFragment", getString(R.string.change_password_failed));
            }

            @Override
            public void onSuc(boolean isok, String msg, String data) {
                if (isok) {
                    // The fragment may be detached when the response arrives, so nothing that
                    // touches the activity runs in that case.
                    if (getActivity() == null) {
                        return;
                    }

                    LiveUIUtils.showShortToast(MyApp.application, getActivity().getResources().getString(R.string.genggai_ok));
                    ((ZhiboLoginActivity) getActivity()).back();
                } else {
                    // When the server rejects the request, its message is shown as a toast and
                    // also logged.
                    LiveUIUtils.showShortToast(MyApp.application, msg);
                    UtilLog.e("ChangePasswordFragment", msg);
                }
            }
        });
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        if (!validatePhone()) {
            return;
        }
        // The countdown starts before the request is sent, so the send view changes at once; the
        // two colors are handed to MyCountTimer.
        final MyCountTimer countDownTimer = new MyCountTimer(sendCodeView, 0xfff30008, 0xff969696);
        countDownTimer.start();
        // Bound to the calling thread's looper; this method runs from a click, so the posted work
        // runs on the main thread.
        final Handler mHandler = new Handler();
        SignInOut.getInstance().requestVerifyCode(phoneNumber, getContext(), new SignInOut.IonGetVeryfyListner() {
            @Override
            public void onFailed() {
                // On failure, after 1 ms the text is set to "60s", then 500 ms later the timer is
                // cancelled and the view is disabled, showing the yan_huo string in weak gray.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendCodeView.setText("60s");
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                countDownTimer.cancel();
                                sendCodeView.setEnabled(false);
                                sendCodeView.setText(getActivity().getResources().getString(R.string.yan_huo));
                                sendCodeView.setTextColor(getResources().getColor(R.color.weak_gray));
                            }
                        }, 500);
                    }
                }, 1);
            }
        });

    }

    /**
     * Stores the field text in phoneNumber even when it is rejected, then returns whether
     * PhoneUtils accepts it as a mobile number.
     */
    private boolean validatePhone() {
        phoneNumber = phoneInput.getText().toString();
        if (!PhoneUtils.isMobileNumber(phoneNumber)) {
            LiveUIUtils.showShortToast(MyApp.application, getString(R.string.please_input_correct_phone));
            return false;
        }
        return true;
    }


    @Override
    public void onClick(View view) {
        // Only the eye icon is routed here; the send view and the button have their own listeners.
        switch (view.getId()) {
            case R.id.iv_zhibo_mi_kong: {
                if (passwordVisible) {
                    // Switches the field back to masked input.
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    eyeIcon.setBackgroundResource(R.drawable.zhibo_cancel_n);
                    passwordVisible = false;
                } else {
                    // HideReturnsTransformationMethod shows the characters as plain text.
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    eyeIcon.setBackgroundResource(R.drawable.zhibo_cancel_s);
                    passwordVisible = true;
                }
            }
            break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Channel type 7 gets its own layout variant and every other channel gets the default one;
        // both must contain all the ids looked up below.
        View view = inflater.inflate(ChannelUtil.getChannelType(getContext()) != 7 ? R.layout.zhibo_register_frag : R.layout.zhibo_register_frag_wuta, container, false);

        view.findViewById(R.id.ll_zhibo_phonenum);

        sendCodeView = (TextView) view.findViewById(R.id.tv_zhibo_r_yan);
        // If no one is signed in, the phone field starts empty.
        hasAccount = AppKernelManager.localUser != null;
        phoneInput = (EditText) view.findViewById(R.id.et_zhibo_phonenum);
        if (hasAccount) {
            phoneInput.setText(AppKernelManager.localUser.getPhone());
        }

        codeInput = (EditText) view.findViewById(R.id.et_zhibo_yanzheng);

        sendCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendVerifyCode();
            }
        });

        passwordInput = (EditText) view.findViewById(R.id.et_zhibo_r_pass);
        eyeIcon = (ImageView) view.findViewById(R.id.iv_zhibo_mi_kong);

        changeButton = (Button) view.findViewById(R.id.btn_zhibo_register);
        // The register layout's button is relabelled with the genggai string.
        changeButton.setText(getActivity().getResources().getString(R.string.genggai));
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePassword(getActivity());
            }
        });
        // Starts in the grey style, matching the watcher's else branch, until the password reaches
        // 8 characters.
        changeButton.setBackground(getActivity().getResources().getDrawable(R.drawable.zhibo_button_round_bg_null));
        changeButton.setTextColor(0xff656a72);


        passwordInput.addTextChangedListener(passwordWatcher);
        eyeIcon.setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
