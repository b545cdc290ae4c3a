/*
 * Signs a user in through Facebook, Twitter or Google and exchanges the provider account for an
 * app login. Each path gets the account from the provider SDK and builds a JSON object with uid,
 * name, picture and validate_token, plus fixed user_sex, user_birthday and app_id. It then sets
 * the static loginType, shows the progress dialog and sends the object through
 * SignInOut.loginThirdParty with an MLogLisnter. That listener parses the reply, records tracking
 * events, completes the login, closes tip dialogs and posts EventLoginSuc; depending on the entry
 * code it may also finish the screen or open another. The host Activity must forward
 * onActivityResult to handleActivityResult so the Google and Facebook results arrive.
 */
package com.fenvilin.showlive.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.SplashScreenActivity;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.eventbus.EventLoginSuc;
import com.fenvilin.showlive.eventbus.GuestTipsEvent;
import com.fenvilin.showlive.liveactivity.LookRoomActivity;
import com.fenvilin.showlive.main.MainActivity;
import com.fenvilin.showlive.main.homepage.MainFragment;
import com.brirovio.compatlibrary.utils.TrackUtils;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.service.MPSService;
import com.brirovio.sina.libcommon.utils.ActivityManagerEx;
import com.brirovio.sina.libcommon.utils.FengBoTrackUtils;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.ShowLoginInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.services.AccountService;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

public class ThreedLoginUtil {

    /**
     * Static, so all instances share it. Each submit path sets it (6 for Facebook, 5 for Twitter,
     * 7 for Google) before its request, and MLogLisnter reads it only when a reply arrives, so a
     * later submit overwrites the value an earlier reply will use.
     */
    private static int loginType;
    /**
     * Cast to Activity when launching the Facebook or Google flows and when finishing after login,
     * so those paths need an Activity here.
     */
    final Context context;
    protected LiveProgressDialog progressDialog;
    /**
     * Consulted only when entryCode is 100001.
     */
    private boolean finishOnLogin;
    public ThreedLoginUtil(Context context) {
        this.context = context;
        progressDialog = new LiveProgressDialog(context);
    }


    /**
     * Reaches its ThreedLoginUtil only through a WeakReference, so a pending request doesn't keep
     * the helper or its context from being collected.
     */
    static public class MLogLisnter implements Contants.IUrlLisnter {
        ShowLoginInfo loginInfo = null;
        WeakReference<ThreedLoginUtil> owner;

        public MLogLisnter(WeakReference<ThreedLoginUtil> owner){
            this.owner = owner;
        }

        @Override
        public void onFailed(String arg0) {
            // Any exception here, including one from a collected owner, is swallowed, so in that
            // case neither the dismiss nor the toast happens.
            try {
                owner.get().progressDialog.dismiss();
                LiveUIUtils.showLongToast(MyApp.application, "code:-1,msg:" + arg0);
            } catch (Exception e) {

            }
        }

