// Stand-in for OkGo (com.lzy.okgo, not served) MemoryCookieStore: cookies kept in memory, per host.
package com.lzy.okgo.cookie.store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps cookies per exact host, a new cookie replacing any with the same name, domain and path;
 * expired ones are dropped only when that host is next loaded.
 */
public class MemoryCookieStore implements CookieStore {
    private final Map<String, List<Cookie>> mCookies = new HashMap<>();

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> saved = mCookies.get(url.host());
        if (saved == null) {
            saved = new ArrayList<>();
            mCookies.put(url.host(), saved);
        }
        for (Cookie cookie : cookies) {
            Iterator<Cookie> it = saved.iterator();
            while (it.hasNext()) {
                Cookie old = it.next();
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                        && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            saved.add(cookie);
        }
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        List<Cookie> saved = mCookies.get(url.host());
        if (saved != null) {
            long now = System.currentTimeMillis();
            Iterator<Cookie> it = saved.iterator();
            while (it.hasNext()) {
                Cookie cookie = it.next();
                if (cookie.expiresAt() < now) {
                    it.remove();
                } else if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }
}
