/*
 * Runs a phone-number and password login screen hosted by ZhiboLoginActivity. initViews wires the
 * inputs: text watchers restyle the login button and move focus, and the eye icon shows or masks
 * the password. A login click validates locally, shows a progress dialog and calls
 * SignInOut.loginByPhone. On success the JSON reply is parsed into ShowLoginInfo and handed to
 * LogicCenter.completeLogin, and then the screen either opens OnleFragment for nickname setup or
 * finishes the activity. onCreate reads the AUTHORIZATION argument, onCreateView builds the
 * context, dialog and views, and onResume pre-fills the phone field.
 */
package com.fenvilin.showlive.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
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
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.SplashScreenActivity;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.liveactivity.ZhiboLoginActivity;
import com.fenvilin.showlive.main.homepage.MainFragment;
import com.fenvilin.showlive.util.ProtecalWrap;
import com.brirovio.sina.libcommon.dao.DaoManager;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.ActivityManagerEx;
import com.brirovio.sina.libcommon.utils.FengBoTrackUtils;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.PhoneUtils;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilNet;
import com.brirovio.sina.libcommon.utils.UtilSoftInput;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.ShowLoginInfo;

import java.net.URLDecoder;

public class ZhiboLogFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private Button loginButton;
    private EditText phoneInput;
    private EditText passwordInput;
    private ImageView passwordToggle;
    private TextView forgetPasswordText;
    private Context context;

    /**
     * isSignedState comes from the reply's state field equalling "1" and is passed to
     * completeLogin; phoneNumber holds the number typed at click time, which overwrites the parsed
     * phone_num.
     */
    boolean isSignedState;
    String phoneNumber;
    /**
     * Read from the "AUTHORIZATION" argument in onCreate and false by default. When true, a
     * successful login finishes the activity with result 501 instead of opening the main screen,
     * and the flag is forwarded to the nickname fragment.
     */
    private boolean authorization;

    // 标记密码是否可见
    private boolean passwordVisible = false;

    private Gson gson;
    private String password;
    private LiveProgressDialog progressDialog;
    /**
     * Holds the last parsed reply; if gson throws, it keeps its earlier value, which is null on
     * the first attempt.
     */
    private ShowLoginInfo loginInfo;
    /**
     * Created on the first redirect and reused on later ones.
     */
    private OnleFragment nickNameFragment;

    /**
     * 监听密码输入情况，决定按钮状态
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
            // The highlighted look needs a non-empty phone and at least 8 password characters,
            // which matches the 8-character minimum in onClick. For example, phone "1" with
            // password "abcdefgh" is highlighted. This watcher is registered only on the password
            // field, so editing the phone alone does not restyle the button, and the button stays
            // clickable in both looks.
            boolean isBoth = (phoneInput.getText().length() > 0) & (passwordInput.getText().length() > 7);
            if (isBoth) {
                loginButton.setBackground(getActivity().getResources().getDrawable(R.drawable.zhibo_button_round_bg_d5));
                loginButton.setTextColor(getActivity().getResources().getColor(R.color.white));
            } else {
                loginButton.setBackground(getActivity().getResources().getDrawable(R.drawable.zhibo_button_round_bg_null));
                loginButton.setTextColor(0xff656a72);
            }
        }
    };

    /**
     * 监听手机号输入情况，当输入的手机号码满足11位时，将焦点移到密码输入框
     */
    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Checked after every edit; focus moves only when the length is exactly 11, so pasting
            // 12 digits in one step does not move it.
            if (phoneInput.getText().length() == 11) {
                passwordInput.requestFocus();
            }
        }
    };
    private ProtecalWrap protocolWrap;


    /**
     * Applies only to accounts with sign type 0 whose trimmed nickname is empty, and returns true
     * so the caller skips finishing the activity.
     */
    private boolean redirectToNicknameSetup() {
        if (AppKernelManager.localUser.getSignType() == 0 && AppKernelManager.localUser.getApszNickName().trim().length() <= 0) {
            if (nickNameFragment == null)
                nickNameFragment = new OnleFragment();

            // The token, user id and password are copied into the bundle before they are blanked
            // below, so the nickname screen receives the values that the stored user no longer
            // holds.
            Bundle bundle = new Bundle();
            bundle.putString("token", AppKernelManager.localUser.getToken());
            bundle.putString("userId", "" + AppKernelManager.localUser.getAiUserId());
            bundle.putString("pass", AppKernelManager.localUser.getPassword());
            bundle.putBoolean("AUTHORIZATION", authorization);
            // Replaces the whole user table with the single cleared local user record.
            DaoManager.getInstance().userDao.deleteAll();
            AppKernelManager.localUser.setToken("");
            AppKernelManager.localUser.setPassword("");
            AppKernelManager.localUser.setAusPhotoNumber(0);
            DaoManager.getInstance().userDao.insert(AppKernelManager.localUser);
            nickNameFragment.setArguments(bundle);
            ZhiboLoginActivity loginActivity = (ZhiboLoginActivity) getActivity();
            loginActivity.initFragment(nickNameFragment, getActivity().getResources().getString(R.string.ziliao));

            LiveUIUtils.showShortToast(MyApp.application, loginActivity.getString(R.string.neadtoset_nickname));
            return true;
        }
        return false;
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        loginButton = (Button) rootView.findViewById(R.id.btn_zhibo_log);
        phoneInput = (EditText) rootView.findViewById(R.id.et_zhibo_name);
        passwordInput = (EditText) rootView.findViewById(R.id.et_zhibo_pass);
        passwordToggle = (ImageView) rootView.findViewById(R.id.iv_zhibo_mi_kong);
        forgetPasswordText = (TextView) rootView.findViewById(R.id.tv_zhibo_forget);
        // Sets the underline flag on the paint so the forget-password link is drawn underlined.
        forgetPasswordText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        gson = new Gson();
        // Starts in the same dim look as the watcher's else branch, because the watcher only runs
        // once text changes.
        loginButton.setBackground(getActivity().getResources().getDrawable(R.drawable.zhibo_button_round_bg_null));
        loginButton.setTextColor(0xff656a72);
        loginButton.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);

        // This looks up the same view as forgetPasswordText and opens the change-password fragment
        // in the host activity.
        rootView.findViewById(R.id.tv_zhibo_forget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChangePassword();
            }
        });
        passwordInput.addTextChangedListener(passwordWatcher);
        phoneInput.addTextChangedListener(phoneWatcher);
        protocolWrap = new ProtecalWrap(rootView.findViewById(R.id.ll_user_protecal));
    }

    /**
     * 跳转到修改密码界面
     */
    private void openChangePassword() {
        ZhiboLoginActivity loginActivity = (ZhiboLoginActivity) getActivity();
        loginActivity.initFragment(new ChangePasswordFragment(), getActivity().getResources().getString(R.string.pwd_change));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_zhibo_log:
                // Checks run in order: network, phone format, empty password, then length from 8
                // to 16. Each failure shows a toast and returns before the dialog appears, so a
                // 3-character password stops at the length toast.
                if (!UtilNet.isNetworkAvailable(getContext())) {
                    LiveUIUtils.showShortToast(MyApp.application, getActivity().getResources().getString(R.string.nonetwork));
                    return;
                }
                phoneNumber = phoneInput.getText().toString();
                password = passwordInput.getText().toString();
                if (!PhoneUtils.isMobileNumber(phoneNumber)) {
                    LiveUIUtils.showShortToast(MyApp.application, getContext().getString(R.string.please_input_correct_phone));
                    return;
                }
                if (password.length() == 0) {
                    LiveUIUtils.showShortToast(MyApp.application, getContext().getString(R.string.empty_password));
                    return;
                }
                if (password.length() < 8 || password.length() > 16) {
                    LiveUIUtils.showShortToast(MyApp.application, context.getString(R.string.password_length));
                    return;
                }
                // The dialog appears only after every check passes, and both callbacks dismiss it.
                LiveUIUtils.showDialog(progressDialog);
                SignInOut.getInstance().loginByPhone(getActivity(), phoneNumber, password, new Contants.IUrlLisnter() { //手机号登录
                    @Override
                    public void onSuc(boolean success, String logInfo, String code) {
                        // Dismissed first so that every branch of the success callback closes the
                        // dialog.
                        LiveUIUtils.dismissDialog(progressDialog);
                        if (success) {
                            UtilLog.e("userinfo+Login", logInfo);
                            UtilSoftInput.hideSoftInput(getContext());
                            try {
                                loginInfo = gson.fromJson(logInfo, ShowLoginInfo.class);
                                loginInfo.data.info.phone_num = phoneNumber;

                                "".equals(loginInfo.data.info.nick_nm);
                                isSignedState = "1".equals(loginInfo.data.info.state);
                                // The nickname decode has its own catch, so a badly encoded
                                // nickname keeps its raw text. A failed user_intro decode, by
                                // contrast, falls to the outer catch and skips login tracking.
                                try {
                                    loginInfo.data.info.nick_nm = URLDecoder.decode(loginInfo.data.info.nick_nm, "utf8");
                                } catch (Exception e) {

                                }
                                loginInfo.data.info.user_intro = URLDecoder.decode(loginInfo.data.info.user_intro, "utf8");
                                FengBoTrackUtils.getInstance(context).trackLogin(MyApp.application, loginInfo.data.info.user_id);
                            } catch (Exception e) {
                                UtilLog.log("URL_data_error", String.valueOf(e.getMessage()));
                            }
                            // Runs even when parsing threw, passing whatever loginInfo currently
                            // holds.
                            LogicCenter.completeLogin(context, password, loginInfo, isSignedState, 0, MainFragment.getTabCacheKey());

                            Activity loginActivity = getActivity();
                            // The activity may be finishing or detached by the time the callback
                            // runs. Navigation is then skipped, but completeLogin has already run.
                            if (loginActivity != null && !loginActivity.isFinishing()) {
                                if (!redirectToNicknameSetup()) {
                                    // After a successful login there are three outcomes, and each
                                    // then finishes the activity. If authorization is set, the
                                    // result is 501. If neither activity named below is alive,
                                    // SplashScreenActivity.mainClass is started. Otherwise the
                                    // result is 106.
                                    if (authorization) {
                                        loginActivity.setResult(501);

                                    } else if (ActivityManagerEx.findActivity("cn.valratia.zhiboactivity.MainActivity") == null && ActivityManagerEx.findActivity("cn.valratia.zhiboactivity.LookRoomActivity") == null) {
                                        Intent intent = new Intent(getActivity(), SplashScreenActivity.mainClass);
                                        startActivity(intent);
                                    } else {
                                        loginActivity.setResult(106);
                                    }
                                    loginActivity.finish();
                                }
                            }
                        } else {
                            UtilLog.e("logInfo", logInfo);
                            // Codes "-280" and "-500" share one message, and every other failure
                            // code gets a second one.
                            if ("-280".equals(code) || "-500".equals(code)) {
                                LiveUIUtils.showShortToast(MyApp.application, MyApp.application.getResources().getString(R.string.login_error1));
                            } else {
                                LiveUIUtils.showShortToast(MyApp.application, MyApp.application.getResources().getString(R.string.login_error3));
                            }
                        }
                    }

                    @Override
                    public void onFailed(String logInfo) {
                        UtilLog.e("log", logInfo);
                        LiveUIUtils.dismissDialog(progressDialog);
                        LiveUIUtils.showShortToast(MyApp.application, MyApp.application.getResources().getString(R.string.login_error));
                    }

                });
                break;
            case R.id.iv_zhibo_mi_kong:
                // Changing the transformation moves the cursor, so each branch puts the selection
                // back at the end of the text.
                if (passwordVisible) {
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordInput.setSelection(passwordInput.getText().length());
                    passwordToggle.setBackgroundResource(R.drawable.zhibo_cancel_n);
                    passwordVisible = false;
                } else {
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordInput.setSelection(passwordInput.getText().length());
                    passwordToggle.setBackgroundResource(R.drawable.zhibo_cancel_s);
                    passwordVisible = true;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any view exists; the flag stays false when no arguments were supplied.
        if (getArguments() != null)
            authorization = getArguments().getBoolean("AUTHORIZATION", false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.zhibo_log_frag, container, false);
        // Kept for the dialog, the length toast and the login callbacks, which use it instead of
        // calling getContext again.
        context = getActivity();
        progressDialog = new LiveProgressDialog(context);
        initViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pre-fills the number for sign-type-0 users whose stored phone is longer than one
        // character and moves focus to the password. Otherwise it raises the keyboard on the empty
        // phone field.
        if (AppKernelManager.localUser != null && AppKernelManager.localUser.getSignType() == 0 && AppKernelManager.localUser.getPhone() != null && AppKernelManager.localUser.getPhone().length() > 1) {
            phoneInput.setText(AppKernelManager.localUser.getPhone());
            passwordInput.requestFocus();
        } else {
            UtilSoftInput.showSoftInput(phoneInput.getContext());
            phoneInput.requestFocus();
        }
    }
}
