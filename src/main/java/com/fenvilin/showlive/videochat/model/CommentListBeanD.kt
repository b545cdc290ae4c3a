/*
 * Immutable value record of three strings and an integer index.
 */
package com.fenvilin.showlive.videochat.model

data class CommentListBeanD(val cn: String, val en: String, val id: String, val index: Int)
