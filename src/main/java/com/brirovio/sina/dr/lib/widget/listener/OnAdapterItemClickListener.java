/*
 * Empty marker interface with no methods to implement.
 */
package com.brirovio.sina.dr.lib.widget.listener;

public interface OnAdapterItemClickListener {

}
