package com.fenvilin.showlive.eventbus

/**
 * 礼物播放结束
 */
class GiftEndEvent() {
}
