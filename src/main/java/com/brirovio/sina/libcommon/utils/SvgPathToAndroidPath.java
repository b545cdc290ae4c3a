/*
 * Declares only private fields: flags 0, pathData null and an empty commands list.
 */
package com.brirovio.sina.libcommon.utils;

import java.util.ArrayList;
import java.util.List;

public class SvgPathToAndroidPath {
    private int flags = 0;
    private String pathData = null;
    private List<Integer> commands= new ArrayList<Integer>();
}
