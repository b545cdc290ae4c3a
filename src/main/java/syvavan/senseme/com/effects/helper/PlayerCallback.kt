/*
 * Defines a single hook that MediaPlayController calls when video rendering first starts.
 */
package syvavan.senseme.com.effects.helper

interface PlayerCallback {

    fun onRenderingStart()

}
