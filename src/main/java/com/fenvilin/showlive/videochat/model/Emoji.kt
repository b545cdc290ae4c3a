/*
 * Builds a message record by parsing a JSON string once in the constructor. Fields the JSON does
 * not set keep their defaults, and a null or empty string leaves every field at its default.
 */
package com.fenvilin.showlive.videochat.model

import android.text.TextUtils
import com.alibaba.fastjson.JSON

class Emoji(json: String?) {
    var fromIdx = 0
    var emoId = 0
    var type = 0
    var toUserName = ""
    var isStatic = false
    var emojiSvga: String? = null
    var count = 0
    var paymedel = 0
    var nums = IntArray(3)
    var isPlay = false
    var fansStatus = 0
    var flag = 0
    var groupName: String? = null
    var toUserIdx = 0

    var nChannelType = 0


    init {
        if (json != null && json.length > 0) {
            val userJson = JSON.parseObject(json)
            fromIdx = userJson.getIntValue("fromIdx")
            emoId = userJson.getIntValue("emoId")
            // Type comes from the msgType key, not from a key named type.
            type = userJson.getIntValue("msgType")
            paymedel = userJson.getIntValue("nPayMedel")
            if (!TextUtils.isEmpty(userJson.getString("content"))) {
                val content = userJson.getString("content")
                // comma-separated values fill nums in order
                val split = Regex(",").split(content, 0).toTypedArray()
                // At most three pieces are read, and a piece that is not an integer leaves its
                // slot at 0, so "5, x,7,9" gives [5, 0, 7].
                for (i in 0 until minOf(split.size, nums.size)) {
                    split[i].trim().toIntOrNull()?.let { nums[i] = it }
                }
            }
            // Flag and groupName are read only when fansStatus is present.
            if (userJson.containsKey("fansStatus")) {
                fansStatus = userJson.getIntValue("fansStatus")
                flag = userJson.getIntValue("flag")
                groupName = userJson.getString("groupName")
            }
            if (userJson.containsKey("toUserIdx")) {
                toUserIdx = userJson.getIntValue("toUserIdx")
            }
            nChannelType = userJson.getIntValue("nChannelType")
        }
    }


}
