package com.android.grafika.gles;

/**
 * Declares no members. The file-name filter is the separate class MiscUtils$1.
 */
public class MiscUtils {
}
