/*
 * Declares an empty utility class with no fields or methods.
 */
package com.fenvilin.showlive.util;

public class NumberUtils
{
}
