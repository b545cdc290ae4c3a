/*
 * Picks the host for game URLs. init applies a domain cached under "demo_check_save_info_game",
 * then checkDomain requests gameUrls in order until one yields a non-empty "domain", which becomes
 * gameDomain and is cached. gameDomainEnabled is true when the chosen domain differs from
 * "site-one.example" (ignoring case), and replaceDomain swaps that host only when it is true. No
 * event is posted.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.text.TextUtils;

import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;

import org.json.JSONException;
import org.json.JSONObject;

public class DomainCheckGame {
    static String[] domainNames = new String[]{"site-two.example", "site-three.example"};
    static String[] gameUrls = new String[]{"https://live.site-two.example/domain/game.json",
                                            "https://live.site-three.example/domain/game.json",
                                            "https://raw.githubusercontent.com/example-org/domain/master/DomainConfig.json",
                                            "https://bitbucket.org/example-user/repo/raw/master/DomainConfig.json",
                                            "https://gitlab.com/example-org/project/-/raw/master/DomainConfig.json"};
    public static String gameDomain = domainNames[0];
    public static boolean gameDomainEnabled = false;
    //初始化游戏业务域名：先使用缓存的域名，再依次探测可用域名
    public static void init(final Context context) {
        final ACache mCache = ACache.get(context);
        final String currentDomain = mCache.getAsString("demo_check_save_info_game");
        // Starts from the channel flag; a cached domain overrides it below.
        gameDomainEnabled = ChannelUtil.isChannelFeatureH(context);
        if (TextUtils.isEmpty(currentDomain)) {
            if(ChannelUtil.isChannelFeatureH(context)) {
                gameDomain = domainNames[0];
            }
        } else {
            gameDomainEnabled = currentDomain.compareToIgnoreCase("site-one.example") == 0 ? false : true;
            gameDomain = currentDomain;
        }

        checkDomain(0, context.getApplicationContext());
    }

    private static void checkDomain(final int index, final Context context) {
        // Feature-H channels try all five gameUrls; other channels try only the first two, since
        // the URL is always taken from gameUrls.
        int length = ChannelUtil.isChannelFeatureH(context) ? gameUrls.length : domainNames.length;
        if (index >= length) {
            // When every probe fails, gameDomain falls back to the first name while
            // gameDomainEnabled keeps its last value.
            gameDomain = domainNames[0];
        } else {
            String url = gameUrls[index] + "?t=" + System.currentTimeMillis() / 1000;
            IHttpClient.create().setUrl(url).setDomainCheck(false).setListener(new URLListner<String>() {
                @Override
                public void onData(String data) {
                    // Empty or null parse output skips to the next URL, as a request error does.
                    if (!TextUtils.isEmpty(data)) {
                        gameDomainEnabled = data.compareToIgnoreCase("site-one.example") == 0 ? false : true;
                        ACache.get(context).put("demo_check_save_info_game", data);
                        gameDomain = data;
                    } else {
                        checkDomain(index + 1, context);
                    }
                }

                @Override
                public void onError(String e) {
                    checkDomain(index + 1, context);
                }

                @Override
                public String parse(String data) {
                    String result = null;
                    try {
                        JSONObject jobj = new JSONObject(data);
                        // A missing "domain" gives an empty string; malformed JSON gives null.
                        result = jobj.optString("domain");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {

                    }
                    return result;
                }
            }).execute2();
        }
    }

    public static String replaceDomain(String url) {
        url = url.replace("http://", "https://").replace(":2080", "");
        if (gameDomainEnabled) {
            url = url.replace("site-one.example", gameDomain);
        }
        return url;
    }
}
