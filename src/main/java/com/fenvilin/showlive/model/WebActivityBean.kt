/*
 * Carries settings for one web activity: Int open and closeable flags, an activity ID, an aspect
 * ratio and a target URL.
 */
package com.fenvilin.showlive.model

data class WebActivityBean(
        val open: Int,
        /**
         * 活动ID
         */
        val activity_id: Int,
        /**
         * 是否可关闭
         */
        val closeable: Int,
        /**
         * 宽高比
         */
        val h_w_rate: Float,
        /**
         * 要打开的url地址
         */
        val url: String
)
