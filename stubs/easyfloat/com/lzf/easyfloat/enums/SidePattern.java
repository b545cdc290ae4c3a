// Stand-in for EasyFloat (com.lzf.easyfloat, not served) SidePattern: where a float docks after a drag.
package com.lzf.easyfloat.enums;

public enum SidePattern {
    /** To the nearer of the left and right edges. */
    RESULT_HORIZONTAL
}
