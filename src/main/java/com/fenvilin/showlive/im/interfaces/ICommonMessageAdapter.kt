/*
 * Lets callers fetch the ImMessageInfo shown at a list position.
 */
package com.fenvilin.showlive.im.interfaces

import com.fenvilin.showlive.im.model.ImMessageInfo

interface ICommonMessageAdapter {

     fun getItem(position: Int): ImMessageInfo;

}
