/*
 * Response pairing a status code with the IM connection details.
 */
package com.fenvilin.showlive.model

data class ImConfig(
    val code: Int,
    val data: ImConfigDetail
)
