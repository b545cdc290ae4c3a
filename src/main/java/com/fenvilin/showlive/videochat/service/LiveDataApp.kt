/*
 * Holds a single process-wide MutableResult that accepts values of any type.
 */
package com.fenvilin.showlive.videochat.service

import com.kunminx.architecture.domain.message.MutableResult

internal object LiveDataApp {
    val messageResult: MutableResult<Any> = MutableResult()
}
