/*
 * Immutable holder for a status code plus url and key strings, all required with no defaults.
 */
package com.fenvilin.showlive.model

data class LicenseBean(
    val code: Int,
    val url : String,
    val key : String,
)
