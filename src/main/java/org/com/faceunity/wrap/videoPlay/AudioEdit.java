/*
 * Declares an empty AudioEdit class with no fields or methods.
 */
package org.com.faceunity.wrap.videoPlay;

public class AudioEdit {
}
