/*
 * Response wrapper pairing an integer code with a list of CommentListBeanD entries.
 */
package com.fenvilin.showlive.videochat.model

data class CommentListBean(val code: Int, val d: List<CommentListBeanD>)
