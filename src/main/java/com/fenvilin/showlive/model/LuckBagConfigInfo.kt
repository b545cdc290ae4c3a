/*
 * Response wrapping the red-packet task config with a status code and message.
 */
package com.fenvilin.showlive.model

data class LuckBagConfigInfo(
    val code: Int,
    val config: LuckBagConfig,
    val msg: String
)
