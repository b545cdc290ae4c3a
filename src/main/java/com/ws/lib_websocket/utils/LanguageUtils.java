package com.ws.lib_websocket.utils;

import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;

/**
 * The language the websocket server answers in: the app's current locale tag.
 */
public class LanguageUtils {
    public static String getLanguage() {
        return MultiLanguageUtil.getInstance().getLocaleTag();
    }
}