        @Override
        public void onSuc(boolean arg0, String arg1, String arg2) {
            boolean isSucceed = arg0;

            if(owner.get() == null) return;
            if(owner.get().progressDialog.isShowing()) owner.get().progressDialog.dismiss();

            String strReturn = arg1;
            String code = arg2;
            if (isSucceed) {
                Gson gson = new Gson();
                try {
                    // Any parse problem, such as malformed JSON or a missing data object, turns
                    // the reply into a failure below instead of throwing.
                    loginInfo = gson.fromJson(strReturn, ShowLoginInfo.class);
                    UtilLog.e("threadlog", strReturn);
                    String isGive = loginInfo.data.is_give;
                    // An is_give of "1" flags the local user as needing the guide screen.
                    if (isGive != null && "1".equals(isGive)) {
                        UtilLog.e("threadlog", "isGive======" + loginInfo.data.is_give);
                        AppKernelManager.localUser.setmIsNeedYindao(true);
                    }
                } catch (JsonSyntaxException exe) {
                    isSucceed = false;
                    UtilLog.log("URL_data_error", exe.getMessage());
                } catch (Exception e) {
                    isSucceed = false;
                }
                if (isSucceed) {
                    try{
                        //decode 返回的nick_nm which is uft8 encoded
                        loginInfo.data.info.nick_nm = URLDecoder.decode(loginInfo.data.info.nick_nm,"utf8");
                    }catch (Exception e){

                    }
                }
                if(!isSucceed) {
                    // Parse failures end here with a generic error toast, and no login is
                    // completed.
                    LiveUIUtils.showShortToast(MyApp.application, owner.get().context.getString(R.string.login_unkown_error));
                    return;
                }

                // Tracking errors are only printed, so they can't stop the login that follows.
                try{
                    FengBoTrackUtils.getInstance(owner.get().context).trackLogin(MyApp.application, loginInfo.data.info.user_id);
                    // An is_reg of 1 picks the registration event name; any other value picks the
                    // login event name.
                    TrackUtils.logAppsFlyerEvent(owner.get().context,loginInfo.data.info.is_reg==1?"COMPLETED_REGISTR":"login",null,
                                                 ChannelUtil.getChannel(owner.get().context.getApplicationContext()));

                    Bundle fb= new Bundle();
                    fb.putString("fb_registration_method", SignInOut.getInstance().getSignTypeName());
                    TrackUtils.logFacebookEvent(owner.get().context,"fb_mobile_complete_registration",fb,
                                                ChannelUtil.getChannel(owner.get().context.getApplicationContext()));

                }catch (Exception e){
                    e.printStackTrace();
                }
                boolean isNew = false;
                // A state of "1" marks a newly registered account; any other value, including
                // null, counts as an existing account.
                if("1".equals(loginInfo.data.info.state)) {
                    //注册
                    isNew = true;
                } else {
                    //登陆
                    isNew = false;
                }
                // Passes the static loginType, which holds the type from the most recent submit.
                LogicCenter.completeLogin(owner.get().context, "", loginInfo, isNew, loginType, MainFragment.getTabCacheKey());
                owner.get().dismissTipDialogs();

                //login succeed=============
                EventBus.getDefault().post(new EventLoginSuc());
                if(owner.get().context instanceof MainActivity){
                    ((MainActivity)owner.get().context).showUtilSwitchSignedDia();
                }
                // Only entry code 100001 leads to navigation. With finishOnLogin set, the Activity
                // returns result 501 and finishes; otherwise the main screen class is started on
                // top.
                if(owner.get().entryCode == 100001){
                    if(owner.get().finishOnLogin){
                        ((Activity)owner.get().context).setResult(501);
                        ((Activity)owner.get().context).finish();

                    }else{

                        Intent intent = new Intent(owner.get().context,SplashScreenActivity.mainClass);
                        owner.get().context.startActivity(intent);
                    }
                }
            } else {
                // On a server-side failure, the code and the raw reply are shown exactly as
                // received.
                LiveUIUtils.showLongToast(MyApp.application, "code:" + code + ",msg:" + strReturn);
            }
        }
    }

    /**
     * Cleans up the screen that started the login. On MainActivity it closes the coin and
     * register-tip dialogs if they are showing. On LookRoomActivity it restarts the room with the
     * current anchor data and closes the register tip. Any other context is left alone.
     */
    private void dismissTipDialogs(){
        if (context instanceof MainActivity) {

            if (((MainActivity)context).getCoinDialog() != null && ((MainActivity)context).getCoinDialog().isShowing()) {
                ((MainActivity)context).getCoinDialog().dismiss();
            }

            if (((MainActivity)context).getRegisterTipDialog() != null && ((MainActivity) context).getRegisterTipDialog().isDialogShowing()){
                ((MainActivity)context).getRegisterTipDialog().dismiss();
            }
        } else if (context instanceof LookRoomActivity) {
            // 刷新直播间
            ZhuboInfo.AnchorInfo info = ((LookRoomActivity) context).getmCurAnchordata();
            LookRoomActivity.start(context, ((LookRoomActivity) context).getWindow().getDecorView(), info, 3, true);

            if (((LookRoomActivity)context).getRegisterTipDialog() != null && ((LookRoomActivity) context).getRegisterTipDialog().isDialogShowing()){
                ((LookRoomActivity)context).getRegisterTipDialog().dismiss();
            }
        }
    }

