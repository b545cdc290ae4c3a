/*
 * Wraps a status code with a java.util.ArrayList of LuckBagWinnerInfo entries, which callers can
 * modify in place.
 */
package com.fenvilin.showlive.model.result

import java.util.ArrayList

data class LuckBagWinnerResult(
    val code: Int,
    val `info`: ArrayList<LuckBagWinnerInfo>
)
