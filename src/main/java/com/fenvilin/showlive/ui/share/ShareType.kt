/*
 * Networks that BaseShare.create can build a sharer for.
 */
package com.fenvilin.showlive.ui.share

enum class ShareType {
    FaceBook, Line
}
