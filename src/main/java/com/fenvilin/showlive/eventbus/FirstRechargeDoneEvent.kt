package com.fenvilin.showlive.eventbus

/**
 * 首充完成
 */
class FirstRechargeDoneEvent {
}
