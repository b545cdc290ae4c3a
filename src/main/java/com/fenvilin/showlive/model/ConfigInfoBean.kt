package com.fenvilin.showlive.model

/**
 * One entry of a settings-style option list: its title and icon.
 */
data class ConfigInfoBean(
    val title: String,
    val resourceId: Int
)
