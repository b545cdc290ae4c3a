/*
 * Sends the local user's follow, follow-check, count and report requests through Contants.request
 * and turns each reply into the form its caller takes. Every URL is built from a Contants template
 * plus the local user id and token, both read from AppKernelManager.localUser at call time, so
 * each request goes out as whoever is logged in then. Follow changes and checks answer through
 * ICallBack with an Object[]; counts go to an ICountListner; reports and chat notices return
 * nothing. Several public methods only forward to follow, addFollow or isFollowing under another
 * name.
 */
package com.fenvilin.showlive.util;

import android.content.Context;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.ui.LiveChatView;
import com.brirovio.sina.libcommon.info.InfoMsg;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.zhiboentity.Contants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Follow relations of the local user, on the follow API of Contants. Callbacks get an Object[]
 * whose element 0 is 0 on success; follow queries add element 1, 1 when followed.
 */
public class UserFollow {

    private static long localId() {
        return AppKernelManager.localUser.getAiUserId();
    }

    private static String token() {
        // Starts with an ampersand, so it has to follow a URL that already carries a query, as the
        // report URL does with ?isJump=1.
        return "&token=" + AppKernelManager.localUser.getToken();
    }

    public static void follow(Context context, long userId, boolean follow, final Contants.ICallBack callBack) {
        // The template takes the local and target ids, and the follow flag is appended after it:
        // following user 42 gives the formatted URL, then 1, then &token=...; unfollowing appends
        // 0 instead.
        String url = String.format(Contants.URL_FOLLOWING_NEW, localId(), userId) + (follow ? 1 : 0) + token();
        Contants.request(context, url, null, false, new Contants.IUrlLisnter() {
            @Override
            public void onSuc(boolean issuc, String msg, String code) {
                // A reply that arrives but reports failure and a request that fails both give -1,
                // so callers cannot tell the two apart.
                callBack.OnCallback(new Object[]{issuc ? 0 : -1});
            }

            @Override
            public void onFailed(String error) {
                callBack.OnCallback(new Object[]{-1});
            }
        }, false);
    }

    /**
     * Follows from a room: the room's anchor id, room number and the two names are sent along so
     * the server can tell the room who followed.
     */
    public static void followUser(Context context, long userId, boolean follow, Contants.ICallBack callBack,
                                  long anchorId, int roomId, String anchorName, String nickName) {
        // Only forwards to addFollow, with every argument unchanged.
        addFollow(context, userId, follow, callBack, anchorId, roomId, anchorName, nickName);
    }

    public static void addFollow(Context context, long userId, boolean follow, Contants.ICallBack callBack,
                                 long anchorId, int roomId, String anchorName, String nickName) {
        // Same URL as follow; what differs is the room params below, sent along with the request.
        String url = String.format(Contants.URL_FOLLOWING_NEW, localId(), userId) + (follow ? 1 : 0) + token();
        IHttpClient.Params params = new IHttpClient.Params();
        params.add("anchor_id", String.valueOf(anchorId));
        params.add("room_id", String.valueOf(roomId));
        params.add("anchor_name", anchorName);
        params.add("nick_name", nickName);
        Contants.request(context, url, params, true, new Contants.IUrlLisnter() {
            @Override
            public void onSuc(boolean issuc, String msg, String code) {
                callBack.OnCallback(new Object[]{issuc ? 0 : -1});
            }

            @Override
            public void onFailed(String error) {
                callBack.OnCallback(new Object[]{-1});
            }
        }, false);
    }

    public static void isFollowing(Context context, long userId, final Contants.ICallBack callBack) {
        String url = String.format(Contants.URL_IS_FOLLOW, localId(), userId) + token();
        Contants.request(context, url, null, false, new Contants.IUrlLisnter() {
            @Override
            public void onSuc(boolean issuc, String msg, String code) throws JSONException {
                // optInt yields 0 when the reply has no follow field, so a missing field reads as
                // not followed; a failed reply gives {-1, 0}.
                callBack.OnCallback(issuc ? new Object[]{0, new JSONObject(msg).optInt("follow")} : new Object[]{-1, 0});
            }

            @Override
            public void onFailed(String error) {
                callBack.OnCallback(new Object[]{-1, 0});
            }
        }, false);
    }

    /**
     * checkFollow, getFollowState and queryFollow all forward to isFollowing and pass on its reply
     * unchanged.
     */
    public static void checkFollow(Context context, long userId, Contants.ICallBack callBack) {
        isFollowing(context, userId, callBack);
    }

    public static void getFollowState(Context context, long userId, Contants.ICallBack callBack) {
        isFollowing(context, userId, callBack);
    }

    public static void queryFollow(Context context, long userId, Contants.ICallBack callBack) {
        isFollowing(context, userId, callBack);
    }

    public static void getFansCount(Context context, long userId, Contants.ICountListner listener) {
        requestCount(context, Contants.URL_FANSCOUNT + "&uid=" + userId, listener);
    }

    public static void getFollowingCount(Context context, long userId, Contants.ICountListner listener) {
        requestCount(context, Contants.URL_FOLLOWCOUNT + "uid=" + userId, listener);
    }

    private static void requestCount(Context context, String url, final Contants.ICountListner listener) {
        Contants.request(context, url + token(), null, false, new Contants.IUrlLisnter() {
            @Override
            public void onSuc(boolean issuc, String msg, String code) throws JSONException {
                // The listener hears only successful replies, with 0 when count is absent; on a
                // failed reply or a failed request it is not called at all, so the caller keeps
                // whatever it showed before.
                if (issuc) {
                    listener.onCallBack(new JSONObject(msg).optInt("count"));
                }
            }

            @Override
            public void onFailed(String error) {
            }
        }, false);
    }

    /**
     * Both callbacks below are empty, so the caller learns nothing of the result. The target id is
     * a String here, unlike the long ids of the other methods.
     */
    public static void reportUser(Context context, String userId, String reason, String content) {
        IHttpClient.Params params = new IHttpClient.Params();
        params.add("uid", String.valueOf(localId()));
        params.add("to_uid", userId);
        params.add("reason", reason);
        params.add("content", content);
        Contants.request(context, Contants.URL_USER_REPORT + "?isJump=1" + token(), params, true, new Contants.IUrlLisnter() {
            @Override
            public void onSuc(boolean issuc, String msg, String code) {
            }

            @Override
            public void onFailed(String error) {
            }
        }, false);
    }

    /**
     * Puts a line in the room chat saying that the local user now follows the given user.
     */
    public static void notifyFollowed(LiveChatView chatView, long userId) {
        // The author id is the local user and the target the given user, with the local nickname
        // and the localized following text as the line's content.
        chatView.addMessage(new InfoMsg((byte) -2, localId(), userId, AppKernelManager.localUser.getApszNickName(), "",
                MyApp.application.getString(R.string.ZhiBo_User_Following)));
    }

    public static void followFromChat(LiveChatView chatView, long anchorId) {
        // Posts the same followed notice, with the anchor as the followed user.
        notifyFollowed(chatView, anchorId);
    }
}
