/*
 * Empty interface for item child click callbacks; it declares no methods.
 */
package com.fenvilin.showlive.im.interfaces;

public interface OnItemChildClickListener {
}
