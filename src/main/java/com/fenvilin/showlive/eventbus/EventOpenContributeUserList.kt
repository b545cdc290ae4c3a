/*
 * Event carrying an optional anchorId, which is null when left out.
 */
package com.fenvilin.showlive.eventbus

data class EventOpenContributeUserList(val anchorId: Int? = null)
