/*
 * Response wrapper carrying a status code, a message and a list of EditQuickMsgBean entries.
 */
package com.fenvilin.showlive.model

data class EditQuickMsgBeanResult(
    val code: Int,
    val data: List<EditQuickMsgBean>,
    val msg: String
)
