/*
 * Signs a user in with an account id and password, then either returns to the screen that asked
 * for it or opens the main screen. onCreate reads whether the screen was opened for authorization,
 * builds the text watcher and then wires the views. Tapping login checks both fields and first
 * fetches a server time. Only that callback calls doShowLogin, which mixes the time into the
 * password before posting the login request. Its callback parses the user info, records analytics,
 * hands the result to the shared login logic and routes onward, while a static watcher enables the
 * login button only while both fields hold text.
 */
package com.fenvilin.showlive.liveactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.main.MainActivity;
import com.fenvilin.showlive.main.homepage.MainFragment;
import com.fenvilin.showlive.setting.UserAgreenmentWrap;
import com.fenvilin.showlive.util.SpanBuilder;
import com.brirovio.compatlibrary.utils.TrackUtils;
import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.mananger.KeyboardUtils2;
import com.brirovio.sina.libcommon.utils.FengBoTrackUtils;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.SmAntiFraudUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.UtilSina;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.ShowLoginInfo;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginIdActivity extends LiveBaseActivity implements View.OnClickListener {

    /**
     * Log tag used by the server-time request callbacks in onClick.
     */
    private static final String logTag = LoginIdActivity.class.getSimpleName();

    private EditText usernameEdit;
    private EditText passwordEdit;
    private Button loginButton;

    /**
     * Set to this in initViews and used later for requests and completeLogin, so it is null until
     * initViews has run.
     */
    private Context context;

    /**
     * Both are overwritten on every login tap and read later by doShowLogin and completeLogin, so
     * they always hold the values from the latest tap.
     */
    private String userId, password;
    /**
     * Created in onCreate before any click can happen, shown at the start of doShowLogin and
     * dismissed in both of its callbacks.
     */
    private LiveProgressDialog progressDialog;
    private ShowLoginInfo loginInfo;
    /**
     * True only when the parsed state equals the string "1"; passed to completeLogin.
     */
    boolean stateIsOne;

    /**
     * Comes from the boolean extra "AUTHORIZATION", default false; when true, a successful login
     * ends with result code 501 and finish() instead of opening MainActivity.
     */
    private boolean fromAuthorization;

    /**
     * One instance is shared by both fields; it must exist before initViews registers it.
     */
    private MyTextWatcher textWatcher;

    /**
     * Stores the context and attaches the shared watcher to both inputs, so it must run after
     * textWatcher is assigned in onCreate.
     */
    private void initViews() {

        context = this;

        usernameEdit = (EditText) findViewById(R.id.zhibo_login_edt_username);
        usernameEdit.addTextChangedListener(textWatcher);
        passwordEdit = (EditText) findViewById(R.id.zhibo_login_edt_password);
        passwordEdit.addTextChangedListener(textWatcher);
        loginButton = (Button) findViewById(R.id.zhibo_login_btn_login);

        CheckBox chkbox_eye = (CheckBox) findViewById(R.id.chkbox_eye);
        // The show-password toggle is wired only when the layout contains it.
        if (chkbox_eye != null) {
            chkbox_eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // 如果选中，显示密码
                    if (isChecked) {

                        passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                    } else {
                        // 否则隐藏密码
                        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // Changing the transformation redraws the text; moving the selection to the
                    // text length keeps the cursor after the last character.
                    passwordEdit.setSelection(passwordEdit.getText().length());
                }
            });
        }

        loginButton.setOnClickListener(this);

        TextView tvTerms = (TextView) findViewById(R.id.tv_terms);
        setupTermsText(tvTerms);

        // Any exception while looking up or configuring these two views is swallowed, so a layout
        // without them still loads.
        try {
            // With channel feature E on, both views are hidden; the find-password click listener
            // is still attached.
            findViewById(R.id.tv_platform).setVisibility(ChannelUtil.isChannelFeatureE(this) ? View.GONE : View.VISIBLE);
            findViewById(R.id.tv_find_pwd).setVisibility(ChannelUtil.isChannelFeatureE(this) ? View.GONE : View.VISIBLE);
            findViewById(R.id.tv_find_pwd).setOnClickListener(this);
        } catch (Exception e) {
        }
    }

    /**
     * Builds one intro line and then three tappable links in the same color, separated by "  &  ".
     * Each link opens its own document through UserAgreenmentWrap, and applyToView puts the result
     * on the given view.
     */
    private void setupTermsText(TextView tvTerms) {
        SpanBuilder span = new SpanBuilder();
        span.addSpan(getString(R.string.login3) + "\n", null, null);
        span.addSpan(getString(R.string.user_protecal), Color.parseColor("#C6E364"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserAgreenmentWrap.openUserAgreement(LoginIdActivity.this);
            }
        });
        span.addSpan("  &  ", null, null);
        span.addSpan(getString(R.string.private_protecal), Color.parseColor("#C6E364"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserAgreenmentWrap.openPrivacyPolicy(LoginIdActivity.this);
            }
        });
        span.addSpan("  &  ", null, null);
        span.addSpan(getString(R.string.broadcast_protecal), Color.parseColor("#C6E364"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserAgreenmentWrap.openAnchorProtocol(LoginIdActivity.this);
            }
        });
        span.applyToView(tvTerms);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context in the selected locale, so getString and resources on this screen
        // resolve in the chosen language.
        super.attachBaseContext(MultiLanguageUtil.getInstance().wrapWithSelectedLocale(newBase));
    }

    /**
     * Called only from the server-time callback with that response's data.time. It shows the
     * progress dialog, posts the id, the encoded password and device and channel fields, and
     * handles both success and error codes.
     */
    public void doShowLogin(String remoteTimestamp) {
        LiveUIUtils.showDialog(progressDialog);

        // The timestamp is prepended to the plain password before encoding; with time "12345" and
        // password "abc" the encoder receives "12345abc".
        String passwordPlain = remoteTimestamp + password;
        String encryptedPassword = UtilSina.encodePassword(MyApp.application, passwordPlain);
        String token = UtilManager.getInstance().getChannelInfo(this).getQid();

        IHttpClient.Params params = new IHttpClient.Params();
        params.add("user_id", userId); // 账号
        params.add("pwd", encryptedPassword); // 密码
        params.add("qid", token);
        params.add("sqid", UtilManager.getInstance().getChannelInfo(this).getString("sqid"));//sqid
        params.add("reg_mac", Contants.getMac()); // 物理地址
        params.add("version", Contants.getVersion(context)); // 客户端版本编号
        params.add("p_id", Constant.PID + ""); // 平台ID
        params.add("deviceId", SmAntiFraudUtil.getDeviceId());
        // The log line lists every field except pwd and deviceId.
        UtilLog.e("login", "params = user_id=" + userId + "&qid="
                + token + "&sqid=" + UtilManager.getInstance().getChannelInfo(this).getString("sqid") + "&reg_mac=" + Contants.getMac() + "&version="
                + Contants.getVersion(context) + "&p_id=" + Constant.PID );

        // Each callback below dismisses the dialog shown at the top of this method before doing
        // anything else.
        Contants.request(context, "https://api.live-app.example/userinfo/loginshow/login.html", params, true, new Contants.IUrlLisnter() {

            @Override
            public void onFailed(String le) {
                LiveUIUtils.dismissDialog(progressDialog);
                LiveUIUtils.showShortToast(MyApp.application, getResources().getString(R.string.login_error));

                UtilLog.e("showlog", le);
            }

            @Override
            public void onSuc(boolean success, String result, String errcode) {
                LiveUIUtils.dismissDialog(progressDialog);
                if (success) {
                    // Records sign type 1, the same value later passed to completeLogin.
                    SignInOut.getInstance().saveLoginSignType(MyApp.application, 1);

                    final String ret = result;
                    UtilLog.e("login", ret);
                    Gson gson = new Gson();
                    try {
                        loginInfo = gson.fromJson(ret, ShowLoginInfo.class);
                        // Dereferences loginInfo.data.info, so a response without those objects
                        // throws here.
                        FengBoTrackUtils.getInstance(LoginIdActivity.this).trackLogin(MyApp.application, loginInfo.data.info.user_id);

                        TrackUtils.logAppsFlyerEvent(LoginIdActivity.this, "login", null,
                                ChannelUtil.isChannelFeatureE(getApplicationContext()));

                        Bundle facebookPm = new Bundle();
                        facebookPm.putString("fb_registration_method", "show_login");
                        TrackUtils.logFacebookEvent(LoginIdActivity.this, "fb_mobile_complete_registration",
                                facebookPm, ChannelUtil.isChannelFeatureE(getApplicationContext()));

                        stateIsOne = "1".equals(loginInfo.data.info.state);

                        // A malformed escape makes decode throw IllegalArgumentException, which
                        // the outer handler catches; nick_nm is then left undecoded because its
                        // decode comes after this line.
                        loginInfo.data.info.user_intro = URLDecoder.decode(loginInfo.data.info.user_intro, "utf8");

                        try {
                            loginInfo.data.info.nick_nm = URLDecoder.decode(loginInfo.data.info.nick_nm,
                                    "utf8");
                        } catch (Exception e) {
                            // 昵称解码失败时保留原值
                        }

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        // 异常捕获
                    } catch (JsonSyntaxException e) {
                        // A response that is not valid JSON for ShowLoginInfo lands here and is
                        // only logged.
                        UtilLog.log("URL_data_error", e.getMessage().toString());
                    }

                    // Runs whether or not one of the handlers above fired, passing the plain
                    // password, the parsed info, the state flag, sign type 1 and the main tab's
                    // cache key.
                    LogicCenter.completeLogin(context, password, loginInfo, stateIsOne, 1, MainFragment.getTabCacheKey());

                    ChannelUtil.isChannelFeatureE(context);

                    // Authorization callers get result 501 and this screen closes; otherwise
                    // MainActivity is started on top.
                    if (fromAuthorization) {
                        setResult(501);
                        finish();
                    } else {
                        Intent intent = new Intent(LoginIdActivity.this, MainActivity.class);
                        startActivity(intent);
                    }

                } else {

                    // Maps server error codes to messages: "-1000" gives login_error2, "-2001"
                    // gives the frozen-account message, and any other code, including "-280",
                    // "-500", "-2" or null, gives login_error1.
                    String msg = "";

                    if ("-280".equals(errcode)) {
                        msg = getResources().getString(R.string.login_error1);
                    } else if ("-500".equals(errcode)) {
                        msg = getResources().getString(R.string.login_error1);
                    } else if ("-2".equals(errcode)) {
                        msg = getResources().getString(R.string.login_error1);
                    } else if ("-1000".equals(errcode)) {
                        msg = getResources().getString(R.string.login_error2);
                    } else if ("-2001".equals(errcode)) {
                        msg = getResources().getString(R.string.login_error_frozen_liang);
                    } else {
                        msg = getResources().getString(R.string.login_error1);
                    }

                    LiveUIUtils.showShortToast(MyApp.application, msg);

                }
            }
        });

    }

    @Override
    public void hideKeyboard(View view) {
        KeyboardUtils2.hideKeyboard(this, view);

    }

    @Override
    public void showKeyboard(View view) {
        KeyboardUtils2.showKeyboard(this, view);

    }

    @Override
    public void toggleSoftInput(View view) {
        KeyboardUtils2.toggleSoftInput(this, view);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.zhibo_show_log;
    }

    /**
     * Login runs two requests in order, first the server time and then the login itself;
     * find-password opens the recovery screen with whatever username is typed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.zhibo_login_btn_login: {

                userId = usernameEdit.getText().toString();
                password = passwordEdit.getText().toString();

                // The username is checked first, so when both fields are empty only the username
                // prompt is shown.
                if (userId.length() == 0) {
                    LiveUIUtils.showShortToast(MyApp.application, getResources().getString(R.string.username));
                    break;
                } else if (password.length() == 0) {
                    LiveUIUtils.showShortToast(MyApp.application, getResources().getString(R.string.pwd));
                    break;
                }

                String url = "https://api.live-app.example/userinfo/loginauto/time.html";

                Contants.IUrlLisnter urlLisnter = new Contants.IUrlLisnter() {

                    @Override
                    public void onSuc(boolean success, String result, String errcode) {
                        UtilLog.e(logTag, result);

                        try {
                            JSONObject o = new JSONObject(result);
                            // getInt and getJSONObject throw JSONException when a key is missing,
                            // which the handler below turns into the generic login error toast.
                            int codeB = o.getInt("code");
                            // Only code 1 continues to doShowLogin; any other code shows
                            // login_error.
                            if (codeB == 1) {

                                JSONObject data = o.getJSONObject("data");
                                String time = data.getString("time");

                                doShowLogin(time);

                            } else {
                                LiveUIUtils
                                        .showShortToast(MyApp.application, getResources().getString(R.string.login_error));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LiveUIUtils.showShortToast(MyApp.application, getResources().getString(R.string.login_error));
                        }

                    }

                    @Override
                    public void onFailed(String le) {

                        UtilLog.e(logTag, le);

                        LiveUIUtils.showShortToast(MyApp.application, getResources().getString(R.string.login_error));
                    }
                };

                // Sends no params; the login request starts only from this callback, so a fresh
                // timestamp is always fetched before each login.
                Contants.request(context, url, null, false, urlLisnter);

            }
            break;
            case R.id.tv_find_pwd:
                EditText mEdtUsername = (EditText) findViewById(R.id.zhibo_login_edt_username);
                String username = mEdtUsername.getText().toString();
                // Prefills the recovery screen with the typed username, or an empty string when
                // nothing is typed.
                ShowFindPwdActivity.start(this, TextUtils.isEmpty(username) ? "" : username);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built here so doShowLogin always has a dialog to show and dismiss.
        progressDialog = new LiveProgressDialog(this);

        Intent intent = getIntent();
        if (intent != null) {
            fromAuthorization = intent.getBooleanExtra("AUTHORIZATION", false);
        }

        // Created before initViews because initViews registers it on both input fields.
        textWatcher = new MyTextWatcher(this);

        initViews();

    }

    /**
     * Static, and it holds the activity only through a WeakReference, so it does not keep the
     * screen alive. Once the activity is collected, text changes are ignored.
     */
    public static class MyTextWatcher implements TextWatcher {
        private WeakReference<LoginIdActivity> activityRef;

        public MyTextWatcher(LoginIdActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable e) {
            LoginIdActivity activity = activityRef.get();
            if (activity != null) {
                // The button is enabled only when both fields are non-empty; for example username
                // "a" with an empty password disables it. onClick still checks both lengths
                // itself.
                activity.loginButton.setEnabled(!TextUtils.isEmpty(activity.usernameEdit.getText())
                        && !TextUtils.isEmpty(activity.passwordEdit.getText()));
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        usernameEdit.removeCallbacks(null);
        passwordEdit.removeCallbacks(null);
        // Detaches the shared watcher from both fields when the screen is destroyed.
        usernameEdit.removeTextChangedListener(textWatcher);
        passwordEdit.removeTextChangedListener(textWatcher);
    }
}
