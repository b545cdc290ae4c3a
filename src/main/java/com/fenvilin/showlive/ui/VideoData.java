/*
 * Declares an empty public class with no fields, constructors or methods of its own.
 */
package com.fenvilin.showlive.ui;

public class VideoData {
}
