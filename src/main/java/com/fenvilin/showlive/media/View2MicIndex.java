/*
 * Declares an empty class with no fields or methods.
 */
package com.fenvilin.showlive.media;

public class View2MicIndex {

}