    /**
     * Created by loginWithFacebook; once it is set, handleActivityResult hands every result to it
     * so the Facebook login callback can fire.
     */
    private CallbackManager callbackManager;
    /**
     * p must be non-null, since its name and picture are read; the picture is sent as the text of
     * the 200x200 profile image URI.
     */
    private void submitFacebookLogin(Profile p, AccessToken token){
        loginType = 6;

        JsonObject userInfo = new JsonObject();
        userInfo.addProperty("uid", token.getUserId());
        userInfo.addProperty("name", p.getName());
        userInfo.addProperty("picture", "" + p.getProfilePictureUri(200, 200));
        userInfo.addProperty("validate_token", token.getToken());

        // All three providers send these same fixed values: user_sex 2, and the current time in
        // milliseconds as user_birthday.
        userInfo.addProperty("user_sex", 2);
        userInfo.addProperty("user_birthday", System.currentTimeMillis());
        userInfo.addProperty("app_id", "");
        progressDialog.show();
        SignInOut.getInstance().loginThirdParty(context, loginType, userInfo.toString(), new MLogLisnter(new WeakReference<>(ThreedLoginUtil.this)));
    }
    private TwitterLoginButton twitterButton;

    /**
     * Package-private so TwitterLoginCallback can call it once a session exists. The request runs
     * asynchronously, and only its success callback submits the login.
     */
    final void verifyTwitterCredentials(){
        AccountService service = TwitterCore.getInstance().getApiClient().getAccountService();
        service.verifyCredentials(false, false, false).enqueue(new Callback<User>() {
            @Override
            public void failure(TwitterException exception) {
                Log.d("TwitterKit", "Verify Credentials Failure", exception);
                exception.printStackTrace();
                LiveUIUtils.showShortToast(context.getApplicationContext(),
                                                 context.getString(R.string.login_failed));
            }

            @Override
            public void success(Result<User> result) {
                loginType = 5;
                User user = result.data;
                JsonObject userInfo = new JsonObject();
                userInfo.addProperty("uid", user.idStr);
                userInfo.addProperty("name", user.name);
                // String.replace removes every occurrence of "_normal" from the image URL.
                userInfo.addProperty("picture", user.profileImageUrl.replace("_normal",""));
                // Needs an active Twitter session, which is read when the callback runs, not when
                // the request was made.
                userInfo.addProperty("validate_token", TwitterCore.getInstance().getSessionManager().getActiveSession().getAuthToken().token);
                userInfo.addProperty("user_sex", 2);
                userInfo.addProperty("user_birthday", System.currentTimeMillis());
                userInfo.addProperty("app_id", "YOUR_TWITTER_CONSUMER_KEY");
                progressDialog.show();
                SignInOut.getInstance().loginThirdParty(context, loginType, userInfo.toString(), new MLogLisnter(new WeakReference<>(ThreedLoginUtil.this)));
            }
        });
    }

