/*
 * Decides from a server JSON threshold and the local user's consume level whether pay entry points
 * are restricted, and prunes web banners to match. filterBanners asks isUserLevelAbovePayLimit
 * afresh for each banner that links to the pay page. buildPayUrl separately assembles a pay page's
 * query string. Both read global state: the switch config, the logged-in user and the channel
 * info.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.text.TextUtils;

import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.WebHuoDongBannerInfo;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayLevelLimitUtil {
    /**
     * 根据用户等级限制，过滤webbanner信息
     * @param webBanner webbanner信息
     */
    public static void filterBanners(WebHuoDongBannerInfo webBanner) {
        // webBanner must be non-null; a null info list leaves it untouched.
        List<WebHuoDongBannerInfo.HuoDongInfo> bannerList = webBanner.info;
        Iterator<WebHuoDongBannerInfo.HuoDongInfo> it;
        if (bannerList != null) {
            it = bannerList.iterator();
            while (it.hasNext()) {
                WebHuoDongBannerInfo.HuoDongInfo banner = it.next();
                // Banners with an empty pageurl are always kept, whatever their client_type.
                if (!TextUtils.isEmpty(banner.pageurl)) {
                    if (banner.pageurl.contains("userinfo/pay.html") && PayLevelLimitUtil.isUserLevelAbovePayLimit()) {
                        it.remove();
                        continue;
                    }
                    // Runs for every other banner with a pageurl, so a pay banner kept by the
                    // limit check is still dropped if its client_type is 1.
                    if (banner.client_type == 1) {
                        it.remove();
                    }
                }
            }
        }
    }

    /**
     * 根据userlevel计算是否需要限制充值
     */
    public static boolean isUserLevelAbovePayLimit() {
        boolean isUserLevelAboveLimit = false;
        try {
            String userLevelBannerJson = UtilSwitch.getInstance().getUserLevelBanner();
            if (TextUtils.isEmpty(userLevelBannerJson)) {
                return false;
            }
            JSONObject userLevelBannerJa = new JSONObject(userLevelBannerJson);
            int conlevelRateLimit = userLevelBannerJa.optInt("level", 1);
            // Both sides are encoded as level + base*100. A config of {"level":5,"base":2} gives
            // 205 and a user at level 3, base 2 gives 203, so 205 > 203 returns true. Absent keys
            // default to 1, so {} gives 101.
            conlevelRateLimit += userLevelBannerJa.optInt("base", 1) * 100;

            int userconlevel = AppKernelManager.localUser.getUserLevelInfo().consumelevle + AppKernelManager.localUser.getUserLevelInfo().consumebase * 100;
            // 配置的等级高于用户当前消费等级时需要限制
            isUserLevelAboveLimit = conlevelRateLimit > userconlevel;

        } catch (JSONException e) {
            // A malformed JSON string is printed and treated as no limit.
            e.printStackTrace();
        }

        return isUserLevelAboveLimit;
    }

    /**
     * 拼接支付页面url参数
     * @param context 上下文
     * @param id 房间id
     * @return url
     */
    public static String buildPayUrl(Context context, int id) {
        String qutoId = UtilManager.getInstance().getChannelInfo(context).getQid();

        // Only the query part is built, starting with "?". return_url and client stay empty, and
        // qid and channel_id both carry the same channel qid.
        String url =
                "?return_url=" +
                        "&hall_id=" + id +
                        "&app_name=" + AppUtils.getAppName(context) + "" +
                        "&user_version=" + Contants.getVersion(context) +
                        "&qid=" + qutoId + "&sqid=0" +
                        "&cp_id=" + Contants.PID + "&client=" +
                        "&unique_id=" + AppUtils.getUniqueId(context) +
                        "&channel_id=" + qutoId +
                        "&currency=IDR";
        return url;
    }
}
