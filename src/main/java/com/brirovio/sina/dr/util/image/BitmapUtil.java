/*
 * Empty public class in the image utility package that declares no members.
 */
package com.brirovio.sina.dr.util.image;

public class BitmapUtil {
}
