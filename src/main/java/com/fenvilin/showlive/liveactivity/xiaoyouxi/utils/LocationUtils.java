/*
 * Empty utility class with no fields or methods.
 */
package com.fenvilin.showlive.liveactivity.xiaoyouxi.utils;

public class LocationUtils {
}
