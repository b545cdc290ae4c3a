/*
 * Final step of a phone sign-up or password-reset flow: the user types a password of at least
 * eight characters and taps next. The arguments passed to newInstance are read in onCreate and fix
 * the mode, phone, region, verification code and geetest code. onClick then sends either a sign-up
 * request or a reset request, each signed with its own key. A successful sign-up chains into
 * login, which stores the returned profile through LogicCenter, rewrites the local user record and
 * posts a LoginEvent on EventBus. The shared progress dialog is shown before each request and
 * dismissed in every onData and onError callback.
 */
package com.fenvilin.showlive.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lzy.okgo.model.Response;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.eventbus.LoginEvent;
import com.fenvilin.showlive.main.homepage.MainFragment;
import com.brirovio.sina.libcommon.dao.DaoManager;
import com.brirovio.sina.libcommon.info.Region;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.SmAntiFraudUtil;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.UtilSina;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.ShowLoginInfo;
import com.dravonia.vediochat.util.RequestUtil;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class InputPswI18NFragment extends BaseFragment implements View.OnClickListener {
    /**
     * These Bundle keys are read in onCreate. They are private, so a caller must build the
     * arguments for newInstance with these same literal strings.
     */
    private static final String PARAMS_IS_SIGN_UP = "PARAMS_IS_SIGN_UP";
    private static final String PARAMS_PHONE = "PARAMS_PHONE";
    private static final String PARAMS_REGION = "PARAMS_REGION";
    private static final String PARAMS_GEETEST = "PARAMS_GEETEST";
    private static final String PARAMS_PHONE_CODE = "PARAMS_PHONE_CODE";
    /**
     * When the key is absent this defaults to false, which selects reset mode and the
     * forgot-password title.
     */
    private boolean isSignUp;
    private String phone;
    private String geetestCode;
    /**
     * Must be present in the arguments, because all three requests read region.getPhone_code() as
     * area_code.
     */
    private Region region;
    private String phoneCode;
    private LiveProgressDialog progressDialog;
    private EditText passwordEdit;
    private Button nextButton;

    /**
     * The args are kept through setArguments, so they come back when the fragment is recreated and
     * onCreate reads them again.
     */
    public static InputPswI18NFragment newInstance(Bundle args) {
        InputPswI18NFragment fragment = new InputPswI18NFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_input_pwd_i18n, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default: false for isSignUp and null for the
        // rest.
        if (getArguments() != null) {
            isSignUp = getArguments().getBoolean(PARAMS_IS_SIGN_UP, false);
            phone = getArguments().getString(PARAMS_PHONE);
            region = (Region) getArguments().getSerializable(PARAMS_REGION);
            geetestCode = getArguments().getString(PARAMS_GEETEST);
            phoneCode = getArguments().getString(PARAMS_PHONE_CODE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressDialog = new LiveProgressDialog(getContext());
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        title.setText(getString(isSignUp ? R.string.sign_up : R.string.forgot_password));
        CheckBox chkBoxEye = (CheckBox) view.findViewById(R.id.chkbox_eye);
        // The listener reads passwordEdit only when the box is toggled, so assigning that field a
        // few lines below is early enough.
        chkBoxEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                passwordEdit.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                // Puts the cursor back at the end of the text after switching between masked and
                // plain display.
                passwordEdit.setSelection(passwordEdit.getText().length());
            }
        });
        nextButton = (Button) view.findViewById(R.id.btn_next);
        passwordEdit = (EditText) view.findViewById(R.id.edt_pwd);
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next is enabled only for eight or more characters: "abcd1234" (8) enables it and
                // "abcd123" (7) disables it.
                nextButton.setEnabled(!TextUtils.isEmpty(s) && s.length() >= 8);
            }
        });
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    /**
     * Sends phone, area code, encrypted password and the SMS code (as mobile_code) with encrypt=1.
     * The server's numeric code 0 counts as success.
     */
    private void resetPassword() {
        String password = passwordEdit.getText().toString();
        // The encrypted value is sent as is here, unlike signUp, which also URL-encodes it.
        password = UtilSina.encrypt(MyApp.application, password);
        RequestUtil requestUtil = new RequestUtil().setSignKey("OEVBNzE2QTNCQ0FDMDBBODNGNDNCMTIz").addParam("mobile", phone).addParam("area_code", region.getPhone_code())
                .addParam("password", password).addParam("mobile_code", phoneCode).addParam("encrypt", "1");
        IHttpClient.create().setUrl("https://api.streamapp.example/news/editinfo/repass.html").setParams(requestUtil.withSign())
                .setListener(new URLListner<String>() {
                    @Override
                    public String parse(String s) {
                        return s;
                    }

                    @Override
                    public void onData(String s) {
                        LiveUIUtils.dismissDialog(progressDialog);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int status = jsonObject.optInt("code");
                            if (status == 0) {
                                LiveUIUtils.showShortToast(getContext(),
                                        getString(R.string.change_password_success));
                                // On success, goes back through popBackStack to the entry tagged
                                // "VerificationCodeI18NFragment".
                                popBackStack("VerificationCodeI18NFragment");
                            } else {
                                LiveUIUtils.showShortToast(getContext(),
                                        getString(R.string.change_password_failed));
                            }
                        } catch (Exception e) {
                            // If the body is not JSON, only the stack trace is printed; the dialog
                            // is already dismissed and no toast appears.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        showRequestError(response);
                    }
                }).execute2();
    }

    /**
     * Closes the progress dialog and shows the text of response.getException() when it is non-empty and the
     * generic network-error string otherwise.
     */
    private void showRequestError(Response<String> response) {
        LiveUIUtils.dismissDialog(progressDialog);
        String message;
        if (TextUtils.isEmpty(response.getException().toString())) {
            message = getString(R.string.netword_error);
        } else {
            message = response.getException().toString();
        }
        LiveUIUtils.showShortToast(MyApp.application, message);
    }

    // Clears the locally stored session and posts a login event with the previous credentials
    private void clearSessionAndNotify() {
        // The old token, id and password are copied into the bundle before they are blanked below;
        // reversing the order would send empty values.
        Bundle preData = new Bundle();
        preData.putString("token", AppKernelManager.localUser.getToken());
        preData.putString("userId", AppKernelManager.localUser.getAiUserId() + "");
        preData.putString("pass", AppKernelManager.localUser.getPassword());
        preData.putBoolean("AUTHORIZATION", false);
        // All stored users are deleted and then the in-memory localUser is reinserted with an
        // empty token, empty password and a zero photo count.
        DaoManager.getInstance().userDao.deleteAll();
        AppKernelManager.localUser.setToken("");
        AppKernelManager.localUser.setPassword("");
        AppKernelManager.localUser.setAusPhotoNumber(0);
        DaoManager.getInstance().userDao.insert(AppKernelManager.localUser);
        // Event type 2 carries the snapshot bundle to EventBus subscribers.
        LoginEvent le = new LoginEvent(2, preData);
        EventBus.getDefault().post(le);
    }

    private void signUp() {
        String password = passwordEdit.getText().toString();
        // The password is encrypted and then URL-encoded. The one-argument encode uses the
        // platform default charset. No encrypt flag is sent with it.
        password = URLEncoder.encode(UtilSina.encrypt(MyApp.application, password));
        // The channel's qid is sent as the qid parameter alongside the fixed PID.
        String uid = UtilManager.getInstance().getChannelInfo(getContext()).getQid();
        RequestUtil requestUtil = new RequestUtil().setSignKey("RUJFNkY3QjRGODRFNDJCODM0MzlCNDg5").addParam("mobile", phone).addParam("area_code", region.getPhone_code())
                .addParam("password", password).addParam("code", phoneCode).addParam("version", Contants.getVersion(getContext()))
                .addParam("reg_mac", Contants.getMac()).addParam("timestamp", String.valueOf(System.currentTimeMillis()))
                .addParam("pid", Contants.PID).addParam("qid", uid).addParam("geetest", geetestCode)
                .addParam("language_code", MultiLanguageUtil.getInstance().getLocaleTag()).addParam("deviceId", SmAntiFraudUtil.getDeviceId());
        // Only this request calls usePost(); reset and login leave the client's default method.
        IHttpClient.create().usePost().setUrl("https://api.streamapp.example/news/reg/index.html").setParams(requestUtil.withSign()).setListener(new URLListner<String>() {
            @Override
            public String parse(String s) {
                return s;
            }

            @Override
            public void onData(String s) {
                LiveUIUtils.dismissDialog(progressDialog);
                try {
                    ShowLoginInfo showLoginInfo = GsonTools.fromJson(s, ShowLoginInfo.class);
                    // Sign-up success is the string "200" in the parsed ShowLoginInfo, not the
                    // numeric 0 that the other two endpoints check. On success it logs in with the
                    // typed password, trimmed.
                    if (showLoginInfo.code.equals("200")) {
                        login(phone, passwordEdit.getText().toString().trim());
                    } else {
                        // On failure the server's own msg text is shown.
                        LiveUIUtils.showShortToast(MyApp.application, showLoginInfo.msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Same steps as showRequestError, written out inline.
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LiveUIUtils.dismissDialog(progressDialog);
                String message;
                if (TextUtils.isEmpty(response.getException().toString())) {
                    message = getString(R.string.netword_error);
                } else {
                    message = response.getException().toString();
                }
                LiveUIUtils.showShortToast(MyApp.application, message);
            }
        }).execute2();
    }

    /**
     * Shows the dialog itself, because when it is reached from signUp the sign-up callback has
     * just dismissed it.
     */
    public void login(final String phoneNumber, final String pwd) {
        progressDialog.show();
        // Encrypted but not URL-encoded, and sent with encrypt=1, the same as the reset request.
        String pwdEncript = UtilSina.encrypt(MyApp.application, pwd);
        RequestUtil requestUtil = new RequestUtil().setSignKey("RkMxMDY0Njg0MENCRUE5MDRENTk4RkMz").addParam("area_code", region.getPhone_code())
                .addParam("mobile", phoneNumber).addParam("password", pwdEncript).addParam("phoneway", "android")
                .addParam("reg_mac", Contants.getMac()).addParam("version", Contants.getVersion(getContext()))
                .addParam("p_id", Contants.PID).addParam("country_code", MultiLanguageUtil.getInstance().getCountryCode())
                .addParam("language_code", MultiLanguageUtil.getInstance().getLocaleTag())
                .addParam("encrypt", "1").addParam("deviceId", SmAntiFraudUtil.getDeviceId());
        IHttpClient.create().setUrl("https://api.streamapp.example/news/loginphone/login.html").setParams(requestUtil.withSign())
                .setListener(new URLListner<String>() {
                    @Override
                    public String parse(String s) {
                        return s;
                    }

                    @Override
                    public void onData(String s) {
                        LiveUIUtils.dismissDialog(progressDialog);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int status = jsonObject.optInt("code");
                            if (status == 0) {
                                ShowLoginInfo info = null;
                                boolean isLocked = false;
                                // If parsing or a field access throws, info can remain null and
                                // isLocked false, and both are still passed to saveLoginInfo.
                                try {
                                    info = GsonTools.fromJson(s, ShowLoginInfo.class);
                                    info.data.info.phone_num = phoneNumber;
                                    // A state of exactly "1" marks the account as locked; any
                                    // other value, including null, does not.
                                    isLocked = "1".equals(info.data.info.state);
                                    try {
                                        // If nick_nm fails to decode, the error is swallowed and
                                        // the raw value is kept.
                                        info.data.info.nick_nm = URLDecoder.decode(info.data.info.nick_nm, "utf8");
                                    } catch (Exception e) {
                                    }
                                    // A failed user_intro decode jumps to the catch below, so
                                    // is_reg is not set to 1.
                                    info.data.info.user_intro = URLDecoder.decode(info.data.info.user_intro, "utf8");
                                    info.data.info.is_reg = 1;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // saveLoginInfo receives the plain typed pwd, not pwdEncript.
                                LogicCenter.saveLoginInfo(getContext(), pwd, info, isLocked, 0);
                                // Runs after saveLoginInfo, so the local user record is rewritten
                                // and the event posted only after the login info is saved.
                                clearSessionAndNotify();
                            } else {
                                // Codes 2001 and 2003 share the login_error1 message; any other
                                // nonzero code shows login_failed.
                                if (status == 2003 || status == 2001) {
                                    LiveUIUtils.showShortToast(getContext(), getString(R.string.login_error1));
                                } else {
                                    LiveUIUtils.showShortToast(getContext(), getString(R.string.login_failed));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        showRequestError(response);
                    }
                }).execute2();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().onBackPressed();
                break;
            case R.id.btn_next:
                // The dialog is shown here for both paths; each request's callbacks dismiss it.
                progressDialog.show();
                if (isSignUp) {
                    signUp();
                } else {
                    resetPassword();
                }
                break;
        }
    }
}
