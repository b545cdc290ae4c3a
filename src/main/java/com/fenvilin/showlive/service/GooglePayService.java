/*
 * An IntentService that runs two independent HTTP requests for the signed-in user on its worker
 * thread each time it is started, and does nothing when localUser is null. getProductsId sends a
 * signed parameter set, caches the product id data in MMKV and reports the outcome on EventBus as
 * an EventGoogleService. fetchDisplayWebRecharge asks the server whether web recharge should be
 * shown and stores the answer on the local user. Both listeners return the raw body from parse, so
 * each onData parses the JSON itself.
 */
package com.fenvilin.showlive.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lzy.okgo.model.Response;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.brirovio.sina.libcommon.event.EventGoogleService;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.dravonia.vediochat.util.RequestUtil;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class GooglePayService extends IntentService {
    public final String TAG = "GooglePayService";

    public GooglePayService() {
        super("GooglePayService");
    }

    private void fetchDisplayWebRecharge() {
        String str = UtilManager.getInstance().getChannelInfo(MyApp.application).getQid();
        IHttpClient.create()
                .setUrl(Contants.URL_GETINFO_PIDENTITY)
                .addLongParam("user_id", AppKernelManager.localUser.getAiUserId())
                .addStringParam("token", AppKernelManager.localUser.getToken())
                .addStringParam("reg_mac", Contants.getMac())
                .addStringParam("ver", Contants.getVersion(getApplicationContext()))
                .addStringParam("qid", str)
                .setListener(new URLListner<String>() {
                    public void onData(String data) {
                        try {
                            JSONObject jSONObject = new JSONObject(data);
                            int i = jSONObject.optInt("code");
                            // Only code 0 with a data object updates the flag. optBoolean turns a
                            // missing result into false, and other replies leave the previous
                            // value.
                            if (i == 0) {
                                JSONObject jSONObject2 = jSONObject.optJSONObject("data");
                                if (jSONObject2 != null) {
                                    boolean bool = jSONObject2.optBoolean("result");
                                    AppKernelManager.localUser.setDisplayWebRecharge(bool);
                                }
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }

                    // The body is passed through unchanged, so onData receives the raw JSON text.
                    public String parse(String data) {
                        return data;
                    }
                }).execute2();
    }

    public static void startGooglePayService(Context context) {
        context.startService(new Intent(context, GooglePayService.class));
    }

    public void getProductsId() {
        // The parameters are collected first so that withSign can compute a signature over them
        // before they are added to the request.
        RequestUtil requestUtil = (new RequestUtil())
                .setSignKey("YOUR_SIGN_KEY")
                .addParam("channel", "com.fenvilin.showlive")
                .addParam("user_id", "" + AppKernelManager.localUser.getAiUserId())
                .addParam("reg_mac", Contants.getMac())
                .addParam("token", AppKernelManager.localUser.getToken())
                .addParam("country_code", MultiLanguageUtil.getInstance().getCountryCode())
                .addParam("language_code", MultiLanguageUtil.getInstance().getLocaleTag());
        IHttpClient.create()
                .setUrl(Contants.URL_OVERSEAS_GETGOOGLETYPE())
                .addParams(requestUtil.withSign())
                .setDomainCheck(false)
                .setListener(new URLListner<String>() {
                    public void onData(String data) {
                        Log.i("GooglePayService", "onData:" + data);
                        try {
                            JSONObject jSONObject = new JSONObject(data);
                            // This endpoint treats code 1 as success. A missing code defaults to 0
                            // and counts as failure.
                            int i = jSONObject.optInt("code", 0);
                            if (i == 1) {
                                // The data field is stored as a string, whatever its JSON type,
                                // under GOOGLE_PRODUCT_IDS before listeners are told the request
                                // succeeded.
                                MMKV.defaultMMKV().encode("GOOGLE_PRODUCT_IDS", jSONObject.optString("data"));
                                EventBus.getDefault().post(new EventGoogleService(true));
                            } else {
                                EventBus.getDefault().post(new EventGoogleService(false));
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            // Parse errors are reported as failure so that listeners waiting on
                            // the event still get an answer.
                            EventBus.getDefault().post(new EventGoogleService(false));
                        }
                    }

                    public void onError(Response<String> response) {
                        super.onError(response);
                        Throwable throwable = response.getException();
                        if (throwable != null)
                            Log.i("GooglePayService", "onFailure:" + throwable.getMessage());
                        // Network errors also post false, after logging any attached exception
                        // message.
                        EventBus.getDefault().post(new EventGoogleService(false));
                    }

                    public String parse(String data) {
                        return data;
                    }
                })
                .execute2();
    }

    protected void onHandleIntent(Intent intent) {
        // Both requests read the user id and token from localUser, so neither runs while it is
        // null.
        if (AppKernelManager.localUser != null) {
            getProductsId();
            fetchDisplayWebRecharge();
        }
    }
}