    /**
     * Used both to launch the Google sign-in screen and to recognise its result in
     * handleActivityResult.
     */
    private static final int RC_SIGN_IN = 9001;
    private void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in fails or is cancelled, so only a real
            // account reaches submitGoogleLogin.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            submitGoogleLogin(account);
        } catch (ApiException e) {
            e.printStackTrace();
            // The ApiException status code indicates the detailed failure reason.
            Log.w("ThreedLoginUtil", "signInResult:failed code=" + e.getStatusCode());
            LiveUIUtils.showShortToast(context, context.getString(R.string.login_failed));
        }
    }

    private void handleFacebookToken(final AccessToken token) {
        Profile profile = Profile.getCurrentProfile();
        // Right after a fresh login the profile may not be loaded yet. The tracker starts tracking
        // when it is constructed and submits once the current profile changes.
        if(profile == null){
            new ProfileTracker(){
                @Override
                protected void onCurrentProfileChanged(@Nullable Profile oldProfile, @Nullable Profile currentProfile) {
                    submitFacebookLogin(currentProfile, token);
                }
            };
        }else {
            submitFacebookLogin(profile, token);
        }
    }

    /**
     * If a current token exists and isExpired() is false, the dialog is skipped and the token is submitted
     * directly.
     */
    public void loginWithFacebook(){
        boolean isLoggedIn = false;
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if(accessToken != null && !accessToken.isExpired()){
            isLoggedIn = true;
        }

        // Recreated on every call. The callback is registered on the new manager only when the
        // login dialog is shown, and the dialog's result reaches it through handleActivityResult.
        callbackManager = CallbackManager.Factory.create();

        if(!isLoggedIn){
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    AccessToken token = loginResult.getAccessToken();
                    handleFacebookToken(token);
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError(FacebookException e) {
                    // An authorization error logs out first, so the next attempt starts without
                    // the current Facebook session.
                    if(e instanceof FacebookAuthorizationException) {
                        LoginManager.getInstance().logOut();
                    }
                    LiveUIUtils.showShortToast(context, context.getString(R.string.login_failed));
                    UtilLog.log("facebook", e.toString());
                }
            });

            LoginManager m = LoginManager.getInstance();
            m.setLoginBehavior(m.getLoginBehavior());
            m.setDefaultAudience(m.getDefaultAudience());
            // Requests only public_profile, and needs the context to be an Activity.
            m.logInWithReadPermissions((Activity)context, Arrays.asList("public_profile"));
        }else{
            handleFacebookToken(accessToken);
        }
    }

    public void loginWithGoogle(){
        // A cached account skips the sign-in screen and is submitted directly.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if(account != null){
            submitGoogleLogin(account);
        }else{
            // Configure sign-in with the server client id.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestIdToken(context.getString(R.string.google_server_client_id))
                    .requestProfile()
                    .build();

            // Build a GoogleSignInClient with the options specified by gso.
            GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(context, gso);
            mGoogleSignInClient.signOut();

            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            ((Activity)context).startActivityForResult(signInIntent, RC_SIGN_IN);
        }
    }

    /**
     * activity is the Activity receiving the result, which may differ from this helper's context;
     * the 101 branch casts it to Activity.
     */
    public void handleActivityResult(Context activity,int requestCode, int resultCode, Intent data) {
        Activity ret = null;
       // For request 101, result 501 is passed back up and this Activity finishes. Result 106
       // posts a GuestTipsEvent, returns 106 and restarts MPSService when the main or live screen
       // is still open; otherwise it starts the main screen. The Activity finishes in either case.
       if(requestCode == 101){
           if(resultCode == 501) {
               ret = (Activity) activity;
               ret.setResult(501);
               ret.finish();
           }else if(resultCode == 106){
               if(ActivityManagerEx.findActivity("com.fenvilin.showlive.main.MainActivity") != null
                       || ActivityManagerEx.findActivity("com.fenvilin.showlive.liveactivity") != null){
                   EventBus.getDefault().post(new GuestTipsEvent(3));
                   ((Activity)activity).setResult(106);
                   MPSService.stop(activity);
                   MPSService.start(activity);
               }else{
                   activity.startActivity(new Intent(activity, SplashScreenActivity.mainClass));
               }
               ret = (Activity) activity;
               ret.finish();
           }
       } else if (requestCode == RC_SIGN_IN) {
           Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
           handleGoogleSignInResult(task);
       }
        // Runs for every request code, after the branches above, so the Facebook and Twitter SDKs
        // see each result too.
        if(this.callbackManager != null){
            this.callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        if(this.twitterButton != null){
            this.twitterButton.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * validate_token is the ID token requested in loginWithGoogle, and app_id is the same server
     * client id used to request it.
     */
    public void submitGoogleLogin(final GoogleSignInAccount account) {
        loginType = 7;
        JsonObject userInfo = new JsonObject();
        userInfo.addProperty("uid", account.getId());
        userInfo.addProperty("name", account.getDisplayName());
        userInfo.addProperty("picture", account.getPhotoUrl().toString());
        userInfo.addProperty("validate_token", account.getIdToken());
        userInfo.addProperty("user_sex", 2);
        userInfo.addProperty("user_birthday", System.currentTimeMillis());
        userInfo.addProperty("app_id", context.getString(R.string.google_server_client_id));
        progressDialog.show();
        SignInOut.getInstance().loginThirdParty(context, loginType, userInfo.toString(), new MLogLisnter(new WeakReference<>(ThreedLoginUtil.this)));
    }
    /**
     * The default of 0 means no navigation after login; only 100001 triggers it in
     * MLogLisnter.onSuc.
     */
    private int entryCode=0;

    public void setEntryCode(int code){
        this.entryCode = code;
    }

    private String source;

    public void setSource(String source){
        this.source = source;
    }


    /**
     * Takes effect only when entryCode is 100001.
     */
    public void setFinishOnLogin(boolean finishOnLogin){
       this.finishOnLogin =finishOnLogin;
    }
}
