package com.fenvilin.showlive.eventbus

/**
 * 游戏重连
 */
class GameReConnectEvent() {

}
