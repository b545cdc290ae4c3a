/*
 * Declares a public class with no fields or methods.
 */
package com.brirovio.sina.dr.lib;

public class NetWorkStatusUtil {
}
