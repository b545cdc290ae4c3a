/*
 * Data class wrapping a private String, visible only through equals and toString.
 */
package com.fenvilin.showlive.eventbus

data class SendMsgEvent(private val content: String) {

}
