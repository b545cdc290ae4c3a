// Stand-in for TinyPinyin (com.github.promeg:tinypinyin, not served) Pinyin. It hands the work on to
// the ICU transliterator of the Android platform (Han-Latin): each Chinese character becomes its
// pinyin in upper case without tones; any other character stays as it is.
package com.github.promeg.pinyinhelper;

import android.icu.text.Transliterator;

public final class Pinyin {
    private static Transliterator sHanToLatin;

    private Pinyin() {
    }

    public static boolean isChinese(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }

    public static synchronized String toPinyin(char c) {
        if (!isChinese(c)) {
            return String.valueOf(c);
        }
        if (sHanToLatin == null) {
            sHanToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Any-Upper");
        }
        return sHanToLatin.transliterate(String.valueOf(c)).trim();
    }

    public static String toPinyin(String str, String separator) {
        if (str == null || str.length() == 0) {
            return str;
        }
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            result.append(toPinyin(str.charAt(i)));
            if (i != str.length() - 1) {
                result.append(separator);
            }
        }
        return result.toString();
    }
}
