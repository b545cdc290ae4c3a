/*
 * Empty class with no data, so only its type carries meaning.
 */
package com.fenvilin.showlive.eventbus

class TabRefresh() {

}
