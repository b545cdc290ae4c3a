/*
 * Chooses the host used to rewrite URLs. init first applies a domain cached under
 * "demo_check_save_info" and posts an EventDomainCheck with it. checkDomain then probes candidate
 * config URLs one after another; the first non-empty "domain" value becomes currentDomain, is
 * cached and is posted. demoEnabled is true whenever the chosen domain differs from defaultDomain,
 * and replaceDomain swaps hosts only when it is true. If every probe fails, the current value is
 * posted unchanged.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.text.TextUtils;

import com.brirovio.sina.libcommon.event.EventDomainCheck;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.Contants;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class DomainCheck {
    public static final String defaultDomain = "site-one.example";
    public static final String backupDomain = "site-two.example";
    /** The domain of the international (feature E) channels. */
    public static final String channelDomain = "site-intl.example";

    /**
     * Probe list for channels other than feature-H; checkDomain expands each name to a live-host
     * control.json URL.
     */
    static String[] domainNames = new String[]{defaultDomain, backupDomain};
    /**
     * Probe list used only for feature-H channels.
     */
    static String[] domainUrls = new String[]{
        "https://www.site-two.example/domain/domain.json",
        "https://raw.githubusercontent.com/example-org/domain/master/DomainConfig.json",
        "https://bitbucket.org/example-user/repo/raw/master/DomainConfig.json",
        "https://gitlab.com/example-org/project/-/raw/master/DomainConfig.json"
    };

    static String[] agreementUrls = new String[]{
            "https://www.site-three.example/ageement.html"
    };

    /**
     * Starts at defaultDomain; it may be replaced by the cached value, by backupDomain for
     * feature-H channels without a cache, or by a probe result.
     */
    public static String currentDomain = domainNames[0];
    public static boolean demoEnabled = false;
    public static boolean checked = false;
    //初始化域名：先使用缓存的域名，再依次探测可用域名
    public static void init(final Context context) {
        final ACache mCache = ACache.get(context);
        // This local shadows the static currentDomain, which is why the field is written through
        // the class name below.
        final String currentDomain = mCache.getAsString("demo_check_save_info");
        demoEnabled = ChannelUtil.isChannelFeatureH(context);

        if (!TextUtils.isEmpty(currentDomain)) {
            // The comparison ignores case, so a cached "SITE-ONE.EXAMPLE" still counts as the
            // default and turns rewriting off.
            demoEnabled = currentDomain.compareToIgnoreCase(domainNames[0]) == 0 ? false : true;
            DomainCheck.currentDomain = currentDomain;
            EventBus.getDefault().post(new EventDomainCheck(DomainCheck.currentDomain));
        } else {
            if(ChannelUtil.isChannelFeatureH(context)) {
                DomainCheck.currentDomain = domainNames[1];
            }
        }

        // Probing runs even after a cache hit, so a fresh result can replace the cached domain;
        // the application context is passed because the request callbacks keep a reference to it.
        checkDomain(0, context.getApplicationContext());
    }

    private static void checkDomain(final int index, final Context context) {
        // Feature-H channels try the four domainUrls; other channels try the two domainNames.
        int length = ChannelUtil.isChannelFeatureH(context) ? domainUrls.length : domainNames.length;
        if (index >= length) {
            EventBus.getDefault().post(new EventDomainCheck(DomainCheck.currentDomain));
        } else {
            // The ?t= value is the current time in seconds, so probes made in different seconds
            // use different URLs.
            String url = ChannelUtil.isChannelFeatureH(context) ? domainUrls[index] + "?t=" + System.currentTimeMillis() / 1000
                : "https://live." + domainNames[index] + "/domain/control.json" + "?t=" + System.currentTimeMillis() / 1000;
            IHttpClient.create().setUrl(url).setDomainCheck(false).setListener(new URLListner<String>() {
                @Override
                public void onData(String data) {
                    // An empty or null domain moves on to the next candidate, just as onError
                    // does.
                    if (!TextUtils.isEmpty(data)) {
                        demoEnabled = data.compareToIgnoreCase(domainNames[0]) == 0 ? false : true;
                        ACache.get(context).put("demo_check_save_info", data);
                        DomainCheck.currentDomain = data;
                        EventBus.getDefault().post(new EventDomainCheck(DomainCheck.currentDomain));
                    } else {
                        checkDomain(index + 1, context);
                    }
                }

                @Override
                public String parse(String data) {
                    String result = null;
                    try {
                        JSONObject jobj = new JSONObject(data);
                        // optString returns an empty string when "domain" is absent; malformed
                        // JSON leaves result null.
                        result = jobj.optString("domain");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {

                    }
                    return result;
                }

                @Override
                public void onError(String msg) {
                    checkDomain(index + 1, context);
                }
            }).execute2();
        }
    }

    public static String replaceDomain(String url) {
        url = url.replace("http://", "https://").replace(":2080", "");

        if (isDemo()) {
            // Only one host is swapped per URL: if site-four appears, any site-one occurrences are
            // left unchanged.
            if (url.contains("site-four.example")) {
                url = url.replace("site-four.example", getDomain());
            } else {
                url = url.replace("site-one.example", getDomain());
            }
        }
        return Contants.standInUrl(url);
    }

    public static String getDomain() {
        return currentDomain;
    }

    public static boolean isDemo() {
        return demoEnabled;
    }
}
