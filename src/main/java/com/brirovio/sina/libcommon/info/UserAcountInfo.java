/*
 * Keeps the local user's coin, game-coin and point balances as cached values and refreshes them
 * through Contants.request, using a parameter set built from AppKernelManager.localUser. Coin
 * reads go through load, which parses one field of the reply's data object into the virtual or
 * game slot and then posts the optional callback on the main looper, on success and on failure
 * alike. Points come from a separate request that also posts the parsed UserPoint as a sticky
 * event. An exchange request posts a UserPointRet and then reloads coins and points. No request is
 * made while localUser is null.
 */
package com.brirovio.sina.libcommon.info;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.zhiboentity.Contants;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The local user's balances: virtual coins (from the virtual-balance API, data.price), game coins
 * (URL_GAME_REMAN, data.remain) and points. The getters answer the last known value at once; with
 * refresh set they also reload it and run the callback (on the main thread) when it arrives.
 */
public class UserAcountInfo {
    static final String URL_VIRTUAL_BALANCE = "https://api.live-service.example/userinfo/getuserinfo/virtual.html";
    static final String URL_USER_POINT = "https://api.live-service.example/userinfo/score/info.html";
    static final String URL_POINT_EXCHANGE = "https://api.live-service.example/userinfo/score/exchange.html";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String totalVirtualRemain = "0";
    private String totalGameRemain = "0";
    private int totalPoint;

    public void clear() {
        totalVirtualRemain = "0";
        totalGameRemain = "0";
        totalPoint = 0;
    }

    /**
     * Built fresh for each request, so the token and sign type reflect the current local user;
     * localUser is dereferenced here, so callers check it for null first.
     */
    private static IHttpClient.Params params() {
        IHttpClient.Params params = new IHttpClient.Params();
        params.add("user_id", String.valueOf(AppKernelManager.localUser.getAiUserId()));
        params.add("token", AppKernelManager.localUser.getToken());
        params.add("reg_mac", Contants.getMac());
        params.add("logintype", String.valueOf(SignInOut.getSignTypeCode()));
        return params;
    }

    /**
     * The early return also skips the callback, so a caller waiting on it hears nothing when there
     * is no local user.
     */
    private void load(Context context, String url, final String field, final boolean virtual, final Runnable callback) {
        if (AppKernelManager.localUser == null) return;
        Contants.request(context, url, params(), true, new Contants.ISUrlLisnter() {
            @Override
            public void onSuc(boolean ok, String msg, String code) {
                if (ok && msg != null) {
                    try {
                        // A reply of {"data":{"price":"120"}} with field price stores "120"; a
                        // missing field or a non-JSON body throws, is swallowed and leaves the old
                        // value in place.
                        String value = new JSONObject(msg).getJSONObject("data").getString(field);
                        if (virtual) totalVirtualRemain = value;
                        else totalGameRemain = value;
                    } catch (Exception ignored) {
                    }
                }
                // Posted after the value is stored, so the callback can read the getter again and
                // see the new balance.
                if (callback != null) mainHandler.post(callback);
            }

            @Override
            public void onFailed(String error) {
                if (callback != null) mainHandler.post(callback);
            }
        });
    }

    /**
     * Reloads the coin balance without a callback, and the point score; the game-coin balance is
     * not reloaded here.
     */
    public void loadUserAcount(Context context) {
        load(context, URL_VIRTUAL_BALANCE, "price", true, null);
        loadUserPoint(context);
    }

    /**
     * Reads the exchangeable score and posts it as a sticky UserPoint for the exchange dialog.
     */
    public void loadUserPoint(Context context) {
        if (AppKernelManager.localUser == null) return;
        Contants.request(context, URL_USER_POINT, params(), true, new Contants.ISUrlLisnter() {
            @Override
            public void onSuc(boolean ok, String msg, String code) {
                // A failed or empty reply leaves totalPoint and the last sticky event unchanged.
                if (!ok || msg == null) return;
                try {
                    UserPoint point = GsonTools.fromJson(msg, UserPoint.class);
                    if (point != null && point.getData() != null) {
                        totalPoint = point.getData().getEx_score_complete();
                        // Sticky, so a subscriber that registers later still gets the latest
                        // score.
                        EventBus.getDefault().postSticky(point);
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailed(String error) {
            }
        });
    }

    /**
     * Returns the cached value at once; with refresh the reply arrives later, so the returned
     * string is the value from before the refresh.
     */
    public String getTotalVitualRemain(Context context, Runnable callback, boolean refresh) {
        if (refresh) load(context, URL_VIRTUAL_BALANCE, "price", true, callback);
        return totalVirtualRemain;
    }

    public String getTotalGameRemain(Context context, Runnable callback, boolean refresh) {
        if (refresh) load(context, Contants.URL_GAME_REMAN, "remain", false, callback);
        return totalGameRemain;
    }

    public void setTotalVirtualRemain(String totalVirtualRemain) {
        this.totalVirtualRemain = totalVirtualRemain;
    }

    public void setTotalPoint(int totalPoint) {
        this.totalPoint = totalPoint;
    }

    /**
     * Points were recharged: the coin balance changed too, so it is read again.
     */
    public void reChargeUserPoint() {
        final Context context = com.brirovio.sina.libcommon.utils.ContextUtil.getContext();
        if (context == null || AppKernelManager.localUser == null) return;
        Contants.request(context, URL_POINT_EXCHANGE, params(), true, new Contants.ISUrlLisnter() {
            @Override
            public void onSuc(boolean ok, String msg, String code) {
                int ret = -1;
                try {
                    // Only the reply's code field decides the result and the ok flag is not
                    // checked; an unparsable body or a missing code gives -1.
                    ret = new JSONObject(msg).optInt("code", -1);
                } catch (Exception ignored) {
                }
                EventBus.getDefault().post(new UserPointRet(ret));
                // Coins and points are reloaded after every reply, whatever the code.
                loadUserAcount(context);
            }

            @Override
            public void onFailed(String error) {
                // A network failure reports -1 and skips the balance reload.
                EventBus.getDefault().post(new UserPointRet(-1));
            }
        });
    }
}
