/*
 * Pairs an integer app_id with an untyped, mutable list of requests.
 */
package syvavan.senseme.com.effects.entity

data class GanEntity(val app_id: Int, val requests: ArrayList<Any>)
