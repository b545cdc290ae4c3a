/*
 * Declares a public class that has no fields or methods.
 */
package com.brirovio.sina.dr.lib;

public class ResourceUtils {
}
