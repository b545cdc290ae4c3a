/*
 * Event with no fields, so only its type carries meaning.
 */
package com.fenvilin.showlive.eventbus

class MainFirstRechargeDoneEvent
