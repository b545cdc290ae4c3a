/*
 * Data class holding one Int type; equal types make equal events.
 */
package com.fenvilin.showlive.eventbus

data class NewUserTypeEvent(val type:Int) {}
