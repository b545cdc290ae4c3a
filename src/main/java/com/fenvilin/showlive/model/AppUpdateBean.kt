package com.fenvilin.showlive.model

/**
 * Reply of the version check. up is 1 when an update should be offered; data describes it.
 */
data class AppUpdateBean(
    val up: Int,
    val data: UpdateInfo
)
