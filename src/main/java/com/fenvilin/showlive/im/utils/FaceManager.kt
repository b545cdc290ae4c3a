/*
 * Puts message text into a TextView while keeping an EditText's cursor within the new text.
 */
package com.fenvilin.showlive.im.utils

import android.text.SpannableStringBuilder
import android.widget.EditText
import android.widget.TextView

object FaceManager {
    /**
     * 处理消息体展示
     *
     * @param comment    TextView
     * @param content    消息内容
     * @param typing     为true时不设置文本
     */
    fun setFaceText(comment: TextView, content: String?, typing: Boolean) {

        val spannableString = SpannableStringBuilder(content ?: "")

        //为true时直接返回，不设置文本
        if (typing) {
            return
        }

        //记录光标位置，在更新文本后重置
        val selectionStart = comment.selectionStart
        // The old start is clamped to the new length. For example, a start of 10 with new text of
        // 4 chars puts the cursor at 4. Plain TextViews get no selection call.
        comment.text = spannableString
        (comment as? EditText)?.setSelection(selectionStart.coerceAtMost(spannableString.length))
    }

}
