/*
 * Parcelable payload where only from must be given; to, robotAnchorInfo and targetInfo default to
 * null, but isPush defaults to 0.
 */
package com.ws.lib_websocket.module.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CallBeanD(
    val from: From?,
    val to: To? = null,
    val robotAnchorInfo: RobotAnchorInfoBean? = null,
    val isPush: Int? = 0,
    val targetInfo: TargetInfo? = null
): Parcelable
