/*
 * Registration screen that collects a mobile number, an SMS code and a password and posts them to
 * create an account. initViews binds the views and a password watcher that restyles the register
 * button, while onClick handles the code link, the password eye toggle and the register button,
 * told apart by id. Registering validates inputs in order, shows a progress dialog and sends an
 * encoded password with device and channel fields. A successful response is parsed into
 * RegisterInfo, whose token, user id and mobile, plus the password and the authorization flag read
 * in onCreate, become arguments for an OnleFragment shown by ZhiboLoginActivity.
 */
package com.fenvilin.showlive.fragment;

import android.os.Build;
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

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.liveactivity.ZhiboLoginActivity;
import com.fenvilin.showlive.util.PhoneInfo;
import com.fenvilin.showlive.util.ProtecalWrap;
import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.PhoneUtils;
import com.brirovio.sina.libcommon.utils.Settings;
import com.brirovio.sina.libcommon.utils.SmAntiFraudUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.UtilSina;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;
import com.brirovio.sina.libcommon.widget.MyCountTimer;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.RegisterInfo;

/**
 * 注册fragment
 */

public class ZhiboRegisterFragment extends Fragment implements View.OnClickListener{

    /**
     * Created in initViews and used in the register callback to parse the response body into
     * RegisterInfo.
     */
    private Gson gson;
    private View rootView;
    private EditText phoneEdit, codeEdit, passwordEdit;//电话号码，验证码，密码输入框
    private TextView codeText; //验证码文字
    private Button registerButton;//注册按钮
    /**
     * Built in onCreateView before initViews; shown before the register request and dismissed
     * first thing in both its failure and response callbacks.
     */
    private LiveProgressDialog progressDialog;
    /**
     * Receives its arguments only after a successful registration, just before the activity shows
     * it.
     */
    private OnleFragment nextFragment;
    private PhoneInfo phoneInfo;

    /**
     * Last parsed registration response; its data fields feed the next fragment's arguments.
     */
    private RegisterInfo registerInfo;

    String phone;//电话号码
    String code;//验证码
    String password;//密码
    /**
     * Read once in initViews from Contants.getMac and sent as reg_mac with every registration
     * request.
     */
    private String macAddress;
    private ImageView eyeImage;
    private boolean passwordVisible = false;//判断密码是否可见
    private ProtecalWrap protocolWrap;

