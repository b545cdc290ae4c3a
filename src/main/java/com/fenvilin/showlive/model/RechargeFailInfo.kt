/*
 * Immutable pair of two strings, whatapp and line, compared by value.
 */
package com.fenvilin.showlive.model

data class RechargeFailInfo(
    val whatapp: String,
    val line: String
)
