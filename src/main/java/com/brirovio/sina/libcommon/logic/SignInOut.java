/*
 * Builds sign-in and verification-code requests, sends them through Contants.request, and reports
 * how the local user signed in. Every request starts from baseParams, which adds the version,
 * device MAC, channel qid, PID and a seconds timestamp; each method then adds its own fields. The
 * sign type is read from AppKernelManager.localUser on each call, while the last sign type used on
 * this device is kept separately in shared preferences. Verification-code requests tell their
 * listener only about failures.
 */
package com.brirovio.sina.libcommon.logic;

import android.content.Context;

import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.zhiboentity.Contants;

/**
 * Sign-in requests (guest, phone, third party, token refresh, verify codes) and the local user's
 * sign-in type: 0 phone, 1 account id, 5 Twitter, 6 Facebook, 7 Google; -1 unset (a guest).
 */
public class SignInOut {
    /**
     * Also returned when there is no local user, so a guest and a missing user look the same to
     * every check below.
     */
    public static final int SIGN_TYPE_UNSET = -1;
    private static SignInOut instance;

    public interface IonGetVeryfyListner {
        void onFailed();
    }

    /**
     * Lazy, synchronized creation; the instance has no fields, so its methods work only on static
     * data and their arguments.
     */
    public static synchronized SignInOut getInstance() {
        if (instance == null) instance = new SignInOut();
        return instance;
    }

    /**
     * The local user's sign-in type, or -1 with no local user.
     */
    public static Integer getSignTypeCode() {
        // The result is a boxed Integer; the checks in this class compare it with int constants,
        // which unboxes it and compares values.
        return AppKernelManager.localUser == null ? SIGN_TYPE_UNSET : AppKernelManager.localUser.getSignType();
    }

    public boolean isSignTypeUnset() {
        return getSignTypeCode() == SIGN_TYPE_UNSET;
    }

    public boolean isGuest() {
        return isSignTypeUnset();
    }

    public boolean isPhoneLogin() {
        return getSignTypeCode() == 0;
    }

    public String getSignTypeName() {
        // Any code not listed falls through to guest, including -1 and codes such as 2, 3 or 4.
        switch (getSignTypeCode()) {
            case 0:
                return "phone";
            case 1:
                return "account";
            case 5:
                return "twitter";
            case 6:
                return "facebook";
            case 7:
                return "google";
            default:
                return "guest";
        }
    }

    /**
     * Remembers how the user signed in last on this device.
     */
    public void saveLoginSignType(Context context, int type) {
        // apply writes in the background. getLoginSignType reads the same file and key and gives
        // -1 when nothing was saved. This stored value is separate from the local user's sign
        // type.
        context.getSharedPreferences("sign_in_out", Context.MODE_PRIVATE).edit().putInt("sign_type", type).apply();
    }

    public int getLoginSignType(Context context) {
        return context.getSharedPreferences("sign_in_out", Context.MODE_PRIVATE).getInt("sign_type", SIGN_TYPE_UNSET);
    }

    private static IHttpClient.Params baseParams(Context context) {
        IHttpClient.Params params = new IHttpClient.Params();
        params.add("version", Contants.getVersion(context));
        params.add("reg_mac", Contants.getMac());
        params.add("qid", UtilManager.getInstance().getChannelInfo(context).getQid());
        params.add("pid", Contants.PID);
        // Seconds, truncated: 5999 ms gives 5. Each call builds new params, so every request
        // carries its own timestamp.
        params.add("dateline", String.valueOf(System.currentTimeMillis() / 1000));
        return params;
    }

    public void loginAsGuest(Context context, Contants.IUrlLisnter listener) {
        Contants.request(context, Contants.URL_LOGIN_GUEST, baseParams(context), true, listener);
    }

    public void loginByPhone(Context context, String mobile, String password, Contants.IUrlLisnter listener) {
        IHttpClient.Params params = baseParams(context);
        params.add("mobile", mobile);
        // The password is sent under the field name passport.
        params.add("passport", password);
        params.add("phoneway", "android");
        Contants.request(context, Contants.URL_LOGIN_PHONE, params, true, listener);
    }

    public void loginThirdParty(Context context, int loginType, String userInfo, Contants.IUrlLisnter listener) {
        IHttpClient.Params params = baseParams(context);
        params.add("thrtokey", userInfo);
        params.add("phonetype", "android");
        params.add("logintype", String.valueOf(loginType));
        Contants.request(context, Contants.URL_LOGIN_THIRDPART, params, true, listener);
    }

    /**
     * Renews the session of a stored user from its token.
     */
    public void autoLogin(Context context, long userId, String token, Contants.IUrlLisnter listener) {
        IHttpClient.Params params = baseParams(context);
        params.add("user_id", String.valueOf(userId));
        params.add("token", token);
        Contants.request(context, Contants.URL_RELOGIN, params, true, listener);
    }

    /**
     * Asks for an SMS code of the given type (1 register, 2 bind phone, 3 password, 5 real name).
     */
    private void sendVerifyCode(String phone, int type, Context context, final IonGetVeryfyListner listener) {
        IHttpClient.Params params = baseParams(context);
        params.add("mobile", phone);
        params.add("type", String.valueOf(type));
        Contants.request(context, Contants.URL_YANZHENG, params, true, new Contants.ISUrlLisnter() {
            @Override
            public void onSuc(boolean issuc, String msg, String code) {
                // Success is silent because the listener has only a failure method; a null
                // listener would throw here when the request fails.
                if (!issuc) listener.onFailed();
            }

            @Override
            public void onFailed(String error) {
                listener.onFailed();
            }
        });
    }

    public void sendVerifyCodeType1(String phone, Context context, IonGetVeryfyListner listener) {
        sendVerifyCode(phone, 1, context, listener);
    }

    public void sendVerifyCodeType2(String phone, Context context, IonGetVeryfyListner listener) {
        sendVerifyCode(phone, 2, context, listener);
    }

    public void requestVerifyCode(String phone, Context context, IonGetVeryfyListner listener) {
        sendVerifyCode(phone, 3, context, listener);
    }

    public void sendVerifyCodeType5(String phone, Context context, IonGetVeryfyListner listener) {
        sendVerifyCode(phone, 5, context, listener);
    }
}
