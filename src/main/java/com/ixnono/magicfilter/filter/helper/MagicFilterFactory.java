package com.ixnono.magicfilter.filter.helper;

import com.ixnono.magicfilter.filter.base.gpuimage.GPUImageFilter;

/**
 * Builds the filter for a filter type. Type NONE has no filter; every other type gets the plain
 * pass, the one filter that ships here.
 */
public class MagicFilterFactory {
    public static final int NONE = 0;

    public static GPUImageFilter getFilter(int type) {
        if (type == NONE) return null;
        return new GPUImageFilter();
    }
}
