/*
 * Declares an empty singleton object that has no members.
 */
package com.fenvilin.showlive.im

object ImMessageConst
