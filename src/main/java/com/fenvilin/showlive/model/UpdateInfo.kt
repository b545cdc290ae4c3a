/*
 * Holds one update record as ten read-only values; equality, hashing and copying use all ten
 * properties.
 */
package com.fenvilin.showlive.model

data class UpdateInfo(
    val update_id: Int,
    val q_id: Int,
    val update_title: String,
    val update_type: Int,
    val update_ver: String,
    val insert_time: String,
    val update_content: String,
    val download_type: Int,
    val is_open: Int,
    val update_url: String
)
