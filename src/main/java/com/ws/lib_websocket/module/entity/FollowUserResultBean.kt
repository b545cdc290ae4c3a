/*
 * Carries the user ids in one userIds string, not a list.
 */
package com.ws.lib_websocket.module.entity

data class FollowUserResultBean(val userIds:String)
