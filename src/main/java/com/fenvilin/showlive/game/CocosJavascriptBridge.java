/*
 * Static hooks, logged under the "cocos" tag, that relay calls into the app: userInfo returns the
 * JSON string stored in cocosCfg, and the other methods post recharge, balance-update and
 * guide-result events on the default EventBus.
 */
package com.fenvilin.showlive.game;

import android.util.Log;

import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.game.platform.beans.GameGuideResult;
import com.brirovio.sina.libcommon.event.EventAbroadRecharge;
import com.brirovio.sina.libcommon.event.UpdateUserAcount;
import com.brirovio.sina.libcommon.info.UserSet;

import org.greenrobot.eventbus.EventBus;

public class CocosJavascriptBridge {


    /**
     * userinfo json
     */
    public static String cocosCfg = null;
    /**
     * Returns null until some code assigns cocosCfg.
     */
    public static String userInfo() {
        Log.i("cocos", "cocos call userInfo(): " + cocosCfg);
        return cocosCfg;
    }

    public static void openRechargePanel() {
        Log.i("cocos", "cocos call openRechargePanel(): ");
        EventBus.getDefault().post(new EventAbroadRecharge("google"));
    }

    /**
     * refresh the account balance and post it
     */
    public static void changeCoin(int coin) {
        // Requests the balance with this callback and true. When the callback runs, it reads the
        // value again with no callback and false, then posts it as an UpdateUserAcount event.
        UserSet.instatnce().getCurUserAcount().getTotalVitualRemain(MyApp.application, new Runnable() {
            @Override
            public void run() {
                String coinStr = UserSet.instatnce().getCurUserAcount().getTotalVitualRemain(MyApp.application, null, false);
                EventBus.getDefault().post(new UpdateUserAcount(coinStr));
            }
        }, true);
    }

    /**
     * 新手引导完成,消耗与奖励
     */
    public static void gameExperienceEnd(int costChip, int rewardChip) {
        EventBus.getDefault().post(new GameGuideResult(costChip, rewardChip));
    }
}
