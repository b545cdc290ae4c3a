/*
 * Holds no state or behaviour; it declares only an empty private ViewHolder.
 */
package com.fenvilin.showlive.adapter;

public class HorizontalScrollViewAdapter{
	
	private class ViewHolder {
	}
	
}
