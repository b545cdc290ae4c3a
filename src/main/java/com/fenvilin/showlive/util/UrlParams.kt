/*
 * Extension functions that append query parameters to a URL string, first adjusting its end so
 * that a '?' starts the query or an '&' separates the new pairs from the existing ones. One writes
 * out the entries that a builder lambda puts into a map. Another appends the current country and
 * language codes from MultiLanguageUtil.
 */
package com.fenvilin.showlive.util

import com.brirovio.sina.libcommon.utils.MultiLanguageUtil

fun String.addParam(key: String, value: Any?): String {
    var baseUrl = this
    return (if (!baseUrl.contains("?")) "$baseUrl?" else if (baseUrl.endsWith("?") || baseUrl.endsWith("&")) baseUrl else "$baseUrl&") + "key=" + key + "&value=" + value
}

fun String.addParams(black: MutableMap<String, Any>.() -> Nothing?): String {
    var baseUrl = this
    val map = mutableMapOf<String, Any>()
    // The caller's block fills the map, and mutableMapOf keeps insertion order, so the parameters
    // are appended in the order the block added them.
    black(map)
    val sb = StringBuilder(baseUrl)
    if (!baseUrl.contains("?")) {
        sb.append("?")
    }
    for (key in map.entries) {
        // separate each parameter from what is already in the query
        if (sb.last() != '?' && sb.last() != '&') {
            sb.append("&")
        }
        sb.append(key.key.toString()).append("=").append(key.value)
    }
    return sb.toString()
}

fun String.webLanParams(): String {
    var baseUrl = this
    baseUrl = if (!baseUrl.contains("?")) "$baseUrl?" else if (baseUrl.endsWith("?") || baseUrl.endsWith("&")) baseUrl else "$baseUrl&"
    val countryCode = MultiLanguageUtil.getInstance().getCountryCode()
    val language = MultiLanguageUtil.getInstance().getLanguageCode()
    return baseUrl + "country_code=" + countryCode + "&language_code=" + language
}
