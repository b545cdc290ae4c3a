/*
 * Fetches a game-limit configuration for the logged-in user from a remote endpoint and answers two
 * yes/no display questions from it. get() lazily creates one shared instance. init() sends the
 * user's id, token and device, channel and country fields, and stores the parsed reply only when
 * its code is 0. isShowBarrage and isShowEnter read that stored reply, so both return false until
 * init() has run for a logged-in user and a request has succeeded.
 */
package com.fenvilin.showlive.manager;

import android.util.Log;

import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.model.GameLimitBean;
import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.Contants;

public class GameManager {

    /**
     * volatile lets the double-checked locking in get() hand other threads a fully constructed
     * instance.
     */
    private static volatile GameManager mInstance;

    /**
     * Replaced only by a reply with code 0, so a failed or rejected request keeps whatever value
     * was stored before.
     */
    private GameLimitBean mLimitBean;

    private GameManager() {
    }

    public static GameManager get() {
        if (mInstance == null) {
            synchronized (GameManager.class) {
                if (mInstance == null) {
                    mInstance = new GameManager();
                }
            }
        }
        return mInstance;
    }

    public void init() {
        // Without a local user there is no id or token to send, so no request is made and the
        // flags keep their current values.
        if (AppKernelManager.localUser == null)
            return;
        IHttpClient.Params params = new IHttpClient.Params();
        params.add("user_id", "" + AppKernelManager.localUser.getAiUserId());
        params.add("token", AppKernelManager.localUser.getToken());
        params.add("reg_mac", Contants.getMac());
        params.add("version", Contants.getVersion(MyApp.application));
        params.add("pid", "" + Constant.PID);
        params.add("qid", UtilManager.getInstance().getChannelInfo(MyApp.application).getQid());
        params.add("country_code", MultiLanguageUtil.getInstance().getCountryCode());
        IHttpClient.create().setUrl("https://api.service.example/userv2/gamelimit")
                .addParams(params)
                .setListener(new URLListner<GameLimitBean>() {
                    @Override
                    public void onData(GameLimitBean jsonObject) {
                        // A null bean, which parse returns when the JSON cannot be read, is
                        // skipped here just like a non-zero code.
                        if (jsonObject != null && jsonObject.getCode() == 0) {
                            mLimitBean = jsonObject;
                        }
                    }

                    @Override
                    public void onError(String error) {
                        Log.i("Morgan", error);
                    }

                    @Override
                    public GameLimitBean parse(String json) {
                        // Parse failures are caught and turned into a null result, so a malformed
                        // body never throws into the HTTP client.
                        GameLimitBean limitBean = null;
                        try {
                            limitBean = GsonTools.fromJson(json, GameLimitBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return limitBean;
                    }
                }).execute2();
    }

    public boolean isShowBarrage() {
        if (mLimitBean == null)
            return false;
        // Only a piaotiao value of exactly 1 means show; 0, 2 or any other value returns false,
        // and so does isShowEnter for its enter field.
        return mLimitBean.getPiaotiao() == 1;
    }

    public boolean isShowEnter() {
        if (mLimitBean == null)
            return false;
        return mLimitBean.getEnter() == 1;
    }

}
