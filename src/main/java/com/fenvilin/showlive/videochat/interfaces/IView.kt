package com.fenvilin.showlive.videochat.interfaces

/**
 * An empty interface; implementing it requires no members.
 */
interface IView {

}
