package com.fenvilin.showlive.util;

import android.content.Context;

import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.zhiboentity.Contants;

/**
 * The rooms (halls) the local user collected as favourites.
 */
public class FavRoom {

    public interface ICallBack {
        /**
         * isRequest is false when the request failed; code is the server's code (1 success).
         */
        void onResult(boolean isRequest, int code, int extra);
    }

    private static IHttpClient.Params identity() {
        IHttpClient.Params params = new IHttpClient.Params();
        params.add("user_id", String.valueOf(AppKernelManager.localUser.getAiUserId()));
        params.add("token", AppKernelManager.localUser.getToken());
        return params;
    }

    /**
     * Gives the callback the raw reply, a ZhuboInfo list of the collected rooms on that page.
     */
    public static void loadCollectedHalls(Context context, int page, final Contants.ICallBack callBack) {
        IHttpClient.Params params = identity();
        params.add("page", String.valueOf(page));
        Contants.request(context, Contants.URL_COLLECT_HALL, params, false, new Contants.ISUrlLisnter() {
            @Override
            public void onSuc(boolean issuc, String msg, String code) {
                callBack.OnCallback(msg);
            }

            @Override
            public void onFailed(String error) {
                callBack.OnCallback(error);
            }
        }, false);
    }

    /**
     * Collects the anchor's room, or removes it when it is already collected.
     */
    public static void collectHall(Context context, long anchorId, final ICallBack callBack) {
        IHttpClient.Params params = identity();
        params.add("anchor_id", String.valueOf(anchorId));
        Contants.request(context, Contants.URL_FAV_ROOM, params, false, new Contants.IUrlLisnter() {
            @Override
            public void onSuc(boolean issuc, String msg, String code) {
                callBack.onResult(true, issuc ? 1 : parse(code), 0);
            }

            @Override
            public void onFailed(String error) {
                callBack.onResult(false, 0, 0);
            }
        }, false);
    }

    private static int parse(String code) {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
