/*
 * Picks the host for payment URLs. init applies a domain cached under "demo_check_save_info_pay",
 * marks payInitialized, then checkDomain requests payUrls in order until one yields a non-empty
 * "domain", which becomes payDomain and is cached. payDomainEnabled is true when that domain
 * differs from "site-one.example" (ignoring case), and replaceDomain rewrites hosts only when it
 * is true.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.text.TextUtils;

import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;

import org.json.JSONException;
import org.json.JSONObject;

public class DomainCheckPay {
    /**
     * Set to true by init after the cached domain is applied and before probing starts.
     */
    static boolean payInitialized = false;
    static String[] domainNames = new String[]{"site-two.example", "site-three.example"};
    static String[] payUrls = new String[]{"https://www.site-two.example/domain/pay.json",
                                           "https://live.site-three.example/domain/pay.json",
                                           "https://raw.githubusercontent.com/example-org/domain/master/pay.json",
                                           "https://bitbucket.org/example-user/repo/raw/master/pay.json",
                                           "https://gitlab.com/example-org/project/-/raw/pay.json"
                                           };
    public static String payDomain = domainNames[0];
    public static boolean payDomainEnabled = false;
    //初始化充值域名：先使用缓存的域名，再依次探测可用域名
    public static void init(final Context context) {
        final ACache mCache = ACache.get(context);
        final String currentDomain = mCache.getAsString("demo_check_save_info_pay");
        payDomainEnabled = ChannelUtil.isChannelFeatureH(context);
        if (!TextUtils.isEmpty(currentDomain)) {
            payDomainEnabled = currentDomain.compareToIgnoreCase("site-one.example") == 0 ? false : true;
            payDomain = currentDomain;
        } else {
            if(ChannelUtil.isChannelFeatureH(context)) {
                payDomain = domainNames[0];
            }
        }
        payInitialized = true;
        checkDomain(0, context.getApplicationContext());
    }

    private static void checkDomain(final int index, final Context context) {
        // Every channel gets the same candidate count: all five payUrls.
        int length = payUrls.length;
        if (index >= length) {
            // When every probe fails, payDomain resets to the first name but payDomainEnabled
            // stays as it was.
            payDomain = domainNames[0];
        } else {
            String url = payUrls[index] + "?t=" + System.currentTimeMillis() / 1000;
            IHttpClient.create().setDomainCheck(false).setUrl(url).setListener(new URLListner<String>() {
                @Override
                public void onData(String data) {
                    // Empty or null parse output tries the next URL, as onError does.
                    if (!TextUtils.isEmpty(data)) {
                        payDomainEnabled = data.compareToIgnoreCase("site-one.example") == 0 ? false : true;
                        ACache.get(context).put("demo_check_save_info_pay", data);
                        payDomain = data;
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
                        // A missing "domain" yields an empty string; malformed JSON yields null.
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
        if (payDomainEnabled) {
            if(url.contains("api.site-four.example")) {
              url = url.replace("site-four.example", payDomain);
            } else {
              url = url.replace("site-one.example", payDomain);
            }
        }
        return url;
    }
}
