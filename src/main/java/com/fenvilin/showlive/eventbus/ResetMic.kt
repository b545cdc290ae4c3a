package com.fenvilin.showlive.eventbus

/**
 * @Description   重置麦位
 */
class ResetMic