    public ZhiboRegisterFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.zhibo_register_frag, container, false);
        progressDialog = new LiveProgressDialog(getActivity());
        initViews();
        return rootView;
    }

    private void initViews() {
        // The null guard keeps one OnleFragment for the life of this fragment even when
        // onCreateView runs again after its view is destroyed.
        if(null == nextFragment) {
            nextFragment = new OnleFragment();
        }
        protocolWrap = new ProtecalWrap(rootView.findViewById(R.id.ll_user_protecal));
        gson = new Gson();
        macAddress = Contants.getMac();
        phoneEdit = rootView.findViewById(R.id.et_zhibo_phonenum);        //手机号
        codeEdit = rootView.findViewById(R.id.et_zhibo_yanzheng);        //验证码
        passwordEdit = rootView.findViewById(R.id.et_zhibo_r_pass);    //登录密码
        registerButton = rootView.findViewById(R.id.btn_zhibo_register);
        codeText = rootView.findViewById(R.id.tv_zhibo_r_yan);
        eyeImage = rootView.findViewById(R.id.iv_zhibo_mi_kong);
        // Starts in the same not-ready style that passwordWatcher applies when input does not
        // qualify.
        registerButton.setBackground(getActivity().getResources().getDrawable(R.drawable.zhibo_button_round_bg_null));
        registerButton.setTextColor(0xff656a72);

        phoneInfo = new PhoneInfo(getActivity());
        String phoneno = phoneInfo.getPhoneNumber();
        phoneInfo.getDeviceInfo();
        phoneInfo.getOperatorName();

        // When getPhoneNumber returns null the phone field is left empty; otherwise the extracted
        // mobile number prefills it.
        if(phoneno!=null){
            phoneno= PhoneUtils.extractMobileNumber(phoneno);
            phoneEdit.setText(phoneno);
        }
        // All three clickable views share this fragment as listener and onClick separates them by
        // view id.
        codeText.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        eyeImage.setOnClickListener(this);
        // Only password edits re-run the button check, so typing the phone number alone does not
        // restyle the button.
        passwordEdit.addTextChangedListener(passwordWatcher);
    }

    //密码输入监听，输入密码满足长度时注册按钮的状态改变
    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Active style needs a non-empty phone field and a password of at least 8 characters:
            // 8 characters with any phone gives the selector and white text, while 7 characters or
            // an empty phone gives the not-ready style. This changes only appearance; onClick
            // still validates every press.
            boolean buttonChange = (phoneEdit.getText().length() > 0) & (passwordEdit.getText().length() > 7);
            if (buttonChange) {

                registerButton.setBackground(getActivity().getResources().getDrawable(R.drawable.zhibo_button_selector));
                registerButton.setTextColor(getActivity().getResources().getColor(R.color.white));
            } else {
                registerButton.setBackground(getActivity().getResources().getDrawable(R.drawable.zhibo_button_round_bg_null));
                registerButton.setTextColor(0xff656a72);
            }
        }
    };

    /**
     * Uses the application context, so the toast does not depend on this fragment's activity.
     */
    public void showToast( String str){
        LiveUIUtils.showShortToast(MyApp.application, str);
    };
    private boolean authorization;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments or a missing key leave authorization false; the value is passed on
        // unchanged to the next fragment after a successful registration.
        if(getArguments() != null){
            authorization = getArguments().getBoolean("AUTHORIZATION",false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_zhibo_r_yan: //验证码
                phone = phoneEdit.getText().toString();
                // The number is checked first, so an invalid number neither starts the countdown
                // nor sends a request.
                if (!PhoneUtils.isMobileNumber(phone)) {
                    showToast(getContext().getString(R.string.please_input_correct_phone));
                    return;
                }
                // The countdown starts right away, before the server answers; only the failure
                // callback stops it early.
                final MyCountTimer countTimer = new MyCountTimer(codeText,0xfff30008,0xff969696);
                countTimer.start();
                // Created on the thread running onClick, the main thread, so the posted reset runs
                // there whichever thread invokes onFailed.
                final Handler handler = new Handler();
                SignInOut.getInstance().sendVerifyCodeType1(phone, getContext(), new SignInOut.IonGetVeryfyListner() {
                    @Override
                    public void onFailed() {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Cancelling the timer and restoring the label's enabled state and
                                // text lets the user ask for a new code at once.
                                countTimer.cancel();
                                codeText.setEnabled(true);
                                codeText.setText(getActivity().getResources().getString(R.string.yan));
                            }
                        }, 1);
                    }
                });
                // Focus moves to the code field straight after sending the request, without
                // waiting for its result.
                codeEdit.requestFocus();
                break;
            case R.id.iv_zhibo_mi_kong://密码可见
                if (passwordVisible) { // 密码可见时，点击后隐藏密码
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Puts the cursor back at the end of the text after the transformation change;
                    // the hide branch below does the same.
                    passwordEdit.setSelection(passwordEdit.getText().length());
                    eyeImage.setBackgroundResource(R.drawable.zhibo_cancel_n);
                    passwordVisible = false;
                } else {  // 密码不可见时，点击后显示密码
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordEdit.setSelection(passwordEdit.getText().length());
                    eyeImage.setBackgroundResource(R.drawable.zhibo_cancel_s);
                    passwordVisible = true;
                }
                break;
            case R.id.btn_zhibo_register://注册
                long currentTime = System.currentTimeMillis();
                // Clicks within 500 ms of the last accepted one are dropped, and a dropped click
                // does not move the window. Example: accepted at 1000, a click at 1400 is ignored,
                // one at 1600 is accepted; lastClickTime starts at 0, so the first click always
                // passes.
                if (lastClickTime > 0) {
                    if ((currentTime - lastClickTime) < 500) {
                        return;
                    }
                }
                // Stored before validation, so a click that then fails a check still opens a new
                // 500 ms window.
                lastClickTime = currentTime;

                phone = phoneEdit.getText().toString();
                if (!PhoneUtils.isMobileNumber(phone)) {
                    showToast(getContext().getString(R.string.please_input_correct_phone));
                    return;
                }
                code = codeEdit.getText().toString();
                password = passwordEdit.getText().toString();
                // Checks run in a fixed order and stop at the first failure with its own toast:
                // phone format, empty code, empty password, then length.
                if (code.length() == 0) {
                LiveUIUtils.showShortToast(MyApp.application, getActivity().getResources().getString(R.string.yan_kong));
                    return;
                }
                if (password.length() == 0) {
                    LiveUIUtils.showShortToast(MyApp.application, getContext().getString(R.string.empty_password));
                    return;
                }
                // Accepted lengths are 8 to 16 inclusive; 7 or 17 characters both show the same
                // password_length message.
                if (password.length() < 8) {
                    showToast(getActivity().getString(R.string.password_length));
                    return;
                }
                if (password.length() > 16) {
                    showToast(getActivity().getString(R.string.password_length));
                    return;
                }

                LiveUIUtils.showDialog(progressDialog);

                String url = "https://api.streaming.example/userinfo/reg.html";

                // Only the encoded form is sent; the typed text stays in password for the next
                // fragment's arguments.
                String encryptedPass = UtilSina.encodePassword(MyApp.application, password);

                // Keys are the server's field names; values mix user input with app version,
                // channel info, OS release, device model and device id.
                IHttpClient.Params parma=new IHttpClient.Params();
                parma.add("mobile",phone);
                parma.add("code",code);
                parma.add("password",encryptedPass);
                parma.add("typename","android");
                parma.add("version",AppUtils.getVersionName(getActivity()));
                parma.add("reg_mac",macAddress);
                parma.add("qid",UtilManager.getInstance().getChannelInfo(getContext()).getQid());
                parma.add("sqid",UtilManager.getInstance().getChannelInfo(getContext()).getString( "sqid"));
                parma.add("pid",String.valueOf(Constant.PID));
                parma.add("phone_version",Build.VERSION.RELEASE);
                parma.add("channeltype",UtilManager.getInstance().getChannelInfo(getContext()).getString("channeltype"));
                parma.add("equipment",Settings.encodedDeviceModel);
                parma.add("deviceId",SmAntiFraudUtil.getDeviceId());

                Contants.request(getActivity(), url,parma, true, new Contants.IUrlLisnter() {
                    @Override
                    public void onFailed(String type) {
                        // Only the dialog is closed on failure; no message is shown here and the
                        // inputs stay as entered.
                        LiveUIUtils.dismissDialog(progressDialog);
                    }
                    @Override
                    public void onSuc(boolean success, String msg, String msgId) {
                        LiveUIUtils.dismissDialog(progressDialog);
                        // When success is true msg is the response body to parse; otherwise msg
                        // itself is shown as the error text.
                        if (success) {

                            try {
                                registerInfo = gson.fromJson(msg, RegisterInfo.class);
                                //需要设置下一个Fragment的参数，在这儿，资料设置中需要这些内容
                                Bundle bundle = new Bundle();
                                bundle.putString("token", registerInfo.data.token);
                                bundle.putString("userId", registerInfo.data.user_id);
                                bundle.putString("mobile", registerInfo.data.mobile);
                                // pass carries the password as typed, not the encoded value sent
                                // in the request.
                                bundle.putString("pass", password);
                                bundle.putBoolean("AUTHORIZATION",authorization);
                                // Arguments are set before the activity shows the fragment, titled
                                // with the ziliao string.
                                nextFragment.setArguments(bundle);
                                ((ZhiboLoginActivity) getActivity()).initFragment(nextFragment,getActivity().getResources().getString(R.string.ziliao));
                            }catch (JsonSyntaxException msg1){
                                // A malformed body is only logged; the dialog is already closed
                                // and the user stays on this screen with no message.
                                UtilLog.log("URL_data_error",msg1.getMessage().toString());
                            }
                        } else {
                            LiveUIUtils.showShortToast(MyApp.application, msg);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Time of the last accepted register click in epoch milliseconds; 0 until the first one, which
     * disables the double-click check for that first press.
     */
    long lastClickTime;

    @Override
    public void onResume() {
        super.onResume();
    }
}
