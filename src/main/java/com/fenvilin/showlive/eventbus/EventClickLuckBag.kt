/*
 * Carries two Int ids, anchorId and luckBagId, compared by value.
 */
package com.fenvilin.showlive.eventbus

data class EventClickLuckBag(val anchorId:Int,val luckBagId: Int) {}
