/*
 * Holds one row's label text and background color for CustomAdapter.
 */
package com.fenvilin.showlive.im.ui

data class ItemData(val text: String, val bgColor: Int)
