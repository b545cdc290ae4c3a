/*
 * Resolves which language the app shows and applies it to Android resources. The user's choice is
 * an integer stored in the default MMKV under "LANGUAGE_SELECT", and getSelectedLocale turns it
 * into a Locale. Index 0 follows defaultLocale, which stays English until initDefaultLocale copies
 * the system locale into it. The tag, normalization and language checks are all worked out from
 * that selected Locale. initLocale, wrapWithLocale and updateResourcesLocale push it into the JVM
 * default Locale and into Context or Resources configurations. A single lazily created instance
 * holds defaultLocale and an optional customLanguage.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.tencent.mmkv.MMKV;

import java.util.Locale;

public class MultiLanguageUtil {
    /**
     * Volatile so that, with double-checked locking, another thread never sees a reference to a
     * half-constructed instance.
     */
    private static volatile MultiLanguageUtil instance;
    private Locale defaultLocale;
    private String customLanguage;

    private MultiLanguageUtil() {
        this.defaultLocale = Locale.ENGLISH;
    }

    public static MultiLanguageUtil getInstance() {
        // The outer check skips locking once the instance exists. The inner check, made under the
        // class lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (MultiLanguageUtil.class) {
                if (instance == null) {
                    instance = new MultiLanguageUtil();
                }
            }
        }
        return instance;
    }

    public String getLanguageCode() {
        // A non-empty customLanguage wins. Otherwise the result comes from getCountryCode, so it
        // can be a country code (the user's, or "id") rather than a language code.
        if (TextUtils.isEmpty(customLanguage)) {
            return getCountryCode();
        }
        return customLanguage;
    }

    /**
     * 获取所选语言的Locale tag(如:en-US, zh-CN)
     */
    public String getLocaleTag() {
        // Appends the upper-cased country only when there is one. SIMPLIFIED_CHINESE gives
        // "zh-CN", while ENGLISH has no country and gives "en".
        Locale locale = getInstance().getSelectedLocale();
        String language = locale.getLanguage();
        if (!TextUtils.isEmpty(locale.getCountry()))
            language = language + "-" + locale.getCountry().toUpperCase();
        return language;
    }

    /**
     * 获取Locale tag的别名, 目前与getLocaleTag相同
     */
    public String getLocaleTagAlias() {
        return getLocaleTag();
    }

    public String getCountryCode() {
        // A null localUser or a blank country code falls through to the fixed default "id".
        if (AppKernelManager.localUser != null &&
                !TextUtils.isEmpty(AppKernelManager.localUser.getCountryCode())) {
            return AppKernelManager.localUser.getCountryCode();
        }

        return getDefaultCountryCode();
    }

    /**
     * 获取所选择的语言(0为跟随默认Locale, 未知的值为英文)
     *
     * @return 所选语言的Locale
     */
    public Locale getSelectedLocale() {
        // A missing key reads as 0, so until the user picks a language the app follows
        // defaultLocale.
        int languageIndex = MMKV.defaultMMKV().decodeInt("LANGUAGE_SELECT", 0);

        // Preset to English so that any stored index with no case below, such as 3 or 5, resolves
        // to English.
        Locale locale = Locale.ENGLISH;
        switch (languageIndex) {
            case 0:
                locale = getDefaultLocale();
                break;
            case 1:
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 2:
                locale = Locale.TRADITIONAL_CHINESE;
                break;
            case 4:
                // Indonesian is built with the language code "in"; mapLegacyLanguageCode later
                // turns that prefix into "id".
                locale = new Locale("in", "id");
                break;
        }
        return locale;
    }

    public String getNormalizedLanguage() {
        String language = getInstance().getSelectedLocale().getLanguage().replace("_", "-");
        if (language.contains("_#")) {
            language = language.substring(0, language.indexOf("_#"));
        }
        // Example: with index 4 the language starts with "in", so the result is "id".
        return mapLegacyLanguageCode(language);
    }

    /**
     * 获取系统的Locale
     *
     * @return 系统的Locale
     */
    public Locale getSystemLocale() {
        // Before API 24 there is only the single JVM default Locale. From API 24 on, the first
        // entry of the default LocaleList is used, and updateResourcesLocale replaces that list
        // with the selected locale.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Locale.getDefault();
        } else {
            return LocaleList.getDefault().get(0);
        }
    }

    public String getDefaultCountryCode() {
        return "id";
    }

    /**
     * 获取默认的Locale(即跟随系统)
     *
     * @return 默认的Locale对象
     */
    public Locale getDefaultLocale() {
        return defaultLocale;
    }

    /**
     * 判断当前所选的语言是否为英文
     *
     * @return 英文返回true,否则返回false
     */
    public boolean isEnglish() {
        String language = getSelectedLocale().getLanguage();
        return language.startsWith("en");
    }

    public boolean isIndonesian() {
        String language = getNormalizedLanguage();
        // Accepts both "id" and "in" prefixes. getNormalizedLanguage already maps "in" to "id".
        return !TextUtils.isEmpty(language) && (language.startsWith("id") || language.startsWith("in"));
    }

    /**
     * 判断当前所选的语言是否为cn(中国大陆)
     *
     * @return 中国大陆返回true,否则返回false
     */
    public boolean isMainlandChinese() {
        Locale locale = getSelectedLocale();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // Any "zh" language with no country, or with country "CN" in any case, counts as mainland.
        // TRADITIONAL_CHINESE, which is zh-TW, returns false.
        return (language.startsWith("zh")) && ((TextUtils.isEmpty(country)) || (!TextUtils.isEmpty(country) && country.toUpperCase().equals("CN")));
    }


    /**
     * 判断当前所选的语言是否为中文
     *
     * @return 中文返回true,否则返回false
     */
    public boolean isChinese() {
        String language = getSelectedLocale().getLanguage();
        return language.startsWith("zh");
    }

    public boolean isSupportedLanguage(Context context) {
        try {
            // Each entry of R.array.language is a prefix: the normalized language matches when it
            // starts with any entry. An empty array or any exception gives false.
            String[] language_list_key = context.getResources().getStringArray(R.array.language);
            for (String aLanguage_list_key : language_list_key) {
                if (getNormalizedLanguage().startsWith(aLanguage_list_key)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 根据用户设置的语言(默认为当前Locale)包装Context
     */
    public void initLocale(Context context) {
        // initDefaultLocale must run first. The later steps call Locale.setDefault and
        // LocaleList.setDefault, after which getSystemLocale would return the selected locale
        // instead of the system's.
        initDefaultLocale();
        wrapWithSelectedLocale(context);
        updateResourcesLocale(context);
    }

    public String mapLegacyLanguageCode(String language) {
        // Prefix checks rewrite old ISO 639 codes, "in" to "id", "iw" to "he" and "ji" to "yi".
        // Any other language comes back unchanged.
        if (language.startsWith("in")) {
            return "id";
        }
        if (language.startsWith("iw")) {
            return "he";
        }
        if (language.startsWith("ji")) {
            return "yi";
        }
        return language;
    }

    /**
     * 将DefaultLocale设置为系统的Locale
     */
    public void initDefaultLocale() {
        defaultLocale = getSystemLocale();
    }

    public void updateResourcesLocale(Context context) {
        Resources resources = context.getApplicationContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        Locale locale = getSelectedLocale();
        // Edits the application Resources' own Configuration object, and updateConfiguration then
        // applies it. Every later lookup through application resources uses the selected locale.
        config.locale = locale;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList list = new LocaleList(locale);
            LocaleList.setDefault(list);
            config.setLocales(list);
            context.getApplicationContext().createConfigurationContext(config);
            Locale.setDefault(locale);
        }

        resources.updateConfiguration(config, dm);
    }

    public void setCustomLanguage(String customLanguage) {
        this.customLanguage = customLanguage;
    }

    /**
     * 根据用户所选语言(默认为系统的Locale)包装Context
     *
     * @param context 上下文对象
     * @return 返回被Locale包装后的Context(低版本和高版本内部处理方式不同，只有通过返回的Context才能获取正确的String)
     */
    public Context wrapWithSelectedLocale(Context context) {
        Locale locale = getSelectedLocale();
        return wrapWithLocale(context, locale);
    }

    public Context wrapWithLocale(Context context, Locale locale) {
        // The JVM default is set before building the Context, so Locale-dependent formatting
        // follows the choice even when the returned Context is not used.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // Copies the configuration so that, on API 17 and up, the original Context keeps its
        // settings and only the new Context carries the locale. Below API 17 the shared Resources
        // are updated in place and the same Context is returned.
        Configuration configuration = new Configuration(resources.getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
            context = context.createConfigurationContext(configuration);
        } else {
            configuration.locale = locale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return context;
    }
}
