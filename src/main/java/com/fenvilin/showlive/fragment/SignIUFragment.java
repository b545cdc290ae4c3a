/*
 * Drives a phone-number sign-in and sign-up form whose two modes share one ConstraintLayout,
 * switched by applying one of two ConstraintSets when the title radio group changes. On view
 * creation it binds the widgets, then loads a region list from a bundled JSON asset off the main
 * thread and preselects a region from a stored code or the app language. In sign-in mode,
 * submitting posts a login request with an encrypted password. On success it hands the result to
 * LogicCenter and either leaves the activity or routes to nickname completion. Sign-up and
 * forgot-password instead request an SMS code and replace this fragment with the verification
 * screen; both requests need selectedRegion to be set first.
 */
package com.fenvilin.showlive.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.transition.TransitionManager;

import com.lzy.okgo.model.Response;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.SplashScreenActivity;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.eventbus.LoginEvent;
import com.fenvilin.showlive.liveactivity.SelectRegionActivity;
import com.fenvilin.showlive.main.homepage.MainFragment;
import com.fenvilin.showlive.setting.UserAgreenmentWrap;
import com.fenvilin.showlive.util.SpanBuilder;
import com.brirovio.compatlibrary.utils.TrackUtils;
import com.brirovio.sina.dr.lib.SoftKeyboardUtil;
import com.brirovio.sina.libcommon.dao.DaoManager;
import com.brirovio.sina.libcommon.info.Region;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.TitleBarFragment;
import com.brirovio.sina.libcommon.utils.ActivityManagerEx;
import com.brirovio.sina.libcommon.utils.FengBoTrackUtils;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.MD5;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.SmAntiFraudUtil;
import com.brirovio.sina.libcommon.utils.UtilNet;
import com.brirovio.sina.libcommon.utils.UtilSina;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.ShowLoginInfo;
import com.dravonia.vediochat.util.RequestUtil;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SignIUFragment extends TitleBarFragment
        implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private final String sourceType = "native";
    /**
     * SMS request type sent as "type": "1" for sign-up (set in submitForm) and "3" for password
     * reset (set in onClick); the verification bundle marks the flow as sign-up only for "1".
     */
    private String smsType = "1";
    private ConstraintLayout rootLayout;
    private ConstraintSet signInConstraints;
    private ConstraintSet signUpConstraints;
    private ImageView phoneClearIcon;
    private Button nextButton;
    private TextView countryText;
    private TextView areaCodeText;
    private EditText phoneEdit;
    private EditText passwordEdit;
    private RadioButton signInRadio;
    /**
     * Shown only by loginWithPhone; the SMS request runs without a progress dialog.
     */
    private LiveProgressDialog progressDialog;
    /**
     * Filled on an IO thread by loadRegionCodes; stays null until that finishes, and stays null if
     * reading or parsing the asset fails.
     */
    private ArrayList<Region> regionList;
    /**
     * Null until a region is chosen; loginWithPhone and requestPhoneIdentity read its phone code
     * without checking for null.
     */
    private Region selectedRegion;

    /**
     * Snapshots of the inputs taken when a request starts; loginWithPhone overwrites password with
     * its encrypted form, and completeLogin later receives that encrypted value.
     */
    private String phoneNumber;
    private String password;

    public static SignIUFragment newInstance() {
        return new SignIUFragment();
    }

    /**
     * Delegates to SoftKeyboardUtil.reshowSoftKeyboard and discards any exception the helper
     * throws.
     */
    void hideSoftKeyboard() {
        try {
            SoftKeyboardUtil.reshowSoftKeyboard(getActivity());
        } catch (Exception e) {
        }

    }

    /**
     * Moves focus to the given view first, then hides the keyboard for that view.
     */
    void onFocusRequested(View view) {
        view.requestFocus();
        hideKeyboard(view);
    }

    /**
     * Checked shows the password as plain text and unchecked masks it; the selection is then set
     * to the text length so the cursor stays at the end after the swap.
     */
    void onPasswordVisibilityChanged(CompoundButton button, boolean isChecked) {
        passwordEdit.setTransformationMethod(isChecked ?
                HideReturnsTransformationMethod.getInstance(): PasswordTransformationMethod.getInstance());
        passwordEdit.setSelection(passwordEdit.getText().length());
    }

    /**
     * Submits only on IME Done or an Enter key, and only in sign-up mode; in sign-in mode it
     * returns false so the default Next action (set in onCheckedChanged) moves on to the password
     * field.
     */
    boolean onPhoneEditorAction(TextView textView,int id, KeyEvent keyEvent) {
        if ((id != EditorInfo.IME_ACTION_DONE && (keyEvent == null || keyEvent.getKeyCode() != KeyEvent.KEYCODE_ENTER))
                || signInRadio.isChecked()) {
            return false;
        }

        submitForm();
        return true;
    }

    /**
     * Done or Enter in the password field submits in either mode; any other action returns false
     * and falls through to default handling.
     */
    boolean onPasswordEditorAction(TextView textView,int id, KeyEvent keyEvent) {
        if ((id != EditorInfo.IME_ACTION_DONE && (keyEvent == null || keyEvent.getKeyCode() != KeyEvent.KEYCODE_ENTER))) {
            return false;
        }

        submitForm();
        return true;
    }

    void onServiceTermsClick(View view) {
        UserAgreenmentWrap.openUserAgreement(getContext());
    }

    void onPrivacyTermsClick(View view) {
        UserAgreenmentWrap.openPrivacyPolicy(getContext());
    }

    void onBroadcastTermsClick(View view) {
        UserAgreenmentWrap.openAnchorProtocol(getContext());
    }

    /**
     * Reads the asset line by line into one string and parses it into Region objects, then
     * completes without emitting any items. The observer's onComplete runs on the main thread and
     * picks the initial region. If any step throws, the exception is only printed and neither
     * onComplete nor onError is called, so no region is preselected.
     */
    private void loadRegionCodes() {
        // 读取国家代码显示到国家选择页面
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                try {
                    InputStream inputStream = getContext().getAssets().
                            open("region_code.json");
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufReader = new BufferedReader(inputStreamReader);
                    StringBuffer buffer = new StringBuffer();
                    String line = "";
                    while ((line = bufReader.readLine()) != null)
                        buffer.append(line);
                    inputStream.close();
                    inputStreamReader.close();
                    bufReader.close();
                    // The list is replaced on the IO thread; onComplete, which reads it, runs only
                    // after this assignment.
                    regionList = new ArrayList<>();
                    regionList.addAll(GsonTools.jsonToList(buffer.toString(), Region.class));
                    e.onComplete();
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String filePath) {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                // 查找用户设置的语言所属的国家
                String regionCode = TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("REGISTER_REGION_CODE",""))?
                        MultiLanguageUtil.getInstance().getLanguageCode() :
                        MMKV.defaultMMKV().decodeString("REGISTER_REGION_CODE","");
                selectRegionByCode(regionCode);
            }
        });
    }

    /**
     * Builds one line of text: a plain lead-in followed by three purple clickable segments for the
     * user, privacy and broadcast agreements, separated by commas, each opening its document
     * through its own click listener.
     */
    private void applyAgreementSpans(TextView textView) {
        SpanBuilder spanBuilder = new SpanBuilder();
        spanBuilder.addSpan(getString(R.string.login3), null, null);
        spanBuilder.addSpan(getString(R.string.user_protecal),
                Color.parseColor("#d05fff"), new SignInServiceTermsClickListener(this));
        spanBuilder.addSpan("  , ", null, null);
        spanBuilder.addSpan(getString(R.string.private_protecal), Color.parseColor("#d05fff"),
                new SignInPrivacyTermsClickListener(this));
        spanBuilder.addSpan("  , ", null, null);
        spanBuilder.addSpan(getString(R.string.broadcast_protecal),
                Color.parseColor("#d05fff"), new SignInBroadcastTermsClickListener(this));
        spanBuilder.applyToView(textView);

    }

    /**
     * Dismisses the keyboard after 100 ms, then scans regionList for the first abbreviation equal
     * to code ignoring case, so "us" matches "US". With no match it falls back to the first entry,
     * but only when no region is selected yet; a null list does nothing.
     */
    private void selectRegionByCode(String code) {
        phoneEdit.postDelayed(new SignInDismissKeyboardRunnable(this), 100);

        if (regionList != null) {
            ListIterator<Region> listIterator = regionList.listIterator();
            while (listIterator.hasNext()) {
                Region region = listIterator.next();
                if (region.getAbbreviation().equalsIgnoreCase(code)) {
                    selectRegion(region);
                    return;
                }
            }
            // Keeps a region the user already picked instead of overwriting it with the head of
            // the list.
            if (selectedRegion == null && regionList.size() > 0) {
                selectRegion(regionList.get(0));
            }
        }
    }

    /**
     * Persists the abbreviation so the next loadRegionCodes preselects the same region, then shows
     * the region name and its display phone code.
     */
    public void selectRegion(Region region) {
        MMKV.defaultMMKV().encode("REGISTER_REGION_CODE", region.getAbbreviation());
        selectedRegion = region;
        // 设置国家名，区域码
        countryText.setText(region.getRegion());
        areaCodeText.setText(region.getPhone_code_display());
    }

    /**
     * Checks connectivity first and stops with a toast when offline. In sign-in mode both fields
     * must be non-empty, or nothing happens at all. Otherwise smsType is reset to "1" so that an
     * earlier forgot-password tap, which set it to "3", does not carry over into sign-up.
     */
    public void submitForm() {
        if (!UtilNet.isNetworkAvailable(getContext())) {
            LiveUIUtils.showShortToast(MyApp.application, getActivity().getResources().getString(R.string.nonetwork));
            return;
        }
        phoneNumber = phoneEdit.getText().toString();
        password = passwordEdit.getText().toString();
        // 注册和完成信息都进行手机验证，登录直接进行登录
        if (signInRadio.isChecked()) {
            if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(password)) {
                loginWithPhone();
            }
        } else {
            smsType = "1";
            if (!TextUtils.isEmpty(phoneNumber))
                sendPhoneVerification();
            else {
                LiveUIUtils.showShortToast(getContext(), getString(R.string.phonenum1));
            }
        }
    }

    /**
     * Shows the progress dialog, encrypts the password in place, and posts a signed login request
     * carrying region, device and locale parameters; the listener dismisses the dialog on both
     * data and error.
     */
    public void loginWithPhone() {
        progressDialog.show();
        // From here on the password field holds the encrypted value, which both the request and
        // completeLogin receive.
        password = UtilSina.encrypt(MyApp.application, password);
        RequestUtil requestUtil = new RequestUtil().setSignKey("RkMxMDY0Njg0MENCRUE5MDRENTk4RkMz")
                .addParam("area_code", selectedRegion.getPhone_code())
                .addParam("mobile", phoneNumber)
                .addParam("password", password)
                .addParam("phoneway", "android")
                .addParam("reg_mac", Contants.getMac())
                .addParam("version", Contants.getVersion(getContext()))
                .addParam("p_id", Contants.PID)
                .addParam("country_code", MultiLanguageUtil.getInstance().getCountryCode())
                .addParam("language_code", MultiLanguageUtil.getInstance().getLocaleTag())
                .addParam("encrypt", "1")
                .addParam("deviceId", SmAntiFraudUtil.getDeviceId());
        IHttpClient httpClient = IHttpClient.create()
                .setUrl("https://api.service.example/news/loginphone/login.html")
                .setParams(requestUtil.withSign())
                .setListener(new URLListner<String>() {
                    @Override
                    public String parse(String result) {
                        return result;
                    }

                    @Override
                    public void onData(String result) {
                        // The dialog is dismissed before the isAdded check, so it closes even if
                        // the fragment was detached while the request was running.
                        LiveUIUtils.dismissDialog(progressDialog);
                        if (!isAdded())
                            return;
                        try {
                            JSONObject jsonObj = new JSONObject(result);
                            int code = jsonObj.optInt("code");
                            // Code 0 means success; any other code takes the toast branch below.
                            if (code == 0) {
                                ShowLoginInfo showLoginInfo = null;
                                boolean isSetted = false;

                                // Parse failures here are only printed. If fromJson fails,
                                // showLoginInfo stays null and the tracking call below throws into
                                // the outer catch, which toasts the exception message.
                                try {
                                    showLoginInfo = GsonTools.fromJson(result, ShowLoginInfo.class);
                                    showLoginInfo.data.info.phone_num = phoneNumber;
                                    // A state of "1" marks the profile as already set up; this
                                    // flag is passed to completeLogin.
                                    isSetted = ("1".equals(showLoginInfo.data.info.state));

                                    // A nickname that cannot be URL-decoded is kept as received; a
                                    // failure decoding user_intro falls to the enclosing catch, by
                                    // which point the nickname is already decoded.
                                    try {
                                        showLoginInfo.data.info.nick_nm = URLDecoder.decode(showLoginInfo.data.info.nick_nm, "utf8");
                                    } catch (Exception ee) {
                                    }
                                    showLoginInfo.data.info.user_intro = URLDecoder.decode(showLoginInfo.data.info.user_intro, "utf8");

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // 埋点，注册
                                FengBoTrackUtils.getInstance(getContext())
                                        .trackLogin(MyApp.application, showLoginInfo.data.info.user_id);

                                TrackUtils.logAppsFlyerEvent(SignIUFragment.this.getContext(),
                                        "login", null, ChannelUtil.isChannelFeatureE(getContext().getApplicationContext()));
                                Bundle params = new Bundle();
                                // fb_mobile_complete_registration 注册完成事件,参数 fb_registration_method 注册方式
                                params.putString("fb_registration_method", "phone_login");
                                TrackUtils.logFacebookEvent(getContext(),
                                        "fb_mobile_complete_registration",
                                        params, ChannelUtil.isChannelFeatureE(getContext().getApplicationContext()));

                                // The session is finalized before the activity checks below, so
                                // the login is recorded even if the activity is already finishing.
                                LogicCenter.completeLogin(getContext(), password,
                                        showLoginInfo, isSetted, 0, MainFragment.getTabCacheKey());
                                Activity activity = getActivity();
                                if (activity == null || activity.isFinishing()) {
                                    return;
                                }
                                // 未填写昵称，跳到完成填写信息的页面
                                // 昵称长度等于0就跳转到补全资料页面
                                if (!handleNicknameRequired()) {
                                    if (ActivityManagerEx.findActivity("cn.valratia.zhiboactivity.MainActivity") != null
                                            || ActivityManagerEx.findActivity("cn.valratia.zhiboactivity.LookRoomActivity") != null) {
                                        getActivity().setResult(106);
                                    } else {
                                        Intent intent = new Intent(getActivity(),
                                                SplashScreenActivity.mainClass);
                                        startActivity(intent);
                                    }
                                    getActivity().finish();
                                }
                            } else {
                                // Codes 2001 and 2003 get the login_error1 message; every other
                                // non-zero code gets the generic login_failed text.
                                if (code == 2003 || code == 2001) {
                                    LiveUIUtils.showShortToast(getContext(), getString(R.string.login_error1));
                                } else {
                                    LiveUIUtils.showShortToast(getContext(),
                                            getString(R.string.login_failed));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LiveUIUtils.showShortToast(getContext(), "" + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LiveUIUtils.dismissDialog(progressDialog);
                        if (!isAdded())
                            return;
                        LiveUIUtils.showShortToast(getContext(), getString(R.string.login_failed)
                                + response.code());
                    }
                });
        httpClient.execute2();
    }

    /**
     * Returns true and redirects to profile completion when the user has sign type 0 and a
     * nickname that is empty after trimming. The bundle is filled before the token and password
     * are cleared, because clearing them first would blank those values. The user table is then
     * rewritten with only this user, now without a token, and a LoginEvent of kind 2 carrying the
     * bundle is posted on the EventBus.
     */
    private boolean handleNicknameRequired() {
        if (AppKernelManager.localUser.getSignType() == 0 &&
                AppKernelManager.localUser.getApszNickName().trim().length()
                        <= 0) {
            Bundle bundle = new Bundle();
            bundle.putString("token", AppKernelManager.localUser.getToken());
            bundle.putString("userId", "" + AppKernelManager.localUser.getAiUserId());
            bundle.putString("pass", AppKernelManager.localUser.getPassword());
            bundle.putBoolean("AUTHORIZATION", false);
            // 跳到完成信息页面,将当前状态切换为未登录状态
            DaoManager.getInstance().userDao.deleteAll();
            AppKernelManager.localUser.setToken("");
            AppKernelManager.localUser.setPassword("");
            AppKernelManager.localUser.setAusPhotoNumber(0);
            DaoManager.getInstance().userDao.insert(AppKernelManager.localUser);

            EventBus.getDefault().post(new LoginEvent(2, bundle));
            LiveUIUtils.showShortToast(MyApp.application, getString(R.string.neadtoset_nickname));
            return true;
        }
        return false;
    }


    private void sendPhoneVerification() {
        // 调接口，向手机发送验证码成功后切换到验证码输入页面
        requestPhoneIdentity();
    }

    /**
     * Stamps the request with the current time in seconds and an MD5 digest of the phone number
     * followed by that time; for example, phone "5551234" at time "1000" digests "55512341000".
     * The same digest is passed on to the verification screen.
     */
    public void requestPhoneIdentity() {
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String jcode = MD5.digestString(phoneNumber + time);
        RequestUtil requestUtil = new RequestUtil().setSignKey("RUIxMjIxNkQ2MEE3RDUyQTZDNUJBOTEyR")
                .addParam("user_id", "0")
                .addParam("area_code", selectedRegion.getPhone_code())
                .addParam("mobile", phoneNumber)
                .addParam("type", smsType)
                .addParam("timestamp", time)
                .addParam("j_code", jcode);

        IHttpClient httpClient = IHttpClient.create()
                .setUrl("https://api.service.example/news/identityphone.html")
                .addParams(requestUtil.withSign())
                .setListener(new URLListner<String>() {
                    @Override
                    public String parse(String result) {
                        return result;
                    }

                    @Override
                    public void onData(String result) {
                        try {
                            if (!isAdded())
                                return;
                            JSONObject jsonObj = new JSONObject(result);
                            int code = jsonObj.optInt("code");
                            // On success the verification fragment receives the mode, region,
                            // phone and digest, and replaces this form.
                            if (code == 0) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("PARAMS_IS_SIGN_UP", smsType.equals("1"));
                                bundle.putSerializable("PARAMS_REGION", selectedRegion);
                                bundle.putString("PARAMS_PHONE", phoneNumber);
                                bundle.putString("PARAMS_GEETEST", jcode);
                                replaceRootFragment(VerificationCodeI18NFragment.newInstance(bundle),
                                        "VerificationCodeI18NFragment");
                            } else {
                                // Code 2001 shows the sms_limit message and 1023 shows
                                // phone_registered; any other non-zero code shows
                                // please_input_correct_phone.
                                if (code == 2001) {
                                    LiveUIUtils.showShortToast(getContext(), getString(R.string.sms_limit));
                                } else if (code == 1023) {
                                    LiveUIUtils.showShortToast(getContext(), getString(R.string.phone_registered));
                                } else {
                                    LiveUIUtils.showShortToast(getContext(), getString(R.string.please_input_correct_phone));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LiveUIUtils.showShortToast(getContext(), getString(R.string.chekc_failed));
                        }
                    }
                });
        httpClient.execute2();
    }
    // 替换注册登录主Fragment
    public void replaceRootFragment(Fragment fragment, String tag) {
        // The transaction is added to the back stack under the same tag, so Back pops the
        // verification screen and returns to this form.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.cly_root, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    public SignIUFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        // The sign-in layout is the one inflated, so the form starts in sign-in mode, matching
        // signInConstraints.
        return R.layout.fragment_sign_in_i18n;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen pauses; any exception from the helper is ignored.
        try {
            SoftKeyboardUtil.hideSoftKeyboard(getActivity());
        } catch (Exception e) {
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 点击布局隐藏键盘
        view.setOnClickListener(new SignInFocusClickListener(this));
        progressDialog = new LiveProgressDialog(getContext());
        // 跟布局
        rootLayout = view.findViewById(R.id.cly_root);
        RadioGroup radioGroup = view.findViewById(R.id.rdogp_title);;
        radioGroup.setOnCheckedChangeListener(this);
        // 初始化子布局
        signInConstraints = new ConstraintSet();
        signUpConstraints = new ConstraintSet();
        // Each ConstraintSet is cloned from its own layout file; applying one to rootLayout
        // switches the positions and visibility of the shared widgets between the two modes.
        signInConstraints.clone(getContext(), R.layout.fragment_sign_in_i18n);
        signUpConstraints.clone(getContext(), R.layout.fragment_sign_up_i18n);
        // 国家选择
        countryText = view.findViewById(R.id.tv_country);
        countryText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        areaCodeText = view.findViewById(R.id.tv_area_code);
        phoneClearIcon = view.findViewById(R.id.iv_phone_clear);
        // 下一步
        nextButton = view.findViewById(R.id.btn_next);
        signInRadio = view.findViewById(R.id.rdobtn_sign_in);

        // 服务协议相关
        applyAgreementSpans(view.findViewById(R.id.tv_terms));

        // 隐私密码
        CheckBox checkBox = view.findViewById(R.id.chkbox_eye);
        checkBox.setOnCheckedChangeListener(new SignInCheckedChangeListener(this));
        // 手机号码
        phoneEdit = view.findViewById(R.id.edt_phone);
        phoneEdit.requestFocus();
        // 密码
        passwordEdit = view.findViewById(R.id.edt_pwd);
        // 输入框监听
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Visibility is written into both ConstraintSets as well as the view itself,
                // because applyTo on a mode switch would otherwise restore the clear icon's
                // visibility from the layout file.
                signInConstraints.setVisibility(R.id.iv_phone_clear, TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                signUpConstraints.setVisibility(R.id.iv_phone_clear, TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                phoneClearIcon.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                // Sign-in needs both phone and password to be non-empty; sign-up needs only the
                // phone.
                nextButton.setEnabled(signInRadio.isChecked() ?
                        !TextUtils.isEmpty(s) && !TextUtils.isEmpty(passwordEdit.getText()) :
                        !TextUtils.isEmpty(s));
            }
        });
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Applies the same rule as the phone watcher, with the password as the field that
                // changed.
                nextButton.setEnabled(
                        signInRadio.isChecked() ?
                                !TextUtils.isEmpty(s) && !TextUtils.isEmpty(phoneEdit.getText()) :
                                !TextUtils.isEmpty(phoneEdit.getText()));
            }
        });
        // 拦截完成按钮，进行相应操作
        phoneEdit.setOnEditorActionListener(new SignInPhoneEditorActionListener(this));
        passwordEdit.setOnEditorActionListener(new SignInEditorActionListener(this));
        // 监听点击事件
        view.findViewById(R.id.tv_other_method).setOnClickListener(this);
        view.findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
        nextButton.setOnClickListener(this);
        countryText.setOnClickListener(this);
        areaCodeText.setOnClickListener(this);
        phoneClearIcon.setOnClickListener(this);
        // Runs last, after countryText and areaCodeText are bound, because its completion callback
        // writes to them.
        loadRegionCodes();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 505 from the region picker carries the chosen Region; the request code is
        // not checked, so any result of 505 with data is treated as a region pick.
        if (resultCode == 505 && data != null) {
            Region selectedRegion = (Region) data.getSerializableExtra("PARAMS_REGION");
            selectRegion(selectedRegion);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int res) {
        switch (res) {
            case R.id.rdobtn_sign_in:
                // Animates the switch to the sign-in constraints. Next is enabled only when both
                // fields hold text, and the phone field's IME action becomes Next so Enter moves
                // on to the password.
                TransitionManager.beginDelayedTransition(rootLayout);
                signInConstraints.applyTo(rootLayout);
                nextButton.setEnabled(TextUtils.isEmpty(phoneEdit.getText()) ||
                        TextUtils.isEmpty(passwordEdit.getText()) ? false : true);
                phoneEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                break;

            case R.id.rdobtn_sign_up:
                TransitionManager.beginDelayedTransition(rootLayout);
                signUpConstraints.applyTo(rootLayout);
                // Sign-up needs only a phone number, and with Done as the IME action the phone
                // field now submits through onPhoneEditorAction.
                nextButton.setEnabled(TextUtils.isEmpty(phoneEdit.getText()) ? false : true);
                phoneEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 其他方式进入
            case R.id.tv_other_method: {
                // Closes the hosting activity, leaving this form.
                getActivity().finish();
                break;
            }
            // 忘记密码
            case R.id.tv_forget_pwd: {
                phoneNumber = phoneEdit.getText().toString();
                // Forgot-password uses SMS type "3" and reads only the phone field; the password
                // is ignored.
                smsType = "3";
                if (!TextUtils.isEmpty(phoneNumber))
                    sendPhoneVerification();
                else {
                    LiveUIUtils.showShortToast(getContext(), getString(R.string.phonenum1));
                }
                break;
            }
            // 下一步，注册
            case R.id.btn_next: {
                submitForm();
                break;
            }
            // 选择国家按钮
            case R.id.tv_country:
            case R.id.tv_area_code: {
                Intent intent = new Intent(getContext(),
                        SelectRegionActivity.class);
                // Hands the current list to the picker, which is null if loadRegionCodes has not
                // finished; the choice comes back through onActivityResult.
                intent.putExtra("PARAMS_REGION", regionList);
                startActivityForResult(intent, 109);
                break;
            }
            // 清除手机号码
            case R.id.iv_phone_clear: {
                phoneEdit.setText("");
                break;
            }
        }
    }


}
