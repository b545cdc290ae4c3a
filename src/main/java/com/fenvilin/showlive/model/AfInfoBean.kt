/*
 * Mutable holder for appsflyer_id and advertising_id; adid and gps_adid default to empty strings.
 */
package com.fenvilin.showlive.model

data class AfInfoBean(
    var appsflyer_id: String,
    var advertising_id: String,
    var adid: String = "",
    var gps_adid: String = ""
)
