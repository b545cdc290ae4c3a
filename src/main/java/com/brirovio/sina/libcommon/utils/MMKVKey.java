/*
 * Declares an empty public class with no fields or methods.
 */
package com.brirovio.sina.libcommon.utils;

public class MMKVKey {
}
