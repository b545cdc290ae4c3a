/*
 * Pairs an award count with the notify object it came with.
 */
package com.fenvilin.showlive.eventbus

import com.brirovio.sina.libcommon.crs.CrsAwardPropNotify

class AwardInfo(val awardCount: Int, val notify: CrsAwardPropNotify) {
}
