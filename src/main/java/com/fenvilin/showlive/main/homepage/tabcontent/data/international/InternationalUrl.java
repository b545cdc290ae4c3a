/*
 * Builds the GET addresses of the overseas hot list, new list and game centre by plain string
 * concatenation. Each getter appends its query parameters in a fixed order after a base address,
 * then region() adds the country and language codes read from MultiLanguageUtil at call time. The
 * page number follows straight after the base's trailing "page=", and the values are joined as
 * given, without encoding.
 */
package com.fenvilin.showlive.main.homepage.tabcontent.data.international;

import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;

/**
 * List addresses of the overseas (international) channel: the hot and new anchor lists and the
 * game centre list, each with the caller's identity and the user's country and language.
 */
public class InternationalUrl {
    private static final String HOT = "https://app.streamhost.example/frontend/web/index.php?r=site/indexlistoversea&page=";
    private static final String NEW = "https://app.streamhost.example/frontend/web/index.php?r=site/newlistoversea&page=";
    private static final String GAME = "https://app.streamhost.example/frontend/web/index.php?r=site/gamecenteroversea";

    /**
     * Runs on every build, so a change of the app language shows in the next address; it starts
     * with "&", so it is appended last.
     */
    private static String region() {
        return "&country_code=" + MultiLanguageUtil.getInstance().getCountryCode()
                + "&language_code=" + MultiLanguageUtil.getInstance().getLocaleTag();
    }

    public static String getHotUrl(int page, String type, String mac, String token, long userId, String qid, String version, String pid) {
        return HOT + page + "&type=" + type + "&reg_mac=" + mac + "&token=" + token + "&user_id=" + userId
                + "&qid=" + qid + "&version=" + version + "&pid=" + pid + region();
    }

    public static String getNewUrl(int page, String mac, String token, long userId, String version, String pid, String qid) {
        return NEW + page + "&reg_mac=" + mac + "&token=" + token + "&user_id=" + userId
                + "&version=" + version + "&pid=" + pid + "&qid=" + qid + region();
    }

    public static String getGameUrl(String token, long userId, String qid, String channelId) {
        return GAME + "&token=" + token + "&user_id=" + userId + "&qid=" + qid + "&pn=" + channelId + region();
    }
}
