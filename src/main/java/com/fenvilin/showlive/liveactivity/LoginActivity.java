/*
 * Serves as the entry login screen: a looping welcome video plays behind a terms text with three
 * agreement links, and taps lead to phone login (LoginNewActivity with request 101), to Google or
 * Facebook login through ThreedLoginUtil, or toggle the terms checkbox. onCreate builds the video
 * view, then sets context, then calls initVars, which creates the ThreedLoginUtil that every
 * activity result is forwarded to. The video first uses the URI from MyApp, falls back once to a
 * bundled raw resource if an error occurs, and loops through setLooping in onPrepared. The
 * AUTHORIZATION extra decides whether Back finishes with a result or kills the process.
 */
package com.fenvilin.showlive.liveactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.LoginNewActivity;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.fragment.ServiceTermsActivity;
import com.fenvilin.showlive.setting.UserAgreenmentWrap;
import com.fenvilin.showlive.util.SpanBuilder;
import com.fenvilin.showlive.util.ThreedLoginUtil;
import com.fenvilin.showlive.widget.SViedioView;
import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.brirovio.sina.libcommon.mananger.KeyboardUtils2;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.UtilNet;
import com.brirovio.sina.libcommon.utils.UtilWindow;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;

public class LoginActivity extends FragmentActivityEx implements View.OnClickListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
    private static final String className = LoginActivity.class.getSimpleName();
    public static final String CHANNEL_TYPE_CHAO = "29";
    public static final String CHANNEL_TYPE_ZHIF = "28";
    public static final String CHANNEL_TYPE_FENG = "25";
    public static final String CHANNEL_TYPE_SHOW = "20";
    private ThreedLoginUtil threedLoginUtil;
    protected LiveProgressDialog progressDialog;
    private Context context;
    private ServiceTermsActivity serviceTerms;
    private TextView termsText;
    private CheckBox termsCheckBox;
    private RelativeLayout loginPhoneLayout;

    private SViedioView videoView;
    private FrameLayout videoContainer;
    private String videoUri;
    /**
     * Read once from the launching intent; it drives ThreedLoginUtil's finish-on-login setting and
     * the Back behaviour.
     */
    private boolean authorization;
    private LinearLayout bottomLayout;
    private ImageView zhiboImage;

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initVars() {

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves the flag false.
            authorization = intent.getBooleanExtra("AUTHORIZATION", false);
        }

        // The context field must already be set, which onCreate does just before calling initVars.
        threedLoginUtil = new ThreedLoginUtil(context);
        threedLoginUtil.setSource("2");
        threedLoginUtil.setEntryCode(100001);
        threedLoginUtil.setFinishOnLogin(authorization);

        termsText = findViewById(R.id.tv_terms);
        termsCheckBox = findViewById(R.id.cb_terms);
        // termsText must be non-null here, since setupProtocolText applies spans to it directly.
        setupProtocolText(termsText);

        zhiboImage = findViewById(R.id.zhibo_show);
        if (zhiboImage != null) {
            zhiboImage.setOnClickListener(this);
        }
        findViewById(R.id.linear_bottom).setOnClickListener(this);

        loginPhoneLayout = findViewById(R.id.login_phone);

        if (serviceTerms == null) {
            serviceTerms = new ServiceTermsActivity();
        }

        if (loginPhoneLayout != null) {
            loginPhoneLayout.setOnClickListener(this);
        }

        UtilManager.getInstance().getChannelInfo(context).init();

        View google = findViewById(R.id.login_google);
        if (google != null) {
            google.setOnClickListener(this);
        }

        View facebook = findViewById(R.id.rl_facebook);
        if (facebook != null)
            facebook.setOnClickListener(this);

        bottomLayout = findViewById(R.id.linear_bottom);
        bottomLayout.setOnClickListener(this);


        // For Chinese UI on any channel type except 8, the bottom row becomes INVISIBLE, which
        // keeps its layout space, and the ll_user_protecal block is shown.
        if(MultiLanguageUtil.getInstance().isChinese() && ChannelUtil.getChannelType(this) != 8) {
            View bottom = findViewById(R.id.linear_bottom);
            if (bottom != null) {
                bottom.setVisibility(View.INVISIBLE);
            }
            View selectTv = findViewById(R.id.ll_user_protecal);
            if(selectTv !=null){
                selectTv.setVisibility(View.VISIBLE);
            }
        }

        // Only on channel type 8, and only when a navigation bar exists, the bottom row gets a
        // 50dp bottom margin; at density 3.0 that is 150px.
        if(bottomLayout !=null && ChannelUtil.getChannelType(this) == 8){
            if(LiveUIUtils.hasNavigationBar(this)){
                //存在底部虚拟按键
                ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) bottomLayout.getLayoutParams();
                if(layoutParams!=null){
                    layoutParams.setMargins(0,0,0, LiveUIUtils.dipToPx(this,50f));//虚拟按键的高度
                    bottomLayout.setLayoutParams(layoutParams);
                }
            }
        }

    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The activity passes itself, so its own onCompletion, onPrepared and onError handle playback
     * events; any exception while starting is printed and swallowed.
     */
    private void playWelcomeVideo(LoginActivity loginActivity) {
        try {
            videoView.setVisibility(View.VISIBLE);
            // 设置视频完成监听
            videoView.setOnCompletionListener(loginActivity);
            // 设置视频准备中监听
            // 设置播放错误监听
            videoView.setOnPreparedListener(loginActivity);
            videoView.setOnErrorListener(loginActivity);

            String videoWhat = MyApp.application.getWelcomeMov();
            // videoUri is stored so that onCompletion can restart the same source and onError can
            // replace it with the fallback.
            videoUri = videoWhat;

            Uri uri = Uri.parse(videoUri);
            videoView.setVideoURI(uri);
            // 开始播放
            videoView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a plain prefix followed by three clickable links in the same highlight colour,
     * separated by "  &  ", each opening a different agreement through UserAgreenmentWrap.
     */
    private void setupProtocolText(TextView termsText) {
        SpanBuilder spanBuilder = new SpanBuilder();
        spanBuilder.addSpan(getString(R.string.read_and_agree), null, null);
        spanBuilder.addSpan(getString(R.string.user_protecal), Color.parseColor("#C6E364"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserAgreenmentWrap.openUserAgreement(LoginActivity.this);
            }
        });
        spanBuilder.addSpan("  &  ", null, null);
        spanBuilder.addSpan(getString(R.string.private_protecal), Color.parseColor("#C6E364"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserAgreenmentWrap.openPrivacyPolicy(LoginActivity.this);
            }
        });

        spanBuilder.addSpan("  &  ", null, null);
        spanBuilder.addSpan(getString(R.string.broadcast_protecal), Color.parseColor("#C6E364"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserAgreenmentWrap.openAnchorProtocol(LoginActivity.this);
            }
        });

        spanBuilder.applyToView(termsText);
        termsText.performClick();

    }

    @Override
    public void hideKeyboard(View v) {
        KeyboardUtils2.hideKeyboard(this, v);
    }

    @Override
    public void showKeyboard(View v) {
        KeyboardUtils2.showKeyboard(this, v);
    }

    @Override
    public void toggleSoftInput(View v) {
        KeyboardUtils2.toggleSoftInput(this, v);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_pear;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including request 101 from the phone login screens, goes to
        // ThreedLoginUtil after the default handling.
        threedLoginUtil.handleActivityResult(context, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // 503 when opened for authorization, 107 otherwise. super.onBackPressed is never called:
        // opened for authorization it finishes, so its caller gets the result; otherwise the whole
        // process is killed instead.
        setResult(authorization ? 503 : 107);
        if (authorization) {
            finish();
        } else {
            Process.killProcess(Process.myPid());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_phone:
            case R.id.tv_phone:
                Intent toPhoneLoginIntent = new Intent(this, LoginNewActivity.class);
                startActivityForResult(toPhoneLoginIntent, 101);
                break;
            // Google and, below, Facebook login start only when the terms checkbox is checked;
            // otherwise a short toast asks the user to agree first.
            case R.id.login_google:
                if(termsText==null){
                    return;
                }
                if (termsCheckBox.isChecked()) {
                    threedLoginUtil.loginWithGoogle();
                } else {
                    ToastUtils.showShort(getString(R.string.need_agree_protocol));
                }
                break;
            case R.id.rl_facebook:
                if(termsText==null){
                    return;
                }
                if (termsCheckBox.isChecked()) {
                    threedLoginUtil.loginWithFacebook();
                } else {
                    ToastUtils.showShort(getString(R.string.need_agree_protocol));
                }
                break;
            case R.id.tv_terms:
                // The terms page opens only when a network is available; otherwise an error toast
                // is shown.
                if (UtilNet.isNetworkAvailable(LoginActivity.this)) {
                    Intent termsIntent = new Intent(LoginActivity.this, ServiceTermsActivity.class);
                    startActivity(termsIntent);
                } else
                    LiveUIUtils.showShortToast(this, getResources().getString(R.string.netword_error));
                break;
            case R.id.linear_bottom:
                // Tapping the bottom row flips the checkbox, so the row acts the same as tapping
                // the box.
                termsCheckBox.setChecked(!termsCheckBox.isChecked());
                break;
            case R.id.zhibo_show:
                Intent intent = new Intent(this, LoginNewActivity.class);
                // Both this tap and the phone row open LoginNewActivity with request code 101;
                // only the idLogin extra tells the two apart.
                intent.putExtra("idLogin", true);
                startActivityForResult(intent, 101);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is called before super.onCreate, while the views are looked up right after it, so
        // the layout from getLayoutId must be inflated by the time super.onCreate returns.
        UtilWindow.setTransparentStatusBar(this);
        super.onCreate(savedInstanceState);
        videoContainer = findViewById(R.id.fl_video_container);
        if (videoContainer != null) {
            // The video view uses the application context and is inserted at index 0, so it is
            // drawn beneath the container's other children.
            videoView = new SViedioView(getApplicationContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            videoView.setLayoutParams(layoutParams);
            videoContainer.addView(videoView, 0);
            playWelcomeVideo(this);
        }
        context = this;
        initVars();
        progressDialog = new LiveProgressDialog(this);

    }

    /**
     * Allows only one switch to the bundled video: once it is set, a second playback error stops
     * the retries and just reports the error as handled.
     */
    boolean fallbackUsed = false;

    // 播放完成之后回调
    public void onCompletion(MediaPlayer mp) {
        try {
            // When the activity is finishing, the player is reset and released; otherwise the same
            // URI is loaded and started again.
            if (isFinishing()) {
                mp.reset();
                mp.release();
            } else {
                videoView.setVideoURI(Uri.parse(videoUri));
                videoView.start();
            }
        } catch (Exception e) {

        }
    }

    // 播放错误回调
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Any exception in this handler is swallowed, and true is still returned.
        try {
            videoView.stopPlayback();
            Log.e("player", "waht: " + what + " extra:" + extra);
            if (isFinishing()) {
                mp.reset();
                mp.release();
            } else {
                if (fallbackUsed) {
                    return true;
                }
                fallbackUsed = true;
                videoView.stopPlayback();
                // The fallback is the show_login_bg raw resource, addressed through an
                // android.resource URI built from this package name.
                String videoWhat = "android.resource://" + getPackageName() + "/" + R.raw.show_login_bg;
                videoUri = videoWhat;

                Uri uri = Uri.parse(videoUri);
                videoView.setVideoURI(uri);
                videoView.start();
            }

        } catch (Exception e) {

        }
        // Returning true tells MediaPlayer that the error was handled, so the completion listener
        // is not called for it.
        return true;
    }

    // 准备完成回调，开始循环播放
    public void onPrepared(MediaPlayer mp) {
        try {
            videoView.setVisibility(View.VISIBLE);
            videoView.start();
            // Looping is turned on after playback starts, so once a source is prepared it repeats
            // without going through onCompletion.
            mp.setLooping(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any progress dialog still showing is closed whenever the screen comes back to the front,
        // for example after returning from a login screen.
        dismissProgressDialog();
    }
}
