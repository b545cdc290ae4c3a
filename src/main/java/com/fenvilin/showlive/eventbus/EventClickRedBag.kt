/*
 * Data class holding one Long hbId; equal ids make equal instances.
 */
package com.fenvilin.showlive.eventbus

data class EventClickRedBag(val hbId: Long) {

}
